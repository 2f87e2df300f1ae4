package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.models.Ad;

/**
 * An ad of a unit as the feed shows it.
 */
public class NativeAd {

    private final String unitId;
    private final Ad ad;

    public NativeAd(String unitId, Ad ad) {
        this.unitId = unitId;
        this.ad = ad;
    }

    public String getUnitId() {
        return unitId;
    }

    public Ad getAd() {
        return ad;
    }

    /** The reward the user can still get from this ad. */
    public int getAvailableReward() {
        return ad.getReward();
    }
}
