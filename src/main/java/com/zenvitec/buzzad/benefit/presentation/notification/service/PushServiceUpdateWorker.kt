package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig

/**
 * Keeps the push service in step (PushServiceUseCase): stops it once another SDK service has taken
 * over, starts it when none runs. The service class comes in the input data; a missing or unknown
 * name falls back to the default push service.
 */
class PushServiceUpdateWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val pushServiceClass = loadPushServiceClass(inputData.getString(KEY_PUSH_SERVICE_CLASS_NAME))
        val pushServiceUseCase = PushServiceUseCase(pushServiceClass)
        // Stop is checked first, so it wins when both checks hold.
        if (pushServiceUseCase.isServiceStopNeeded(applicationContext)) {
            pushServiceUseCase.stopService(applicationContext)
        } else if (pushServiceUseCase.isServiceStartNeeded(applicationContext)) {
            // From Android O the started service must call startForeground within a few seconds,
            // or the system stops the app.
            ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, pushServiceClass))
        }
        // Success either way, so WorkManager doesn't retry this run.
        return Result.success()
    }

    private fun loadPushServiceClass(className: String?): Class<out PushService> = try {
        // Example: a class that isn't a PushService makes asSubclass throw ClassCastException, and
        // a missing one throws ClassNotFoundException. Both fall back to the default.
        if (className == null) PushConfig.DEFAULT_PUSH_SERVICE_CLASS else Class.forName(className).asSubclass(PushService::class.java)
    } catch (e: Exception) {
        PushConfig.DEFAULT_PUSH_SERVICE_CLASS
    }

    companion object {
        const val KEY_PUSH_SERVICE_CLASS_NAME =
            "com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUpdateWorker.KEY_PUSH_SERVICE_CLASS_NAME"
    }
}
