/*
 * Application entry that owns the React Native host and starts the bundled SDK. onCreate runs the
 * base setup first, then initialises the SDK with the app id from string resources. The host loads
 * the "index" JS module with developer support off and registers the core package followed by
 * AppPackage.
 */
package com.lanvonor.play;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.zenvitec.sdk.ZenvitecSdk;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      return Arrays.asList(new MainReactPackage(), new AppPackage());
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }
  };

  @Override
  public void onCreate() {
    super.onCreate();
    ZenvitecSdk.init(this, getString(R.string.zenvitec_app_id));
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
