/*
 * Binds benefit_pop_view_popup_window to typed fields: a LinearLayout root with two LinearLayout
 * rows and a SwitchCompat. inflate builds the tree and calls bind. bind fetches the three children
 * by id in order and throws NullPointerException, naming the resource, for the first one it does
 * not find.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.pop.R;

public final class BenefitPopViewPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemInquiry;

  @NonNull
  public final LinearLayout itemKeepIcon;

  @NonNull
  public final SwitchCompat switchKeepPopIcon;

  private BenefitPopViewPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemInquiry, @NonNull LinearLayout itemKeepIcon,
      @NonNull SwitchCompat switchKeepPopIcon) {
    this.rootView = rootView;
    this.itemInquiry = itemInquiry;
    this.itemKeepIcon = itemKeepIcon;
    this.switchKeepPopIcon = switchKeepPopIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitPopViewPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitPopViewPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns this layout's root. With attachToRoot true
    // it would return parent, and bind would search the wrong tree. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.benefit_pop_view_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitPopViewPopupWindowBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.itemInquiry;
      LinearLayout itemInquiry = ViewBindings.findChildViewById(rootView, id);
      if (itemInquiry == null) {
        break missingId;
      }

      id = R.id.itemKeepIcon;
      LinearLayout itemKeepIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemKeepIcon == null) {
        break missingId;
      }

      // findChildViewById returns the view without checking its type. If the layout puts a widget
      // at this id that is not a SwitchCompat or a subclass, the failure is a ClassCastException
      // at this assignment, not the null check below.
      id = R.id.switchKeepPopIcon;
      SwitchCompat switchKeepPopIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchKeepPopIcon == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws after every lookup has passed.
      return new BenefitPopViewPopupWindowBinding((LinearLayout) rootView, itemInquiry, itemKeepIcon,
          switchKeepPopIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
