/*
 * Converts the nullable remote-config DTO tree into domain value objects and fills in defaults
 * where fields are missing. transform is the entry point. mapRequestData is reused for the
 * top-level data and for each tab, and mapAdConfig is reused for request data and for each filter.
 * Missing data, tabs or filters stay null rather than becoming empty. The ad, article and
 * rewarded-content configs inside request data are always built, even when their DTO is absent.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.mapper

import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedFilterConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestAdConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestContentConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestRewardedContentConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedTabConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedAdQueryParamsConfig
import javax.inject.Inject

/**
 * Mapper to transform raw [FeedRemoteConfig] into domain-level [FeedRemoteConfig]
 */
class FeedRemoteConfigMapper @Inject constructor() {
    /**
     * A null autoLoadingEnabled becomes true through DEFAULT_AUTOLOADING_ENABLED. feedRequestData,
     * filters and tabs may each come out null.
     */
    fun transform(dto: FeedRemoteConfig): com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig {
        return com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig(
            autoLoadingEnabled = dto.autoLoadingEnabled ?: DEFAULT_AUTOLOADING_ENABLED,
            feedRequestData = mapRequestData(dto.data),
            filters = mapFilters(dto.filters),
            tabs = mapTabs(dto.tabs),
        )
    }

    private fun mapRequestData(dto: FeedRequestData?): com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestData? {
        // A null DTO yields null request data. A non-null DTO always produces all four
        // sub-configs.
        return dto?.let {
            com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestData(
                adConfig = mapAdConfig(it.adConfig),
                articleConfig = mapArticleConfig(it.contentConfig),
                rewardedContentConfig = mapRewardedContentConfig(it.rewardedContentConfig),
                requestTarget = RequestTarget.map(it.requestTarget ?: RequestTarget.V3_ADS.path),
            )
        }
    }

    /**
     * Each tab maps its nested data and filters exactly like the top-level config. A null list
     * stays null and an empty list stays empty.
     */
    private fun mapTabs(dto: List<FeedTabConfig>?): List<com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedTabConfig>? {
        return dto?.map {
            com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedTabConfig(
                name = it.name,
                data = mapRequestData(it.data),
                filters = mapFilters(it.filters),
            )
        }
    }

    /**
     * Never returns null. An absent DTO or absent queryParams gives a FeedAdQueryParamsConfig
     * whose three fields are all null.
     */
    private fun mapAdConfig(dto: FeedRequestAdConfig?): com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestAdConfig {
        val categories = dto?.queryParams?.categories
        val cpsCategories = dto?.queryParams?.cpsCategories
        val revenueTypes = dto?.queryParams?.revenueTypes
        return com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestAdConfig(
            queryParams = FeedAdQueryParamsConfig(
                revenueTypes = revenueTypes,
                categories = categories,
                cpsCategories = cpsCategories,
            ),
        )
    }

    /**
     * Articles are disabled unless the remote value is explicitly true. A missing DTO or a missing
     * flag both map to false.
     */
    private fun mapArticleConfig(dto: FeedRequestContentConfig?): com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestArticleConfig {
        return com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestArticleConfig(
            enabled = dto?.enabled ?: false,
        )
    }

    /**
     * Each adnetworkCampaignTypes entry is converted through AdnetworkCampaignType.from, and a
     * null list stays null. forceRevenueTypes is passed through unchanged.
     */
    private fun mapRewardedContentConfig(dto: FeedRequestRewardedContentConfig?): com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestRewardedContentConfig {
        return com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestRewardedContentConfig(
            adnetworkCampaignTypes = dto?.adnetworkCampaignTypes?.map { AdnetworkCampaignType.from(it) },
            forceRevenueTypes = dto?.forceRevenueTypes,
        )
    }

    /**
     * A filter carries only an ad config: its data goes through mapAdConfig, so an absent data
     * still gives a config with null query params.
     */
    private fun mapFilters(dto: List<FeedFilterConfig>?): List<com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedFilterConfig>? {
        return dto?.map {
            com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedFilterConfig(
                name = it.name,
                adConfig = mapAdConfig(it.data),
            )
        }
    }

    companion object {
        /**
         * Applied when the remote config omits autoLoadingEnabled.
         */
        const val DEFAULT_AUTOLOADING_ENABLED = true
    }
}
