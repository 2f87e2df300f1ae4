/*
 * Binds bz_fragment_potto_dialog: a CardView root with two TextViews, lotteryNumber and okButton.
 * inflate creates the tree and passes it to bind. bind requires both children and throws
 * NullPointerException naming the first missing id.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.pop.R;

public final class BzFragmentPottoDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView lotteryNumber;

  @NonNull
  public final TextView okButton;

  private BzFragmentPottoDialogBinding(@NonNull CardView rootView,
      @NonNull TextView lotteryNumber, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.lotteryNumber = lotteryNumber;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BzFragmentPottoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzFragmentPottoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return this layout's CardView root rather than
    // parent. Attaching, if asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.bz_fragment_potto_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzFragmentPottoDialogBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If neither child exists, id still holds R.id.lotteryNumber when the block breaks. Only
      // that name appears in the message, and okButton is never looked up.
      id = R.id.lotteryNumber;
      TextView lotteryNumber = ViewBindings.findChildViewById(rootView, id);
      if (lotteryNumber == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; otherwise it throws
      // ClassCastException after both lookups have passed.
      return new BzFragmentPottoDialogBinding((CardView) rootView, lotteryNumber, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
