/*
 * Stand-in for the BuzzBanner ad unit (com.zenvitec.buzzbanner), a service with no served package:
 * only the members the Benefit Hub calls; it shows no banner.
 */
package com.zenvitec.buzzbanner;

import android.content.Context;
import android.view.View;

public class BuzzBannerAdLoader {
    public interface BuzzBannerAdLoaderListener {
        void onLoaded(View adView, BuzzBanner.BannerSize size);

        void onFailed(AdError error);

        void onClicked();
    }

    private final BuzzBannerAdLoaderListener listener;

    public BuzzBannerAdLoader(Context context, String placementId, BuzzBanner.BannerSize size, BuzzBannerAdLoaderListener listener) {
        this.listener = listener;
    }

    /** The stand-in has no banner to give. */
    public void requestAd() {
        listener.onFailed(new AdError("no banner in the stand-in"));
    }
}
