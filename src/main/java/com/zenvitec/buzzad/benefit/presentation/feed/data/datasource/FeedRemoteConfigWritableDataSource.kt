package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import io.reactivex.Single

/**
 * Keeps a remote config under a key.
 */
interface FeedRemoteConfigWritableDataSource {
    /**
     * load and save use the same key; a save replaces what that key held.
     */
    fun load(key: String): Single<FeedRemoteConfig>

    fun save(key: String, feedRemoteConfig: FeedRemoteConfig)
}
