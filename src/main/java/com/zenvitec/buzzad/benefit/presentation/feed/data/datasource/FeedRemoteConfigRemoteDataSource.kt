/*
 * Fetches the app's feed remote config on an IO thread and turns an HTTP failure or an empty body
 * into an ApiException, so that the Single fails.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import android.content.Context
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * The app's feed remote config from the server (GET api/v3/feed_remote_config).
 */
class FeedRemoteConfigRemoteDataSource @Inject constructor(
    context: Context,
    private val appId: String,
    retrofit: Retrofit,
    private val isRestrictedByFamiliesPolicyUseCase: IsRestrictedByFamiliesPolicyUseCase
) : FeedRemoteConfigReadOnlyDataSource {
    /**
     * Retrofit builds the client once, at construction.
     */
    private val httpClient = retrofit.create(FeedRemoteConfigHttpClient::class.java)

    override fun load(): Single<FeedRemoteConfig> = Single.fromCallable {
        // Blocks the IO thread, and the Families-policy flag is read anew on every load. A network
        // exception from execute also fails the Single.
        val response = httpClient.getFeedRemoteConfig(appId, isRestrictedByFamiliesPolicyUseCase()).execute()
        if (!response.isSuccessful) {
            // Any non-2xx status, such as 503, gives "feed remote config: HTTP 503".
            throw ApiException(ApiException.ErrorType.SERVER_ERROR, "feed remote config: HTTP ${response.code()}")
        }
        // A successful response can still have no body, as with 204.
        response.body() ?: throw ApiException(ApiException.ErrorType.EMPTY_RESPONSE, "feed remote config: empty")
    }.subscribeOn(Schedulers.io())
}
