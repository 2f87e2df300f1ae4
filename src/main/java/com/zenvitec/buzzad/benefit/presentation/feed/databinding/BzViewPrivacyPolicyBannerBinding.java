/*
 * Binds the bz_view_privacy_policy_banner layout, rooted in a ConstraintLayout, to two text views.
 * inflate creates the view, and bind resolves both children by id. If either is absent, bind
 * throws a NullPointerException naming the first missing one.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class BzViewPrivacyPolicyBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView privacyPolicyLink;

  @NonNull
  public final TextView privacyPolicyNote;

  private BzViewPrivacyPolicyBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacyPolicyLink, @NonNull TextView privacyPolicyNote) {
    this.rootView = rootView;
    this.privacyPolicyLink = privacyPolicyLink;
    this.privacyPolicyNote = privacyPolicyNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzViewPrivacyPolicyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so that bind receives the layout root, and it is added to
   * the parent afterwards only when asked. A true flag requires a non-null parent.
   */
  @NonNull
  public static BzViewPrivacyPolicyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bz_view_privacy_policy_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzViewPrivacyPolicyBannerBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, reported below.
    int id;
    // privacyPolicyLink is checked first, so when both views are missing the message names
    // privacyPolicyLink, not privacyPolicyNote.
    missingId: {
      id = R.id.privacyPolicyLink;
      TextView privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.privacyPolicyNote;
      TextView privacyPolicyNote = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyNote == null) {
        break missingId;
      }

      // The cast happens only after both children are found. A root of any other type throws
      // ClassCastException here instead of the missing-view error.
      return new BzViewPrivacyPolicyBannerBinding((ConstraintLayout) rootView, privacyPolicyLink,
          privacyPolicyNote);
    }
    // id is the constant set just before the failed lookup. getResourceName turns it into the
    // package:id/name text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
