package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.pop.di.PopComponent

/**
 * The Pop's graph as BuzzAdPop.initialize set it, for the Pop's screens.
 */
object BuzzAdPopInternal {
    /**
     * Null until setComponent; getComponent throws before that. A later setComponent replaces it.
     */
    private var component: PopComponent? = null

    @JvmStatic
    fun setComponent(component: PopComponent) {
        this.component = component
    }

    @JvmStatic
    fun getComponent(): PopComponent =
        component ?: throw IllegalStateException("BuzzAdPop is not initialized")
}
