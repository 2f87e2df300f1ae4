/*
 * Binds the default header: a LinearLayout root holding an inquiry button and a total-points text.
 * Both inflate overloads inflate detached and call bind, which looks up the two children by id and
 * builds the binding only when both exist.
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
 * View binding for zenvitec_fragment_benefit_hub_default_header.
 */
public final class ZenvitecFragmentBenefitHubDefaultHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView inquiryButton;

  public final TextView totalPointsTextView;

  private ZenvitecFragmentBenefitHubDefaultHeaderBinding(LinearLayout rootView, ImageView inquiryButton, TextView totalPointsTextView) {
    this.rootView = rootView;
    this.inquiryButton = inquiryButton;
    this.totalPointsTextView = totalPointsTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubDefaultHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubDefaultHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_default_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubDefaultHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // inquiryButton is checked first, so if both views are missing the exception names
      // inquiryButton, and totalPointsTextView is never looked up.
      id = R.id.inquiryButton;
      ImageView inquiryButton = ViewBindings.findChildViewById(rootView, id);
      if (inquiryButton == null) {
        break missingId;
      }

      id = R.id.totalPointsTextView;
      TextView totalPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPointsTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ZenvitecFragmentBenefitHubDefaultHeaderBinding((LinearLayout) rootView, inquiryButton, totalPointsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
