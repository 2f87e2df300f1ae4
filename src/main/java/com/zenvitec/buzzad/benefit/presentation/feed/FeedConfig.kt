package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler
import java.io.Serializable

/**
 * The settings of a feed unit.
 */
class FeedConfig @JvmOverloads constructor(
    override val unitId: String,
    val isImageTypeEnabled: Boolean = false,
    val articleCategories: List<String>? = null,
    private val optInAndShowPopButtonHandlerClass: Class<out OptInAndShowPopButtonHandler>? = null
) : UnitConfig, Serializable {

    override val launcher: Launcher
        get() = BuzzAdBenefitBase.getInstance().launcher

    override fun onInitialized(context: Context) {
    }

    /** A new handler of the configured class; null when none is configured. */
    fun buildOptInAndShowPopButtonHandler(): OptInAndShowPopButtonHandler? =
        optInAndShowPopButtonHandlerClass?.getDeclaredConstructor()?.newInstance()
}
