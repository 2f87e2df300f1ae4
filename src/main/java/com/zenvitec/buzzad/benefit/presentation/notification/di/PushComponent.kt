/*
 * Dagger graph for the push feature. It is built through Factory from six bound instances and used
 * to inject BuzzAdPush. context() exposes the bound context to callers that hold only the
 * component.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di

import android.content.Context
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import com.zenvitec.dagger.base.qualifier.AppId
import dagger.BindsInstance
import dagger.Component

/**
 * The push's graph (see DaggerPushComponent).
 */
@Component
interface PushComponent {
    fun context(): Context

    fun inject(buzzAdPush: BuzzAdPush)

    @Component.Factory
    interface Factory {
        // Each argument is bound as given. appId is bound under the AppId qualifier, so a member
        // that asks for it must carry that qualifier. pushConfig is declared nullable and may be
        // absent.
        fun create(
            @BindsInstance context: Context,
            @BindsInstance @AppId appId: String,
            @BindsInstance pushConfig: PushConfig?,
            @BindsInstance privacyPolicyGrantUseCase: PrivacyPolicyGrantUseCase,
            @BindsInstance privacyPolicyUiUseCase: PrivacyPolicyUiUseCase,
            @BindsInstance isRestrictedByFamiliesPolicyUseCase: IsRestrictedByFamiliesPolicyUseCase
        ): PushComponent
    }
}
