/*
 * Binds the bzv_view_native_to_feed_overlay layout, a ConstraintLayout root with seven children,
 * to typed fields. The children are two texts, a notification badge frame and its text, a reward
 * icon in its own frame, and a ripple view. Both inflate overloads inflate without attaching, add
 * the view to the parent only when attachToParent is true, and then call bind. bind resolves every
 * child by id and returns a binding only when all seven are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.zenvitec.buzzad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.nativead.R;
import com.zenvitec.buzzad.benefit.presentation.theme.RewardIconView;

public final class BzvViewNativeToFeedOverlayBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView nativeToFeedOverlayAssistiveText;

  public final TextView nativeToFeedOverlayEmphasizedText;

  /**
   * The badge frame and the badge text are separate fields, so code that shows or hides the badge
   * has to handle the frame and its text one by one.
   */
  public final FrameLayout nativeToFeedOverlayNotificationBadge;

  public final TextView nativeToFeedOverlayNotificationBadgeText;

  public final RewardIconView nativeToFeedOverlayPopIconImage;

  public final FrameLayout nativeToFeedOverlayPopIconLayout;

  public final View nativeToFeedOverlayRippleView;

  private BzvViewNativeToFeedOverlayBinding(ConstraintLayout root,
      TextView nativeToFeedOverlayAssistiveText,
      TextView nativeToFeedOverlayEmphasizedText,
      FrameLayout nativeToFeedOverlayNotificationBadge,
      TextView nativeToFeedOverlayNotificationBadgeText,
      RewardIconView nativeToFeedOverlayPopIconImage,
      FrameLayout nativeToFeedOverlayPopIconLayout,
      View nativeToFeedOverlayRippleView) {
    this.root = root;
    this.nativeToFeedOverlayAssistiveText = nativeToFeedOverlayAssistiveText;
    this.nativeToFeedOverlayEmphasizedText = nativeToFeedOverlayEmphasizedText;
    this.nativeToFeedOverlayNotificationBadge = nativeToFeedOverlayNotificationBadge;
    this.nativeToFeedOverlayNotificationBadgeText = nativeToFeedOverlayNotificationBadgeText;
    this.nativeToFeedOverlayPopIconImage = nativeToFeedOverlayPopIconImage;
    this.nativeToFeedOverlayPopIconLayout = nativeToFeedOverlayPopIconLayout;
    this.nativeToFeedOverlayRippleView = nativeToFeedOverlayRippleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static BzvViewNativeToFeedOverlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BzvViewNativeToFeedOverlayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can take layout params from it, but it is never
    // attached here. When attachToParent is true, the parent must be non-null for the addView call
    // below.
    View root = inflater.inflate(R.layout.bzv_view_native_to_feed_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BzvViewNativeToFeedOverlayBinding bind(View rootView) {
    // id tracks the id being checked. The seven lookups run in declaration order and stop at the
    // first miss, so only one missing view is reported even when several are absent. For example,
    // with both the badge frame and its text removed, the error names
    // nativeToFeedOverlayNotificationBadge, because it is checked first.
    int id;
    missingId: {
      id = R.id.nativeToFeedOverlayAssistiveText;
      TextView nativeToFeedOverlayAssistiveText = ViewBindings.findChildViewById(rootView, id);
      if (nativeToFeedOverlayAssistiveText == null) {
        break missingId;
      }

      id = R.id.nativeToFeedOverlayEmphasizedText;
      TextView nativeToFeedOverlayEmphasizedText = ViewBindings.findChildViewById(rootView, id);
      if (nativeToFeedOverlayEmphasizedText == null) {
        break missingId;
      }

      id = R.id.nativeToFeedOverlayNotificationBadge;
      FrameLayout nativeToFeedOverlayNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (nativeToFeedOverlayNotificationBadge == null) {
        break missingId;
      }

      // The badge text is looked up under rootView, not under the badge FrameLayout just found, so
      // the binding does not check that the text sits inside that badge.
      id = R.id.nativeToFeedOverlayNotificationBadgeText;
      TextView nativeToFeedOverlayNotificationBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (nativeToFeedOverlayNotificationBadgeText == null) {
        break missingId;
      }

      // The RewardIconView type is enforced only by the assignment of the generic result. A view
      // of another class under this id fails with a ClassCastException here, not with the
      // missing-view error.
      id = R.id.nativeToFeedOverlayPopIconImage;
      RewardIconView nativeToFeedOverlayPopIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeToFeedOverlayPopIconImage == null) {
        break missingId;
      }

      id = R.id.nativeToFeedOverlayPopIconLayout;
      FrameLayout nativeToFeedOverlayPopIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeToFeedOverlayPopIconLayout == null) {
        break missingId;
      }

      id = R.id.nativeToFeedOverlayRippleView;
      View nativeToFeedOverlayRippleView = ViewBindings.findChildViewById(rootView, id);
      if (nativeToFeedOverlayRippleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a ConstraintLayout, or
      // this cast throws.
      return new BzvViewNativeToFeedOverlayBinding((ConstraintLayout) rootView,
          nativeToFeedOverlayAssistiveText, nativeToFeedOverlayEmphasizedText,
          nativeToFeedOverlayNotificationBadge, nativeToFeedOverlayNotificationBadgeText,
          nativeToFeedOverlayPopIconImage, nativeToFeedOverlayPopIconLayout,
          nativeToFeedOverlayRippleView);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    // The error is an unchecked NullPointerException, so callers of bind and inflate need no
    // throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
