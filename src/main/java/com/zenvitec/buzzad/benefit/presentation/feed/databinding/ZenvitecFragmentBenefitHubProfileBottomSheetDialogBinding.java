/*
 * Binds the profile bottom sheet's form: a birth year spinner, a male and female radio pair inside
 * a group, close and submit controls, and an inner LinearLayout. The layout root is a FrameLayout,
 * held as rootLayout and returned by getRoot. The public rootView field is instead the inner child
 * with id rootView, not the root. bind looks up seven children in a fixed order and throws a
 * NullPointerException naming the first one absent.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_profile_bottom_sheet_dialog. Its sheet has the id rootView, so the layout root is held as rootLayout.
 */
public final class ZenvitecFragmentBenefitHubProfileBottomSheetDialogBinding implements ViewBinding {
  /**
   * The actual layout root, backing getRoot. It is named differently so as not to clash with the
   * public rootView field.
   */
  private final FrameLayout rootLayout;

  public final Spinner profileBottomSheetDialogBirthYearSpinner;

  public final ImageView profileBottomSheetDialogCloseButton;

  public final RadioButton profileBottomSheetDialogGenderFemaleRadioButton;

  public final RadioButton profileBottomSheetDialogGenderMaleRadioButton;

  public final RadioGroup profileBottomSheetDialogGenderRadioGroup;

  public final TextView profileBottomSheetDialogSubmitButton;

  /**
   * The child found by R.id.rootView. It is a different object from what getRoot returns.
   */
  public final LinearLayout rootView;

  private ZenvitecFragmentBenefitHubProfileBottomSheetDialogBinding(FrameLayout rootLayout, Spinner profileBottomSheetDialogBirthYearSpinner, ImageView profileBottomSheetDialogCloseButton, RadioButton profileBottomSheetDialogGenderFemaleRadioButton, RadioButton profileBottomSheetDialogGenderMaleRadioButton, RadioGroup profileBottomSheetDialogGenderRadioGroup, TextView profileBottomSheetDialogSubmitButton, LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.profileBottomSheetDialogBirthYearSpinner = profileBottomSheetDialogBirthYearSpinner;
    this.profileBottomSheetDialogCloseButton = profileBottomSheetDialogCloseButton;
    this.profileBottomSheetDialogGenderFemaleRadioButton = profileBottomSheetDialogGenderFemaleRadioButton;
    this.profileBottomSheetDialogGenderMaleRadioButton = profileBottomSheetDialogGenderMaleRadioButton;
    this.profileBottomSheetDialogGenderRadioGroup = profileBottomSheetDialogGenderRadioGroup;
    this.profileBottomSheetDialogSubmitButton = profileBottomSheetDialogSubmitButton;
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static ZenvitecFragmentBenefitHubProfileBottomSheetDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches afterwards if requested. A true attachToParent with a null
   * parent throws at addView.
   */
  public static ZenvitecFragmentBenefitHubProfileBottomSheetDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_profile_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The parameter named rootView is the layout root. The child with id rootView is held in the
   * local rootView1 because the parameter already uses that name.
   */
  public static ZenvitecFragmentBenefitHubProfileBottomSheetDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.profileBottomSheetDialogBirthYearSpinner;
      Spinner profileBottomSheetDialogBirthYearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileBottomSheetDialogBirthYearSpinner == null) {
        break missingId;
      }

      id = R.id.profileBottomSheetDialogCloseButton;
      ImageView profileBottomSheetDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (profileBottomSheetDialogCloseButton == null) {
        break missingId;
      }

      // Each radio button is found by its own id anywhere under the root, independent of the group
      // field looked up after them.
      id = R.id.profileBottomSheetDialogGenderFemaleRadioButton;
      RadioButton profileBottomSheetDialogGenderFemaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (profileBottomSheetDialogGenderFemaleRadioButton == null) {
        break missingId;
      }

      id = R.id.profileBottomSheetDialogGenderMaleRadioButton;
      RadioButton profileBottomSheetDialogGenderMaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (profileBottomSheetDialogGenderMaleRadioButton == null) {
        break missingId;
      }

      id = R.id.profileBottomSheetDialogGenderRadioGroup;
      RadioGroup profileBottomSheetDialogGenderRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileBottomSheetDialogGenderRadioGroup == null) {
        break missingId;
      }

      id = R.id.profileBottomSheetDialogSubmitButton;
      TextView profileBottomSheetDialogSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (profileBottomSheetDialogSubmitButton == null) {
        break missingId;
      }

      // Looked up last. The order only decides which id the error names when several views are
      // missing.
      id = R.id.rootView;
      LinearLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      // The cast applies to the parameter, so the layout root must be a FrameLayout. rootView1
      // becomes the public rootView field.
      return new ZenvitecFragmentBenefitHubProfileBottomSheetDialogBinding((FrameLayout) rootView, profileBottomSheetDialogBirthYearSpinner, profileBottomSheetDialogCloseButton, profileBottomSheetDialogGenderFemaleRadioButton, profileBottomSheetDialogGenderMaleRadioButton, profileBottomSheetDialogGenderRadioGroup, profileBottomSheetDialogSubmitButton, rootView1);
    }
    // The id holds whichever lookup broke out, for example profileBottomSheetDialogSubmitButton if
    // the first five were found and the submit control was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
