/*
 * Binds the daily reward interstitial: a FrameLayout root with a background view, a banner view
 * and two included layouts, an ad layout and a close button, each wrapped in its own binding. Both
 * inflate overloads inflate detached and then call bind. bind finds each child by id in order, and
 * for the included ones it passes the found view on to the nested binding's bind before moving to
 * the next id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzbanner.BuzzBannerView;

/**
 * View binding for zenvitec_fragment_benefit_hub_daily_reward_interstitial.
 */
public final class ZenvitecFragmentBenefitHubDailyRewardInterstitialBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ZenvitecFragmentBenefitHubItemAdBinding adLayout;

  public final View background;

  public final BuzzBannerView buzzBannerView;

  public final ZenvitecFragmentBenefitHubCloseButtonBinding closeButton;

  private ZenvitecFragmentBenefitHubDailyRewardInterstitialBinding(FrameLayout rootView, ZenvitecFragmentBenefitHubItemAdBinding adLayout, View background, BuzzBannerView buzzBannerView, ZenvitecFragmentBenefitHubCloseButtonBinding closeButton) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.background = background;
    this.buzzBannerView = buzzBannerView;
    this.closeButton = closeButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubDailyRewardInterstitialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubDailyRewardInterstitialBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_daily_reward_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubDailyRewardInterstitialBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.adLayout;
      View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      // The included ad view is bound as soon as it is found, so an exception thrown by that
      // nested bind propagates before background, buzzBannerView or closeButton are checked.
      ZenvitecFragmentBenefitHubItemAdBinding binding_adLayout = ZenvitecFragmentBenefitHubItemAdBinding.bind(adLayout);

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buzzBannerView;
      BuzzBannerView buzzBannerView = ViewBindings.findChildViewById(rootView, id);
      if (buzzBannerView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // Since closeButton was just checked for null, the nested bind cannot throw its null-root
      // exception here; it can still fail with ClassCastException if that view is not a
      // FrameLayout.
      ZenvitecFragmentBenefitHubCloseButtonBinding binding_closeButton = ZenvitecFragmentBenefitHubCloseButtonBinding.bind(closeButton);

      // The nested bindings, not the raw views, are stored, so callers reach the included roots
      // through adLayout.getRoot() and closeButton.getRoot().
      return new ZenvitecFragmentBenefitHubDailyRewardInterstitialBinding((FrameLayout) rootView, binding_adLayout, background, buzzBannerView, binding_closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
