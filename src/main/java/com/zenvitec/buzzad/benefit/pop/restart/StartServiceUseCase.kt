/*
 * Starts the pop control service when it is not already running. execute checks the running state.
 * restartPopControlService loads the PopConfig and decides whether to go ahead.
 * startPopControlService launches the service class named in that config. If launching throws, the
 * start is handed to WorkManager as a one-time BackgroundServiceStartWorker request carrying the
 * service class name.
 */
package com.zenvitec.buzzad.benefit.pop.restart

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.BackgroundServiceStartWorker
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

class StartServiceUseCase {

    private val logTag = "RestartServiceUseCase"

    @JvmOverloads
    fun execute(context: Context, calledFromForegroundRestartService: Boolean = false) {
        BuzzLog.v(logTag, "startPopControlServiceIfNeeded isPopControlServiceRunning = ${BuzzAdPop.isPopControlServiceRunning(context)}")
        if (!BuzzAdPop.isPopControlServiceRunning(context)) {
            restartPopControlService(context, calledFromForegroundRestartService)
        }
    }

    private fun startPopControlService(context: Context, serviceIntent: Intent, popConfig: PopConfig) {
        try {
            // From O onward the service is bound with BIND_AUTO_CREATE on the application context
            // and then started as a foreground service; before O a plain startService is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.applicationContext.bindService(
                    serviceIntent,
                    BuzzAdPop.getInstance().serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
                context.applicationContext.startForegroundService(serviceIntent)
            } else {
                context.applicationContext.startService(serviceIntent)
            }
        } catch (e: Throwable) {
            val data = Data.Builder()
                .putString(
                    BackgroundServiceStartWorker.KEY_SERVICE_CLASS_NAME,
                    popConfig.popControlServiceClass.name
                )
                .build()

            OneTimeWorkRequest.Builder(BackgroundServiceStartWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(data)
                .build()
                .also {
                    WorkManager.getInstance(context).enqueue(it)
                }
        }
    }

    private fun restartPopControlService(context: Context, restart: Boolean) {
        val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(PopConfig::class.java)
        if (popConfig == null) {
            BuzzLog.e(logTag, "restartPopControlService. Can't startPopControlService. PopConfig is null")
            return
        }

        // The enabled check runs even when restart is false, so a missing pop provider raises
        // IllegalStateException to the caller in both cases.
        val isPopEnabled = checkPopEnabled(context, popConfig.unitId)
        if (restart && !isPopEnabled) {
            BuzzLog.e(logTag, "restartPopControlService. Can't startPopControlService. PopConfig is invalid. pop unit id: ${popConfig.unitId}, restart: $restart, popEnabled: $isPopEnabled")
            return
        }

        val restartIntent = Intent(context, popConfig.popControlServiceClass)
        BuzzLog.e(logTag, "restartPopControlService!")
        startPopControlService(context, restartIntent, popConfig)
    }

    private fun checkPopEnabled(context: Context, unitId: String): Boolean {
        val popComponentProvider =
            Injection.providerMap["BuzzAdBenefit-pop"] as PopComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        val popComponent = popComponentProvider.getPopComponent(context, unitId)
        return popComponent.popOptInManager().isPopEnabledAndHasPermission(context)
    }
}
