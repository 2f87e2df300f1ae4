package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import javax.inject.Inject;

/**
 * The feed's banner settings; the Benefit Hub is given one.
 */
public class FeedBannerConfigRepository {

    private String bannerPlacementId;

    @Inject
    public FeedBannerConfigRepository(Context context) {
    }

    /** The placement of the bridge banner the feed's ads show; null: none. */
    public String getBannerPlacementId() {
        return bannerPlacementId;
    }

    public void setBannerPlacementId(String bannerPlacementId) {
        this.bannerPlacementId = bannerPlacementId;
    }
}
