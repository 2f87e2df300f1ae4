/*
 * Creates and caches one FeedComponent per feed unit. Each one is wired with objects from the base
 * singleton, fresh use cases, a preference store tied to the app id and a Retrofit client for the
 * server. Calls by unit id resolve that unit's FeedConfig first and then take the synchronized
 * cache path. As a PushComponentProvider, it also builds a new PushComponent on every request,
 * with no caching.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopOptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.notification.di.DaggerPushComponent
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds and keeps the feed's graph of each feed unit; the SDK's init registers it under
 * "BuzzAdBenefit". The app's id is the graph's client key; a unit with no FeedConfig of its own
 * gets a default one.
 */
class FeedComponentProvider(private val context: Context, private val appId: String) : PushComponentProvider {
    private val components = HashMap<String, FeedComponent>()

    /**
     * Not synchronized itself, as it only reads config before delegating. For example, a unit "u1"
     * with no registered FeedConfig gets FeedConfig("u1").
     */
    fun getFeedComponent(unitId: String): FeedComponent =
        getFeedComponent(
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, FeedConfig::class.java) ?: FeedConfig(unitId)
        )

    /**
     * Calling getOrPut under the lock means concurrent callers for one unit receive a single
     * component. Because the key is the unit id alone, a later call with a different FeedConfig
     * for an already built unit returns the first component, and the new config is not used.
     */
    @Synchronized
    fun getFeedComponent(feedConfig: FeedConfig): FeedComponent = components.getOrPut(feedConfig.unitId) {
        val base = BuzzAdBenefitBase.getInstance()
        // This one PreferenceStore instance is passed both to PrivacyPolicyGrantUseCase and as the
        // graph's DataStore binding, so both use the same store object.
        val dataStore = PreferenceStore(context, appId)
        // Each new component gets its own Retrofit and OkHttpClient from retrofit(). appId fills
        // both the AppId and the client key bindings. The opt-in command is created only when a
        // PopConfig unit config is present.
        DaggerFeedComponent.factory().create(
            context,
            appId,
            appId,
            feedConfig,
            base.config,
            PrivacyPolicyGrantUseCase(dataStore),
            PrivacyPolicyUiUseCase(),
            retrofit(),
            base.benefitBaseComponent.unitManager(),
            if (base.config.getUnitConfig(PopConfig::class.java) != null) PopOptInAndShowCommand() else null,
            base.core.authManager,
            IsRestrictedByFamiliesPolicyUseCase(),
            BaseRewardUseCase(),
            GetExternalProfileUseCase(),
            SdkFeedGame(),
            dataStore
        )
    }

    /** The push's graph; BuzzAdPush finds it under the same key. */
    override fun getPushComponent(): PushComponent = DaggerPushComponent.factory().create(
        context,
        appId,
        BuzzAdBenefitBase.getInstance().config.pushConfig,
        PrivacyPolicyGrantUseCase(PreferenceStore(context, appId)),
        PrivacyPolicyUiUseCase(),
        IsRestrictedByFamiliesPolicyUseCase()
    )

    /** Requests to the SDK's server, with its request header. */
    private fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/").url)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // The header map is read on every request, so changes to it reach later calls.
            // header() replaces any value already set under the same name.
            BuzzAdBenefitBase.getInstance().core.requestHeader.forEach { (name, value) -> request.header(name, value) }
            // Sends the rebuilt request carrying the headers, not the original one.
            chain.proceed(request.build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
