/*
 * Stand-in for the BuzzBooster unit (com.zenvitec.booster), a service with no served package: only
 * the members the Benefit Hub calls.
 */
package com.zenvitec.booster.external;

public interface BannerFragmentListener {
    void onError();

    void onLoading();

    void onSuccess();
}
