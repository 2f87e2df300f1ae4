/*
 * Runs a background job that waits for a session key, decides whether to post, clear or skip the
 * reward notification, and then shows a notification built from the current hour's remote config
 * entry and an icon. createWork chains waitSessionKeyProcess, the repository checks, preloadFeed,
 * fetchPushRemoteConfigEntry, fetchIcon and updateNotification as Rx steps. The steps share one
 * NotificationInfo: the config entry and the bitmap are written into it before the notification is
 * drawn from it. Any error, timeout or empty completion ends the run as a success. All workers
 * share one Picasso instance through the companion.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationManagerCompat
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import com.zenvitec.lib.BuzzLog
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Collaborators come in through the primary constructor, so they can be swapped out, and the
 * secondary constructor fills in the defaults.
 */
class NotificationWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val authManager: AuthManager,
    private val notificationUpdater: NotificationUpdater,
    private val pushRepository: PushRepository,
    private val pushConfig: PushConfig
) : RxWorker(context, workerParams) {
    private val tag = "NotificationWorker"
    /**
     * Shared across every worker instance by picassoFor, so each run reuses the same loader
     * instead of building a new one.
     */
    private val picasso = picassoFor(context)
    /**
     * Holds only the latest target; each fetchBitmap call replaces it.
     */
    private var iconTarget: Target? = null

    /**
     * onSuccess may get a null bitmap, which is stored as is, so the notification is then shown
     * without an icon.
     */
    interface ImageLoadListener {
        fun onSuccess(bitmap: Bitmap?)
        fun onError()
    }

    /**
     * Matches the (Context, WorkerParameters) signature that WorkManager's default factory calls,
     * and throws IllegalStateException if no PushConfig has been set, so the worker cannot be
     * built before configuration.
     */
    constructor(context: Context, workerParams: WorkerParameters) : this(
        context,
        workerParams,
        BuzzAdBenefitBase.getInstance().core.authManager,
        DefaultNotificationUpdater(),
        PushRepository(
            PreferenceStore(context, BuzzAdBenefitBase.getInstance().core.appId),
            PushHourParser(context)
        ),
        BuzzAdBenefitBase.getInstance().config.pushConfig
            ?: throw IllegalStateException("PushConfig is not set")
    )

    override fun createWork(): Single<Result> {

        return Single.create<Result> { emitter ->
                val notificationInfo = NotificationInfo(authManager.getUserProfile())

                // Emits true at most once, and completes empty if no key appears within about two
                // seconds, which skips every later step.
                waitSessionKeyProcess()
                    .flatMap {
                        // needToNotify is checked first, so if both checks are true the clear
                        // branch never runs.
                        when {
                            // An invalid or failed preload errors the chain, so no notification is
                            // shown for that run.
                            pushRepository.needToNotify() -> preloadFeed().toObservable()
                            pushRepository.needToClearNotification() -> {
                                BuzzLog.d(tag, "BuzzAdPush createWork clearNotification")
                                NotificationManagerCompat.from(context).cancel(pushConfig.notificationId)
                                // Completing empty skips the config, icon and update steps and
                                // goes straight to onComplete.
                                Observable.empty()
                            }
                            else -> Observable.empty()
                        }
                    }
                    .flatMapSingle {
                        fetchPushRemoteConfigEntry()
                    }
                    .flatMapSingle {
                        // Stored on the shared NotificationInfo because fetchIcon and
                        // updateNotification read the entry from there, not from the stream value.
                        notificationInfo.pushRemoteConfigEntry = it
                        fetchIcon(notificationInfo)
                    }.flatMapSingle {
                        BuzzLog.d(tag, "BuzzAdPush createWork updateNotification")
                        updateNotification(notificationInfo)
                    }
                    .timeout(30_000, TimeUnit.MILLISECONDS)
                    .subscribe(
                        {
                            BuzzLog.d(tag, "BuzzAdPush createWork onSuccess result $it")
                            emitter.onSuccess(Result.success())
                        },
                        {
                            BuzzLog.d(tag, "${it.message}")
                            // Errors still report Result.success, so WorkManager does not retry a
                            // failed run.
                            emitter.onSuccess(Result.success())
                        },
                        {
                            BuzzLog.d(tag, "BuzzAdPush createWork onCompleted")
                            emitter.onSuccess(Result.success())
                        }
                    )
            }
    }

    /**
     * Returns the repository's stored config; null makes fetchPushRemoteConfigEntry fail.
     */
    fun loadPushRemoteConfig(): PushRemoteConfig? {
        return pushRepository.pushRemoteConfig
    }

    // Polls every 100 ms, at most 20 times, until a session key is available.
    private fun waitSessionKeyProcess(): Observable<Boolean> {
        BuzzLog.d(tag, "BuzzAdPush waitSessionKeyProcess")
        // Shared by all ticks; once a tick sets it, takeWhile ends the stream at the next tick.
        var result = false

        // The first check waits 100 ms, and observeOn moves the profile read onto the main thread.
        return Observable.interval(100, 100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .take(20)
            .takeWhile { !result }
            .flatMap {
                // Each inner observable completes at once, emitting true only when the current
                // profile has a non-empty session key.
                Observable.create<Boolean> { emitter ->
                    var sessionKey = BuzzAdBenefitBase.getInstance().core.userProfile?.sessionKey
                    if (!sessionKey.isNullOrEmpty()) {
                        result = true
                        BuzzLog.d(tag, "BuzzAdPush waitSessionKeyProcess $it session key found")
                        if (!emitter.isDisposed) {
                            emitter.onNext(result)
                        }
                    }
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }
            }
    }

    private fun preloadFeed(): Single<Boolean> {
        return Single.create { emitter ->
            BuzzLog.d(tag, "BuzzAdPush preload")
            // A new FeedHandler is made for every run, using the unit id from PushConfig.
            val feedHandler = FeedHandler(pushConfig.unitId)
            feedHandler.preload(object : FeedHandler.FeedPreloadListener {
                override fun onPreloaded() {
                    // Success means the preload finished and its first ad passed isValidNativeAd.
                    if (isValidNativeAd(feedHandler.firstNativeAd)) {
                        emitter.onSuccess(true)
                    } else {
                        emitter.tryOnError(IllegalStateException("BuzzAdPush onPreloaded Invalid NativeAd"))
                    }
                }

                override fun onError(error: AdError?) {
                    if (!emitter.isDisposed) {
                        emitter.tryOnError(IllegalStateException("BuzzAdPush preloadNativeAd onError"))
                    }
                }
            })
        }
    }

    private fun fetchPushRemoteConfigEntry(): Single<PushRemoteConfigEntry> {
        return Single.create { emitter ->
            val pushRemoteConfig = loadPushRemoteConfig()
            BuzzLog.d(tag, "BuzzAdPush requestNotification pushRemoteConfig = $pushRemoteConfig")

            if (pushRemoteConfig != null) {
                // Looks up the entry by the device's local hour, 0 to 23; for example, at 14:30 it
                // asks for hour 14.
                val pushRemoteConfigEntry = pushRemoteConfig.getPushRemoteConfigEntry(
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                )
                if (pushRemoteConfigEntry != null) {
                    emitter.onSuccess(pushRemoteConfigEntry)
                } else {
                    emitter.tryOnError(IllegalStateException("BuzzAdPush pushRemoteConfigEntity is empty"))
                }
            } else {
                emitter.tryOnError(IllegalStateException("BuzzAdPush pushRemoteConfig is empty"))
            }
        }
    }

    /**
     * A missing icon URL or a failed download is not fatal: the step still succeeds and iconBitmap
     * stays unset. Only a missing entry errors.
     */
    private fun fetchIcon(notificationInfo: NotificationInfo): Single<Boolean> {
        return Single.create { emitter ->
            val pushRemoteConfigEntry = notificationInfo.pushRemoteConfigEntry

            if (pushRemoteConfigEntry != null) {
                fetchBitmap(pushRemoteConfigEntry.icon, object : ImageLoadListener {
                    override fun onSuccess(bitmap: Bitmap?) {
                        notificationInfo.iconBitmap = bitmap
                        emitter.onSuccess(true)
                    }

                    override fun onError() {
                        BuzzLog.d(tag, "PushRemoteConfigEntry does not have icon.")
                        emitter.onSuccess(true)
                    }
                })
            } else {
                emitter.tryOnError(IllegalStateException("BuzzAdPush fail to load icon bitmap"))
            }
        }
    }

    private fun updateNotification(notificationInfo: NotificationInfo): Single<Boolean> {
        return Single.create { emitter ->
            val pushRemoteConfigEntry = notificationInfo.pushRemoteConfigEntry

            if (pushRemoteConfigEntry != null) {
                // Called synchronously inside the Single, so the notification is posted before the
                // stream reports success.
                showNotification(pushRemoteConfigEntry, notificationInfo.iconBitmap)
                emitter.onSuccess(true)
            } else {
                emitter.tryOnError(IllegalStateException("BuzzAdPush ad is not valid"))
            }
        }
    }

    private fun showNotification(pushRemoteConfigEntry: PushRemoteConfigEntry, iconBitmap: Bitmap?) {
        notificationUpdater.update(context, pushRemoteConfigEntry, iconBitmap, pushConfig)
        // The time is recorded only after the updater has run, so a run that fails earlier leaves
        // the last notified time unchanged.
        pushRepository.setLastNotifiedAt()
    }

    /**
     * An ad counts as valid only if the ad is non-null, has non-empty title, description, click
     * URL and call to action, and has a reward above zero; for example, a reward of 0 rejects an
     * otherwise complete ad.
     */
    private fun isValidNativeAd(nativeAd: NativeAd?): Boolean {
        if (nativeAd == null) {
            return false
        }
        if (nativeAd.ad.title.isNullOrEmpty()) {
            return false
        }
        if (nativeAd.ad.description.isNullOrEmpty()) {
            return false
        }
        if (nativeAd.ad.creative?.clickUrl.isNullOrEmpty()) {
            return false
        }
        if (nativeAd.ad.callToAction.isNullOrEmpty()) {
            return false
        }
        if (nativeAd.ad.reward <= 0) {
            return false
        }

        return true
    }

    private fun fetchBitmap(url: String?, listener: ImageLoadListener) {
        // A null URL reports an error synchronously without starting a Picasso request.
        if (url == null) {
            listener.onError()
            return
        }

        // Picasso holds targets weakly, so the worker keeps this one until the load finishes.
        val target = object : Target {
            override fun onBitmapLoaded(
                bitmap: Bitmap?,
                from: Picasso.LoadedFrom?
            ) {
                listener.onSuccess(bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                BuzzLog.e(tag, "Failed to fetch bitmap.")
                listener.onError()
            }

            // No placeholder is needed, since only the final bitmap is used.
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }

        iconTarget = target
        picasso.load(url).into(target)
    }

    companion object {
        private val LOG_TAG = NotificationWorker::class.java.name
        private var sharedPicasso: Picasso? = null

        /** One Picasso serves every run, so its threads and cache are made once. */
        @Synchronized
        private fun picassoFor(context: Context): Picasso =
            sharedPicasso ?: Picasso.Builder(context.applicationContext).build().also { sharedPicasso = it }
    }
}
