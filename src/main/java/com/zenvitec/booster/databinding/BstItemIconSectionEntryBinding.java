/*
 * Binds the bst_item_icon_section_entry layout to typed references for its check mark, icon,
 * circular progress bar and title, with the root also exposed as entry. inflate loads the layout
 * detached, and bind resolves each child by id in turn, throwing a NullPointerException that names
 * the first missing one.
 */
package com.zenvitec.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.booster.R;
import com.zenvitec.booster.internal.library.ui.CheckCircle;
import com.zenvitec.booster.internal.library.ui.CircularProgressBar;

public final class BstItemIconSectionEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckCircle check;

  @NonNull
  public final ConstraintLayout entry;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final TextView title;

  private BstItemIconSectionEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckCircle check, @NonNull ConstraintLayout entry, @NonNull ImageView icon,
      @NonNull CircularProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.entry = entry;
    this.icon = icon;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BstItemIconSectionEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstItemIconSectionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps bind working on the entry root; the optional addView
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.bst_item_icon_section_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstItemIconSectionEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check;
      CheckCircle check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // entry is not looked up; it is the root view itself, so rootView and entry refer to the
      // same ConstraintLayout, and a missing id is never reported for it.
      ConstraintLayout entry = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Looked up as CircularProgressBar; if the view with this id is of another type, the
      // assignment from the generic lookup throws ClassCastException rather than reaching the
      // break.
      id = R.id.progressBar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BstItemIconSectionEntryBinding((ConstraintLayout) rootView, check, entry, icon,
          progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
