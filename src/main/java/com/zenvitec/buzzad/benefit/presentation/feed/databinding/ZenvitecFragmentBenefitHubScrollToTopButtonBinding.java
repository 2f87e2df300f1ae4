/*
 * Binds the scroll-to-top button layout, whose only bound view is its FrameLayout root. It exposes
 * no child fields, so bind does no child lookups and only wraps the root.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_scroll_to_top_button.
 */
public final class ZenvitecFragmentBenefitHubScrollToTopButtonBinding implements ViewBinding {
  /**
   * The whole binding state. getRoot is the only way to reach the button view.
   */
  private final FrameLayout rootView;

  private ZenvitecFragmentBenefitHubScrollToTopButtonBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubScrollToTopButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root to parent when asked. Parent must be non-null if
   * attachToParent is true.
   */
  public static ZenvitecFragmentBenefitHubScrollToTopButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_scroll_to_top_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubScrollToTopButtonBinding bind(View rootView) {
    // With no children to find, the only checks are on the root itself. A null root throws with
    // the message rootView, and a root that is not a FrameLayout throws ClassCastException at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ZenvitecFragmentBenefitHubScrollToTopButtonBinding((FrameLayout) rootView);
  }
}
