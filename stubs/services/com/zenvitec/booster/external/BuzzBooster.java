/*
 * Stand-in for the BuzzBooster unit (com.zenvitec.booster), a service with no served package: only
 * the members the Benefit Hub calls.
 */
package com.zenvitec.booster.external;

import android.app.Activity;

public final class BuzzBooster {
    private static final BuzzBooster INSTANCE = new BuzzBooster();

    private BuzzBooster() {
    }

    public static BuzzBooster getInstance() {
        return INSTANCE;
    }

    /** The stand-in has no banner: null. */
    public static BannerFragment getBannerFragment(BannerFragmentListener listener) {
        return null;
    }

    public void showHome(Activity activity) {
    }
}
