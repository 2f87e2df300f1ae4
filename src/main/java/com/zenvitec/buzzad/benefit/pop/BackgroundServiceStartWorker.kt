/*
 * WorkManager job that starts a foreground service whose class is named in the input data. It
 * falls back to PopConfig.DEFAULT_POP_CONTROL_SERVICE_CLASS when the name is missing or the class
 * cannot be found, and reports success once the start call returns.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

class BackgroundServiceStartWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    companion object {
        internal const val TAG = "BackgroundServiceStartWorker"
        internal const val KEY_SERVICE_CLASS_NAME = "com.zenvitec.buzzad.benefit.pop.BackgroundServiceStartWorker.KEY_SERVICE_CLASS_NAME"
    }

    override fun doWork(): Result {
        val serviceClassName = inputData.getString(KEY_SERVICE_CLASS_NAME)

        val intent = Intent(
            applicationContext,
            loadServiceClass(serviceClassName, PopConfig.DEFAULT_POP_CONTROL_SERVICE_CLASS)
        )
        ContextCompat.startForegroundService(applicationContext, intent)

        return Result.success()
    }

    private fun <T> loadServiceClass(className: String?, defaultClass: Class<T>): Class<T> {
        return try {
            // A null name returns the default straight from the function; the cast is unchecked,
            // so a found class is used without checking its type.
            @Suppress("UNCHECKED_CAST")
            (Class.forName(className ?: return defaultClass) as Class<T>)
        } catch (exception: ClassNotFoundException) {
            defaultClass
        }
    }
}
