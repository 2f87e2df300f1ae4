/*
 * Binds the views of the bz_view_feed_shopping_ad layout to typed fields, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the result to
 * bind. bind looks up nine children by id in a fixed order and then builds the binding through the
 * private constructor. The root must be a NativeAdView, because bind casts it to that type and
 * getRoot returns it as one. A child that cannot be found stops bind with a NullPointerException
 * naming that child's id, so a partly filled binding is never returned.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;

public final class BzViewFeedShoppingAdBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which returns it typed as a
   * NativeAdView.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView comparePriceButton;

  @NonNull
  public final ConstraintLayout cpsLayout;

  @NonNull
  public final DefaultCtaView ctaView;

  @NonNull
  public final TextView discountPercentageText;

  @NonNull
  public final TextView discountedPriceText;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final CardView mediaViewContainer;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final LinearLayout priceLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so every field is non-null
   * for the life of the binding.
   */
  private BzViewFeedShoppingAdBinding(@NonNull NativeAdView rootView,
      @NonNull TextView comparePriceButton, @NonNull ConstraintLayout cpsLayout,
      @NonNull DefaultCtaView ctaView, @NonNull TextView discountPercentageText,
      @NonNull TextView discountedPriceText, @NonNull MediaView mediaView,
      @NonNull CardView mediaViewContainer, @NonNull TextView originalPriceText,
      @NonNull LinearLayout priceLayout) {
    this.rootView = rootView;
    this.comparePriceButton = comparePriceButton;
    this.cpsLayout = cpsLayout;
    this.ctaView = ctaView;
    this.discountPercentageText = discountPercentageText;
    this.discountedPriceText = discountedPriceText;
    this.mediaView = mediaView;
    this.mediaViewContainer = mediaViewContainer;
    this.originalPriceText = originalPriceText;
    this.priceLayout = priceLayout;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the view gets no layout parameters from a parent and
   * is not attached anywhere.
   */
  @NonNull
  public static BzViewFeedShoppingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach fixed to false, so the parent only supplies layout parameters and inflate
   * returns the layout's own root rather than the parent. The view is then added by hand when
   * asked, and bind still receives that root. Passing true requires a non-null parent.
   */
  @NonNull
  public static BzViewFeedShoppingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bz_view_feed_shopping_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzViewFeedShoppingAdBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, reported below.
    int id;
    // Lookups run in the order the fields are declared. If comparePriceButton is found but
    // cpsLayout is not, id still holds R.id.cpsLayout at the break, the seven later lookups are
    // skipped, and the message names cpsLayout.
    missingId: {
      id = R.id.comparePriceButton;
      TextView comparePriceButton = ViewBindings.findChildViewById(rootView, id);
      if (comparePriceButton == null) {
        break missingId;
      }

      id = R.id.cpsLayout;
      ConstraintLayout cpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpsLayout == null) {
        break missingId;
      }

      id = R.id.ctaView;
      DefaultCtaView ctaView = ViewBindings.findChildViewById(rootView, id);
      if (ctaView == null) {
        break missingId;
      }

      id = R.id.discountPercentageText;
      TextView discountPercentageText = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentageText == null) {
        break missingId;
      }

      id = R.id.discountedPriceText;
      TextView discountedPriceText = ViewBindings.findChildViewById(rootView, id);
      if (discountedPriceText == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.mediaViewContainer;
      CardView mediaViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewContainer == null) {
        break missingId;
      }

      id = R.id.originalPriceText;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a NativeAdView, even when
      // all nine children were found.
      return new BzViewFeedShoppingAdBinding((NativeAdView) rootView, comparePriceButton,
          cpsLayout, ctaView, discountPercentageText, discountedPriceText, mediaView,
          mediaViewContainer, originalPriceText, priceLayout);
    }
    // Reached only through a break, so id is the first child that was missing. getResourceName
    // turns it into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
