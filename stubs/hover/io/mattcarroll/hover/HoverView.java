/*
 * Stand-in for io.mattcarroll.hover.HoverView (the Hover library is not served): a frame that sits
 * in its own overlay window, docked at a screen side and height, holding what the Pop puts in it
 * (its icon and preview). Only what the Pop calls.
 */
package io.mattcarroll.hover;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.mattcarroll.hover.window.WindowViewController;

public class HoverView extends FrameLayout {
    private final WindowViewController windowViewController;
    private final SideDock.SidePosition sidePosition;
    private final int marginBetweenIconAndPreview;
    private final int marginBetweenIconAndScreenEdge;
    private boolean addedToWindow = false;

    private HoverView(Context context, WindowViewController windowViewController,
            SideDock.SidePosition sidePosition, int marginBetweenIconAndPreview, int marginBetweenIconAndScreenEdge) {
        super(context);
        this.windowViewController = windowViewController;
        this.sidePosition = sidePosition;
        this.marginBetweenIconAndPreview = marginBetweenIconAndPreview;
        this.marginBetweenIconAndScreenEdge = marginBetweenIconAndScreenEdge;
    }

    /** A margin of Integer.MIN_VALUE means none was set. */
    public static HoverView createForWindow(Context context, WindowViewController windowViewController,
            SideDock.SidePosition sidePosition, int marginBetweenIconAndPreview, int marginBetweenIconAndScreenEdge) {
        return new HoverView(context, windowViewController, sidePosition, marginBetweenIconAndPreview, marginBetweenIconAndScreenEdge);
    }

    public SideDock.SidePosition getSidePosition() {
        return sidePosition;
    }

    public int getMarginBetweenIconAndPreview() {
        return marginBetweenIconAndPreview == Integer.MIN_VALUE ? 0 : marginBetweenIconAndPreview;
    }

    public boolean isAddedToWindow() {
        return addedToWindow;
    }

    /** Puts the frame into its overlay window at the dock position; once. */
    public void addToWindow() {
        if (addedToWindow) {
            return;
        }
        int edge = marginBetweenIconAndScreenEdge == Integer.MIN_VALUE ? 0 : marginBetweenIconAndScreenEdge;
        int gravity = Gravity.TOP | (sidePosition.getSide() == SideDock.SidePosition.RIGHT ? Gravity.RIGHT : Gravity.LEFT);
        int y = (int) (getResources().getDisplayMetrics().heightPixels * sidePosition.getVerticalDockPositionPercentage());
        windowViewController.addView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity, edge, y, this);
        addedToWindow = true;
    }

    public void removeFromWindow() {
        if (addedToWindow) {
            windowViewController.removeView(this);
            addedToWindow = false;
        }
    }
}
