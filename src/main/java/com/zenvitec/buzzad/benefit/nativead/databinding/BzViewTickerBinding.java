/*
 * Binds the bz_view_ticker layout, a LinearLayout root with one text view, to typed fields. Both
 * inflate overloads inflate without attaching, add the view to the parent only when asked, and
 * then call bind. bind returns a binding or throws if the text view is missing.
 */
package com.zenvitec.buzzad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.nativead.R;

public final class BzViewTickerBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * Holds the same object as root, so a change made through either field changes one view.
   */
  public final LinearLayout layoutTickerMessage;

  public final TextView textTickerMessage;

  private BzViewTickerBinding(LinearLayout root,
      LinearLayout layoutTickerMessage, TextView textTickerMessage) {
    this.root = root;
    this.layoutTickerMessage = layoutTickerMessage;
    this.textTickerMessage = textTickerMessage;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static BzViewTickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BzViewTickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.bz_view_ticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BzViewTickerBinding bind(View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the ticker message layout
      LinearLayout layoutTickerMessage = (LinearLayout) rootView;

      // Only this one child is looked up. If it is missing, id already holds
      // R.id.textTickerMessage, and the thrown message names it.
      id = R.id.textTickerMessage;
      TextView textTickerMessage = ViewBindings.findChildViewById(rootView, id);
      if (textTickerMessage == null) {
        break missingId;
      }

      return new BzViewTickerBinding((LinearLayout) rootView, layoutTickerMessage,
          textTickerMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
