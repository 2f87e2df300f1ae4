/*
 * Stand-in for the BuzzBanner ad unit (com.zenvitec.buzzbanner), a service with no served package:
 * only the members the Benefit Hub calls; it shows no banner.
 */
package com.zenvitec.buzzbanner;

public final class BuzzBanner {
    public enum BannerSize { W320XH50, W320XH100, DYNAMIC }

    private BuzzBanner() {
    }
}
