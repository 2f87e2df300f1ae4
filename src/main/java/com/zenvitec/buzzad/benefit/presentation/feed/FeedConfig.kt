package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.feed.benefithub.list.adapter.BenefitHubAdViewAdapter
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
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

    /**
     * A getter with no backing field, so it is not part of the serialized config, and each read
     * gives the launcher the SDK holds at that moment.
     */
    override val launcher: Launcher
        get() = BuzzAdBenefitBase.getInstance().launcher

    /** Whether the Benefit Hub shows its navigation bar (title and back button). */
    val navigationBarVisibility: Boolean = true

    /**
     * A feed unit has nothing to prepare when initialized, and nothing here reads the context.
     */
    override fun onInitialized(context: Context) {
    }

    /** A new handler of the configured class; null when none is configured. */
    fun buildOptInAndShowPopButtonHandler(): OptInAndShowPopButtonHandler? =
        optInAndShowPopButtonHandlerClass?.getDeclaredConstructor()?.newInstance()

    /** The Benefit Hub's header; null: the default header. */
    fun buildHeaderViewAdapter(): FeedHeaderViewAdapter? = null

    /** The view adapter of each ad row of the Benefit Hub; null: the default one. */
    fun buildBenefitHubAdViewAdapter(): BenefitHubAdViewAdapter? = null
}
