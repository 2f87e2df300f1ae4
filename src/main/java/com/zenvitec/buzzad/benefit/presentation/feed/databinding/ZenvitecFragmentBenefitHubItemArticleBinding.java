/*
 * Binds the article item of the hub list. inflate produces the view tree, and bind picks out the
 * description and title text views and wraps them with the LinearLayout root. Both children are
 * required. Description is checked first, then title, and the first one absent causes a
 * NullPointerException naming its id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_item_article.
 */
public final class ZenvitecFragmentBenefitHubItemArticleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView adDescriptionText;

  public final TextView adTitleText;

  private ZenvitecFragmentBenefitHubItemArticleBinding(LinearLayout rootView, TextView adDescriptionText, TextView adTitleText) {
    this.rootView = rootView;
    this.adDescriptionText = adDescriptionText;
    this.adTitleText = adTitleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubItemArticleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, then adds the root itself when asked. Because of this, parent must
   * be non-null whenever attachToParent is true.
   */
  public static ZenvitecFragmentBenefitHubItemArticleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the return throws ClassCastException if the layout's root is not a LinearLayout.
   */
  public static ZenvitecFragmentBenefitHubItemArticleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.adDescriptionText;
      TextView adDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (adDescriptionText == null) {
        break missingId;
      }

      id = R.id.adTitleText;
      TextView adTitleText = ViewBindings.findChildViewById(rootView, id);
      if (adTitleText == null) {
        break missingId;
      }

      return new ZenvitecFragmentBenefitHubItemArticleBinding((LinearLayout) rootView, adDescriptionText, adTitleText);
    }
    // Reached only by a break, so id holds the id of the missing view, turned here into its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
