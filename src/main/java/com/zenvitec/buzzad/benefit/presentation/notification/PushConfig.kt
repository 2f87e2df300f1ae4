/*
 * Holds the settings for the push feature and builds them through a nested Builder that starts
 * from defaults and returns itself from each setter. The resulting config is Serializable and acts
 * as a UnitConfig. It has no unit id or launcher of its own: it reads both from the FeedConfig
 * registered with BuzzAdBenefitBase each time they are accessed. If the feed config is absent,
 * launcher falls back to the global launcher, while unitId throws.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.core.models.Notification
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.notification.service.DefaultPushService
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushService
import java.io.Serializable
import java.util.HashMap

/**
 * Push 기능을 위한 config 입니다.
 *
 * [pushServiceClass]는 Push Service에서 사용될 Service Class를 지정할 수 있습니다.
 */
class PushConfig private constructor(
    @DrawableRes val iconResourceId: Int,
    val extra: Map<String, Serializable>,
    val notificationId: Int,
    val importance: Notification.Importance,
    val pushServiceClass: Class<out PushService>
) : Serializable, UnitConfig {

    companion object {
        /**
         * Exposed as a static Java field so Java callers can pass the default service class
         * without going through Companion.
         */
        @JvmField
        val DEFAULT_PUSH_SERVICE_CLASS = DefaultPushService::class.java
    }

    /**
     * Looked up on every access rather than cached, so it reflects the feed config registered at
     * the moment of the call, or null if there is none.
     */
    private val feedConfig: FeedConfig?
        get() = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)

    /**
     * Copied into a local so the smart cast works on a getter that could return a different value
     * on a second read.
     */
    override val launcher: Launcher get() {
        val feedConfig = feedConfig
        return if (feedConfig == null) BuzzAdBenefitBase.getInstance().launcher else feedConfig.launcher
    }

    /**
     * Push reuses the feed unit's id; a missing FeedConfig and a null or empty id both end in
     * IllegalStateException, so callers must register the feed config first.
     */
    override val unitId: String get() {
        val feedConfig =
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
                ?: throw IllegalStateException("Can't find feed unit config")

        val unitId = feedConfig.unitId
        if (TextUtils.isEmpty(unitId)) {
            throw IllegalStateException("Can't find feed unit id")
        }

        return unitId
    }

    /**
     * Needs no setup of its own, because every value it serves is resolved lazily from the feed
     * config.
     */
    override fun onInitialized(context: Context) {
    }

    /**
     * Each setter overwrites one default and returns the same Builder, so calls can be chained and
     * build() can be called with none of them.
     */
    class Builder {
        @DrawableRes
        private var iconResourceId = R.drawable.benefit_notiplus_icon_alarm_clock
        private val extras: MutableMap<String, Serializable> = HashMap()
        /**
         * Default notification id used when notificationId() is never called.
         */
        private var notificationId: Int = 987654321
        private var importance: Notification.Importance = Notification.Importance.Default
        private var pushServiceClass: Class<out PushService> = DEFAULT_PUSH_SERVICE_CLASS

        fun build(): PushConfig =
            PushConfig(iconResourceId, extras, notificationId, importance, pushServiceClass)

        fun iconResourceId(@DrawableRes iconResourceId: Int): Builder {
            this.iconResourceId = iconResourceId
            return this
        }

        fun importance(importance: Notification.Importance): Builder {
            this.importance = importance
            return this
        }

        fun notificationId(notificationId: Int): Builder {
            this.notificationId = notificationId
            return this
        }

        fun pushServiceClass(pushServiceClass: Class<out PushService>): Builder {
            this.pushServiceClass = pushServiceClass
            return this
        }

        /**
         * Setting a name that is already present replaces its earlier value, so the last call for
         * a name wins.
         */
        fun putExtra(name: String, value: Serializable): Builder {
            extras[name] = value
            return this
        }
    }
}
