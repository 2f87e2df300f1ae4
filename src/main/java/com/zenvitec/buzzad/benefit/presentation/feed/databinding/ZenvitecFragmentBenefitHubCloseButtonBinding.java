/*
 * Wraps an inflated close-button layout whose root must be a FrameLayout and exposes it only
 * through getRoot(). Both inflate overloads end in bind, which checks for null and casts, because
 * no child view is looked up by id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_close_button.
 */
public final class ZenvitecFragmentBenefitHubCloseButtonBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ZenvitecFragmentBenefitHubCloseButtonBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubCloseButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubCloseButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_close_button, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException;
      // inflate(inflater) passes null with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubCloseButtonBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ZenvitecFragmentBenefitHubCloseButtonBinding((FrameLayout) rootView);
  }
}
