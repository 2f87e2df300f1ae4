/*
 * Retrofit declaration of the feed remote config request: a GET with the app id and the
 * Families-policy flag as query parameters, returned as a Call that the caller runs itself.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface FeedRemoteConfigHttpClient {
    @GET("api/v3/feed_remote_config")
    fun getFeedRemoteConfig(
        @Query("app_id") appId: String,
        @Query("is_restricted_by_families_policy") isRestrictedByFamiliesPolicy: Boolean
    ): Call<FeedRemoteConfig>
}
