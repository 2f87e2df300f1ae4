/*
 * Holds the pop settings for one unit, built through a Builder that takes its unit ID from a
 * FeedConfig and starts every other setting at a default. The init block copies the builder's
 * current values into read-only properties. The toolbar holder is the one exception: it is kept
 * only as a class name and is instantiated by reflection each time buildPopToolbarHolder is
 * called. copyOf rebuilds an existing config against a different FeedConfig. onInitialized hands
 * the finished config to BuzzAdPop.initialize.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.content.res.Resources
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAdMessageView
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAnonymousMessageView
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopAnonymousMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopControlService
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLauncher
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.lib.BuzzLog

/**
 * Pop-related configuration class that can be defined per popable unit.
 *
 * @property unitId Unit ID for display popable Ads.
 * @property popControlServiceClass A Class object of [PopControlService].
 * @property popMode Defines when to activate/deactivate Pop. Defaults to [PopMode.DEFAULT].
 * @property previewIntervalInMillis Time in milliseconds to determine whether to make pops appear. Defaults to 1800000 (=30 minutes).
 * @property idleTimeInMillis Time in milliseconds to determine when to start animation for the idle PopView. Defaults to 5000 (=5 seconds).
 * @property initialSidePosition Initial PopView's position
 * @property popAdMessageViewClass A Class object of [PopAdMessageView].
 * @property popAnonymousMessageViewClass A Class object of [PopAnonymousMessageView].
 * @property popArticleMessageViewClass A Class object of [PopArticleMessageView].
 * @property popUtilityLayoutHandlerClass A Class object of [PopUtilityLayoutHandler].
 * @property feedConfig An instance of [FeedConfig].
 * @property marginBetweenIconAndPreview Margin in pixels between PopPreview and PopIcon.
 * @property marginBetweenIconAndScreenEdge Margin in pixels between PopIcon and the screen edge.
 */
class PopConfig private constructor(builder: PopConfig.Builder) : UnitConfig {

    companion object {
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes. The Builder uses it as the starting
         * previewIntervalInMillis.
         */
        const val DEFAULT_PREVIEW_INTERVAL_IN_MILLIS = 30 * 60 * 1000L

        /**
         * Builder.popControlServiceClass starts at this value until controlService() replaces it.
         */
        val DEFAULT_POP_CONTROL_SERVICE_CLASS: Class<DefaultPopControlService> = DefaultPopControlService::class.java

        /**
         * Only the Builder reads this, when it makes its default initialSidePosition.
         */
        private val defaultSide: SidePosition.Side = SidePosition.Side.RIGHT

        /**
         * The copy's unitId comes from the new feedConfig, because Builder always reads unitId
         * from its constructor argument. The notification config is read through
         * getPopNotificationConfig, so a source with no notification config still gives the copy a
         * non-null one, built from the context. The toolbar class is loaded again from its stored
         * name with Class.forName. That call sits outside instantiate's catch blocks, so a
         * ClassNotFoundException reaches the caller.
         */
        fun copyOf(popConfig: PopConfig, context: Context, feedConfig: FeedConfig): PopConfig {
            return Builder(feedConfig)
                    .popMode(popConfig.popMode)
                    .controlService(popConfig.popControlServiceClass)
                    .previewIntervalInMillis(popConfig.previewIntervalInMillis)
                    .idleTimeInMillis(popConfig.idleTimeInMillis)
                    .initialSidePosition(popConfig.initialSidePosition)
                    .popAdMessageViewClass(popConfig.popAdMessageViewClass)
                    .popAnonymousMessageViewClass(popConfig.popAnonymousMessageViewClass)
                    .popArticleMessageViewClass(popConfig.popArticleMessageViewClass)
                    .popUtilityLayoutHandlerClass(popConfig.popUtilityLayoutHandlerClass)
                    .popIdleMode(popConfig.popIdleMode)
                    .popNotificationConfig(popConfig.getPopNotificationConfig(context))
                    .pottoConfig(popConfig.pottoConfig)
                    .popExitUnitId(popConfig.popExitUnitId)
                    .popToolbarHolderClass(@Suppress("UNCHECKED_CAST") (Class.forName(popConfig.popToolbarHolderClassName!!) as Class<out PopToolbarHolder>))
                    .apply {
                        // These are assigned straight to the builder fields instead of going
                        // through the dp setters, because the source already holds pixel values.
                        // An unset Int.MIN_VALUE is carried over unchanged.
                        marginBetweenIconAndPreview = popConfig.marginBetweenIconAndPreview
                        marginBetweenIconScreenEdge = popConfig.marginBetweenIconAndScreenEdge
                    }
                    .build()
        }

        /**
         * Builds a config from nothing but builder defaults and marks it with isDefault. A config
         * made through Builder.build() or copyOf keeps isDefault false.
         */
        fun defaultPopConfig(feedConfig: FeedConfig): PopConfig {
            return Builder(feedConfig).build().apply {
                isDefault = true
            }
        }
    }

    enum class PopMode {
        DEFAULT,
        IN_APP_POP
    }


