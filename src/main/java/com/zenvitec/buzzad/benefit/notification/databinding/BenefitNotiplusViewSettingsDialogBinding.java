/*
 * Binds the settings-dialog layout to typed references for its twelve required child views and its
 * FrameLayout root. Both inflate overloads build the view tree from the layout resource and then
 * call bind. A caller that already holds an inflated view can call bind directly. bind looks up
 * each child by ID in a fixed order and reaches the private constructor only when every lookup
 * succeeds, so every field of an instance is non-null. If any child is missing, bind throws a
 * NullPointerException that names that child's ID instead of returning a partial binding.
 */
package com.zenvitec.buzzad.benefit.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.notification.R;

public final class BenefitNotiplusViewSettingsDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to FrameLayout, so the layout's top
   * element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ConstraintLayout notificationLayout;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final LinearLayout notificationTextLayout;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView timeText;

  /**
   * The constructor is private, so instances come only from bind, after all twelve lookups have
   * found their views.
   */
  private BenefitNotiplusViewSettingsDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewLogo, @NonNull TextView negativeButton,
      @NonNull ImageView notificationIcon, @NonNull ConstraintLayout notificationLayout,
      @NonNull TextView notificationMessage, @NonNull LinearLayout notificationTextLayout,
      @NonNull TextView notificationTitle, @NonNull TextView positiveButton,
      @NonNull ImageView rewardIcon, @NonNull TextView textViewMessage,
      @NonNull TextView textViewTitle, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.negativeButton = negativeButton;
    this.notificationIcon = notificationIcon;
    this.notificationLayout = notificationLayout;
    this.notificationMessage = notificationMessage;
    this.notificationTextLayout = notificationTextLayout;
    this.notificationTitle = notificationTitle;
    this.positiveButton = positiveButton;
    this.rewardIcon = rewardIcon;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing, so the root's XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches below if asked. This means the returned
    // root is the inflated layout itself, not the parent, while a non-null parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.benefit_notiplus_view_settings_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found. The code after the block turns that ID into the error message. Reaching the
    // return inside the block means every view was found.
    missingId: {
      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationLayout;
      ConstraintLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notificationMessage;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notificationTextLayout;
      LinearLayout notificationTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextLayout == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.rewardIcon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a FrameLayout, even though
      // all children were found.
      return new BenefitNotiplusViewSettingsDialogBinding((FrameLayout) rootView, imageViewLogo,
          negativeButton, notificationIcon, notificationLayout, notificationMessage,
          notificationTextLayout, notificationTitle, positiveButton, rewardIcon, textViewMessage,
          textViewTitle, timeText);
    }
    // getResourceName turns the int ID into its full resource name. For example, a failure at the
    // last lookup reports the name of timeText rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
