/*
 * Binds the views of the bz_view_cta layout to typed fields: a LinearLayout root holding a reward
 * image, a padding view and two text views. Both inflate overloads end in bind. bind looks up the
 * four children by id and either returns a binding in which none of them is null or throws.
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
import com.zenvitec.buzzad.benefit.presentation.media.ParticipatableImageView;

public final class BzViewCtaBinding implements ViewBinding {
  private final LinearLayout root;

  public final ParticipatableImageView imageReward;

  public final View rewardPadding;

  public final TextView textCta;

  public final TextView textReward;

  private BzViewCtaBinding(LinearLayout root,
      ParticipatableImageView imageReward, View rewardPadding,
      TextView textCta, TextView textReward) {
    this.root = root;
    this.imageReward = imageReward;
    this.rewardPadding = rewardPadding;
    this.textCta = textCta;
    this.textReward = textReward;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static BzViewCtaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so bind receives the layout's own root rather than
   * the parent. The parent is still passed so the inflater can take layout params from it, and the
   * view is then added by hand. A true attachToParent needs a non-null parent, or addView fails
   * with a NullPointerException.
   */
  public static BzViewCtaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bz_view_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BzViewCtaBinding bind(View rootView) {
    // id always holds the last id tried, so after a break it names the first view that was not
    // found. For example, if only textCta is absent, the lookups stop at that point and the
    // message names textCta's resource.
    int id;
    missingId: {
      id = R.id.imageReward;
      ParticipatableImageView imageReward = ViewBindings.findChildViewById(rootView, id);
      if (imageReward == null) {
        break missingId;
      }

      id = R.id.rewardPadding;
      View rewardPadding = ViewBindings.findChildViewById(rootView, id);
      if (rewardPadding == null) {
        break missingId;
      }

      id = R.id.textCta;
      TextView textCta = ViewBindings.findChildViewById(rootView, id);
      if (textCta == null) {
        break missingId;
      }

      id = R.id.textReward;
      TextView textReward = ViewBindings.findChildViewById(rootView, id);
      if (textReward == null) {
        break missingId;
      }

      // The root is cast, not looked up, and the cast throws a ClassCastException if the layout's
      // top view is not a LinearLayout.
      return new BzViewCtaBinding((LinearLayout) rootView, imageReward, rewardPadding, textCta,
          textReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
