/*
 * Binds the second register-step dialog layout to typed references: a checkbox, the layout that
 * holds it, two text buttons and a description text. The inflate overloads build the view tree and
 * pass it to bind. bind looks up the five children by ID in a fixed order and stops at the first
 * one it cannot find, throwing a NullPointerException that names it. Only a complete set of
 * lookups reaches the private constructor, so no field of an instance is null.
 */
package com.zenvitec.buzzad.benefit.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.notification.R;

public final class BenefitNotiplusViewSettingsDialogRegisterStep2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxNotiPlusAll;

  @NonNull
  public final LinearLayout layoutNotiPlusCheckbox;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView textViewDescription;

  /**
   * The constructor is private, so every instance comes from bind with all five views already
   * found.
   */
  private BenefitNotiplusViewSettingsDialogRegisterStep2Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox checkboxNotiPlusAll,
      @NonNull LinearLayout layoutNotiPlusCheckbox, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton, @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.checkboxNotiPlusAll = checkboxNotiPlusAll;
    this.layoutNotiPlusCheckbox = layoutNotiPlusCheckbox;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. Attaching is done separately below, so the value returned is
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2Binding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still naming the view that is absent. That
    // value becomes the message after the block.
    missingId: {
      id = R.id.checkboxNotiPlusAll;
      AppCompatCheckBox checkboxNotiPlusAll = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNotiPlusAll == null) {
        break missingId;
      }

      id = R.id.layoutNotiPlusCheckbox;
      LinearLayout layoutNotiPlusCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotiPlusCheckbox == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a FrameLayout.
      return new BenefitNotiplusViewSettingsDialogRegisterStep2Binding((FrameLayout) rootView,
          checkboxNotiPlusAll, layoutNotiPlusCheckbox, negativeButton, positiveButton,
          textViewDescription);
    }
    // Reports the full resource name of the missing view's ID, not its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
