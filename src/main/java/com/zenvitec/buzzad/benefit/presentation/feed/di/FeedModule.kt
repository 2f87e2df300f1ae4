/*
 * Builds the feed's Dagger bindings: remote-config data sources and the repository are bound to
 * their interfaces, and feed services are supplied from singletons and the current FeedConfig. The
 * default and remote read-only sources share one interface and differ only by qualifier, while the
 * cache source alone fills the writable slot. Both reward use cases are taken from
 * FeedItemLoaderManager, which is scoped so one instance is reused within the component.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import android.content.Context
import android.content.SharedPreferences

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigDefaultDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigReadOnlyDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigWritableDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedRemoteConfigRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.dagger.base.qualifier.Local
import com.zenvitec.dagger.base.qualifier.Remote

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class FeedModule {

    @Binds
    @Local
    abstract fun bindsFeedRemoteConfigDefaultDataSource(
        dataSource: FeedRemoteConfigDefaultDataSource
    ): FeedRemoteConfigReadOnlyDataSource

    /**
     * Unqualified, so any injection of FeedRemoteConfigWritableDataSource in this graph receives
     * the cache data source.
     */
    @Binds
    abstract fun bindsFeedRemoteConfigLocalDataSource(
        dataSource: FeedRemoteConfigCacheDataSource
    ): FeedRemoteConfigWritableDataSource

    @Binds
    @Remote
    abstract fun bindsFeedRemoteConfigRemoteDataSource(
        dataSource: FeedRemoteConfigRemoteDataSource
    ): FeedRemoteConfigReadOnlyDataSource

    @Binds
    abstract fun bindsFeedRemoteConfigRepository(
        repository: FeedRemoteConfigRepositoryImpl
    ): FeedRemoteConfigRepository

    companion object {
        @Provides
        fun provideDailyRewardService(feedConfig: FeedConfig): DailyRewardService {
            // The returned service comes from getInstance keyed by the unit id carried in
            // FeedConfig.
            return DailyRewardService.getInstance(feedConfig.unitId)
        }

        @Provides
        fun providePrivacyPolicyManager(
            privacyPolicyGrantUseCase: PrivacyPolicyGrantUseCase,
            privacyPolicyUiUseCase: PrivacyPolicyUiUseCase
        ): PrivacyPolicyManager {
            return PrivacyPolicyManager(
                privacyPolicyGrantUseCase,
                privacyPolicyUiUseCase,
            )
        }

        /**
         * Two unrelated TotalRewardUseCase types are provided, hence the fully qualified return
         * types; each is derived from the same loader manager and FeedConfig.
         */
        @Provides
        fun providesTotalRewardUseCase(
            feedConfig: FeedConfig,
            feedItemLoaderManager: FeedItemLoaderManager
        ): com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase {
            return feedItemLoaderManager.getTotalRewardUseCase(feedConfig)
        }

        @Provides
        fun providesBenefitHubTotalRewardUseCase(
            feedConfig: FeedConfig,
            feedItemLoaderManager: FeedItemLoaderManager
        ): com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase {
            return feedItemLoaderManager.getBenefitHubTotalRewardUseCase(feedConfig)
        }

        /**
         * BuzzAdBenefitScope keeps one manager per component, so both reward use case providers
         * receive the same manager instance.
         */
        @BuzzAdBenefitScope
        @Provides
        fun providesFeedItemLoaderManager(unitManager: UnitManager): FeedItemLoaderManager {
            return FeedItemLoaderManager.getInstance(unitManager)
        }

        /**
         * Not constructed here; the use case is read from the core of the BuzzAdBenefitBase
         * singleton.
         */
        @Provides
        fun providesGetUserContextUsecase(): GetUserContextUsecase = BuzzAdBenefitBase.getInstance().core.getUserContextUsecase

        /**
         * The file name embeds appId, so each app id gets its own preferences file, and
         * MODE_PRIVATE limits access to the calling app.
         */
        @Provides
        fun providesSharedPreferences(
            context: Context,
            @AppId appId: String
        ): SharedPreferences = context.getSharedPreferences("buzzad.benefit.feed.$appId", Context.MODE_PRIVATE)
    }
}
