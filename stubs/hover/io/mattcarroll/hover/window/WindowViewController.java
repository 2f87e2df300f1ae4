/*
 * Stand-in for io.mattcarroll.hover.window.WindowViewController (the Hover library is not served):
 * puts a view into its own overlay window of the WindowManager and takes it out again. Only what
 * the Pop calls.
 */
package io.mattcarroll.hover.window;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class WindowViewController {
    private final WindowManager windowManager;

    public WindowViewController(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    /** Adds the view in an overlay window of the given size at gravity and offset. */
    public void addView(int width, int height, int gravity, int x, int y, View view) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        windowManager.addView(view, params);
    }

    public void removeView(View view) {
        windowManager.removeView(view);
    }
}
