/*
 * Holds four resource ids: the Pop's name string, its icon, its feed close icon and its toolbar
 * height. getDefault supplies the library's own resources, and only the height is resolved, into
 * pixels, by getToolbarHeight.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

/**
 * The Pop's look: its name, its icons and the height of its feed's toolbar.
 */
public class BuzzAdPopTheme {
    private final int popName;
    private final int popIconResId;
    private final int popFeedCloseIconResId;
    private final int toolbarHeightResId;

    public BuzzAdPopTheme(int popName, int popIconResId, int popFeedCloseIconResId, int toolbarHeightResId) {
        this.popName = popName;
        this.popIconResId = popIconResId;
        this.popFeedCloseIconResId = popFeedCloseIconResId;
        this.toolbarHeightResId = toolbarHeightResId;
    }

    public static BuzzAdPopTheme getDefault() {
        // The arguments follow the constructor's order: name, icon, close icon, toolbar height.
        return new BuzzAdPopTheme(R.string.bz_pop_name, R.drawable.bz_pop_icon,
                R.drawable.bz_pop_icon_close, R.dimen.bz_pop_toolbar_height);
    }

    /** A string resource id. */
    public int getPopName() {
        return popName;
    }

    public int getPopIconResId() {
        return popIconResId;
    }

    public int getPopFeedCloseIconResId() {
        return popFeedCloseIconResId;
    }

    /** In pixels. */
    public int getToolbarHeight(Context context) {
        // getDimensionPixelSize rounds to whole pixels, so any nonzero size gives at least one
        // pixel. An unknown id throws Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(toolbarHeightResId);
    }
}
