/*
 * Sets up a private Sentry hub for this library's error reports, kept apart from the global hub a
 * host app may use. The constructor initialises global Sentry only when no hub is active yet, with
 * options touched only by configureForInit. It then builds a separate Hub from fully configured
 * options carrying the real DSN, and registers that hub's integrations on it. Tags added later
 * land only on the private hub's scope.
 */
package com.zenvitec.lib.errortracker

import android.content.Context
import io.sentry.Hub
import io.sentry.IHub
import io.sentry.IScope
import io.sentry.Integration
import io.sentry.NoOpHub
import io.sentry.NoOpLogger
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions

class BuzzErrorTracker {
    private val hub: IHub

    constructor(context: Context, dsn: String) {
        val optionsConfigurator =
            BuzzSentryOptionsConfigurator(context, dsn, NoOpLogger.getInstance())

        // The global init runs only while the current hub is the no-op instance, so an app that
        // already set up Sentry keeps its own setup.
        if (Sentry.getCurrentHub() == NoOpHub.getInstance()) {
            SentryAndroid.init(context) { options -> configureSentry(optionsConfigurator, options) }
        }

        val options = optionsConfigurator.createConfiguredOptions()
        hub = Hub(options)
        // Registering here ties each integration, including the cached-envelope sender added by
        // the configurator, to this private hub.
        registerIntegrations(hub)
    }

    fun addTag(
        key: String,
        value: String,
    ) {
        // Tags go to the private hub's scope, so they mark this library's events alone.
        hub.configureScope { scope -> setScopeTag(key, value, scope) }
    }

    private fun registerIntegrations(hub: IHub) {
        for (integration in hub.options.integrations) {
            integration.register(hub, hub.options)
        }
    }

    companion object {
        /**
         * Lets Java callers call BuzzErrorTracker.init without going through Companion.
         */
        @JvmStatic
        fun init(
            context: Context,
            sentryDSN: String,
        ): BuzzErrorTracker {
            return BuzzErrorTracker(context, sentryDSN)
        }

        private fun configureSentry(
            optionsConfigurator: BuzzSentryOptionsConfigurator,
            options: SentryAndroidOptions,
        ) {
            optionsConfigurator.configureForInit(options)
        }

        private fun setScopeTag(
            key: String,
            value: String,
            scope: IScope,
        ) {
            scope.setTag(key, value)
        }
    }
}
