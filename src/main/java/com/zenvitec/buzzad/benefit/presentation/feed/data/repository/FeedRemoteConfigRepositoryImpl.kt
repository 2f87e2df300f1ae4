/*
 * Wires three sources into one Single. Only a fresh server config is written to the cache, and
 * every result, wherever it came from, goes through the same mapper.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigReadOnlyDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigWritableDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.mapper.FeedRemoteConfigMapper
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.Local
import com.zenvitec.dagger.base.qualifier.Remote
import io.reactivex.Single
import javax.inject.Inject

/**
 * The server's config, kept in the cache under clientKey; when the server fails, the cached one,
 * and without one the default.
 */
class FeedRemoteConfigRepositoryImpl @Inject constructor(
    private val clientKey: String,
    private val cacheDataSource: FeedRemoteConfigWritableDataSource,
    @Remote private val remoteDataSource: FeedRemoteConfigReadOnlyDataSource,
    @Local private val defaultDataSource: FeedRemoteConfigReadOnlyDataSource,
    private val mapper: FeedRemoteConfigMapper
) : FeedRemoteConfigRepository {

    override fun getFeedRemoteConfig(): Single<FeedRemoteConfig> =
        remoteDataSource.load()
            .doOnSuccess { cacheDataSource.save(clientKey, it) }
            .onErrorResumeNext { cacheDataSource.load(clientKey) }
            .onErrorResumeNext { defaultDataSource.load() }
            .map { mapper.transform(it) }
}
