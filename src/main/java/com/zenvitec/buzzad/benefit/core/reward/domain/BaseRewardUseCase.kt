/*
 * Fetches the feed's base reward through AdServer on the io scheduler. Nothing is sent until the
 * returned Single is subscribed.
 */
package com.zenvitec.buzzad.benefit.core.reward.domain

import com.zenvitec.buzzad.benefit.core.ad.AdServer
import com.zenvitec.buzzad.benefit.core.reward.domain.model.BaseReward
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The feed's base reward for a user from the server (GET /api/v3/base_reward, answer {"amount": n}).
 */
class BaseRewardUseCase {
    fun fetchFeedBaseReward(publisherUserId: String, adId: String?, deviceId: Int, unitId: String): Single<BaseReward> =
        Single.fromCallable {
            // A null adId is left out of the query. device_id is always sent, which is 0 for a
            // profile whose session has not opened.
            val json = AdServer.get(
                "/api/v3/base_reward", mapOf(
                    "unit_id" to unitId,
                    "publisher_user_id" to publisherUserId,
                    "ad_id" to adId,
                    "device_id" to deviceId
                )
            )
            // A missing amount reads as 0, which BenefitHubFragmentViewModel takes as no base
            // reward popup.
            BaseReward(json.get("amount")?.asInt ?: 0)
        }.subscribeOn(Schedulers.io())
}
