/*
 * Stand-in for the BuzzBanner ad unit (com.zenvitec.buzzbanner), a service with no served package:
 * only the members the Benefit Hub calls; it shows no banner.
 */
package com.zenvitec.buzzbanner;

public final class BuzzBannerConfig {
    public final String placementId;
    public final BuzzBanner.BannerSize bannerSize;

    private BuzzBannerConfig(String placementId, BuzzBanner.BannerSize bannerSize) {
        this.placementId = placementId;
        this.bannerSize = bannerSize;
    }

    public static final class Builder {
        private String placementId;
        private BuzzBanner.BannerSize bannerSize;

        public Builder placementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder bannerSize(BuzzBanner.BannerSize bannerSize) {
            this.bannerSize = bannerSize;
            return this;
        }

        public BuzzBannerConfig build() {
            return new BuzzBannerConfig(placementId, bannerSize);
        }
    }
}
