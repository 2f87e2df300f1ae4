/*
 * Binds one event button: a FrameLayout root around a LinearLayout that holds an icon, a
 * description text and an arrow image. Both inflate overloads inflate detached and pass the root
 * to bind. bind resolves the four children by id in order and builds the binding only when all
 * four are present.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_event_button, one button of the event zone.
 */
public final class ZenvitecFragmentBenefitHubEventButtonBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView eventButtonArrow;

  public final TextView eventButtonDescription;

  public final ImageView eventButtonIcon;

  public final LinearLayout eventButtonLayout;

  private ZenvitecFragmentBenefitHubEventButtonBinding(FrameLayout rootView, ImageView eventButtonArrow, TextView eventButtonDescription, ImageView eventButtonIcon, LinearLayout eventButtonLayout) {
    this.rootView = rootView;
    this.eventButtonArrow = eventButtonArrow;
    this.eventButtonDescription = eventButtonDescription;
    this.eventButtonIcon = eventButtonIcon;
    this.eventButtonLayout = eventButtonLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubEventButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubEventButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params; addView below then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_event_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubEventButtonBinding bind(View rootView) {
    int id;
    missingId: {
      // Because id is set before each lookup, a break leaves it on the first view not found; if
      // eventButtonIcon alone were missing, the arrow and description lookups would have succeeded
      // and the icon's id would be reported.
      id = R.id.eventButtonArrow;
      ImageView eventButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (eventButtonArrow == null) {
        break missingId;
      }

      id = R.id.eventButtonDescription;
      TextView eventButtonDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventButtonDescription == null) {
        break missingId;
      }

      id = R.id.eventButtonIcon;
      ImageView eventButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventButtonIcon == null) {
        break missingId;
      }

      id = R.id.eventButtonLayout;
      LinearLayout eventButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventButtonLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; the four children were already
      // checked for null above.
      return new ZenvitecFragmentBenefitHubEventButtonBinding((FrameLayout) rootView, eventButtonArrow, eventButtonDescription, eventButtonIcon, eventButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
