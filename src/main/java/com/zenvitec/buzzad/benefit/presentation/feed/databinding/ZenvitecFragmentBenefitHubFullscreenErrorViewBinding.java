/*
 * Binds the fullscreen error screen: a FrameLayout root wrapping an included error view and an
 * included privacy policy footer. Both inflate overloads inflate detached and call bind. bind
 * finds each included view by id and hands it to that layout's own bind, so a failure inside the
 * error view surfaces before the footer is looked up.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/**
 * View binding for zenvitec_fragment_benefit_hub_fullscreen_error_view; the root is the layout field.
 */
public final class ZenvitecFragmentBenefitHubFullscreenErrorViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ZenvitecFragmentBenefitHubErrorViewBinding errorView;

  public final FrameLayout layout;

  public final BzViewPrivacyPolicyBannerBinding privacyPolicyFooter;

  private ZenvitecFragmentBenefitHubFullscreenErrorViewBinding(FrameLayout rootView, ZenvitecFragmentBenefitHubErrorViewBinding errorView, FrameLayout layout, BzViewPrivacyPolicyBannerBinding privacyPolicyFooter) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.layout = layout;
    this.privacyPolicyFooter = privacyPolicyFooter;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ZenvitecFragmentBenefitHubFullscreenErrorViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenvitecFragmentBenefitHubFullscreenErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_fragment_benefit_hub_fullscreen_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZenvitecFragmentBenefitHubFullscreenErrorViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The error view's own bind runs at once and throws NullPointerException naming any of its
      // five child ids that is missing; the footer lookup below then never happens.
      ZenvitecFragmentBenefitHubErrorViewBinding binding_errorView = ZenvitecFragmentBenefitHubErrorViewBinding.bind(errorView);

      id = R.id.privacyPolicyFooter;
      // id now holds R.id.privacyPolicyFooter, so if this lookup fails the exception names the
      // footer and not the error view.
      View privacyPolicyFooter = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyFooter == null) {
        break missingId;
      }
      BzViewPrivacyPolicyBannerBinding binding_privacyPolicyFooter = BzViewPrivacyPolicyBannerBinding.bind(privacyPolicyFooter);

      // The root is passed twice, as rootView and as layout, so the layout field needs no id
      // lookup and always equals getRoot(); this also requires the root to be a FrameLayout.
      return new ZenvitecFragmentBenefitHubFullscreenErrorViewBinding((FrameLayout) rootView, binding_errorView, (FrameLayout) rootView, binding_privacyPolicyFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
