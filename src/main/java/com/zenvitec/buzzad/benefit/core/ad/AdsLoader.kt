/*
 * Turns an AdRequestConfig into the query of a GET sent through AdServer, and the answer's "ads"
 * array into Ad models. The request runs on the io scheduler and is only sent when the chain is
 * subscribed. load hands the list to a listener on the main thread. loadTotalReward and
 * loadIsModifiedIfa send the same query to V3_ADS and reduce the answer to a sum of rewards or to
 * a flag.
 */
package com.zenvitec.buzzad.benefit.core.ad

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.Product
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads a unit's ads from the server (GET on the request target's path, answer {"ads": [...],
 * "is_modified_ifa": bool}).
 */
class AdsLoader(private val unitId: String) {

    interface OnAdsLoadedListener {
        fun onAdsLoaded(ads: Collection<Ad>)
        fun onError(error: AdError)
    }

    /** Answers the listener on the main thread; a failure arrives as an AdError. */
    fun load(listener: OnAdsLoadedListener, config: AdRequestConfig, requestTarget: RequestTarget) {
        // A failure that is not already an AdError is wrapped in one before it reaches onError.
        // Examples are an ApiException or an IOException from AdServer.
        request(config, requestTarget).map { parseAds(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener.onAdsLoaded(it) }, { listener.onError(it as? AdError ?: AdError(it)) })
    }

    /** The sum of the rewards of the ads the config finds. */
    fun loadTotalReward(config: AdRequestConfig): Single<Int> =
        request(config, RequestTarget.V3_ADS).map { json -> parseAds(json).sumOf { it.reward } }

    /** Whether the server saw the device's advertising id change. */
    fun loadIsModifiedIfa(config: AdRequestConfig): Single<Boolean> =
        request(config, RequestTarget.V3_ADS).map { it.get("is_modified_ifa")?.asBoolean ?: false }

    private fun request(config: AdRequestConfig, requestTarget: RequestTarget): Single<JsonObject> =
        Single.fromCallable {
            // AdServer leaves out null values, so a null count or filter array sends no parameter.
            // types is always sent, and it is empty when no type is listed. For example,
            // supportedTypes [NATIVE, IMAGE] becomes types=NATIVE,IMAGE.
            AdServer.get(
                requestTarget.path, mapOf(
                    "unit_id" to unitId,
                    "count" to config.count,
                    "types" to config.supportedTypes.joinToString(","),
                    "refresh" to config.refresh,
                    "revenue_types" to config.revenueTypes?.joinToString(","),
                    "categories" to config.categories?.joinToString(","),
                    "cps_categories" to config.cpsCategories?.joinToString(",")
                )
            )
        }.subscribeOn(Schedulers.io())

    /**
     * A missing "ads" array gives an empty list, but every ad must carry "id". Other missing
     * fields fall back: rewards to 0, the campaign code to 0 (ZENVITEC_AD), and the status to
     * null. reward_status is upper-cased first, so "received" is RECEIVED. isActionTypeForClient
     * is true only for the JSON string "client".
     */
    private fun parseAds(json: JsonObject): List<Ad> = json.getAsJsonArray("ads")?.map { element ->
        val ad = element.asJsonObject
        Ad(
            id = ad.get("id").asLong,
            revenueType = ad.get("revenue_type")?.asString,
            adnetworkCampaignType = AdnetworkCampaignType.from(ad.get("adnetwork_campaign_type")?.asInt ?: 0),
            reward = ad.get("reward")?.asInt ?: 0,
            product = ad.getAsJsonObject("product")?.let {
                // A missing price reads as 0, and a missing discounted price stays null.
                Product(it.get("category")?.asString, it.get("price")?.asFloat ?: 0f, it.get("discounted_price")?.asFloat)
            },
            title = ad.get("title")?.asString,
            description = ad.get("description")?.asString,
            callToAction = ad.get("call_to_action")?.asString,
            landingUrl = ad.get("landing_url")?.asString,
            isActionTypeForClient = ad.get("action_type") == JsonPrimitive("client"),
            actionReward = ad.get("action_reward")?.asInt ?: 0,
            rewardStatus = Ad.RewardStatus.values().firstOrNull { it.name == ad.get("reward_status")?.asString?.uppercase() },
            creative = ad.getAsJsonObject("creative")?.let { Creative(it.get("click_url")?.asString) }
        )
    } ?: emptyList()
}
