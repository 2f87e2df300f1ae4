/*
 * Binds benefit_pop_view_potto_daily_status_item, a FrameLayout root holding a PottoBallView and a
 * date TextView. inflate creates the tree and passes it to bind. bind needs both children and
 * throws NullPointerException naming the first one missing.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.potto.PottoBallView;

public final class BenefitPopViewPottoDailyStatusItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PottoBallView pottoBall;

  @NonNull
  public final TextView todayDate;

  private BenefitPopViewPottoDailyStatusItemBinding(@NonNull FrameLayout rootView,
      @NonNull PottoBallView pottoBall, @NonNull TextView todayDate) {
    this.rootView = rootView;
    this.pottoBall = pottoBall;
    this.todayDate = todayDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitPopViewPottoDailyStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitPopViewPottoDailyStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves layout parameters while keeping the layout's
    // own root as the return value. Any attaching is done by addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.benefit_pop_view_potto_daily_status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitPopViewPottoDailyStatusItemBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // PottoBallView is a custom view, so the layout must inflate that class or a subclass at
      // this id. Any other view there fails the cast at this assignment rather than at the null
      // check.
      id = R.id.pottoBall;
      PottoBallView pottoBall = ViewBindings.findChildViewById(rootView, id);
      if (pottoBall == null) {
        break missingId;
      }

      id = R.id.todayDate;
      TextView todayDate = ViewBindings.findChildViewById(rootView, id);
      if (todayDate == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new BenefitPopViewPottoDailyStatusItemBinding((FrameLayout) rootView, pottoBall,
          todayDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
