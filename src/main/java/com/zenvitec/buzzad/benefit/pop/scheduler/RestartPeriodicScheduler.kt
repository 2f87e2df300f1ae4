/*
 * Schedules one unique periodic WorkManager job whose worker asks StartServiceUseCase to start the
 * Pop service again.
 */
package com.zenvitec.buzzad.benefit.pop.scheduler

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase
import java.util.concurrent.TimeUnit

/**
 * Brings the Pop service back every 15 minutes if it was stopped while the Pop is on.
 */
class RestartPeriodicScheduler {

    fun start(context: Context) {
        // With KEEP, an already enqueued job of this name stays as it is and its schedule is not
        // reset, so repeated start calls add no second job. Fifteen minutes is WorkManager's
        // minimum periodic interval.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(RestartWorker::class.java, 15, TimeUnit.MINUTES).build()
        )
    }

    /**
     * WorkManager creates this worker by reflection, so it needs this public (Context,
     * WorkerParameters) constructor.
     */
    class RestartWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            StartServiceUseCase().execute(applicationContext, true)
            // Always reports success, so WorkManager never retries a run and simply waits for the
            // next period.
            return Result.success()
        }
    }

    private companion object {
        const val WORK_NAME = "com.zenvitec.buzzad.benefit.pop.RestartPeriodicScheduler"
    }
}
