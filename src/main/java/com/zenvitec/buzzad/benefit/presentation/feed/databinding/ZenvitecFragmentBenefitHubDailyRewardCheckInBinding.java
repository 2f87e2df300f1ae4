/*
 * Binds the daily reward check-in layout: a LinearLayout root with a close button, a CTA text, a
 * description and a do-not-show-today row with its checkbox image, each kept as a final field.
 * Both inflate overloads inflate the layout without attaching it and then call bind. bind looks up
 * every child by id in a fixed order and builds the binding only when all five are found.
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
 * View binding for zenvitec_fragment_benefit_hub_daily_reward_check_in.
 */
public final class ZenvitecFragmentBenefitHubDailyRewardCheckInBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView closeButton;

  public final TextView ctaButton;

  public final TextView description;

  public final ImageView doNotShowTodayCheckBoxImage;

  public final LinearLayout doNotShowTodayLayout;

  private ZenvitecFragmentBenefitHubDailyRewardCheckInBinding(LinearLayout rootView, ImageView closeButton, TextView ctaButton, TextView description, ImageView doNotShowTodayCheckBoxImage, LinearLayout doNotShowTodayLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ctaButton = ctaButton;
    this.description = description;
    this.doNotShowTodayCheckBoxImage = doNotShowTodayCheckBoxImage;
    this.doNotShowTodayLayout = doNotShowTodayLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubDailyRewardCheckInBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubDailyRewardCheckInBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_daily_reward_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubDailyRewardCheckInBinding bind(View rootView) {
    int id;
    // Each step stores the id before the lookup, so breaking out of the labeled block leaves id on
    // the first missing view; with closeButton present but ctaButton absent, id holds
    // R.id.ctaButton and the later lookups never run.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      TextView ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.doNotShowTodayCheckBoxImage;
      ImageView doNotShowTodayCheckBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowTodayCheckBoxImage == null) {
        break missingId;
      }

      id = R.id.doNotShowTodayLayout;
      LinearLayout doNotShowTodayLayout = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowTodayLayout == null) {
        break missingId;
      }

      return new ZenvitecFragmentBenefitHubDailyRewardCheckInBinding((LinearLayout) rootView, closeButton, ctaButton, description, doNotShowTodayCheckBoxImage, doNotShowTodayLayout);
    }
    // getResourceName turns the int id into its full resource name, so the message names the
    // missing view, for example one ending in "id/ctaButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
