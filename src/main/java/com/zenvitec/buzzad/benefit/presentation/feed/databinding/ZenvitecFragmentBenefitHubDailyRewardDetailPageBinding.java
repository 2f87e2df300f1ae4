/*
 * Binds the daily reward detail page: a FrameLayout root with a banner view, a close button, a
 * description, a stamp list, a tooltip button and message, and a notice section made of a layout,
 * a list, an open button and a back button. Both inflate overloads inflate the layout detached and
 * delegate to bind. bind resolves all ten children by id in declaration order and fails fast on
 * the first one that is absent.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzbanner.BuzzBannerView;

/**
 * View binding for zenvitec_fragment_benefit_hub_daily_reward_detail_page.
 */
public final class ZenvitecFragmentBenefitHubDailyRewardDetailPageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final BuzzBannerView buzzBannerView;

  public final ImageView closeButton;

  public final TextView description;

  public final ImageView noticeBackButton;

  public final TextView noticeButton;

  public final LinearLayout noticeLayout;

  public final LinearLayout noticeList;

  public final LinearLayout stampListLayout;

  public final ImageView tooltipButton;

  public final TextView tooltipMessage;

  private ZenvitecFragmentBenefitHubDailyRewardDetailPageBinding(FrameLayout rootView, BuzzBannerView buzzBannerView, ImageView closeButton, TextView description, ImageView noticeBackButton, TextView noticeButton, LinearLayout noticeLayout, LinearLayout noticeList, LinearLayout stampListLayout, ImageView tooltipButton, TextView tooltipMessage) {
    this.rootView = rootView;
    this.buzzBannerView = buzzBannerView;
    this.closeButton = closeButton;
    this.description = description;
    this.noticeBackButton = noticeBackButton;
    this.noticeButton = noticeButton;
    this.noticeLayout = noticeLayout;
    this.noticeList = noticeList;
    this.stampListLayout = stampListLayout;
    this.tooltipButton = tooltipButton;
    this.tooltipMessage = tooltipMessage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubDailyRewardDetailPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubDailyRewardDetailPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false here, the parent only supplies layout params for the root; the
    // root is then added by hand only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_daily_reward_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubDailyRewardDetailPageBinding bind(View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a lookup returns null and the block is left,
      // id still names the view that was missing; if buzzBannerView and tooltipMessage were both
      // absent, only buzzBannerView would be reported.
      id = R.id.buzzBannerView;
      // The result is cast to the declared type on assignment, so a view with this id that is not
      // a BuzzBannerView throws ClassCastException instead of the missing-id exception.
      BuzzBannerView buzzBannerView = ViewBindings.findChildViewById(rootView, id);
      if (buzzBannerView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.noticeBackButton;
      ImageView noticeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (noticeBackButton == null) {
        break missingId;
      }

      id = R.id.noticeButton;
      TextView noticeButton = ViewBindings.findChildViewById(rootView, id);
      if (noticeButton == null) {
        break missingId;
      }

      id = R.id.noticeLayout;
      LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.noticeList;
      LinearLayout noticeList = ViewBindings.findChildViewById(rootView, id);
      if (noticeList == null) {
        break missingId;
      }

      id = R.id.stampListLayout;
      LinearLayout stampListLayout = ViewBindings.findChildViewById(rootView, id);
      if (stampListLayout == null) {
        break missingId;
      }

      id = R.id.tooltipButton;
      ImageView tooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (tooltipButton == null) {
        break missingId;
      }

      id = R.id.tooltipMessage;
      TextView tooltipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMessage == null) {
        break missingId;
      }

      // This runs only when all ten lookups succeeded; the cast requires the inflated root to be a
      // FrameLayout.
      return new ZenvitecFragmentBenefitHubDailyRewardDetailPageBinding((FrameLayout) rootView, buzzBannerView, closeButton, description, noticeBackButton, noticeButton, noticeLayout, noticeList, stampListLayout, tooltipButton, tooltipMessage);
    }
    // Reached only through a break, so id is always the id of a view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
