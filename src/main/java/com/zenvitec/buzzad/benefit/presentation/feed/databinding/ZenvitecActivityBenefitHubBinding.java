/*
 * Holds the inflated benefit hub activity layout and its fragment container view: inflate creates
 * the view tree, and bind checks that the container exists before wrapping the root.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_activity_benefit_hub. Its root must be a ConstraintLayout that contains
 * a FragmentContainerView with the fragmentContainer id.
 */
public final class ZenvitecActivityBenefitHubBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView fragmentContainer;

  private ZenvitecActivityBenefitHubBinding(ConstraintLayout rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ZenvitecActivityBenefitHubBinding inflate(LayoutInflater inflater) {
    // Inflating with no parent means no parent layout params are applied to the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static ZenvitecActivityBenefitHubBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand afterwards, so bind receives the
    // layout's own root rather than the parent. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.zenvitec_activity_benefit_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecActivityBenefitHubBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new ZenvitecActivityBenefitHubBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
