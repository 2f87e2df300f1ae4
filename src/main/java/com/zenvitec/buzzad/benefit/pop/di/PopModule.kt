package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.preview.domain.Injection
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import com.zenvitec.dagger.base.qualifier.AppId
import dagger.Module
import dagger.Provides

/**
 * How the Pop's graph makes what has no @Inject constructor.
 */
@Module
object PopModule {
    @Provides
    fun provideDataStore(context: Context, @AppId appId: String): DataStore = PreferenceStore(context, appId)

    @Provides
    fun providePopEventTracker(@PopUnitId unitId: String): PopEventTracker = PopEventTracker(unitId, AttributeMapBuilderImpl())

    @Provides
    fun provideOptInManager(dataStore: DataStore) = BuzzAdPopOptInManager(dataStore)

    @Provides
    fun provideOverlayPermissionUseCase(popEventTracker: PopEventTracker) = OverlayPermissionUseCase(popEventTracker)

    @Provides
    fun providePottoStateUseCase(dataStore: DataStore) = PottoStateUseCase(dataStore)

    /** The Pop's feed: the feed unit of its FeedConfig. */
    @Provides
    fun provideFeedHandler(popConfig: PopConfig) = FeedHandler(popConfig.feedConfig.unitId)

    @Provides
    fun provideCustomPreviewMessageUseCase(dataStore: DataStore) =
        CustomPreviewMessageUseCase(Injection.getCustomPreviewMessageRepository(dataStore, PopRemoteConfig.getInstance()))

    @Provides
    fun providePopIntervalPolicy(dataStore: DataStore, popConfig: PopConfig) =
        PopIntervalPolicy(dataStore, popConfig.previewIntervalInMillis)

    @Provides
    fun providePrivacyPolicyManager(dataStore: DataStore) =
        PrivacyPolicyManager(PrivacyPolicyGrantUseCase(dataStore), PrivacyPolicyUiUseCase())
}
