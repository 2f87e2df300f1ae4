/*
 * Binds the hub's navigation bar, exposing a back button image and a title text under a
 * LinearLayout root. inflate builds the tree and bind looks up both children. The first one absent
 * makes bind throw a NullPointerException that names its id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_navigation_bar.
 */
public final class ZenvitecFragmentBenefitHubNavigationBarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final TextView title;

  private ZenvitecFragmentBenefitHubNavigationBarBinding(LinearLayout rootView, ImageView backButton, TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubNavigationBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent when asked, so parent may be null
   * only when attachToParent is false.
   */
  public static ZenvitecFragmentBenefitHubNavigationBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The back button is checked before the title, so a layout missing both reports the back
   * button's id. The cast requires a LinearLayout root.
   */
  public static ZenvitecFragmentBenefitHubNavigationBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ZenvitecFragmentBenefitHubNavigationBarBinding((LinearLayout) rootView, backButton, title);
    }
    // The id was set just before the failing lookup, so the message names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
