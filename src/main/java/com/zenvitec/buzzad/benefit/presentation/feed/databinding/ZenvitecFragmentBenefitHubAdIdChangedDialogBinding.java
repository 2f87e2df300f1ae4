/*
 * Wraps the ad id changed dialog layout and exposes its close button, confirm button, message,
 * title and an inner ConstraintLayout. inflate creates the view tree, and bind looks up each
 * required child, failing with the name of the first missing id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzresource.ZenvitecShrinkLayout;

public final class ZenvitecFragmentBenefitHubAdIdChangedDialogBinding implements ViewBinding {
  /**
   * This is the layout's root, returned by getRoot. It is distinct from the public rootView field,
   * which is a child found by the rootView id.
   */
  private final ConstraintLayout rootLayout;

  public final ImageView closeButton;

  public final ZenvitecShrinkLayout confirmButton;

  public final TextView message;

  public final ConstraintLayout rootView;

  public final TextView title;

  private ZenvitecFragmentBenefitHubAdIdChangedDialogBinding(ConstraintLayout rootLayout,
      ImageView closeButton, ZenvitecShrinkLayout confirmButton,
      TextView message, ConstraintLayout rootView, TextView title) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.message = message;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ZenvitecFragmentBenefitHubAdIdChangedDialogBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubAdIdChangedDialogBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_ad_id_changed_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubAdIdChangedDialogBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error code with id still set to the id
    // that was not found. Checks run closeButton, confirmButton, message, rootView, title, so if
    // both message and title are missing the error names message.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      ZenvitecShrinkLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // This view must exist as a child under the root and is a separate object from the root
      // passed in.
      id = R.id.rootView;
      ConstraintLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ZenvitecFragmentBenefitHubAdIdChangedDialogBinding((ConstraintLayout) rootView,
          closeButton, confirmButton, message, rootView1, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its resource name for the message. The exception
    // type is NullPointerException even though the cause is a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
