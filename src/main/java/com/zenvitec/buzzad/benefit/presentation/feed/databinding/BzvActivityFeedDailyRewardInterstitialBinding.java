/*
 * Binds the bzv_activity_feed_daily_reward_interstitial layout to typed fields for nineteen views.
 * Among them are ad text and media views, a NativeAdView, a banner view, price and discount texts,
 * and close and inquiry buttons. Either inflate overload builds the view and calls bind, which
 * resolves eighteen children by id in declaration order and reuses the root itself for the
 * background field. The root must be a ConstraintLayout, because bind casts it to that type twice.
 * The first absent child stops bind with a NullPointerException naming its id, so a returned
 * binding always holds every view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.media.TickerView;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzbanner.BuzzBannerView;

public final class BzvActivityFeedDailyRewardInterstitialBinding implements ViewBinding {
  /**
   * Root of the layout. The background field refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultCtaView adCtaView;

  @NonNull
  public final TextView adDescriptionText;

  @NonNull
  public final ImageView adIconImage;

  @NonNull
  public final MediaView adMediaView;

  @NonNull
  public final TickerView adTickerView;

  @NonNull
  public final TextView adTitleText;

  /**
   * Not a child: bind assigns the root itself here, so background and getRoot() return the same
   * ConstraintLayout, and a change made through one shows through the other.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final BuzzBannerView buzzBannerView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView comparePriceButton;

  @NonNull
  public final ConstraintLayout cpsLayout;

  @NonNull
  public final TextView discountPercentageText;

  @NonNull
  public final TextView discountedPriceText;

  @NonNull
  public final AppCompatImageView interstitialAdInquiryButton;

  @NonNull
  public final LinearLayout linkViewContainer;

  /**
   * Found by id under the root, unlike the shopping-ad binding, where the NativeAdView is the
   * root. So this binding does not require a NativeAdView root.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final LinearLayout priceLayout;

  /**
   * Called only from bind, after all eighteen lookups and the background cast have succeeded.
   * rootView and background arrive as the same reference.
   */
  private BzvActivityFeedDailyRewardInterstitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultCtaView adCtaView, @NonNull TextView adDescriptionText,
      @NonNull ImageView adIconImage, @NonNull MediaView adMediaView,
      @NonNull TickerView adTickerView, @NonNull TextView adTitleText,
      @NonNull ConstraintLayout background, @NonNull BuzzBannerView buzzBannerView,
      @NonNull CardView cardView, @NonNull ImageView closeButton,
      @NonNull TextView comparePriceButton, @NonNull ConstraintLayout cpsLayout,
      @NonNull TextView discountPercentageText, @NonNull TextView discountedPriceText,
      @NonNull AppCompatImageView interstitialAdInquiryButton,
      @NonNull LinearLayout linkViewContainer, @NonNull NativeAdView nativeAdView,
      @NonNull TextView originalPriceText, @NonNull LinearLayout priceLayout) {
    this.rootView = rootView;
    this.adCtaView = adCtaView;
    this.adDescriptionText = adDescriptionText;
    this.adIconImage = adIconImage;
    this.adMediaView = adMediaView;
    this.adTickerView = adTickerView;
    this.adTitleText = adTitleText;
    this.background = background;
    this.buzzBannerView = buzzBannerView;
    this.cardView = cardView;
    this.closeButton = closeButton;
    this.comparePriceButton = comparePriceButton;
    this.cpsLayout = cpsLayout;
    this.discountPercentageText = discountPercentageText;
    this.discountedPriceText = discountedPriceText;
    this.interstitialAdInquiryButton = interstitialAdInquiryButton;
    this.linkViewContainer = linkViewContainer;
    this.nativeAdView = nativeAdView;
    this.originalPriceText = originalPriceText;
    this.priceLayout = priceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to a null parent with attach false: the view has no parent layout parameters and is
   * left detached.
   */
  @NonNull
  public static BzvActivityFeedDailyRewardInterstitialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the returned view is the layout root that bind expects, then adds it to
   * the parent only when asked. A true flag requires a non-null parent.
   */
  @NonNull
  public static BzvActivityFeedDailyRewardInterstitialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bzv_activity_feed_daily_reward_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzvActivityFeedDailyRewardInterstitialBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, reported below.
    int id;
    // Example: if adTickerView is missing, four lookups have succeeded, id is R.id.adTickerView at
    // the break, and the background cast and all later lookups are skipped.
    missingId: {
      id = R.id.adCtaView;
      DefaultCtaView adCtaView = ViewBindings.findChildViewById(rootView, id);
      if (adCtaView == null) {
        break missingId;
      }

      id = R.id.adDescriptionText;
      TextView adDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (adDescriptionText == null) {
        break missingId;
      }

      id = R.id.adIconImage;
      ImageView adIconImage = ViewBindings.findChildViewById(rootView, id);
      if (adIconImage == null) {
        break missingId;
      }

      id = R.id.adMediaView;
      MediaView adMediaView = ViewBindings.findChildViewById(rootView, id);
      if (adMediaView == null) {
        break missingId;
      }

      id = R.id.adTickerView;
      TickerView adTickerView = ViewBindings.findChildViewById(rootView, id);
      if (adTickerView == null) {
        break missingId;
      }

      id = R.id.adTitleText;
      TextView adTitleText = ViewBindings.findChildViewById(rootView, id);
      if (adTitleText == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.adTitleText. If the root is not a ConstraintLayout,
      // this cast throws ClassCastException instead of breaking out, after the first six children
      // were already resolved.
      ConstraintLayout background = (ConstraintLayout) rootView;

      // Lookups resume after the background assignment. From here on, each break again reports the
      // id set just above it.
      id = R.id.buzzBannerView;
      BuzzBannerView buzzBannerView = ViewBindings.findChildViewById(rootView, id);
      if (buzzBannerView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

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

      id = R.id.interstitialAdInquiryButton;
      AppCompatImageView interstitialAdInquiryButton = ViewBindings.findChildViewById(rootView, id);
      if (interstitialAdInquiryButton == null) {
        break missingId;
      }

      id = R.id.linkViewContainer;
      LinearLayout linkViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkViewContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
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

      // rootView is cast again even though background already holds the same cast reference, so
      // the first and eighth arguments are the same object.
      return new BzvActivityFeedDailyRewardInterstitialBinding((ConstraintLayout) rootView, adCtaView,
          adDescriptionText, adIconImage, adMediaView, adTickerView, adTitleText, background,
          buzzBannerView, cardView, closeButton, comparePriceButton, cpsLayout,
          discountPercentageText, discountedPriceText, interstitialAdInquiryButton, linkViewContainer,
          nativeAdView, originalPriceText, priceLayout);
    }
    // Only a break reaches here, so id names the earliest missing child in lookup order.
    // getResourceName turns it into package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
