/*
 * Forwards theme, user profile and ad feed calls from JavaScript to the Zenvitec SDK. Only the
 * profile call reports back through emitZenvitecEvent, and only for login success or failure. The
 * theme and feed calls return nothing.
 */
package com.lanvonor.play;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed;
import com.zenvitec.sdk.ZenvitecSdk;
import com.zenvitec.sdk.ZenvitecSetUserProfileListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * React Native bridge to the Zenvitec SDK; JS calls it by the name "ZenvitecAdsModule" and receives
 * outcomes as "ZENVITEC_EVENT" strings.
 */
public class ZenvitecAdsModule extends ReactContextBaseJavaModule {
  Context mContext;

  ZenvitecAdsModule(ReactApplicationContext context) {
    super(context);
    this.mContext = context;
  }

  @ReactMethod
  public void setZenvitecTheme(String theme) {
    // Only the exact strings light and dark pick a fixed mode; any other string falls back to
    // following the system, and a null theme throws.
    Integer nightMode;
    if (theme.equals("light")) {
      nightMode = AppCompatDelegate.MODE_NIGHT_NO;
    } else if (theme.equals("dark")) {
      nightMode = AppCompatDelegate.MODE_NIGHT_YES;
    } else {
      nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
    }

    // Sets the default night mode for the whole process through AppCompat, not just for the ad
    // screens.
    AppCompatDelegate.setDefaultNightMode(nightMode);
  }

  private void emitZenvitecEvent(String event) {
    // Every event goes out under the single name "ZENVITEC_EVENT"; JS tells them apart by the
    // payload string.
    this.getReactApplicationContext()
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("ZENVITEC_EVENT", event);
  }

  @ReactMethod
  public void setZenvitecUserProfile(String userId, String gender, Integer age) {
    // Gender stays MALE unless the value is exactly FEMALE, so female in lower case or null also
    // gives MALE.
    UserProfile.Gender userGender = UserProfile.Gender.MALE;

    if ("FEMALE".equals(gender)) userGender = UserProfile.Gender.FEMALE;

    ZenvitecSdk.setUserProfile(
      userId,
      userGender,
      age,
      null,
      null,
      new ZenvitecSetUserProfileListener() {
        @Override
        public void onSessionReady() {

        }
  
        @Override
        public void loggedIn() {
          emitZenvitecEvent("ZENVITEC_LOG_LOGIN_SUCCESS");
        }
  
        @Override
        public void loggedOut() {

        }
  
        @Override
        public void onFailure(ZenvitecSetUserProfileListener.ErrorType type) {
          // The failure payload is the fail code, a space, then the error type's string form, so
          // JS has to match on the prefix.
          String errorMessage = "ZENVITEC_LOG_LOGIN_FAIL" + " " + type;
          emitZenvitecEvent(errorMessage);
        }
      }
    );
  }

  @ReactMethod
  public void showZenvitecAds() {
    // Builds a feed with default settings and shows it from the application context rather than
    // from an activity.
    BuzzAdFeed feed = new BuzzAdFeed.Builder().build();
    feed.show(mContext);
  }

  @Override
  public String getName() {
    return "ZenvitecAdsModule";
  }
}
