/*
 * Binds the layout benefit_pop_potto_placeholder_image_description to typed fields: a LinearLayout
 * root holding a description TextView and an ImageView. inflate creates the view tree and hands it
 * to bind. bind looks up each child by id and returns a binding only if both are found; otherwise
 * it throws NullPointerException naming the first id it could not find.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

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

import com.zenvitec.buzzad.benefit.pop.R;

public final class BenefitPopPottoPlaceholderImageDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeholderDescription;

  @NonNull
  public final ImageView placeholderImage;

  private BenefitPopPottoPlaceholderImageDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView placeholderDescription, @NonNull ImageView placeholderImage) {
    this.rootView = rootView;
    this.placeholderDescription = placeholderDescription;
    this.placeholderImage = placeholderImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitPopPottoPlaceholderImageDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitPopPottoPlaceholderImageDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout parameters from the XML are resolved against
    // it. attachToRoot stays false so that inflate returns this layout's own root rather than the
    // parent; the view is attached by hand below.
    View root = inflater.inflate(R.layout.benefit_pop_potto_placeholder_image_description, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitPopPottoPlaceholderImageDescriptionBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.placeholderDescription;
      TextView placeholderDescription = ViewBindings.findChildViewById(rootView, id);
      if (placeholderDescription == null) {
        break missingId;
      }

      id = R.id.placeholderImage;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. On any other view type, bind
      // throws ClassCastException even when both children are found.
      return new BenefitPopPottoPlaceholderImageDescriptionBinding((LinearLayout) rootView,
          placeholderDescription, placeholderImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
