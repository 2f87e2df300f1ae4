/*
 * Lets JavaScript read the capabilities or the link properties of the device's active network as
 * plain text. Both methods take the same path. Each gets the ConnectivityManager from the current
 * activity and queries the active network. It then resolves the promise with a labelled string or
 * rejects it.
 */
package com.lanvonor.play;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class NetworkInfoModule extends ReactContextBaseJavaModule {

    Context mContext;
    NetworkInfoModule(ReactApplicationContext context) {
        super(context);
        this.mContext = context;
    }

    @ReactMethod
    public void getNetworkCapabilityInfo(Promise promise) {

        try {
            ConnectivityManager connectivityManager =
                    getCurrentActivity().getSystemService(ConnectivityManager.class);

            NetworkCapabilities networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

            // A null result still resolves, with the label followed by a no-information message,
            // so JS sees a rejection only when the lookup itself throws.
            promise.resolve("NetWorkCapabilities: " + (networkCapabilities != null ? networkCapabilities.toString() : "NetworkCapabilities 정보 없음"));
        }
        catch(Exception e){
            promise.reject("Exception", "Network Capabilities 정보 없음");
        }


    }

    @ReactMethod
    public void getLinkPropertyInfo(Promise promise) {

        try {
            ConnectivityManager connectivityManager =
                    getCurrentActivity().getSystemService(ConnectivityManager.class);

            LinkProperties linkProperties =
                    connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork());

            promise.resolve("LinkProperties: " + (linkProperties != null  ? linkProperties.toString() : "LinkProperties 정보 없음"));
        }
        catch(Exception e){
            promise.reject("Exception", "Network LinkProperties 정보 없음");
        }
    }

    @Override
    public String getName() {
        return "NetworkInfoModule";
    }
}
