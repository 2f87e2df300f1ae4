/*
 * Binds the profile banner, exposing only its close button image under a LinearLayout root. bind
 * throws a NullPointerException naming the button's id when the layout does not contain it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_profile_banner.
 */
public final class ZenvitecFragmentBenefitHubProfileBannerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView profileBannerCloseButton;

  private ZenvitecFragmentBenefitHubProfileBannerBinding(LinearLayout rootView, ImageView profileBannerCloseButton) {
    this.rootView = rootView;
    this.profileBannerCloseButton = profileBannerCloseButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubProfileBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and then added to parent if attachToParent is set. In that case
   * parent must not be null.
   */
  public static ZenvitecFragmentBenefitHubProfileBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_profile_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * One required child: bind returns a binding when the close button is found and otherwise falls
   * through to the error below. A root that is not a LinearLayout fails at the cast.
   */
  public static ZenvitecFragmentBenefitHubProfileBannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.profileBannerCloseButton;
      ImageView profileBannerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (profileBannerCloseButton == null) {
        break missingId;
      }

      return new ZenvitecFragmentBenefitHubProfileBannerBinding((LinearLayout) rootView, profileBannerCloseButton);
    }
    // Only profileBannerCloseButton can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
