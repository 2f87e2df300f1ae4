/*
 * Base class for push services that run in the foreground. On each start command, onStartCommand
 * promotes the service with the notification built by the subclass. Subclasses can reuse a
 * PendingIntent that opens the feed hub. Clients in the same process can bind and get the instance
 * through LocalBinder.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

/**
 * Push Service 작업을 위한 base Service 입니다. 새로운 Push Service 구현 시 상속 받아야 합니다.
 */
abstract class PushService : Service() {

    private val binder = LocalBinder()

    inner class LocalBinder : Binder() {
        fun getService(): PushService = this@PushService
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * START_STICKY asks the system to recreate the service after it is killed. When
     * startForeground or the subclass's notification throws, the service stops itself and returns
     * START_NOT_STICKY so it is not recreated into the same failure.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        BuzzLog.d(logTag, "onStartCommand() flags = $flags, startId = $startId")
        return try {
            startForeground(FOREGROUND_NOTIFICATION_ID, buildForegroundNotification(applicationContext))
            START_STICKY
        } catch (t: Throwable) {
            BuzzLog.e(logTag, "onStartCommand() startForeground error: ", t)
            stopSelf()
            START_NOT_STICKY
        }
    }

    abstract fun buildForegroundNotification(context: Context): Notification

    /**
     * Built fresh on each access. The fixed request code means FLAG_UPDATE_CURRENT refreshes the
     * same PendingIntent each time. FLAG_IMMUTABLE states the mutability that recent Android
     * versions require.
     */
    protected val feedPendingIntent: PendingIntent
        get() {
            val intent = createFeedIntent(applicationContext, EntryPoint(EntryPoint.Type.PUSH_SERVICE_NOTI))
            return PendingIntent.getActivity(
                this,
                pendingIntentRequestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

    private fun createFeedIntent(context: Context, entryPoint: EntryPoint): Intent =
        FeedHandler.getBenefitHubIntent(context, feedConfig, entryPoint).apply {
            // NEW_TASK is required when starting an activity from a service context, and
            // CLEAR_TASK replaces any existing task so the feed opens fresh.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

    private val feedConfig: FeedConfig
        get() = try {
            // A missing FeedConfig fails the !! check, and any such failure is turned into
            // IllegalStateException with a clearer message.
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)!!
        } catch (t: Throwable) {
            throw IllegalStateException("FeedConfig should be set")
        }

    companion object {
        private const val logTag = "PushService"
        private const val pendingIntentRequestCode = 8765
        private const val FOREGROUND_NOTIFICATION_ID = 125131
    }
}
