/*
 * Binds the dynamic banner item of the hub list. It exposes only the FrameLayout with id
 * feedDynamicBannerContainer, held under a LinearLayout root. inflate builds the tree and bind
 * checks for that one child. If the container is absent, bind throws a NullPointerException naming
 * its id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_item_dynamic_banner.
 */
public final class ZenvitecFragmentBenefitHubItemDynamicBannerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout feedDynamicBannerContainer;

  private ZenvitecFragmentBenefitHubItemDynamicBannerBinding(LinearLayout rootView, FrameLayout feedDynamicBannerContainer) {
    this.rootView = rootView;
    this.feedDynamicBannerContainer = feedDynamicBannerContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubItemDynamicBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root afterwards if asked, so bind sees the layout root. A true
   * attachToParent requires a non-null parent.
   */
  public static ZenvitecFragmentBenefitHubItemDynamicBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_item_dynamic_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is required, yet its absence still goes through the labeled block to the shared
   * error path below. A root that is not a LinearLayout fails at the cast.
   */
  public static ZenvitecFragmentBenefitHubItemDynamicBannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.feedDynamicBannerContainer;
      FrameLayout feedDynamicBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedDynamicBannerContainer == null) {
        break missingId;
      }

      return new ZenvitecFragmentBenefitHubItemDynamicBannerBinding((LinearLayout) rootView, feedDynamicBannerContainer);
    }
    // The id here is always feedDynamicBannerContainer, the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
