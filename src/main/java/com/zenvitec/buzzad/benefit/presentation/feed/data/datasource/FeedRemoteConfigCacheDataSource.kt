/*
 * Keeps feed remote configs in the DataStore, one per key. save writes the object as Gson JSON,
 * and load reads it back and parses it when the Single is subscribed, so the repository can fall
 * back on it when the server fails.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import io.reactivex.Single
import javax.inject.Inject

/**
 * The last remote config the server gave, as JSON in the DataStore; a load with none kept fails.
 */
class FeedRemoteConfigCacheDataSource @Inject constructor(
    private val dataStore: DataStore
) : FeedRemoteConfigWritableDataSource {
    private val gson = Gson()

    override fun load(key: String): Single<FeedRemoteConfig> = Single.fromCallable {
        // The key is prefixed, so key "abc" is stored under "feed-remote-config-abc"; a missing
        // entry becomes the Single's error.
        val json = dataStore.get(KEY_PREFIX + key, String::class.java)
            ?: throw NoSuchElementException("No cached feed remote config")
        gson.fromJson(json, FeedRemoteConfig::class.java)
    }

    override fun save(key: String, feedRemoteConfig: FeedRemoteConfig) {
        dataStore.set(KEY_PREFIX + key, gson.toJson(feedRemoteConfig))
    }

    private companion object {
        const val KEY_PREFIX = "feed-remote-config-"
    }
}
