/*
 * A square toolbar menu button that shows an icon resource and can be tinted either from a colour
 * resource or later from a colour value.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.zenvitec.buzzad.benefit.pop.R;

/**
 * A button of the Pop toolbar's right menu: an icon, tinted with a colour resource unless that is
 * -1.
 */
public class PopMenuImageView extends AppCompatImageView {

    public PopMenuImageView(Context context, int iconResId, int iconTintResId) {
        super(context);
        // Width and height both take the toolbar menu size, so the button is square.
        int size = context.getResources().getDimensionPixelSize(R.dimen.bz_pop_toolbar_menu_size);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // CENTER_INSIDE shrinks a larger icon to fit but never enlarges a smaller one.
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(iconResId);
        // The tint argument is a colour resource id, resolved here through ContextCompat; -1 means
        // no tint.
        if (iconTintResId != -1) {
            setIconTint(ContextCompat.getColor(context, iconTintResId));
        }
    }

    /**
     * Takes a resolved colour, not a resource id, and applies it to every state of the image.
     */
    public void setIconTint(int color) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color));
    }
}
