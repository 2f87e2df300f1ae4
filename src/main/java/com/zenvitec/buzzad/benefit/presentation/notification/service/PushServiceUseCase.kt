/*
 * Controls the lifecycle of the push service. It decides whether to start or stop the service
 * based on whether the pop or lock-screen services are running, and it starts or stops the service
 * directly. It also schedules a unique periodic WorkManager job that re-runs
 * PushServiceUpdateWorker. That worker and any fallback one-time work receive the service class by
 * name in input data. Bind state is shared through BuzzAdPush's serviceConnection and
 * isServiceBound.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zenvitec.buzzad.benefit.core.utils.PlatformUtils
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush
import com.zenvitec.buzzad.benefit.presentation.notification.service.utils.ServiceUtils
import com.zenvitec.lib.BuzzLog
import java.util.concurrent.TimeUnit

internal class PushServiceUseCase(private val pushServiceClass: Class<out PushService>) {

    /**
     * REPLACE cancels any job already scheduled under the same unique name, so calling this again
     * restarts the schedule.
     */
    fun enqueueServiceUpdateWork(context: Context) {
        BuzzLog.d(LOG_TAG, "Enqueueing Push service update work")
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                uniqueWorkName,
                ExistingPeriodicWorkPolicy.REPLACE,
                createPeriodicWorkRequest()
            )
    }

    fun cancelServiceUpdateWork(context: Context) {
        BuzzLog.d(LOG_TAG, "Cancelling Push service update work")
        WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
    }

    /**
     * Starts only when none of the three services is running, so push steps aside whenever pop or
     * lock-screen is already active.
     */
    fun isServiceStartNeeded(context: Context): Boolean = !isServiceRunning(context) && !ServiceUtils.isPopServiceRunning(context) && !ServiceUtils.isLockScreenServiceRunning(context)

    /**
     * Stops only when push is running alongside pop or lock-screen, which is the opposite of the
     * start rule.
     */
    fun isServiceStopNeeded(context: Context): Boolean = isServiceRunning(context) && (ServiceUtils.isPopServiceRunning(context) || ServiceUtils.isLockScreenServiceRunning(context))

    fun isServiceRunning(context: Context): Boolean =
        PlatformUtils.isServiceRunning(context, pushServiceClass.name)

    /**
     * If the direct start throws, for example when the system refuses a foreground start, the same
     * class name is handed to a one-time worker that retries later.
     */
    fun startService(context: Context) {
        try {
                val intent = createServiceIntent(context)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Binds with BIND_AUTO_CREATE before starting, so the shared serviceConnection
                // gets the service instance once it is created.
                context.applicationContext.bindService(intent, BuzzAdPush.getInstance().serviceConnection, Context.BIND_AUTO_CREATE)
                context.applicationContext.startForegroundService(intent)
            } else {
                context.applicationContext.startService(intent)
            }
        } catch (e: Throwable) {
            val inputData = Data.Builder()
                .putString(PushServiceUpdateWorker.KEY_PUSH_SERVICE_CLASS_NAME, pushServiceClass.name)
                .build()

            val workRequest =
                OneTimeWorkRequest.Builder(PushServiceUpdateWorker::class.java)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .setInputData(inputData)
                    .build()

            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    fun stopService(context: Context) {
        // Unbinds before stopService because a service still bound with BIND_AUTO_CREATE is not
        // destroyed by stopService alone. The flag is cleared so a second call does not unbind
        // twice.
        if (BuzzAdPush.getInstance().isServiceBound == true) {
            context.applicationContext.unbindService(BuzzAdPush.getInstance().serviceConnection)
            BuzzAdPush.getInstance().isServiceBound = false
        }
        context.applicationContext.stopService(createServiceIntent(context))
    }

    private fun createServiceIntent(context: Context): Intent = Intent(context, pushServiceClass)

    private fun createPeriodicWorkRequest(): PeriodicWorkRequest {
        val inputData = Data.Builder()
            .putString(PushServiceUpdateWorker.KEY_PUSH_SERVICE_CLASS_NAME, pushServiceClass.name)
            .build()

        // 15 minutes is the shortest repeat interval WorkManager allows for periodic work.
        return PeriodicWorkRequest
            .Builder(PushServiceUpdateWorker::class.java, 15, TimeUnit.MINUTES)
            .setInputData(inputData)
            .build()
    }

    companion object {
        private const val LOG_TAG = "PushServiceUseCase"
        /**
         * The class name works as a single unique name for the app, so every push service class
         * shares one periodic job slot.
         */
        private val uniqueWorkName: String = PushServiceUseCase::class.java.name
    }
}
