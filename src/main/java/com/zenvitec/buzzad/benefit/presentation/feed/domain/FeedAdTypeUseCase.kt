/*
 * Builds the ad types a feed accepts: NATIVE, SDK, SDK_BANNER_LARGE and HTML in that order, then
 * SDK_VIDEO when the device check allows video and IMAGE when the feed config enables image types.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.presentation.common.CompatibilityChecker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

class FeedAdTypeUseCase {

    fun getFeedAdTypes(feedConfig: FeedConfig): List<AdType> {
        return mutableListOf<AdType>().apply {
            add(AdType.NATIVE)
            add(AdType.SDK)
            add(AdType.SDK_BANNER_LARGE)
            add(AdType.HTML)

            if (CompatibilityChecker().isVideoAvailable()) {
                add(AdType.SDK_VIDEO)
            }

            if (feedConfig.isImageTypeEnabled) {
                add(AdType.IMAGE)
            }
        }
    }
}
