package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.dagger.base.qualifier.AppId
import dagger.BindsInstance
import dagger.Component

/**
 * The Pop's graph of one Pop unit (see DaggerPopComponent).
 */
@Component(modules = [PopModule::class])
interface PopComponent {
    fun buzzAdPop(): BuzzAdPop

    fun showPopUseCase(): ShowPopUseCase

    fun feedHandler(): FeedHandler

    fun customPreviewMessageUseCase(): CustomPreviewMessageUseCase

    fun popOptInManager(): BuzzAdPopOptInManager

    fun inject(popContentActivity: PopContentActivity)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance @AppId appId: String,
            @BindsInstance @PopUnitId popUnitId: String,
            @BindsInstance popConfig: PopConfig
        ): PopComponent
    }
}
