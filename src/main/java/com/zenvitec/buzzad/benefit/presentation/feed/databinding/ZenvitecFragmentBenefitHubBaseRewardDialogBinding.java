/*
 * Wraps the base reward dialog layout: a card view, an icon layout with its text, and a title.
 * bind looks up those four children under the root and fails with the first missing id. Its public
 * rootView field is the root itself rather than a looked-up child.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class ZenvitecFragmentBenefitHubBaseRewardDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. After bind it refers to the same object as rootView.
   */
  private final ConstraintLayout rootLayout;

  public final CardView baseRewardDialogCardView;

  public final ConstraintLayout baseRewardDialogIconLayout;

  public final TextView baseRewardDialogIconText;

  public final TextView baseRewardDialogTitle;

  /**
   * This is the same object as rootLayout, exposed publicly, and no child with a rootView id is
   * required.
   */
  public final ConstraintLayout rootView;

  private ZenvitecFragmentBenefitHubBaseRewardDialogBinding(ConstraintLayout rootLayout,
      CardView baseRewardDialogCardView,
      ConstraintLayout baseRewardDialogIconLayout,
      TextView baseRewardDialogIconText, TextView baseRewardDialogTitle,
      ConstraintLayout rootView) {
    this.rootLayout = rootLayout;
    this.baseRewardDialogCardView = baseRewardDialogCardView;
    this.baseRewardDialogIconLayout = baseRewardDialogIconLayout;
    this.baseRewardDialogIconText = baseRewardDialogIconText;
    this.baseRewardDialogTitle = baseRewardDialogTitle;
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ZenvitecFragmentBenefitHubBaseRewardDialogBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubBaseRewardDialogBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so bind works on the layout root. When attachToParent
    // is true it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_base_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubBaseRewardDialogBinding bind(View rootView) {
    int id;
    // Four lookups run in order: card view, icon layout, icon text, title. For example, if only
    // baseRewardDialogIconText is absent, the first two succeed, the third breaks out with id set
    // to R.id.baseRewardDialogIconText, and the exception names it.
    missingId: {
      id = R.id.baseRewardDialogCardView;
      CardView baseRewardDialogCardView = ViewBindings.findChildViewById(rootView, id);
      if (baseRewardDialogCardView == null) {
        break missingId;
      }

      id = R.id.baseRewardDialogIconLayout;
      ConstraintLayout baseRewardDialogIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseRewardDialogIconLayout == null) {
        break missingId;
      }

      id = R.id.baseRewardDialogIconText;
      TextView baseRewardDialogIconText = ViewBindings.findChildViewById(rootView, id);
      if (baseRewardDialogIconText == null) {
        break missingId;
      }

      id = R.id.baseRewardDialogTitle;
      TextView baseRewardDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseRewardDialogTitle == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast and reused, so this step fails only with
      // ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new ZenvitecFragmentBenefitHubBaseRewardDialogBinding((ConstraintLayout) rootView,
          baseRewardDialogCardView, baseRewardDialogIconLayout, baseRewardDialogIconText,
          baseRewardDialogTitle, rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
