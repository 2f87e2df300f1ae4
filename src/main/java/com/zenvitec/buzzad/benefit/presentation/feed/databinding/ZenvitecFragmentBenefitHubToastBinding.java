/*
 * Binds the hub's toast layout, exposing its message text view under a FrameLayout root. bind
 * throws a NullPointerException naming toastText's id when that child is missing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_toast.
 */
public final class ZenvitecFragmentBenefitHubToastBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView toastText;

  private ZenvitecFragmentBenefitHubToastBinding(FrameLayout rootView, TextView toastText) {
    this.rootView = rootView;
    this.toastText = toastText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubToastBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and added to parent afterwards if requested. Parent must not
   * be null in that case.
   */
  public static ZenvitecFragmentBenefitHubToastBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single required lookup, after which the root is cast to FrameLayout. Any other root type
   * throws ClassCastException.
   */
  public static ZenvitecFragmentBenefitHubToastBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toastText;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ZenvitecFragmentBenefitHubToastBinding((FrameLayout) rootView, toastText);
    }
    // Only toastText can have failed, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
