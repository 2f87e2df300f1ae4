/*
 * Loads the feed's remote config by handing the call straight to the repository and returning its
 * Single unchanged, with no caching or mapping here.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import io.reactivex.Single
import javax.inject.Inject

class FeedRemoteConfigUseCase @Inject constructor(
    private val feedRemoteConfigRepository: FeedRemoteConfigRepository
) {
    fun load(): Single<FeedRemoteConfig> = feedRemoteConfigRepository.getFeedRemoteConfig()
}
