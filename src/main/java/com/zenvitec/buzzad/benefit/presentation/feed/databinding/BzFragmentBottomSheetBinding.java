/*
 * Binds the bottom sheet layout, whose root must be a LinearLayout holding one required
 * BuzzBannerView. inflate builds the views, and bind looks the banner up by id under the root,
 * throwing a NullPointerException with the id's resource name when it is absent.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzbanner.BuzzBannerView;

/**
 * View binding for bz_fragment_bottom_sheet.
 */
public final class BzFragmentBottomSheetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final BuzzBannerView buzzBannerView;

  private BzFragmentBottomSheetBinding(LinearLayout rootView, BuzzBannerView buzzBannerView) {
    this.rootView = rootView;
    this.buzzBannerView = buzzBannerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BzFragmentBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent without attaching, so its layout params fit that parent; attaching
    // afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.bz_fragment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BzFragmentBottomSheetBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out to the throw below; only a found banner reaches the return.
    missingId: {
      id = R.id.buzzBannerView;
      BuzzBannerView buzzBannerView = ViewBindings.findChildViewById(rootView, id);
      if (buzzBannerView == null) {
        break missingId;
      }

      return new BzFragmentBottomSheetBinding((LinearLayout) rootView, buzzBannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
