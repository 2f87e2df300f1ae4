package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import javax.inject.Inject

/**
 * When the app's launcher activity is created, brings the push's periodic work and service back
 * if push is on (BuzzAdPush.registerWorkerIfNeeded).
 */
class LaunchActivityLifecycleObserver @Inject constructor() : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // This covers only launcher-started activities. A launcher activity that is re-created,
        // e.g. on rotation, keeps its intent and calls this again.
        if (activity.intent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true) {
            BuzzAdPush.getInstance().registerWorkerIfNeeded(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
