/*
 * Lists the app's native modules for the React Native bridge. createNativeModules builds a new
 * instance of each of the five modules on every call, all sharing the given context.
 * createViewManagers returns an empty list, so no native views are exported.
 */
package com.lanvonor.play;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules, as JS reaches them by name.
 */
public class AppPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.asList(
        new AccessTokenModule(reactContext),
        new FileDownloadModule(reactContext),
        new NetworkInfoModule(reactContext),
        new ScreenshotModule(reactContext),
        new ZenvitecAdsModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
