/*
 * Builds Sentry options for the library's private hub, and minimal options for the global init.
 * createConfiguredOptions sets the logger, a disk cache under the app cache folder and a
 * before-send filter. It then merges external properties over these, with the given DSN and the
 * uncaught-exception handler enabled. The filter keeps only events that
 * ExceptionUtils.isZenvitecEvent accepts.
 */
package com.zenvitec.lib.errortracker

import android.content.Context
import com.zenvitec.lib.errortracker.android.core.AndroidLogger
import io.sentry.ExternalOptions
import io.sentry.Hint
import io.sentry.ILogger
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SendFireAndForgetOutboxSender
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.cache.EnvelopeCache
import io.sentry.config.PropertiesProviderFactory
import java.io.File

internal class BuzzSentryOptionsConfigurator(
    private val context: Context,
    private val dsn: String,
    private val logger: ILogger = AndroidLogger(),
) {
    private fun applyBeforeSend(options: SentryOptions) {
        options.setBeforeSend { event, hint -> filterZenvitecEvent(event, hint) }
    }

    private fun configureCache(
        context: Context,
        options: SentryOptions,
    ) {
        options.cacheDirPath = File(context.getCacheDir(), "buzzsentry").absolutePath
        if (!options.cacheDirPath.isNullOrEmpty()) {
            // The folder must exist before the envelope cache is created over it.
            File(options.cacheDirPath ?: "").mkdirs()
            options.setEnvelopeDiskCache(EnvelopeCache.create(options))
        }

        // The outbox sender reads the cache path through a lambda, so it uses the path set on
        // options when the integration runs.
        options.addIntegration(
            SendCachedEnvelopeFireAndForgetIntegration(
                SendFireAndForgetOutboxSender { cacheDirPathOf(options) },
            ),
        )
    }

    fun configureForInit(options: SentryOptions) {
        options.dsn = ""
    }

    fun createConfiguredOptions(): SentryOptions {
        val options = SentryOptions()
        options.setLogger(logger)
        configureCache(context, options)
        applyBeforeSend(options)

        val externalOptions =
            ExternalOptions.from(PropertiesProviderFactory.create(), logger)
        externalOptions.dsn = dsn
        externalOptions.setEnableUncaughtExceptionHandler(true)
        // Merging last lets the DSN and handler flag set on externalOptions take effect over the
        // options built above.
        options.merge(externalOptions)

        return options
    }

    companion object {
        private fun filterZenvitecEvent(
            event: SentryEvent,
            hint: Hint,
        ): SentryEvent? {
            // Returning null drops the event, so events failing the check are never sent.
            return event.takeIf { ExceptionUtils.isZenvitecEvent(it) }
        }

        private fun cacheDirPathOf(options: SentryOptions): String? {
            return options.cacheDirPath
        }
    }
}
