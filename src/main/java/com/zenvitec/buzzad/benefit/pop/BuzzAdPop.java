/*
 * Acts as the process-wide entry point for turning the Pop overlay on and off, showing its preview
 * or feed, preloading its first article and applying its theme. initialize must run first. It
 * builds the Pop component from the dependency registry and stores that component's BuzzAdPop as
 * the static instance, which getInstance and the static helpers read. Both show overloads and
 * showFeed go through startActivation. That method checks the families policy, waits for overlay
 * permission, asks for notification permission, and then either calls the listener at once if the
 * control service is running or starts the service and waits for its start-command event. ENABLE
 * and DISABLE events are tracked only when the opt-in state actually changes.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelUuid;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.utils.PlatformUtils;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopParam;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.Injection;
import com.zenvitec.buzzad.benefit.pop.di.PopComponent;
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceOnStartCommandEvent;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.receiver.BuzzAdPopSessionReadyReceiver;
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import javax.inject.Inject;

public class BuzzAdPop {
    public static final String PREF_KEY_SYSTEM_WINDOW_INSET_TOP = "buzzad-pop-system-window-inset-top";
    public static final String PREF_KEY_LAST_PREVIEW_TURN_ON_TIMESTAMP = "pop-handler-last-preview-turn-on-timestamp";
    public static final String TAG = "BuzzAdPop";

    /**
     * Assigned only by initialize. Until then it is null and getInstance throws.
     */
    static BuzzAdPop instance;
    private final Context context;
    private final BuzzAdPopOptInManager optInManager;
    private final PopEventTracker popEventTracker;
    private final IsRestrictedByFamiliesPolicyUseCase familiesPolicyUseCase;
    /**
     * Collects the subscriptions that startActivation creates for the overlay-permission wait, the
     * notification-permission request and the service start-command event.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private BuzzAdPopTheme theme;
    private final PopConfig popConfig;

    /**
     * Tracks whether serviceConnection is connected. deactivate calls unbindService only when this
     * is true, because unbinding a connection that is not bound throws.
     */
    private Boolean serviceBound = false;

    @Inject
    BuzzAdPop(Context context, BuzzAdPopOptInManager optInManager,
            PopConfig popConfig, PopEventTracker popEventTracker,
            IsRestrictedByFamiliesPolicyUseCase familiesPolicyUseCase) {
        // Begins with the default theme until setTheme replaces it.
        this.theme = BuzzAdPopTheme.getDefault();
        this.context = context;
        this.optInManager = optInManager;
        this.popEventTracker = popEventTracker;
        this.popConfig = popConfig;
        this.familiesPolicyUseCase = familiesPolicyUseCase;
    }

    public static BuzzAdPop getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Please set PopConfig in Application class");
        }

        return instance;
    }

    public static boolean hasPermission(Context context) {
        return OverlayPermissionUseCase.hasPermission(context);
    }

    /**
     * Returns false without asking the system about running services when the pop is not enabled
     * or lacks overlay permission. It also goes through getInstance, so it throws before
     * initialize has run.
     */
    public static boolean isPopControlServiceRunning(Context context) {
        PopConfig popConfig = BuzzAdPop.getInstance().popConfig;
        boolean isOptedIn = BuzzAdPop.getInstance().optInManager.isPopEnabledAndHasPermission(context);
        if (!isOptedIn || popConfig == null) {
            return false;
        }
        return PlatformUtils.isServiceRunning(context, popConfig.getPopControlServiceClass().getName());
    }

    public static void requestPermission(Activity activity, int requestCode) {
        createOverlayPermissionUseCase().requestPermissionIfNeeded(activity, requestCode);
    }

    public static void requestPermissionWithDialog(Activity activity, PopOverlayPermissionConfig config) {
        createOverlayPermissionUseCase().requestPermissionWithDialog(activity, config);
    }

    /**
     * Builds a new tracker and use case on every call, tagged with the pop unit id. It needs
     * initialize to have run.
     */
    private static OverlayPermissionUseCase createOverlayPermissionUseCase() {
        PopConfig popConfig = BuzzAdPop.getInstance().popConfig;
        PopEventTracker popEventTracker = new PopEventTracker(popConfig.getUnitId(), new AttributeMapBuilderImpl());
        return new OverlayPermissionUseCase(popEventTracker);
    }

    /**
     * Runs the Pop opt-in process.
     *
     * <p> When the opt-in is completed successfully, the {@link PopActivateListener#onActivated()} is called.
     */
    public void activate(PopActivateListener activateListener) {
        startActivation(activateListener);
    }

    /**
     * Interrupts the Pop service.
     */
    public void deactivate(Context context) {
        // Unbinds before stopping, because a service that still has a bound client keeps running
        // after stopService.
        if (serviceBound) {
            context.getApplicationContext().unbindService(serviceConnection);
            serviceBound = false;
        }

        Intent serviceStopIntent = createPopControlServiceIntent(context, popConfig);
        context.getApplicationContext().stopService(serviceStopIntent);
        // Turns the opt-in off and logs DISABLE only if it was on, so repeated calls log once.
        disablePopIfNeeded();
    }

    public BuzzAdPopTheme getTheme() {
        return theme;
    }

    public boolean isPopEnabled() {
        return optInManager.isPopEnabled();
    }

    public void load(PopAdLoadListener popAdLoadListener) {
        // Uses the component for the pop unit id; getPopComponent throws if no pop provider is
        // registered.
        PopComponent popComponent = getPopComponent(context, popConfig.getUnitId());
        FeedHandler feedHandler = popComponent.feedHandler();
        feedHandler.preload(new FeedHandler.FeedPreloadListener() {
            @Override
            public void onPreloaded() {
                NativeArticle firstArticle = feedHandler.getFirstNativeArticle();
                if (firstArticle != null) {
                    // Caches the first preloaded article under the pop unit id. When the feed
                    // yields none, nothing is stored and the listener still completes.
                    Injection.getPopObjectsHolder().set(popConfig.getUnitId(), null, firstArticle);
                }

                popAdLoadListener.onComplete();
            }

            @Override
            public void onError(AdError adError) {
                // onComplete is also called on any error, so the listener learns only that loading
                // has ended, not whether it succeeded. The WAITING_FOR_RESPONSE case additionally
                // logs a warning.
                if (adError.getAdErrorType() == AdError.AdErrorType.WAITING_FOR_RESPONSE) {
                    BuzzLog.w(TAG, "Preload Error: Already preloading");
                }

                popAdLoadListener.onComplete();
            }
        });
    }

    /**
     * Set the view of Pop.
     * <p> If a {@link FeedConfig} is registered whose {@link FeedConfig#getUnitId()} differs from
     * the unit id of the Pop feed, a {@link BuzzAdFeedTheme} built from the given theme is set
     * for the Pop feed through {@link FeedThemeManager#set(String, BuzzAdFeedTheme)}.
     *
     * @param theme to be displayed.
     */
    public void setTheme(BuzzAdPopTheme theme) {
        this.theme = theme;
        FeedConfig feedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig.class);
        // Stops after storing the pop theme when no FeedConfig is registered, or when that config
        // has the same unit id as the pop feed. The null check comes first so getUnitId is never
        // called on null.
        if (feedConfig == null || popConfig.getFeedConfig().getUnitId().equals(feedConfig.getUnitId())) {
            return;
        }

        // Starts from the default feed theme and applies the pop theme to it, then registers the
        // result for the pop feed's unit id only.
        BuzzAdFeedTheme buzzAdFeedTheme = BuzzAdFeedTheme.getDefault();
        buzzAdFeedTheme.apply(theme);
        FeedThemeManager.set(popConfig.getFeedConfig().getUnitId(), buzzAdFeedTheme);
    }

    /**
     * Display Pop Preview
     *
     * This method is called to display Pop Preview.
     * Pop opt-in process is processed automatically.
     */
    public void show() {
        show(null);
    }

    /**
     * Show Pop feed directly
     */
    public void showFeed() {
        // Uses the same activation flow as show, but opens the feed directly and does not update
        // the custom preview message.
        startActivation(new PopActivateListener() {
            @Override
            public void onActivated() {
                enablePopIfNeeded();
                PopComponent popComponent = getPopComponent(context, popConfig.getUnitId());
                popComponent.showPopUseCase().showPopAndOpenFeed();
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                BuzzLog.e(TAG, throwable);
            }
        });
    }

    static void initialize(Context context, PopConfig popConfig) {
        // Runs before the receiver, component and instance are created, so the stored enabled flag
        // is settled first.
        migrateEnabledPopFlag(context);
        Context applicationContext = context.getApplicationContext();
        new BuzzAdPopSessionReadyReceiver(applicationContext, popConfig.getUnitId(), BuzzAdBenefitBase.getInstance().getCore().getUserProfile()).register();

        PopComponent popComponent = BuzzAdPop.getPopComponent(context, popConfig.getUnitId());
        BuzzAdPopInternal.setComponent(popComponent);
        // Assigned before the service start request below, so getInstance works from this point
        // on.
        instance = popComponent.buzzAdPop();

        // This start request passes true. The start issued during activation passes false.
        new StartServiceUseCase().execute(context, true);
    }

    private void updateCustomPreviewMessage(Context context) {
        CustomPreviewMessageUseCase customPreviewMessageUseCase = BuzzAdPop.getPopComponent(context, popConfig.getUnitId()).customPreviewMessageUseCase();
        // Resets the frequency-capping count when needed before refreshing the config.
        customPreviewMessageUseCase.resetFrequencyCappingCountIfNeeded();
        customPreviewMessageUseCase.updateConfig();
    }

    public void show(final ExtraShowPopParam extraShowPopParam) {
        startActivation(new PopActivateListener() {
            @Override
            public void onActivated() {
                enablePopIfNeeded();
                // Each show gets a new random UUID, so no two shows share an entry point id. The
                // purpose unit id is null when no extra parameter is given.
                EntryPoint entryPoint = new EntryPoint(
                        EntryPoint.Type.POP,
                        extraShowPopParam != null ? extraShowPopParam.getPurposeUnitId() : null,
                        new ParcelUuid(UUID.randomUUID()));

                PopComponent popComponent = BuzzAdPop.getPopComponent(context, popConfig.getUnitId());
                popComponent.showPopUseCase().showPop(new ShowPopParam(null, entryPoint, extraShowPopParam));
                // Updates the custom preview message only after the pop has been shown, and only
                // on successful activation.
                updateCustomPreviewMessage(context);
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                BuzzLog.e(TAG, throwable);
            }
        });
    }

    void disablePopIfNeeded() {
        if (optInManager.isPopEnabled()) {
            optInManager.disablePop();
            popEventTracker.trackEvent(PopEventTracker.EventType.DISABLE, PopEventTracker.EventName.POP);
        }
    }

    IsRestrictedByFamiliesPolicyUseCase getFamiliesPolicyUseCase() {
        return familiesPolicyUseCase;
    }

    Intent createPopControlServiceIntent(Context context, PopConfig popConfig) {
        return new Intent(context, popConfig.getPopControlServiceClass());
    }

    Single<Boolean> awaitOverlayPermission(Context context) {
        // When permission is already granted, no activity is started and the result is true at
        // once.
        if (!hasPermission(context)) {
            context.startActivity(BuzzPermissionActivity.getIntent(context, popConfig.getUnitId(), theme.getPopName()));
            // Waits for the first PopPermissionCompleteEvent after the permission activity starts
            // and delivers its grant flag on the main thread.
            return RxBus.INSTANCE
                    .register(PopPermissionCompleteEvent.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(PopPermissionCompleteEvent::isGrant)
                    .firstOrError();
        }
        return Single.just(true);
    }

    private void enablePopIfNeeded() {
        if (!optInManager.isPopEnabled()) {
            optInManager.enablePop();
            popEventTracker.trackEvent(PopEventTracker.EventType.ENABLE, PopEventTracker.EventName.POP);
        }
    }

    private static PopComponent getPopComponent(Context context, String unitId) {
        com.zenvitec.dagger.base.Injection injection = com.zenvitec.dagger.base.Injection.INSTANCE;
        // Reads the provider registered under the pop key. A missing entry means BuzzAdBenefit has
        // not been initialized.
        PopComponentProvider popComponentProvider = (PopComponentProvider) injection.getProviderMap().get("BuzzAdBenefit-pop");
        if (popComponentProvider == null) {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }

        return popComponentProvider.getPopComponent(context, unitId);
    }

    void startActivation(PopActivateListener activateListener) {
        // A true policy result fails activation right away, before any permission screen or
        // service start.
        if (familiesPolicyUseCase.invoke()) {
            Throwable error = new Throwable("[GOOGLE_AGE_POLICY] BuzzAdPop can not be opened " +
                    "because families policy mode is enabled and the user is a child.");
            activateListener.onActivationFailed(error);
            return;
        }

        Disposable disposable = awaitOverlayPermission(context).subscribe(isGrant -> {
            if (isGrant) {
                // doAfterTerminate runs after the request either succeeds or fails, so activation
                // continues whatever the notification permission outcome is. The subscribe
                // callbacks below only log errors.
                Disposable notificationPermissionRequest = BuzzAdBenefitBase.getInstance().postNotificationPermissionHelper
                        .requestPostNotificationPermissionIfNeeded(false)
                        .doAfterTerminate(() -> {
                            // When the service is already running, success is reported without
                            // starting it again.
                            if (isPopControlServiceRunning(context)) {
                                activateListener.onActivated();
                            } else {
                                // The one-element array lets the event lambda reach its own
                                // Disposable, which exists only after subscribe returns.
                                final Disposable[] startCommandEvent = new Disposable[1];
                                startCommandEvent[0] = RxBus.INSTANCE
                                        .register(PopControlServiceOnStartCommandEvent.class)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(event -> {
                                            // Only this activation's subscription is disposed;
                                            // other activations in progress keep theirs.
                                            disposables.remove(startCommandEvent[0]);
                                            // Success or failure depends on the flag in the event,
                                            // not just on the event arriving. A failed start also
                                            // turns the opt-in back off.
                                            if (event.isStarted()) {
                                                activateListener.onActivated();
                                            } else {
                                                disablePopIfNeeded();
                                                activateListener.onActivationFailed(new Throwable("Pop service cannot start"));
                                            }
                                        }, throwable -> {
                                            BuzzLog.e(TAG, throwable);
                                        });
                                disposables.add(startCommandEvent[0]);
                                // Enables the pop before asking the service to start, after the
                                // start-command subscription has been registered.
                                enablePopIfNeeded();
                                new StartServiceUseCase().execute(context, false);
                            }
                        })
                        .subscribe(permissionStatus -> {
                        }, throwable -> {
                            BuzzLog.e(TAG, "requestPostNotificationPermissionIfNeeded error : " + throwable);
                        });

                disposables.add(notificationPermissionRequest);

            } else {
                // A denied permission fails with the same message as a service that could not
                // start.
                activateListener.onActivationFailed(new Throwable("Pop service cannot start"));
            }
        }, throwable -> {
            // An error while waiting for permission is reported with that same generic message.
            activateListener.onActivationFailed(new Throwable("Pop service cannot start"));
        });
        disposables.add(disposable);
    }

    private static void migrateEnabledPopFlag(Context context) {
        DataStore dataStore = new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId());
        // Sets the boolean flag to true only when a unit entry is stored and the flag is absent,
        // so an existing flag value is never overwritten.
        if (dataStore.get("enabled-pop-unit", String.class) != null && dataStore.get("enabled-pop", Boolean.class) == null) {
            dataStore.set("enabled-pop", true);
        }
    }

    /**
     * onActivated follows a confirmed running or started service. onActivationFailed covers a
     * policy restriction, a denied or failed permission wait, and a service that reports it did
     * not start.
     */
    public interface PopActivateListener {
        void onActivated();
        void onActivationFailed(Throwable throwable);
    }

    /**
     * deactivate unbinds with this same instance, so any bind that deactivate should undo must use
     * this connection.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceBound = false;
        }
    };
}