    @Deprecated("")
    enum class PopIdleMode {
        TRANSLUCENT,
        INVISIBLE,
    }

    /**
     * Always equal to the unitId of the FeedConfig the builder was created with.
     */
    override val unitId: String

    val popControlServiceClass: Class<out PopControlService>

    val popMode: PopMode

    val previewIntervalInMillis: Long
    val idleTimeInMillis: Long

    val initialSidePosition: SidePosition

    val popAdMessageViewClass: Class<out PopAdMessageView>
    val popAnonymousMessageViewClass: Class<out PopAnonymousMessageView>
    val popArticleMessageViewClass: Class<out PopArticleMessageView>

    val popUtilityLayoutHandlerClass: Class<out PopUtilityLayoutHandler>

    val feedConfig: FeedConfig

    /**
     * The getter runs on each access, so every read returns a new CardViewLauncher that targets
     * the feedContainer view ID.
     */
    override val launcher: Launcher
        get() = CardViewLauncher().apply {
            setContainerId(R.id.feedContainer)
        }

    val popIdleMode: PopIdleMode

    private val popNotificationConfig: PopNotificationConfig?

    fun getPopNotificationConfig(context: Context): PopNotificationConfig {
        // If the builder was given no notification config, this builds one on each call, using the
        // app's launcher icon as the small icon. The fallback is not stored, so two calls return
        // two separate instances.
        return popNotificationConfig ?: PopNotificationConfig.Builder(context)
                .smallIconResId(context.applicationInfo.icon)
                .build()
    }

    val pottoConfig: PottoConfig?

    val popExitUnitId: String?

    val marginBetweenIconAndPreview: Int
    val marginBetweenIconAndScreenEdge: Int

    /**
     * Kept as a class name rather than a Class so that buildPopToolbarHolder can resolve it by
     * reflection. init always assigns it from the builder's non-null class.
     */
    private var popToolbarHolderClassName: String?

    private var isDefault = false

    init {
        unitId = builder.unitId
        popControlServiceClass = builder.popControlServiceClass
        popMode = builder.popMode
        previewIntervalInMillis = builder.previewIntervalInMillis
        idleTimeInMillis = builder.idleTimeInMillis
        initialSidePosition = builder.initialSidePosition
        popAdMessageViewClass = builder.popAdMessageViewClass
        popAnonymousMessageViewClass = builder.popAnonymousMessageViewClass
        popArticleMessageViewClass = builder.popArticleMessageViewClass
        popUtilityLayoutHandlerClass = builder.popUtilityLayoutHandlerClass
        feedConfig = builder.feedConfig
        popIdleMode = builder.popIdleMode

        popNotificationConfig = builder.popNotificationConfig

        pottoConfig = builder.pottoConfig

        popExitUnitId = builder.popExitUnitId

        marginBetweenIconAndPreview = builder.marginBetweenIconAndPreview
        marginBetweenIconAndScreenEdge = builder.marginBetweenIconScreenEdge

        popToolbarHolderClassName = builder.popToolbarHolderClass.name
    }

    /**
     * Loads the class by name and calls its no-argument constructor. Each caught failure is logged
     * and turned into a null return instead of being rethrown. The cast to T is unchecked, so the
     * type of the result is only checked where the caller uses it as T.
     */
    private fun <T> instantiate(className: String?): T? {
        if (className == null) {
            BuzzLog.d("PopConfig", "Class name is null.")
            return null
        }
        try {
            @Suppress("UNCHECKED_CAST")
            return Class.forName(className).newInstance() as T
        } catch (e: IllegalAccessException) {
            BuzzLog.e("PopConfig", "$className doesn't have default constructor.", e)
        } catch (e: InstantiationException) {
            BuzzLog.e("PopConfig", "Failed to instantiate $className.", e)
        } catch (e: ClassNotFoundException) {
            BuzzLog.e("PopConfig", "Class $className is not found.", e)
        } catch (e: ClassCastException) {
            BuzzLog.e("PopConfig", "Class $className cannot be casted into the target class.", e)
        } catch (e: NullPointerException) {
            BuzzLog.e("PopConfig", "Unexpected NPE", e)
        }
        return null
    }

    /**
     * Returns a new holder on every call, or null when instantiate fails. Callers that need one
     * shared holder must keep the first result themselves.
     */
    fun buildPopToolbarHolder(): PopToolbarHolder? = popToolbarHolderClassName?.let { instantiate<PopToolbarHolder>(it) }

    /**
     * Called with the finished config. It passes this config on to the pop entry point, together
     * with the context.
     */
    override fun onInitialized(context: Context) {
        BuzzAdPop.initialize(context, this)
    }

    /**
     * Each setting is a public var with a chaining setter of the same name, so values can be
     * assigned directly as well, as copyOf does for the margins. unitId is read-only and fixed by
     * the FeedConfig passed in.
     */
    class Builder(val feedConfig: FeedConfig) {

