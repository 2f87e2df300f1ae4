/*
 * Lets JavaScript turn screen capture of the current activity's window on or off by clearing or
 * setting FLAG_SECURE.
 */
package com.lanvonor.play;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

public class ScreenshotModule extends ReactContextBaseJavaModule {
  Context mContext;

  ScreenshotModule(ReactApplicationContext context) {
    super(context);
    this.mContext = context;
  }

  @ReactMethod
  public void allowScreenCapture() {
    // Window flags are changed on the UI thread, which owns the window, so the change may happen
    // after the JS call has returned.
    UiThreadUtil.runOnUiThread(() -> {
      final Activity activity = getCurrentActivity();
      // With no current activity the request is dropped silently, and nothing is queued to apply
      // it later.
      if (activity == null) { return; }
      Window window = activity.getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    });
  }
  @ReactMethod
  public void preventScreenCapture() {
    UiThreadUtil.runOnUiThread(() -> {
      final Activity activity = getCurrentActivity();
      if (activity == null) { return; }
      Window window = activity.getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    });
  }

  @Override
  public String getName() {
    return "ScreenshotModule";
  }
}
