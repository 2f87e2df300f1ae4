/*
 * Binds the footer item of the hub list, whose only bound child is the privacyPolicyLink text view
 * under a LinearLayout root. bind throws a NullPointerException naming that id when the layout
 * lacks it.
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
 * View binding for zenvitec_fragment_benefit_hub_item_footer.
 */
public final class ZenvitecFragmentBenefitHubItemFooterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView privacyPolicyLink;

  private ZenvitecFragmentBenefitHubItemFooterBinding(LinearLayout rootView, TextView privacyPolicyLink) {
    this.rootView = rootView;
    this.privacyPolicyLink = privacyPolicyLink;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubItemFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and attached afterwards if requested. Passing true with a null
   * parent throws at addView.
   */
  public static ZenvitecFragmentBenefitHubItemFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single lookup decides the outcome: found returns the binding, missing falls to the error
   * path. The root must be a LinearLayout for the cast to succeed.
   */
  public static ZenvitecFragmentBenefitHubItemFooterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.privacyPolicyLink;
      TextView privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      return new ZenvitecFragmentBenefitHubItemFooterBinding((LinearLayout) rootView, privacyPolicyLink);
    }
    // The id is always privacyPolicyLink here, as that is the only lookup before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
