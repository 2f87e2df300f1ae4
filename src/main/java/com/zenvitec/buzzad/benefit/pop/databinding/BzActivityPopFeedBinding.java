/*
 * Binds bz_activity_pop_feed, whose ConstraintLayout root holds feed, toolbar and utility
 * FrameLayouts, a fragment container, a utility ConstraintLayout, a PopIconView close button and a
 * CoordinatorLayout. inflate builds the tree and hands it to bind. bind looks up seven children by
 * id in a fixed order and throws NullPointerException naming the first one that is absent.
 * popActivityLayout is not looked up: it is the root itself, so it and getRoot return the same
 * object.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;

public final class BzActivityPopFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout feedContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout layoutUtilityLayout;

  /**
   * Always the same object as rootView; the root is reachable under both names.
   */
  @NonNull
  public final ConstraintLayout popActivityLayout;

  @NonNull
  public final PopIconView popCloseButton;

  @NonNull
  public final CoordinatorLayout snackbarLocation;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final FrameLayout utilityLayout;

  private BzActivityPopFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout feedContainer, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ConstraintLayout layoutUtilityLayout,
      @NonNull ConstraintLayout popActivityLayout, @NonNull PopIconView popCloseButton,
      @NonNull CoordinatorLayout snackbarLocation, @NonNull FrameLayout toolbarLayout,
      @NonNull FrameLayout utilityLayout) {
    this.rootView = rootView;
    this.feedContainer = feedContainer;
    this.fragmentContainer = fragmentContainer;
    this.layoutUtilityLayout = layoutUtilityLayout;
    this.popActivityLayout = popActivityLayout;
    this.popCloseButton = popCloseButton;
    this.snackbarLocation = snackbarLocation;
    this.toolbarLayout = toolbarLayout;
    this.utilityLayout = utilityLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzActivityPopFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzActivityPopFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root instead of parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.bz_activity_pop_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzActivityPopFeedBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.feedContainer;
      FrameLayout feedContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layoutUtilityLayout;
      ConstraintLayout layoutUtilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutUtilityLayout == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only descendants and would
      // never return the root. This cast also means a root that is not a ConstraintLayout throws
      // ClassCastException here, but only after the first three lookups have passed. If one of
      // those lookups misses first, the NullPointerException below wins.
      ConstraintLayout popActivityLayout = (ConstraintLayout) rootView;

      id = R.id.popCloseButton;
      PopIconView popCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (popCloseButton == null) {
        break missingId;
      }

      // Each remaining lookup is still ordered. If both toolbarLayout and utilityLayout are
      // missing, the message names toolbarLayout only.
      id = R.id.snackbarLocation;
      CoordinatorLayout snackbarLocation = ViewBindings.findChildViewById(rootView, id);
      if (snackbarLocation == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.utilityLayout;
      FrameLayout utilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (utilityLayout == null) {
        break missingId;
      }

      // The same root view fills both the rootView and popActivityLayout arguments.
      return new BzActivityPopFeedBinding((ConstraintLayout) rootView, feedContainer,
          fragmentContainer, layoutUtilityLayout, popActivityLayout, popCloseButton,
          snackbarLocation, toolbarLayout, utilityLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
