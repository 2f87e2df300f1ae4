package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import io.reactivex.Single
import javax.inject.Inject

/**
 * The config used when neither the server nor the cache has one: every part absent, so the
 * mapper's defaults apply.
 */
class FeedRemoteConfigDefaultDataSource @Inject constructor() : FeedRemoteConfigReadOnlyDataSource {
    /**
     * A new, empty config on every load that never fails, so it can end a fallback chain.
     */
    override fun load(): Single<FeedRemoteConfig> = Single.just(FeedRemoteConfig())
}
