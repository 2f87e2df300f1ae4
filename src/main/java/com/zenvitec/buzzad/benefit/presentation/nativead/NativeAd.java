package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.models.Product;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ad of a unit as the feed shows it.
 */
public class NativeAd {

    private final String unitId;
    private final Ad ad;
    /**
     * Copy-on-write, so a listener may add or remove listeners during notifyClicked without a
     * ConcurrentModificationException.
     */
    private final List<NativeAdEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Only ever goes from false to true; nothing here resets it.
     */
    private boolean clicked;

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

    /** The product of a shopping (CPS) ad; null for every other ad. */
    public Product getShoppingProduct() {
        // An ad with a null revenue type is not CPS here and gets null.
        return AdRevenueType.CPS.getValue().equals(ad.getRevenueType()) ? ad.getProduct() : null;
    }

    public boolean isClicked() {
        return clicked;
    }

    /** No code of this build reports a participation or a reward of a native ad: both stay false. */
    public boolean isParticipated() {
        return false;
    }

    public boolean isRewarded() {
        return false;
    }

    public void addNativeAdEventListener(NativeAdEventListener listener) {
        listeners.add(listener);
    }

    public void removeNativeAdEventListener(NativeAdEventListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners that the ad was clicked. */
    void notifyClicked() {
        // Set before the listeners run, so isClicked is already true inside onClicked.
        clicked = true;
        for (NativeAdEventListener listener : listeners) {
            listener.onClicked(this);
        }
    }
}
