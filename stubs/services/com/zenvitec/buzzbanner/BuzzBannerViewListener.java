/*
 * Stand-in for the BuzzBanner ad unit (com.zenvitec.buzzbanner), a service with no served package:
 * only the members the feed's bottom sheet calls; it shows no banner.
 */
package com.zenvitec.buzzbanner;

public interface BuzzBannerViewListener {
    void onLoaded();

    void onFailed(AdError adError);

    void onClicked();
}
