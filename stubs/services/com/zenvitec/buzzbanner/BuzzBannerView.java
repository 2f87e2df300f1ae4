/*
 * Stand-in for the BuzzBanner ad unit (com.zenvitec.buzzbanner), a service with no served package:
 * only the members the Benefit Hub calls; it shows no banner.
 */
package com.zenvitec.buzzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BuzzBannerView extends FrameLayout {
    private BuzzBannerConfig config;

    public BuzzBannerView(Context context) {
        super(context);
    }

    public BuzzBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuzzBannerConfig(BuzzBannerConfig config) {
        this.config = config;
    }

    /** The stand-in has no banner to give: the listener hears so at once. */
    public void setBuzzBannerViewListener(BuzzBannerViewListener listener) {
        listener.onFailed(new AdError("no banner in the stand-in"));
    }

    public BuzzBannerConfig getBuzzBannerConfig() {
        return config;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
