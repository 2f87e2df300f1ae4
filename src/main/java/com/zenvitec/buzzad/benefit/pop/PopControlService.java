/*
 * Keeps the pop running as a foreground service. onCreate builds a preference store, reads the
 * unit id from the SDK config, starts a periodic restart scheduler and subscribes on RxBus to
 * requests to redraw the notification. Each start command checks readiness (unit id, PopConfig,
 * overlay permission, families policy) and enters the foreground with a notification the subclass
 * builds. It then creates the hover view controller and an ACTION_USER_PRESENT receiver once and
 * shows the pop. Every failed check goes through shutdownService. The unitId field is set in
 * initialize and read by most methods, so onCreate has to run before anything else.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceOnStartCommandEvent;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowNotification;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController;
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition;
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams;
import com.zenvitec.buzzad.benefit.pop.scheduler.RestartPeriodicScheduler;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;

import io.mattcarroll.hover.HoverView;
import io.mattcarroll.hover.SideDock;
import io.mattcarroll.hover.window.WindowViewController;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class PopControlService extends Service {

    public static final String TAG = "PopControlService";

    /**
     * Intent Extra 키값
     */
    public static final String EXTRA_POP_PARAMS = "com.zenvitec.buzzad.benefit.pop.PopControlService.POP";

    // PopContentActivity를 실행하는 PendingIntent에서 사용하고 있는 값입니다.
    public static final int PENDING_INTENT_REQUEST_CODE = 5555;

    /**
     * Starts as "" rather than null, so if initialize fails, isServiceNotReady sees an empty id
     * and the start command shuts down. After initialize it holds getUnitId's result, which is
     * null when no pop unit is configured.
     */
    private String unitId = "";

    /**
     * 인텐트로 전달받은 PopParams
     */
    private PopParams popParams = null;

    /**
     * Pop Foreground Service 실행 여부
     */
    private Boolean started = false;

    /**
     * Created once by initHoverViewController and reused by later start commands; released and set
     * back to null in onDestroy.
     */
    private PopHoverViewController hoverViewController;
    /**
     * Registered once by initPopReceiver and unregistered in onDestroy only when it was set.
     */
    protected PopReceiver popReceiver;

    private DataStore dataStore;
    private RestartPeriodicScheduler restartScheduler;
    /**
     * Holds the RxBus subscription from initialize. Once it is disposed in onDestroy, RxJava also
     * disposes anything added to it afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected static final String NOTIFICATION_CHANNEL_ID = "BuzzAdBenefitPop";
    protected static final String NOTIFICATION_CHANNEL_NAME = "BuzzAdBenefitPop";

    /**
     * Has no members, so a bound client gets a handle that offers no calls into the service.
     */
    public class LocalBinder extends Binder {
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        BuzzLog.d(TAG, "onCreate");

        super.onCreate();

        // Errors are only logged so that onCreate still completes. dataStore may then be null,
        // which shutdownService checks, and unitId stays "".
        try {
            initialize();
        } catch (Exception e) {
            BuzzLog.e(TAG, "PopControlService initialize is failed. Waiting for recover logic to be performed.", e);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // Re-reads the config rather than using the field, so nothing is restarted when no pop
        // unit is configured.
        if (getUnitId() == null) {
            return;
        }

        Context context = getApplicationContext();
        // started is set only by onStartCommand, so this branch covers a service that was created,
        // for example by binding, but never started.
        if (!started) {
            BuzzLog.d(TAG, "onTaskRemoved but service is not started");

            PopConfig popConfig = getPopConfig(unitId);
            if (popConfig == null) {
                BuzzLog.e(TAG, "onTaskRemoved. Can't startPopControlService. PopConfig is invalid");
                return;
            }
            Intent restartServiceIntent = new Intent(context, popConfig.getPopControlServiceClass());
            BuzzLog.e(TAG, "restartPopControlService!");
            try {
                // On Android O and above this uses startForegroundService, so the new instance
                // must call startForeground soon. onStartCommand does that through
                // startPopForeground, or through shutdownService when a check fails.
                ContextCompat.startForegroundService(context, restartServiceIntent);
            } catch (Exception e) {
                BuzzLog.e(TAG, "onTaskRemoved. Can't startPopControlService. Exception: " + e.getMessage());
                stopSelf();
            }
        } else {
            BuzzLog.d(TAG, "onTaskRemoved and service is started");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Set before the checks, so even a start command that ends in shutdown counts as started
        // for onTaskRemoved.
        started = true;
        BuzzLog.d(TAG, "onStartCommand() flags = " + flags + ", startId = " + startId);

        if (isServiceNotReady(unitId)) {
            Log.e(TAG, "onStartCommand() service is not ready. fail to start service");
            shutdownService();
            return START_NOT_STICKY;
        }
        // isServiceNotReady has just confirmed that getPopConfig(unitId) is not null, so it is
        // safe to pass here.
        if (!startPopForeground(getPopConfig(unitId), unitId)) {
            Log.e(TAG, "onStartCommand() unable to start Pop foreground service");
            shutdownService();
            return START_NOT_STICKY;
        }

        // popParams must be read before the controller is built, because the controller takes them
        // in its constructor. A controller that already exists keeps the params it was built with.
        initPopParams(intent);
        initHoverViewController();
        // A null controller means initHoverViewController has already called shutdownService, so
        // this only returns.
        if (hoverViewController == null) {
            return START_NOT_STICKY;
        }
        initPopReceiver();

        // A sticky restart delivers a null intent. The service then stays in the foreground with
        // its controller and receiver, but shows no pop.
        if (intent != null) {
            showPop(intent);
        } else {
            BuzzLog.w(TAG, "onStartCommand() Service restarted without intent. unable to showPop");
        }

        // Tells listeners that the start command succeeded; shutdownService publishes the same
        // event type with false.
        RxBus.INSTANCE.publish(new PopControlServiceOnStartCommandEvent());

        // 서비스가 모종의 이유로 죽어도 intent가 null인 형태로 자동 재시작됨.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        BuzzLog.d(TAG, "onDestroy");

        super.onDestroy();
        if (hoverViewController != null) {
            BuzzLog.d(TAG, "onDestroy hoverView.close()");

            // Released before the receiver is unregistered and the subscriptions are disposed. The
            // field is cleared so that nothing later touches the released controller.
            hoverViewController.release();
            hoverViewController = null;
        }
        if (popReceiver != null) {
            unregisterReceiver(popReceiver);
        }

        disposeSubscriptions();
    }

    /**
     * The data store is built first so that shutdownService can use it even if a later step
     * throws. Any exception from these steps reaches onCreate's catch.
     */
    void initialize() {
        dataStore = createPreferenceStore();
        unitId = getUnitId();
        startRestartScheduler();

        subscribeToNotificationEvents();
    }

    private void subscribeToNotificationEvents() {
        Disposable disposable = RxBus.INSTANCE.register(PopControlServiceShowNotification.class)
                .subscribe(event -> {
                            // Builds a fresh notification config from the current PopConfig on
                            // every event, so config changes show up without entering the
                            // foreground again.
                            PopNotificationConfig notificationConfig = getPopConfig(unitId).getPopNotificationConfig(this);
                            showNotification(notificationConfig);
                        },
                        error -> BuzzLog.e(TAG, error)
                );

        disposables.add(disposable);
    }

    private void disposeSubscriptions() {
        disposables.dispose();
    }

    /**
     * The scheduler object is created once, but start runs on every call, always with the
     * application context.
     */
    void startRestartScheduler() {
        if (restartScheduler == null) {
            restartScheduler = new RestartPeriodicScheduler();
        }
        restartScheduler.start(this.getApplicationContext());
    }

    /**
     * Returning null makes startPopForeground report failure, and onStartCommand then shuts the
     * service down.
     */
    protected abstract Notification buildForegroundNotification(String unitId, PopNotificationConfig popNotificationConfig);

    /**
     * Returns true only when the subclass built a notification and startForeground did not throw.
     * The notification id comes from the config, and showNotification later reuses it to replace
     * this notification.
     */
    boolean startPopForeground(PopConfig popConfig, String unitId) {
        PopNotificationConfig popNotificationConfig = popConfig.getPopNotificationConfig(this);
        Notification notification = buildForegroundNotification(unitId, popNotificationConfig);
        if (notification != null) {
            try {
                startForeground(popNotificationConfig.getNotificationId(), notification);
                return true;
            } catch (Exception e) {
                BuzzLog.e(TAG, "startPopForegroundService() failed to start foreground service", e);
                return false;
            }
        } else return false;
    }


    /**
     * The order matters: announce the failure, disable the pop through the opt-in manager, enter
     * the foreground, drop the notification, then stop. A service started with
     * startForegroundService on Android O and above must call startForeground before it stops, or
     * the system raises an error against the app.
     */
    void shutdownService() {
        RxBus.INSTANCE.publish(new PopControlServiceOnStartCommandEvent(false));

        if (dataStore != null) {
            new BuzzAdPopOptInManager(dataStore).disablePop();
        }

        // 서비스를 종료하기 전에 빈 알림으로 포그라운드 상태에 진입합니다.
        startPlaceholderForeground();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Uses the fixed id 5000 and an empty low-priority notification. FOREGROUND_SERVICE_IMMEDIATE
     * asks the system to show it without delay. If startForeground throws, the service only stops.
     */
    void startPlaceholderForeground() {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelIfNeeded();
            builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        builder.setContentTitle("")
                .setContentText("")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .setShowWhen(false);
        try {
            startForeground(5000, builder.build());
        } catch (Exception e) {
            BuzzLog.e(TAG, "fakeStartForeground() failed to start foreground service", e);
            stopSelf();
        }
    }

    /**
     * Calls API 26 methods, so callers must check the SDK level first, as
     * startPlaceholderForeground does. The channel is created only when it does not exist yet.
     */
    protected void createNotificationChannelIfNeeded() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * notify with the foreground notification's id replaces that notification in place instead of
     * adding a second one.
     */
    private void showNotification(PopNotificationConfig popNotificationConfig) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification foregroundNotification = buildForegroundNotification(unitId, popNotificationConfig);
        notificationManager.notify(popNotificationConfig.getNotificationId(), foregroundNotification);
    }

    /**
     * Returns null when no PopConfig unit is registered in the SDK config.
     */
    String getUnitId() {
        UnitConfig unitConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(PopConfig.class);
        if (unitConfig != null) {
            return unitConfig.getUnitId();
        }
        return null;
    }

    PreferenceStore createPreferenceStore() {
        return new PreferenceStore(this, BuzzAdBenefitBase.getInstance().getCore().getAppId());
    }

    public boolean hasOverlayPermission() {
        return OverlayPermissionUseCase.hasPermission(this);
    }

    public boolean isRestrictedByFamiliesPolicy() {
        return BuzzAdPop.getInstance().getFamiliesPolicyUseCase().invoke();
    }

    /**
     * Keeps the previous popParams when the intent is null, lacks the extra, or carries an object
     * of another type.
     */
    public void initPopParams(Intent intent) {
        if (intent != null) {
            Parcelable parcelablePopParams = intent.getParcelableExtra(EXTRA_POP_PARAMS);
            if (parcelablePopParams instanceof PopParams) {
                popParams = (PopParams) parcelablePopParams;
            }
        }
    }

    public void initHoverViewController() {
        if (hoverViewController == null) {
            HoverView hoverView = buildHoverView(unitId);
            if (hoverView == null) {
                BuzzLog.e(TAG, "unable to build HoverView. unable to start Pop foreground service");
                shutdownService();
                return;
            }
            hoverViewController = new PopHoverViewController(getApplicationContext(), getPopConfig(unitId), popParams, getPopTheme(), false, hoverView);
        } else {
            BuzzLog.d(TAG, "popHoverViewController is already exist");
        }
    }

    public void showPop(Intent intent) {
        if (isServiceNotReady(unitId)) {
            BuzzLog.e(TAG, "service is not ready. fail to show pop");
            shutdownService();
            return;
        }
        hoverViewController.showPop();
    }

    public void initPopReceiver() {
        if (popReceiver == null) {
            popReceiver = registerPopReceiver(unitId);
        }
    }

    /**
     * Maps the configured side for SideDock: RIGHT becomes 1 and any other side becomes 0, with
     * the vertical percentage passed through. For example, RIGHT at 0.3 gives SidePosition(1,
     * 0.3).
     */
    HoverView buildHoverView(String unitId) {
        BuzzLog.d(TAG, "buildHoverView()");

        PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
        SidePosition initialSidePosition = popConfig.getInitialSidePosition();
        SideDock.SidePosition position = new SideDock.SidePosition(SidePosition.Side.RIGHT.equals(initialSidePosition.getSide()) ? 1 : 0, initialSidePosition.getVerticalPercentage());

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Returns null when there is no window service, and initHoverViewController treats that as
        // a reason to shut down.
        if (wm != null) {
            WindowViewController windowViewController = new WindowViewController(wm);
            return HoverView.createForWindow(this, windowViewController, position, popConfig.getMarginBetweenIconAndPreview(), popConfig.getMarginBetweenIconAndScreenEdge());
        } else {
            BuzzLog.d(TAG, "buildHoverView() can't get Window Manager.");
            return null;
        }
    }

    /**
     * Listens only for ACTION_USER_PRESENT. The caller stores the returned receiver so that
     * onDestroy can unregister it.
     */
    PopReceiver registerPopReceiver(String unitId) {
        PopReceiver popReceiver = new PopReceiver(this, unitId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(popReceiver, intentFilter);
        return popReceiver;
    }

    /**
     * Checks run in this order and the first failure returns true. For example, an empty unit id
     * never reaches the permission or families-policy check.
     */
    boolean isServiceNotReady(String unitId) {
        if (unitId == null || unitId.isEmpty()) {
            Log.e(TAG, "isServiceNotReady() unitId is empty");
            return true;
        } else if (getPopConfig(unitId) == null) {
            Log.e(TAG, "isServiceNotReady() invalid popConfig");
            return true;
        } else if (!hasOverlayPermission()) {
            Log.e(TAG, "isServiceNotReady() permission has not granted");
            return true;
        } else if (isRestrictedByFamiliesPolicy()) {
            Log.e(TAG, "[GOOGLE_AGE_POLICY] BuzzAdPop is not ready because families policy mode is enabled and the user is a child.");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null for a unit id with no PopConfig, and most callers depend on isServiceNotReady
     * having ruled that out.
     */
    PopConfig getPopConfig(String unitId) {
        return BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
    }

    BuzzAdPopTheme getPopTheme() {
        return BuzzAdPop.getInstance().getTheme();
    }

    /**
     * PopContentActivity를 실행하기 위한 PendingIntent를 반환합니다.
     */
    public PendingIntent getPopPendingIntent(String unitId, Context context) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside an
        // activity context. SINGLE_TOP reuses an instance that is already on top.
        Intent intent = new Intent(context, PopContentActivity.class);
        intent.putExtra(PopContentActivity.EXTRA_FROM_POP_NOTIFICATION, true);
        intent.putExtra(PopContentActivity.EXTRA_UNIT_ID, unitId);
        PopConfig popConfig = getPopConfig(unitId);
        intent.putExtra(PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS, popConfig.getPopUtilityLayoutHandlerClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The fixed request code makes every call target the same PendingIntent slot, and
        // FLAG_UPDATE_CURRENT replaces its extras with this unit id. The mutability flag is
        // required on Android 12 and above.
        return PendingIntent.getActivity(this, PENDING_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
