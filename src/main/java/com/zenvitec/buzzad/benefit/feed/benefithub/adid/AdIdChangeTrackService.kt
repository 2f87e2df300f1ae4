/*
 * Reports whether the advertising ID changed by checking a server flag against the last ID kept in
 * SharedPreferences. trackAdIdChange returns false whenever the stored ID equals the current one,
 * and storeAdId is the only place that records an ID.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.adid

import android.content.SharedPreferences
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedAdTypeUseCase
import io.reactivex.Single
import javax.inject.Inject

class AdIdChangeTrackService @Inject constructor(
    private val feedConfig: FeedConfig,
    private val sharedPreferences: SharedPreferences
) {
    companion object {
        private const val ADID_PREF_KEY = "buzzad_benefit_previous_ad_id_key"
    }

    private fun getPreviousAdId(): String? = sharedPreferences.getString(ADID_PREF_KEY, null)

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    fun storeAdId(adId: String) {
        sharedPreferences.edit().putString(ADID_PREF_KEY, adId).apply()
    }

    
    fun trackAdIdChange(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        adId: String,
    ): Single<Boolean> {
        val requestConfig = AdRequestConfig.Builder()
            .count(TotalRewardUseCase.TARGET_FILL)
            .supportedTypes(FeedAdTypeUseCase().getFeedAdTypes(feedConfig))
            .refresh(refresh)
            .revenueTypes(revenueTypes)
            .categories(categories)
            .cpsCategories(cpsCategories)
            .build()

        // With nothing stored, the server's flag passes through. Stored "A" with current "A" gives
        // false even if the server says true. Stored "A" with current "B" leaves the server's
        // flag.
        return AdsLoader(feedConfig.unitId).loadIsModifiedIfa(requestConfig).map { isModified ->
            if ((getPreviousAdId() ?: return@map isModified) == adId) {
                return@map false
            }

            isModified
        }
    }
}
