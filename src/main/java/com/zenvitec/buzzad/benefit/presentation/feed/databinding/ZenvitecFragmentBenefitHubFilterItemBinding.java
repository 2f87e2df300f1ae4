/*
 * Wraps one filter item layout whose root must be a TextView. Both inflate overloads end in bind,
 * which only checks for null and casts, since the layout has no child views looked up by id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_filter_item; the root is the filter's TextView.
 */
public final class ZenvitecFragmentBenefitHubFilterItemBinding implements ViewBinding {
  private final TextView rootView;

  private ZenvitecFragmentBenefitHubFilterItemBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubFilterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_filter_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubFilterItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root view that is not a TextView throws ClassCastException here rather than the null
    // check's exception.
    return new ZenvitecFragmentBenefitHubFilterItemBinding((TextView) rootView);
  }
}
