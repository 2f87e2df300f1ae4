/*
 * Gives React Native JavaScript a promise-based read of the access token stored in the current
 * activity's private shared preferences under the key in Const. The promise always resolves: with
 * the stored string, with null if the key is absent, or with null on any exception.
 */
package com.lanvonor.play;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AccessTokenModule extends ReactContextBaseJavaModule {

    AccessTokenModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return "AccessTokenModule";
    }

    @ReactMethod
    public void getAccessToken(Promise promise) {
        try {
            SharedPreferences sharedPref = getCurrentActivity().getSharedPreferences("postype-preference", Context.MODE_PRIVATE);
            promise.resolve(sharedPref.getString(Const.KEY_ACCESS_TOKEN, null));
        } catch (Exception e) {
            promise.resolve(null);
        }
    }
}