        val unitId: String = feedConfig.unitId
        var popMode = PopMode.DEFAULT
        var popControlServiceClass: Class<out PopControlService> = PopConfig.DEFAULT_POP_CONTROL_SERVICE_CLASS
        var previewIntervalInMillis = DEFAULT_PREVIEW_INTERVAL_IN_MILLIS
        var idleTimeInMillis = 5000L
        var initialSidePosition: SidePosition = SidePosition(PopConfig.defaultSide, 0.6f)
        var popAdMessageViewClass: Class<out PopAdMessageView> = DefaultPopAdMessageView::class.java
        var popAnonymousMessageViewClass: Class<out PopAnonymousMessageView> = DefaultPopAnonymousMessageView::class.java
        var popArticleMessageViewClass: Class<out PopArticleMessageView> = DefaultPopArticleMessageView::class.java
        var popUtilityLayoutHandlerClass: Class<out PopUtilityLayoutHandler> = DefaultPopUtilityLayoutHandler::class.java
        var popIdleMode = PopIdleMode.INVISIBLE
        /**
         * Int.MIN_VALUE marks a margin that was never set. Both margin fields hold pixels, whether
         * they are set through a dp setter or assigned directly.
         */
        var marginBetweenIconAndPreview = Int.MIN_VALUE
        var marginBetweenIconScreenEdge = Int.MIN_VALUE
        /**
         * The private setter means only popToolbarHolderClass() can change it. copyOf uses that
         * method to carry the class over.
         */
        var popToolbarHolderClass: Class<out PopToolbarHolder> = DefaultPopToolbarHolder::class.java
            private set

        var popNotificationConfig: PopNotificationConfig? = null

        var pottoConfig: PottoConfig? = null

        var popExitUnitId: String? = null

        fun popMode(popMode: PopMode): Builder {
            this.popMode = popMode
            return this
        }

        fun controlService(popControlServiceClass: Class<out PopControlService>): Builder {
            this.popControlServiceClass = popControlServiceClass
            return this
        }

        fun previewIntervalInMillis(previewIntervalInMillis: Long): Builder {
            this.previewIntervalInMillis = previewIntervalInMillis
            return this
        }

        fun idleTimeInMillis(idleTimeInMillis: Long): Builder {
            this.idleTimeInMillis = idleTimeInMillis
            return this
        }

        fun initialSidePosition(initialSidePosition: SidePosition): Builder {
            this.initialSidePosition = initialSidePosition
            return this
        }

        fun popAdMessageViewClass(popAdMessageViewClass: Class<out PopAdMessageView>): Builder {
            this.popAdMessageViewClass = popAdMessageViewClass
            return this
        }

        fun popAnonymousMessageViewClass(popAnonymousMessageViewClass: Class<out PopAnonymousMessageView>): Builder {
            this.popAnonymousMessageViewClass = popAnonymousMessageViewClass
            return this
        }

        fun popArticleMessageViewClass(popArticleMessageViewClass: Class<out PopArticleMessageView>): Builder {
            this.popArticleMessageViewClass = popArticleMessageViewClass
            return this
        }

        fun popUtilityLayoutHandlerClass(popUtilityLayoutHandlerClass: Class<out PopUtilityLayoutHandler>): Builder {
            this.popUtilityLayoutHandlerClass = popUtilityLayoutHandlerClass
            return this
        }

        fun popToolbarHolderClass(popToolbarHolderClass: Class<out PopToolbarHolder>): Builder {
            this.popToolbarHolderClass = popToolbarHolderClass
            return this
        }

        /**
         * Takes a non-null value. If this is never called, the field stays null and PopConfig
         * falls back to a default built from the context.
         */
        fun popNotificationConfig(popNotificationConfig: PopNotificationConfig): Builder {
            this.popNotificationConfig = popNotificationConfig
            return this
        }

        /**
         * Accepts null, which clears any earlier value. copyOf depends on this to pass a missing
         * potto config through.
         */
        fun pottoConfig(pottoConfig: PottoConfig?): Builder {
            this.pottoConfig = pottoConfig
            return this
        }

        fun popExitUnitId(popExitUnitId: String?): Builder {
            this.popExitUnitId = popExitUnitId
            return this
        }

        @Deprecated("")
        fun popIdleMode(popIdleMode: PopIdleMode): Builder {
            this.popIdleMode = popIdleMode
            return this
        }

        /**
         * The conversion happens at call time, so the field holds pixels. A density change after
         * this call does not update it.
         */
        fun marginBetweenIconAndPreviewInDp(marginInDp: Float): Builder {
            marginBetweenIconAndPreview = dpToPx(marginInDp)
            return this
        }

        fun marginBetweenIconAndScreenEdgeInDp(marginInDp: Float): Builder {
            marginBetweenIconScreenEdge = dpToPx(marginInDp)
            return this
        }

        /**
         * Uses the system display density rather than an app context. The fractional part is
         * truncated: at density 2.75, 10 dp gives 27.5, which becomes 27 px.
         */
        private fun dpToPx(dp: Float) = (dp * Resources.getSystem().displayMetrics.density).toInt()

        /**
         * init copies the builder's values at this moment. Changing the builder afterwards does
         * not affect a PopConfig that is already built, and the same builder can produce further
         * configs.
         */
        fun build(): PopConfig {
            return PopConfig(this)
        }
    }

}
