/*
 * Binds the views of one ad item in the hub list. inflate builds the view tree and hands it to
 * bind, which looks up each required child by id and wraps them, together with the root, in an
 * immutable holder. The root must be a NativeAdView. It is kept both as the value getRoot returns
 * and as the public nativeAdView field, so the two refer to one object. If the layout lacks any of
 * the eleven children that bind looks up, bind throws instead of returning a partial binding.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;

/**
 * View binding for zenvitec_fragment_benefit_hub_item_ad; the root is the nativeAdView field.
 */
public final class ZenvitecFragmentBenefitHubItemAdBinding implements ViewBinding {
  /**
   * Backs getRoot. It is set from the same object as nativeAdView.
   */
  private final NativeAdView rootView;

  public final DefaultCtaView adCtaView;

  public final TextView adDescriptionText;

  public final ImageView adIconImage;

  public final MediaView adMediaView;

  public final TextView adTitleText;

  public final LinearLayout clickableArea;

  public final LinearLayout cpsLayout;

  public final TextView discountPercentageText;

  public final LinearLayout excpsLayout;

  /**
   * The same object as the root, exposed under its own public name.
   */
  public final NativeAdView nativeAdView;

  public final TextView originalPriceText;

  public final TextView priceText;

  private ZenvitecFragmentBenefitHubItemAdBinding(NativeAdView rootView, DefaultCtaView adCtaView, TextView adDescriptionText, ImageView adIconImage, MediaView adMediaView, TextView adTitleText, LinearLayout clickableArea, LinearLayout cpsLayout, TextView discountPercentageText, LinearLayout excpsLayout, NativeAdView nativeAdView, TextView originalPriceText, TextView priceText) {
    this.rootView = rootView;
    this.adCtaView = adCtaView;
    this.adDescriptionText = adDescriptionText;
    this.adIconImage = adIconImage;
    this.adMediaView = adMediaView;
    this.adTitleText = adTitleText;
    this.clickableArea = clickableArea;
    this.cpsLayout = cpsLayout;
    this.discountPercentageText = discountPercentageText;
    this.excpsLayout = excpsLayout;
    this.nativeAdView = nativeAdView;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
  }

  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters from the layout
   * file are not resolved against any container.
   */
  public static ZenvitecFragmentBenefitHubItemAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachment off and only then added, so bind receives the
   * layout's own root rather than the parent. The parent still supplies layout parameters during
   * inflation. When attachToParent is true, parent must be non-null or addView throws.
   */
  public static ZenvitecFragmentBenefitHubItemAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order inside the labeled block. The first lookup that returns
   * null breaks out with id still holding that child's id. For example, a layout missing only
   * cpsLayout passes the first six lookups and fails with the cpsLayout id. Casting the root
   * throws ClassCastException if it is not a NativeAdView.
   */
  public static ZenvitecFragmentBenefitHubItemAdBinding bind(View rootView) {
    // Assigned before each lookup, so that after a break it names the view that was absent.
    int id;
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

      id = R.id.adTitleText;
      TextView adTitleText = ViewBindings.findChildViewById(rootView, id);
      if (adTitleText == null) {
        break missingId;
      }

      id = R.id.clickableArea;
      LinearLayout clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.cpsLayout;
      LinearLayout cpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpsLayout == null) {
        break missingId;
      }

      id = R.id.discountPercentageText;
      TextView discountPercentageText = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentageText == null) {
        break missingId;
      }

      id = R.id.excpsLayout;
      LinearLayout excpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (excpsLayout == null) {
        break missingId;
      }

      id = R.id.originalPriceText;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root is passed twice: once as the root and once as the nativeAdView field.
      return new ZenvitecFragmentBenefitHubItemAdBinding((NativeAdView) rootView, adCtaView, adDescriptionText, adIconImage, adMediaView, adTitleText, clickableArea, cpsLayout, discountPercentageText, excpsLayout, (NativeAdView) rootView, originalPriceText, priceText);
    }
    // Reached only by a break. getResourceName turns the int id into its full package:type/entry
    // name for the message, and it throws if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
