/*
 * Binds the Benefit Hub layout to typed fields: inflate builds the views and passes the root to
 * bind. bind looks up each required child by id under the root, binds the seven included layouts
 * to their own binding types, and builds the object only when every child is found. A missing
 * child stops the lookups at once and raises a NullPointerException naming that id, so a layout
 * change that drops or renames one of these ids fails on the first bind rather than later, when
 * the view is used.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzbanner.BuzzBannerView;

/**
 * View binding for zenvitec_fragment_benefit_hub, the Benefit Hub screen: app bar, filters, list and the overlays.
 */
public final class ZenvitecFragmentBenefitHubBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the view it is given to FrameLayout, so the layout's root
   * must be one.
   */
  private final FrameLayout rootView;

  public final AppBarLayout appBarLayout;

  public final FrameLayout boosterBannerContainer;

  /**
   * Uses the same id as the bottom sheet binding's banner; each binding searches only under its
   * own root.
   */
  public final BuzzBannerView buzzBannerView;

  /**
   * Typed as a plain View, so any kind of view carrying this id satisfies the lookup.
   */
  public final View clickGuard;

  public final LinearLayout collapsedLayout;

  public final LinearLayout eventZone;

  /**
   * Same binding type as eventZoneRoulette: one included layout used twice, with each copy bound
   * separately from its own root.
   */
  public final ZenvitecFragmentBenefitHubEventButtonBinding eventZoneDailyReward;

  public final ZenvitecFragmentBenefitHubEventButtonBinding eventZoneRoulette;

  public final RecyclerView filterListView;

  public final ZenvitecFragmentBenefitHubFullscreenErrorViewBinding fullscreenErrorView;

  public final FrameLayout headerLayout;

  public final ProgressBar loadingView;

  public final ZenvitecFragmentBenefitHubNavigationBarBinding navigationBar;

  public final FrameLayout popUpViewContainer;

  public final ZenvitecFragmentBenefitHubProfileBannerBinding profileBanner;

  public final RecyclerView recyclerView;

  /**
   * Typed as TextView, so a Button or any other TextView subclass with this id also passes the
   * cast.
   */
  public final TextView scrollInducerButton;

  public final ZenvitecFragmentBenefitHubScrollToTopButtonBinding scrollToTopButton;

  public final ZenvitecFragmentBenefitHubToastBinding toastLayout;

  /**
   * Private, so instances come only from bind after every field has been found, and no field of a
   * built binding is null.
   */
  private ZenvitecFragmentBenefitHubBinding(FrameLayout rootView, AppBarLayout appBarLayout, FrameLayout boosterBannerContainer, BuzzBannerView buzzBannerView, View clickGuard, LinearLayout collapsedLayout, LinearLayout eventZone, ZenvitecFragmentBenefitHubEventButtonBinding eventZoneDailyReward, ZenvitecFragmentBenefitHubEventButtonBinding eventZoneRoulette, RecyclerView filterListView, ZenvitecFragmentBenefitHubFullscreenErrorViewBinding fullscreenErrorView, FrameLayout headerLayout, ProgressBar loadingView, ZenvitecFragmentBenefitHubNavigationBarBinding navigationBar, FrameLayout popUpViewContainer, ZenvitecFragmentBenefitHubProfileBannerBinding profileBanner, RecyclerView recyclerView, TextView scrollInducerButton, ZenvitecFragmentBenefitHubScrollToTopButtonBinding scrollToTopButton, ZenvitecFragmentBenefitHubToastBinding toastLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.boosterBannerContainer = boosterBannerContainer;
    this.buzzBannerView = buzzBannerView;
    this.clickGuard = clickGuard;
    this.collapsedLayout = collapsedLayout;
    this.eventZone = eventZone;
    this.eventZoneDailyReward = eventZoneDailyReward;
    this.eventZoneRoulette = eventZoneRoulette;
    this.filterListView = filterListView;
    this.fullscreenErrorView = fullscreenErrorView;
    this.headerLayout = headerLayout;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.popUpViewContainer = popUpViewContainer;
    this.profileBanner = profileBanner;
    this.recyclerView = recyclerView;
    this.scrollInducerButton = scrollInducerButton;
    this.scrollToTopButton = scrollToTopButton;
    this.toastLayout = toastLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container.
   */
  public static ZenvitecFragmentBenefitHubBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent but never attached here, so the root's layout params suit that
    // parent; attaching is left to the next step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order, appBarLayout first and toastLayout last; when several are
   * missing, the exception names only the first one in that order.
   */
  public static ZenvitecFragmentBenefitHubBinding bind(View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Every failed lookup breaks out of this block to the shared throw below; a block that runs to
    // its end always returns.
    missingId: {
      id = R.id.appBarLayout;
      // Searches the root's descendants for the id, not the root view itself, and returns null
      // when none matches.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.boosterBannerContainer;
      FrameLayout boosterBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (boosterBannerContainer == null) {
        break missingId;
      }

      id = R.id.buzzBannerView;
      BuzzBannerView buzzBannerView = ViewBindings.findChildViewById(rootView, id);
      if (buzzBannerView == null) {
        break missingId;
      }

      id = R.id.clickGuard;
      View clickGuard = ViewBindings.findChildViewById(rootView, id);
      if (clickGuard == null) {
        break missingId;
      }

      id = R.id.collapsedLayout;
      LinearLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.eventZone;
      LinearLayout eventZone = ViewBindings.findChildViewById(rootView, id);
      if (eventZone == null) {
        break missingId;
      }

      // Found as a plain View first; its own binding type checks its inner views next.
      id = R.id.eventZoneDailyReward;
      View eventZoneDailyReward = ViewBindings.findChildViewById(rootView, id);
      if (eventZoneDailyReward == null) {
        break missingId;
      }
      // The included layout's bind may itself throw for its own missing children, before the
      // remaining ids here are checked.
      ZenvitecFragmentBenefitHubEventButtonBinding binding_eventZoneDailyReward = ZenvitecFragmentBenefitHubEventButtonBinding.bind(eventZoneDailyReward);

      id = R.id.eventZoneRoulette;
      View eventZoneRoulette = ViewBindings.findChildViewById(rootView, id);
      if (eventZoneRoulette == null) {
        break missingId;
      }
      ZenvitecFragmentBenefitHubEventButtonBinding binding_eventZoneRoulette = ZenvitecFragmentBenefitHubEventButtonBinding.bind(eventZoneRoulette);

      id = R.id.filterListView;
      RecyclerView filterListView = ViewBindings.findChildViewById(rootView, id);
      if (filterListView == null) {
        break missingId;
      }

      id = R.id.fullscreenErrorView;
      View fullscreenErrorView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenErrorView == null) {
        break missingId;
      }
      ZenvitecFragmentBenefitHubFullscreenErrorViewBinding binding_fullscreenErrorView = ZenvitecFragmentBenefitHubFullscreenErrorViewBinding.bind(fullscreenErrorView);

      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      // The navigation bar's inner views are reached through this nested binding, not through
      // fields of this class.
      ZenvitecFragmentBenefitHubNavigationBarBinding binding_navigationBar = ZenvitecFragmentBenefitHubNavigationBarBinding.bind(navigationBar);

      id = R.id.popUpViewContainer;
      FrameLayout popUpViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (popUpViewContainer == null) {
        break missingId;
      }

      id = R.id.profileBanner;
      View profileBanner = ViewBindings.findChildViewById(rootView, id);
      if (profileBanner == null) {
        break missingId;
      }
      ZenvitecFragmentBenefitHubProfileBannerBinding binding_profileBanner = ZenvitecFragmentBenefitHubProfileBannerBinding.bind(profileBanner);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollInducerButton;
      TextView scrollInducerButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollInducerButton == null) {
        break missingId;
      }

      id = R.id.scrollToTopButton;
      View scrollToTopButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollToTopButton == null) {
        break missingId;
      }
      // The scroll-to-top and toast layouts are likewise bound as nested bindings rather than as
      // single views.
      ZenvitecFragmentBenefitHubScrollToTopButtonBinding binding_scrollToTopButton = ZenvitecFragmentBenefitHubScrollToTopButtonBinding.bind(scrollToTopButton);

      id = R.id.toastLayout;
      View toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }
      ZenvitecFragmentBenefitHubToastBinding binding_toastLayout = ZenvitecFragmentBenefitHubToastBinding.bind(toastLayout);

      // The argument order must match the private constructor's parameter order; several arguments
      // share a type, such as the two event button bindings, so a swap would still compile.
      return new ZenvitecFragmentBenefitHubBinding((FrameLayout) rootView, appBarLayout, boosterBannerContainer, buzzBannerView, clickGuard, collapsedLayout, eventZone, binding_eventZoneDailyReward, binding_eventZoneRoulette, filterListView, binding_fullscreenErrorView, headerLayout, loadingView, binding_navigationBar, popUpViewContainer, binding_profileBanner, recyclerView, scrollInducerButton, binding_scrollToTopButton, binding_toastLayout);
    }
    // Turns the numeric id into its resource name so that the message names the view; this lookup
    // runs only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
