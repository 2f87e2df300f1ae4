package com.zenvitec.buzzad.benefit.presentation.notification.di

/**
 * Gives the push's graph; the provider the SDK's init registers under "BuzzAdBenefit" is one.
 */
interface PushComponentProvider {
    /**
     * The graph gives back the context it was built with and injects BuzzAdPush.
     */
    fun getPushComponent(): PushComponent
}
