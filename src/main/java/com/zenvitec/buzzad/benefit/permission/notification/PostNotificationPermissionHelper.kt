package com.zenvitec.buzzad.benefit.permission.notification

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.zenvitec.permission.GrantStatus
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

/**
 * The permission to post notifications (asked at run time from Android 13 on). A request or a
 * visit to the settings answers with the status once an activity of the app is resumed again.
 */
class PostNotificationPermissionHelper(context: Context) {
    /**
     * For a normal app the applicationContext is its Application, so the cast in init holds. It
     * also keeps the helper from holding an activity.
     */
    private val context: Context = context.applicationContext
    /**
     * Does not replay, so a waiter sees only resumes that come after it subscribed.
     */
    private val resumed = PublishSubject.create<Activity>()
    /**
     * Weak, so a finished activity can be collected. It is null while no activity of the app is
     * resumed.
     */
    private var resumedActivity: WeakReference<Activity>? = null

    init {
        (this.context as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Set before the emit, so anything reacting to the resume already sees this
                // activity.
                resumedActivity = WeakReference(activity)
                resumed.onNext(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                // Cleared only for the stored activity, so a late pause of another activity
                // doesn't drop the current one.
                if (resumedActivity?.get() === activity) resumedActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * areNotificationsEnabled also reflects notifications switched off in settings, at every API
     * level.
     */
    private fun status(): GrantStatus =
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) GrantStatus.GRANTED else GrantStatus.DENIED

    /**
     * Waits for the next resume and reads the status then, not when asked. The subject never
     * completes, so with no resume this never answers.
     */
    private fun statusAfterNextResume(): Single<GrantStatus> = resumed.firstOrError().map { status() }

    /**
     * GRANTED at once when allowed; otherwise, from Android 13 on and with an activity of the app in
     * front, asks the system (callers pass whether the user's own action led here; the request is
     * the same either way); else DENIED.
     */
    fun requestPostNotificationPermissionIfNeeded(@Suppress("UNUSED_PARAMETER") fromUserAction: Boolean): Single<GrantStatus> =
        Single.defer {
            // Read inside defer, so each subscription uses the activity resumed at that moment.
            val activity = resumedActivity?.get()
            // Below Android 13 there is no run-time request, and without a resumed activity none
            // can be made. Either way the current status is returned.
            if (status() == GrantStatus.GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || activity == null) {
                Single.just(status())
            } else {
                // defer subscribes to this as soon as it is returned, on the same call, so the
                // resume after the system dialog is caught.
                val answer = statusAfterNextResume()
                // REQUEST_CODE's result callback is not read here; the answer comes from the
                // status after the resume.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
                answer
            }
        }

    /** Opens the app's notification settings and answers with the status on return. */
    fun startAppSettings(): Single<GrantStatus> = Single.defer {
        // As above: subscribed before the settings screen can return and resume an activity.
        val answer = statusAfterNextResume()
        // NEW_TASK is required because the application context is not an activity.
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        answer
    }

    private companion object {
        const val REQUEST_CODE = 0x504e
    }
}
