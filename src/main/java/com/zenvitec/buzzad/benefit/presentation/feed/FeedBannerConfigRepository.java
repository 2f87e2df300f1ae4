package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.buzzbanner.BuzzBanner;
import com.zenvitec.buzzbanner.BuzzBannerConfig;

import javax.inject.Inject;

/**
 * The feed's banner settings; the Benefit Hub is given one. Kept on the device, so the bottom
 * sheet's repository reads what the Benefit Hub's set.
 */
public class FeedBannerConfigRepository {

    /**
     * The file name and this key are what let readers share the stored placement; renaming either
     * loses what was set before.
     */
    private static final String KEY_BANNER_PLACEMENT_ID = "banner_placement_id";

    private final SharedPreferences preferences;

    @Inject
    public FeedBannerConfigRepository(Context context) {
        preferences = context.getSharedPreferences("buzzad.benefit.feed_banner_config", Context.MODE_PRIVATE);
    }

    /** The placement of the bridge banner the feed's ads show; null: none. */
    public String getBannerPlacementId() {
        return preferences.getString(KEY_BANNER_PLACEMENT_ID, null);
    }

    public void setBannerPlacementId(String bannerPlacementId) {
        // apply writes to disk in the background; the new value can be read from these preferences
        // at once.
        preferences.edit().putString(KEY_BANNER_PLACEMENT_ID, bannerPlacementId).apply();
    }

    /** The bottom banner of that placement; null when there is none. */
    public BuzzBannerConfig getBannerConfig() {
        String placementId = getBannerPlacementId();
        // With no placement set there is no banner at all; this method never builds a config
        // without a placement id.
        if (placementId == null) {
            return null;
        }
        // The size is always 320x50; only the placement comes from storage.
        return new BuzzBannerConfig.Builder().placementId(placementId).bannerSize(BuzzBanner.BannerSize.W320XH50).build();
    }
}
