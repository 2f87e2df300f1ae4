/*
 * Binds the shared error view: a LinearLayout root with an image, a title, a description and a
 * button that holds its own text. Both inflate overloads inflate detached and call bind. bind
 * looks up five children by id in order and throws on the first missing one. The same bind is also
 * used by the fullscreen error binding to wrap its included error view.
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

/**
 * View binding for zenvitec_fragment_benefit_hub_error_view; the root is the layout field.
 */
public final class ZenvitecFragmentBenefitHubErrorViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout button;

  public final TextView buttonTextView;

  public final TextView description;

  public final ImageView image;

  public final LinearLayout layout;

  public final TextView title;

  private ZenvitecFragmentBenefitHubErrorViewBinding(LinearLayout rootView, LinearLayout button, TextView buttonTextView, TextView description, ImageView image, LinearLayout layout, TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.buttonTextView = buttonTextView;
    this.description = description;
    this.image = image;
    this.layout = layout;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubErrorViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubErrorViewBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in field order (button, buttonTextView, description, image, title), which
      // decides which id is reported when several views are missing.
      id = R.id.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonTextView;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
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

      // The same root object fills both rootView and layout, so layout needs no lookup and never
      // fails; both fields always point to one LinearLayout.
      return new ZenvitecFragmentBenefitHubErrorViewBinding((LinearLayout) rootView, button, buttonTextView, description, image, (LinearLayout) rootView, title);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
