/*
 * Binds the bzv_fragment_feed_daily_reward_check_in layout, rooted in a ConstraintLayout, to five
 * typed views: a close button image, a call-to-action text, a description, an image and a title.
 * inflate creates the view tree, and bind resolves the children by id in that order. bind returns
 * a binding only when all five children are present. A missing child aborts bind with a
 * NullPointerException naming its id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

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

import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class BzvFragmentFeedDailyRewardCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView ctaButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Private and called only by bind with resolved views, so no field of a binding is ever null.
   */
  private BzvFragmentFeedDailyRewardCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView ctaButton,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ctaButton = ctaButton;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is created without parent layout parameters and is
   * not attached.
   */
  @NonNull
  public static BzvFragmentFeedDailyRewardCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so that root is the layout's own view for bind, then attaches it by
   * hand when asked. A true flag requires a non-null parent.
   */
  @NonNull
  public static BzvFragmentFeedDailyRewardCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bzv_fragment_feed_daily_reward_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzvFragmentFeedDailyRewardCheckInBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, reported below.
    int id;
    // Example: with closeButton, ctaButton and description found but image missing, the break
    // leaves id at R.id.image, and title is not checked.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      TextView ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five children exist here. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new BzvFragmentFeedDailyRewardCheckInBinding((ConstraintLayout) rootView, closeButton,
          ctaButton, description, image, title);
    }
    // id holds the constant of the failed lookup. Its full resource name is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
