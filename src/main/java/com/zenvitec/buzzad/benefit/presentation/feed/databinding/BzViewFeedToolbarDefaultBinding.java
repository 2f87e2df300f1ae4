/*
 * Binds the bz_view_feed_toolbar_default layout, whose root is a LinearLayout, to typed fields for
 * an icon image, a title text and a right-side menu layout. inflate produces the view and passes
 * it to bind, which finds the three children by id. If one is absent, bind fails with a
 * NullPointerException naming the first absent child.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class BzViewFeedToolbarDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout toolbarRightMenuLayout;

  /**
   * Private, so bind is the only way to create a binding, and it does so only after all three
   * children resolve.
   */
  private BzViewFeedToolbarDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageIcon, @NonNull TextView textTitle,
      @NonNull LinearLayout toolbarRightMenuLayout) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
    this.toolbarRightMenuLayout = toolbarRightMenuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzViewFeedToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, so root is the layout's own view rather than the parent.
   * Adding it afterwards gives the same placement while bind still receives that root. A true flag
   * requires a non-null parent.
   */
  @NonNull
  public static BzViewFeedToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bz_view_feed_toolbar_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzViewFeedToolbarDefaultBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, reported below.
    int id;
    // Example: with imageIcon present and textTitle absent, the break leaves id at R.id.textTitle,
    // and toolbarRightMenuLayout is never looked up.
    missingId: {
      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbarRightMenuLayout;
      LinearLayout toolbarRightMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightMenuLayout == null) {
        break missingId;
      }

      // All three children were found. The cast to LinearLayout is the last check and throws
      // ClassCastException for any other root type.
      return new BzViewFeedToolbarDefaultBinding((LinearLayout) rootView, imageIcon, textTitle,
          toolbarRightMenuLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
