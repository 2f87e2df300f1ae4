/*
 * Hosts the full-screen pop feed. onCreate injects dependencies and finishes early if injection
 * fails, the user is restricted by the families policy, or there is no unit id; otherwise it
 * builds the layout, toolbar, benefit hub fragment, close button and utility area, and handles any
 * deep link. The session and entry point come first from a notification click, then from the
 * nested extras bundle, then from defaults, and the toolbar, fragment and event tracking all share
 * them. Closing with an exit unit configured shows an interstitial for result and finishes only
 * when it returns OK. Lifecycle callbacks publish pop icon states to the library bus: hide on
 * start and collapse on stop.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragment;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopParam;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.Injection;
import com.zenvitec.buzzad.benefit.pop.di.PopObjectHolder;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus;
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandlerFactory;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLandingFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdExhibitor;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog;
import com.zenvitec.buzzad.benefit.presentation.login.OnLoggedInListener;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.lib.BuzzLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class PopContentActivity extends AppCompatActivity implements FeedInterstitialAdExhibitor {
    public static final String EXTRA_SHOW_LANDING = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_LANDING";
    public static final String EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID";
    public static final String EXTRA_POP_ENTRY_POINT = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_ENTRY_POINT";
    /**
     * Read from the nested bundle stored under EXTRA_BUNDLE, not from the top-level intent extras,
     * as is EXTRA_POP_ENTRY_POINT.
     */
    public static final String EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_EVENT_SESSION";
    public static final String EXTRA_BUNDLE = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_BUNDLE";
    public static final String EXTRA_FROM_POP_NOTIFICATION = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_FROM_POP_NOTIFICATION";
    /**
     * The value is a Class object put as a Serializable; createUtilityLayoutHandler falls back to
     * the default handler when it is absent or not a Class.
     */
    public static final String EXTRA_UTILITY_HANDLER_CLASS = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS";

    /**
     * Preference key under which saveSystemInsetTop stores the top inset measured in portrait on a
     * device with a display cutout.
     */
    private static final String SP_SYSTEM_WINDOW_INSET_TOP = "buzzad-pop-system-window-inset-top";

    public static final int REQUEST_CODE_OVERLAY_PERMISSION = 201;
    /**
     * Evaluates to 32400; onActivityResult matches it to recognise the exit interstitial's result,
     * and finish passes it to finishActivity.
     */
    private static final int REQUEST_CODE_CLOSE_BUTTOM_INTERSTITIAL_AD = 180 * 180;

    private static final String TAG = "PopContentActivity";
    private static final String TAG_BENEFIT_HUB_FRAGMENT = "TAG_BENEFIT_HUB_FRAGMENT";

    /**
     * Hidden in onStart and shown again by onResume when overlay permission is missing, or by the
     * close-button bus event.
     */
    private PopIconView popCloseButton;
    private int globalLayoutHeight = 0;
    private boolean shouldShowOverlay = true;
    private BroadcastReceiver screenOffReceiver;
    /**
     * Created only on API 28 and later, so the inset and attach callbacks check it for null.
     */
    private InsetsLayoutGate insetsLayoutGate = null;
    private BenefitHubFragment benefitHubFragment;
    private PopToolbarHolder toolbarHolder;
    private ViewGroup toolbarLayout;
    /**
     * Holds every bus subscription made in subscribeToRxBus so that onDestroy can dispose of them.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();
    /**
     * Set only by trackNotificationClick; when it is set, resolveEntryPoint returns it instead of
     * reading the extras.
     */
    private EntryPoint entryPoint = null;
    /**
     * Resolved once in onCreate; trackNotificationClick may set it earlier, and
     * resolvePopEventSession then keeps that value.
     */
    private PopEventSession popEventSession;

    @Inject
    PopConfig popConfig;

    @Inject
    PopEventTracker popEventTracker;

    @Inject
    @PopUnitId
    String popUnitId;

    @Inject
    PottoStateUseCase pottoStateUseCase;

    @Inject
    OverlayPermissionUseCase overlayPermissionUseCase;

    @Inject
    SdkFeedGame buzzRoulette;

    @Inject
    IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase;

    /**
     * Last time showed the exit interstitial, Save to prevent duplicate display
     */
    private long lastInterstitialTime = 0L;

    /**
     * Resolves the {@link Launcher} to use throughout the pop/feed flow.
     *
     * <ul>
     *   <li>When an {@code unitId} is present, returns
     *       {@code popConfig.getLauncher()}.</li>
     *   <li>Otherwise returns
     *       {@code popConfig.getFeedConfig().getLauncher()}.</li>
     * </ul>
     *
     * @return the resolved Launcher instance
     */
    private Launcher resolveLauncher() {
        // getUnitId reads the extras first and then the data URI's unit_id, so an id given either
        // way selects the pop launcher.
        final String unitId = getUnitId();
        if (unitId != null) {
            return popConfig.getLauncher();
        } else {
            return popConfig.getFeedConfig().getLauncher();
        }
    }

    private PopEventSession resolvePopEventSession() {
        // trackNotificationClick runs earlier in onCreate, so a session created for a notification
        // click takes precedence over one passed in the extras.
        if (popEventSession != null) {
            return popEventSession;
        }
        Bundle extras = getIntent().getBundleExtra(EXTRA_BUNDLE);
        if (extras != null) {
            // Without the SDK class loader the bundle could not unparcel the custom
            // PopEventSession type.
            extras.setClassLoader(PopEventSession.class.getClassLoader());
            Parcelable parcelledSession = extras.getParcelable(EXTRA_POP_EVENT_SESSION);
            if (parcelledSession instanceof PopEventSession) {
                return (PopEventSession) parcelledSession;
            }
        }
        // A fresh session is used when nothing was passed, so later tracking and the toolbar never
        // receive null from this method.
        return new PopEventSession();
    }

    private PopUtilityLayoutHandler createUtilityLayoutHandler() {
        final Bundle extras = getIntent().getExtras();
        Class<? extends PopUtilityLayoutHandler> handlerClass = DefaultPopUtilityLayoutHandler.class;
        if (extras != null) {
            final Object value = extras.getSerializable(EXTRA_UTILITY_HANDLER_CLASS);
            if (value instanceof Class<?>) {
                //noinspection unchecked
                handlerClass = (Class<? extends PopUtilityLayoutHandler>) value;
            }
        }
        // The factory builds the handler from the chosen class, for example
        // DefaultPopUtilityLayoutHandler when the extra is missing.
        return new PopUtilityLayoutHandlerFactory(this).create(handlerClass);
    }

    private int getStatusBarHeight() {
        Rect rect = new Rect();
        // The visible display frame's top edge is the space taken by the status bar when the
        // window has been laid out.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // The frame top can still be 0 early in onCreate, so the height falls back to the
        // platform's status_bar_height dimension, and stays 0 if that resource is missing.
        if (statusBarHeight == 0) {
            int statusBarHeightResourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
            if (statusBarHeightResourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResourceId);
            }
        }

        return statusBarHeight;
    }

    /**
     * Retrieve the unit ID from the provided sources.
     * @return Extracted unit id
     */
    private String getUnitId() {
        final Bundle extras = getIntent().getExtras();
        // An explicit extra wins over the URI; for example, an extra of "a" and a URI with
        // unit_id=b yields "a".
        if (extras != null && extras.getString(EXTRA_UNIT_ID) != null) {
            return extras.getString(EXTRA_UNIT_ID);
        } else {
            final Uri uri = getIntent().getData();
            if (uri != null && uri.getQueryParameter("unit_id") != null) {
                return uri.getQueryParameter("unit_id");
            } else {
                // A null result makes onCreate finish the activity, and onActivityResult then
                // skips showing the pop.
                return null;
            }
        }
    }

    private void setupCloseButton() {
        popCloseButton = findViewById(R.id.popCloseButton);
        BuzzAdPopTheme theme = BuzzAdPop.getInstance().getTheme();
        // The theme is applied before the icon is set, and the icon comes from the same theme's
        // feed close icon.
        popCloseButton.setTheme(theme);
        popCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking goes through the same close path as a back press with an empty back
                // stack.
                onCloseRequested();
            }
        });
        popCloseButton.setIcon(theme.getPopFeedCloseIconResId());
    }

    private void setupInsetsGate() {
        insetsLayoutGate = new InsetsLayoutGate(new LayoutReadyCallback() {
            @Override
            public void onLayoutReady() {
                // The callback can fire more than once, because every inset update after both
                // values are known re-notifies.
                if (insetsLayoutGate != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // In landscape the measured top inset is always subtracted.
                        applyRotationOffset(insetsLayoutGate.insetTop);
                    } else {
                        if (insetsLayoutGate.hasDisplayCutout) {
                            // In portrait with a cutout, the inset is saved to preferences and the
                            // layout is sized with no offset, for example the full 2400 px height
                            // rather than 2400 minus 80.
                            saveSystemInsetTop(insetsLayoutGate.insetTop);
                            applyRotationOffset(0);
                        } else {
                            applyRotationOffset(insetsLayoutGate.insetTop);
                        }
                    }
                }
            }
        });
    }

    private void setupUtilityLayout() {
        FrameLayout utilityLayout = findViewById(R.id.utilityLayout);
        View originalView = createUtilityLayoutHandler().onCreateView(utilityLayout);
        // Any placeholder children from the layout XML are removed so that only the handler's view
        // remains.
        utilityLayout.removeAllViews();
        utilityLayout.addView(originalView);
    }

    private void subscribeToRxBus() {
        Disposable onPopContentActivityFinish = RxBus.INSTANCE.listen(PopContentActivityFinish.class).subscribe(new Consumer<PopContentActivityFinish>() {
            @Override
            public void accept(PopContentActivityFinish o) throws Exception {
                BuzzLog.d(TAG, "popContentActivityFinish");
                // Any finish event on the pop bus closes this activity; an error on the stream
                // also finishes it.
                finish();
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                BuzzLog.e(TAG, (Throwable) o);
                finish();
            }
        });
        disposables.add(onPopContentActivityFinish);

        Disposable onPopContentActivityCloseButton = RxBus.INSTANCE.listen(PopContentActivityCloseButton.class).subscribe(new Consumer<PopContentActivityCloseButton>() {
            @Override
            public void accept(PopContentActivityCloseButton o) throws Exception {
                BuzzLog.d(TAG, "PopContentActivityCloseButton");
                // Another component can show the close button while it is hidden after onStart.
                popCloseButton.setVisibility(View.VISIBLE);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                BuzzLog.e(TAG, (Throwable) o);
                // Unlike the finish subscription, an error here is logged and then rethrown rather
                // than closing the activity.
                Exceptions.propagate((Throwable) o);
            }
        });
        disposables.add(onPopContentActivityCloseButton);
    }

    private void publishCollapseIconState() {
        // Published on the library-level bus, not the pop bus that subscribeToRxBus listens to.
        com.zenvitec.lib.rxbus.RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.COLLAPSE));
    }

    private void setupInsetsListener() {
        getWindow().getDecorView().getRootView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                // Passes the system window top inset to the gate, which applies a layout only once
                // the cutout flag from setupAttachListener is also known.
                final int insetTop = windowInsets.getSystemWindowInsetTop();
                if (insetsLayoutGate != null) {
                    insetsLayoutGate.setInsetTop(insetTop);
                }
                // The insets are returned unchanged, so normal inset dispatch to the views still
                // happens.
                return windowInsets;
            }
        });
    }

    private void registerScreenOffReceiver() {
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The screen turning off closes the pop icon and this activity together.
                com.zenvitec.lib.rxbus.RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.CLOSE));
                finish();
            }
        };

        // Registered last in onCreate, so an early return leaves screenOffReceiver null, and
        // onDestroy checks it for null before unregistering.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }
    private void onCloseRequested() {
        // With an exit unit configured, closing shows the interstitial and waits for its result
        // instead of finishing; the close event is tracked only on the path without one.
        if (isValidUnitId(popConfig.getPopExitUnitId())) {
            // Within one second of the last interstitial a repeated close request does nothing, so
            // a double tap does not open two dialogs.
            if (isCloseCooldownOver()) {
                showInterstitialAndMark(popConfig.getPopExitUnitId());
            }
        } else {
            finish();
            trackFeedCloseEvent();
        }
    }

    private void trackNotificationClick() {
        final Intent intent = getIntent();
        if (intent.getBooleanExtra(PopContentActivity.EXTRA_FROM_POP_NOTIFICATION, false)) {
            // One random id is shared by the entry point, the session and the tracked properties,
            // so all events from this opening carry the same session id.
            final ParcelUuid sessionId = new ParcelUuid(UUID.randomUUID());
            entryPoint = new EntryPoint(EntryPoint.Type.POP_SERVICE_NOTI, null, sessionId);
            popEventSession = new PopEventSession(sessionId);

            // Pop notification clicks also publish the pop show event
            final ShowPopParam showPopParam = new ShowPopParam(null, entryPoint, null);
            BuzzAdPopInternal.getComponent().showPopUseCase().trackShowPopEvent(showPopParam);

            // Also publish NOTIFICATION type event for BI, with sessionId from entryPoint
            Map<String, String> properties = new HashMap<>();
            // The session id is sent as its UUID string.
            properties.put(PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString(), sessionId.toString());
            popEventTracker.trackEvent(
                    PopEventTracker.EventType.POP_SERVICE_NOTI_CLICK,
                    PopEventTracker.EventName.NOTIFICATION,
                    properties);
        }
    }

    private void trackFeedCloseEvent() {
        // Stays null when the hub fragment was never added, and the event is then sent without a
        // BI session id.
        String biSessionId = null;
        if (benefitHubFragment != null) {
            biSessionId = benefitHubFragment.getBiSessionProvider().getBiSessionId();
        }
        popEventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK, PopEventTracker.EventName.CLOSE_BUTTON, popEventTracker.buildSessionAttributeMap(popEventSession), biSessionId);
    }

    private void disposeSubscriptions() {
        for (Disposable disposable : disposables) {
            // Disposing twice is avoided by skipping entries that are already disposed.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void closeInterstitialAd() {
        finishActivity(REQUEST_CODE_CLOSE_BUTTOM_INTERSTITIAL_AD);
    }

    @Override
    public void finish() {
        super.finish();
        // Closes an exit interstitial started for result along with this activity.
        closeInterstitialAd();
    }

    /**
     * Check if the app has permission to display pops
     *
     * @param applicationContext context used for the permission check
     * @return true if the app has permission, otherwise return false
     */
    public boolean hasPermission(Context applicationContext) {
        // Delegates to the static check, so the parameter only supplies the context.
        return OverlayPermissionUseCase.hasPermission(applicationContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CLOSE_BUTTOM_INTERSTITIAL_AD) {
            // Only an OK result from the exit interstitial closes the pop; any other result leaves
            // the feed open.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION && hasPermission(this)) {
            final String unitId = getUnitId();
            if (unitId != null) {
                // With a unit id present, the pop is shown and its icon collapsed before the
                // activity closes.
                BuzzAdPopInternal.getComponent().showPopUseCase().showPop();
                publishCollapseIconState();
            }

            // Finishes whenever the permission was granted, whether or not a pop was shown.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The landing fragment added under this tag gets the first chance to handle back, for
        // example to go back within its page.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CardViewFragment");
        if (fragment instanceof CardViewLandingFragment) {
            if (((CardViewLandingFragment) fragment).onBackPressed()) {
                // The landing fragment consumed the back press
                return;
            }
        }

        // Fragments on the back stack are popped before the pop itself is asked to close.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            onCloseRequested();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A configuration change re-measures the status bar and re-applies the rotation layout.
        applyRotationOffset(getStatusBarHeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Failing injection leaves the injected fields null, so the activity finishes before
            // any of them is used.
            BuzzAdPopInternal.getComponent().inject(this);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }

        if (isRestrictedByFamiliesPolicyUseCase.invoke()) {
            BuzzLog.e(TAG, "[GOOGLE_AGE_POLICY] Pop is unavailable because families policy mode is enabled and the user is a child.");
            finish();
            return;
        }

        // Must run before the unit id check and before resolvePopEventSession, so that a
        // notification-created session and entry point replace the extras.
        trackNotificationClick();

        if (TextUtils.isEmpty(getUnitId())) {
            finish();
            return;
        }

        // The content view must be set before applyRotationOffset, which looks up
        // popActivityLayout.
        setContentView(R.layout.bz_activity_pop_feed);

        applyRotationOffset(getStatusBarHeight());

        // These setups use the display cutout API, which exists only from API 28, so older devices
        // keep the status-bar-based offset from the line above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setupInsetsGate();
            setupAttachListener();
            setupInsetsListener();
        }

        // Must be assigned before setupToolbar, whose global layout listener reads toolbarLayout.
        toolbarLayout = findViewById(R.id.toolbarLayout);
        // Resolved before the toolbar and hub are built, because the default toolbar holder
        // receives this session.
        popEventSession = resolvePopEventSession();
        FeedConfig feedConfig = popConfig.getFeedConfig();

        subscribeToRxBus();
        setupToolbar(feedConfig);
        // Adding the hub before onResume matters, since createCampaignInteractor dereferences
        // benefitHubFragment.
        addBenefitHubFragment(feedConfig);
        setupCloseButton();
        setupUtilityLayout();

        //pop weekly refresh state need to initialize before open pop
        pottoStateUseCase.resetPottoOpenInformationIfNeeded(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));

        // The launching intent's data may be a deep link; later intents arrive through onNewIntent
        // instead.
        handleDeepLink(getIntent().getData());

        registerScreenOffReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        disposeSubscriptions();

        if (screenOffReceiver != null) {
            // Set to null after unregistering so that a repeated call does not unregister twice.
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused instance handles the new intent's URI, although getIntent still returns the
        // original intent.
        handleDeepLink(intent.getData());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without overlay permission the close button is shown right away.
        if (!hasPermission(getApplicationContext())) {
            popCloseButton.setVisibility(View.VISIBLE);
        }

        // EXTRA_SHOW_LANDING is removed after the first pass, so only the first resume after an
        // opening can track the landing article.
        trackLandingArticle(getUnitId());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Hidden on every start, so it reappears only through onResume's permission check or the
        // bus event.
        popCloseButton.setVisibility(View.INVISIBLE);
        com.zenvitec.lib.rxbus.RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.HIDE));
    }

    @Override
    protected void onStop() {
        super.onStop();

        publishCollapseIconState();
    }

    @Override
    public void showInterstitialAd(String unitId) {
        Intent intent = new Intent(this, FeedInterstitialDialog.class);
        intent.putExtra(FeedInterstitialDialog.KEY_UNIT_ID, unitId);
        // Marks the dialog as the exit ad; its OK result closes this activity in onActivityResult.
        intent.putExtra(FeedInterstitialDialog.KEY_IS_EXIT_AD, true);
        // Always uses the pop launcher, unlike resolveLauncher, which may fall back to the feed
        // config's launcher.
        intent.putExtra(FeedInterstitialDialog.KEY_LAUNCHER, popConfig.getLauncher());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, REQUEST_CODE_CLOSE_BUTTOM_INTERSTITIAL_AD);
    }

    private EntryPoint resolveEntryPoint() {
        if (entryPoint != null) {
            return entryPoint;
        }
        Bundle extras = getIntent().getBundleExtra(EXTRA_BUNDLE);
        if (extras != null) {
            // The class loader is needed to unparcel EntryPoint from the nested bundle.
            extras.setClassLoader(EntryPoint.class.getClassLoader());
            Parcelable parcelledEntryPoint = extras.getParcelable(EXTRA_POP_ENTRY_POINT);
            if (parcelledEntryPoint instanceof EntryPoint) {
                return (EntryPoint) parcelledEntryPoint;
            }
        }
        // Defaults to a plain POP entry point with no extra data when none was passed.
        return new EntryPoint(EntryPoint.Type.POP, null);
    }

    private void saveSystemInsetTop(int insetTop) {
        BuzzLog.d(TAG, "setSystemWindowInsetTop insetTop = " + insetTop);
        BuzzAdBenefitCore core = BuzzAdBenefitBase.getInstance().getCore();
        // The preference store is scoped by the core's app id, so the stored value is per app.
        PreferenceStore preferenceStore = new PreferenceStore(core.getApplicationContext(), core.getAppId());
        preferenceStore.set(SP_SYSTEM_WINDOW_INSET_TOP, insetTop);
    }

    private void setupAttachListener() {
        View popActivityLayout = findViewById(R.id.popActivityLayout);
        popActivityLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Root window insets are only available once the view is attached, hence this
                // listener rather than a direct call in onCreate.
                final WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
                if (insets != null && insetsLayoutGate != null) {
                    // Supplies the cutout half of the gate's readiness check; a null insets object
                    // leaves the gate waiting.
                    insetsLayoutGate.setHasDisplayCutout(insets.getDisplayCutout() != null);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void addBenefitHubFragment(FeedConfig feedConfig) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_BENEFIT_HUB_FRAGMENT);
        // After a recreation the fragment manager restores the hub under its tag, so it is reused
        // instead of being added a second time.
        if (fragment == null) {
            benefitHubFragment = BenefitHubFragment.Companion.getInstance(feedConfig, resolveEntryPoint());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainer, benefitHubFragment, TAG_BENEFIT_HUB_FRAGMENT)
                    .commit();
        } else {
            benefitHubFragment = (BenefitHubFragment) fragment;
        }
    }

    private void setupGlobalLayoutListener(final FeedConfig feedConfig) {
        toolbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first layout pass, so the toolbar height is recorded only
                // once.
                toolbarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                globalLayoutHeight = toolbarLayout.getHeight();
            }
        });
    }

    /**
     * Check if the unitId is non-null and non-empty.
     * @param unitId The unit ID to validate; may be null.
     * @return true if unitId is non-null and not empty; false otherwise.
     */
    private boolean isValidUnitId(String unitId) {
        return unitId != null && !unitId.isEmpty();
    }

    /**
     * Mark the exit interstitial display time and show the interstitial view.
     * Internally encapsulates {@link #showInterstitialAd(String)} dependency.
     */
    private void showInterstitialAndMark(String unitId) {
        // Recorded before showing, so a second close within one second is rejected by
        // isCloseCooldownOver.
        lastInterstitialTime = System.currentTimeMillis();
        showInterstitialAd(unitId);
    }

    private void setupToolbar(final FeedConfig feedConfig) {
        // The holder may be null, in which case the toolbar container is left as declared in the
        // layout.
        toolbarHolder = popConfig.buildPopToolbarHolder();
        // Only the default holder is given the feed config, tracker and session; other holders
        // receive only the context and unit id through getView.
        if (toolbarHolder instanceof DefaultPopToolbarHolder) {
            ((DefaultPopToolbarHolder) toolbarHolder).setFeedConfig(feedConfig);
            ((DefaultPopToolbarHolder) toolbarHolder).setPopEventTracker(popEventTracker);
            ((DefaultPopToolbarHolder) toolbarHolder).setPopEventSession(popEventSession);
        }
        if (toolbarHolder != null) {
            ViewGroup container = findViewById(R.id.toolbarLayout);

            ViewGroup.LayoutParams params = container.getLayoutParams();
            // The container's height comes from the theme rather than from the layout XML.
            params.height = BuzzAdPop.getInstance().getTheme().getToolbarHeight(this);
            container.setLayoutParams(params);

            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(toolbarHolder.getView(this, feedConfig.getUnitId()));
        }
        // Registered whether or not a toolbar holder exists.
        setupGlobalLayoutListener(feedConfig);
    }

    /**
     * Sends the click for the stored native article only the first time after the activity was
     * opened with EXTRA_SHOW_LANDING. The open follows only after the login callback. Without a stored pop
     * object or article, nothing is tracked.
     */
    private void trackLandingArticle(String unitId) {
        if (getIntent().getBooleanExtra(PopContentActivity.EXTRA_SHOW_LANDING, false)) {
            // Once per opening: a later resume (back from the landing) tracks and opens nothing.
            getIntent().removeExtra(PopContentActivity.EXTRA_SHOW_LANDING);
            // Play Click/OpenEvent only if landing view is opened.
            final CampaignInteractor campaignInteractor = createCampaignInteractor();
            // Pop objects are stored per unit id in a shared holder, so the article must have been
            // stored under this activity's unit id.
            PopObjectHolder.PopObject popObject = Injection.getPopObjectsHolder().get(unitId);
            final NativeArticle nativeArticle = popObject == null ? null : popObject.getNativeArticle();
            if (nativeArticle == null) {
                return;
            }

            campaignInteractor.click(nativeArticle, new OnLoggedInListener() {
                @Override
                public void onLoggedIn() {
                    openArticleClick(nativeArticle, campaignInteractor);
                }
            });
        }
    }

    private void openArticleClick(NativeArticle nativeArticle, CampaignInteractor campaignInteractor) {
        Creative creative = nativeArticle.getArticle().getCreative();
        // A missing creative means there is no click URL, so nothing is opened even after the
        // click was sent.
        if (creative == null) {
            return;
        }

        BuzzAdBenefitCore core = BuzzAdBenefitBase.getInstance().getCore();
        UserProfile userProfile = core.getUserProfile();
        String clickUrl = creative.getClickUrl();
        // Without a user profile, the builder gets a null device token and device id 0.
        String unitUserDeviceToken = userProfile == null ? null : userProfile.getUserId();
        int unitDeviceId = userProfile == null ? 0 : userProfile.getUserDeviceId();
        ClickUrlBuilder urlBuilder = new ClickUrlBuilder(clickUrl)
                .packageName(getPackageName())
                .unitDeviceToken(unitUserDeviceToken)
                .deviceId(unitDeviceId);

        String url = urlBuilder.build();

        // Opens the built URL for the same article the click was sent for.
        campaignInteractor.open(url, nativeArticle, null, null);
    }

    /**
     * Check if enough time has passed since the last exit interstitial display
     */
    private boolean isCloseCooldownOver() {
        // Measured against the time of the last show; the initial 0 lets the first close pass, and
        // a tap 600 ms after a show gives 600 > 1000, which is false and is ignored.
        return System.currentTimeMillis() - lastInterstitialTime > 1000L;
    }

    private CampaignInteractor createCampaignInteractor() {
        BuzzAdBenefitCore core = BuzzAdBenefitBase.getInstance().getCore();

        return new CampaignInteractor(this,
                benefitHubFragment.getBiSessionProvider(),
                core.getCampaignEventDispatcher(),
                resolveLauncher()
        );
    }

    private void handleDeepLink(Uri uri) {
        PopNavigator navigator = new PopNavigator();
        // Only URIs the navigator recognises as deep links are handled; anything else, including
        // null, is ignored.
        if (uri == null || !navigator.isDeepLink(this, uri)) {
            return;
        }

        // Launches with the injected pop unit id and the current session, so events from the deep
        // link share this opening's session.
        navigator.launchUri(this, uri, popUnitId, popEventSession);
    }

    private void applyRotationOffset(int topInset) {
        ConstraintLayout popActivityLayout = findViewById(R.id.popActivityLayout);

        WindowManager windowManager = getWindowManager();
        // The display rotation, not the configuration, picks the case; a rotated case
        // counter-rotates the layout, so ROTATION_90 sets 270 degrees.
        int rotation = windowManager.getDefaultDisplay().getRotation();

        float degree = 0;
        float translationX = 0;
        float translationY = 0;

        Point displaySize = new Point();
        windowManager.getDefaultDisplay().getSize(displaySize);

        int height = displaySize.y;
        int width = displaySize.x;
        int layoutHeight;
        int layoutWidth;
        switch (rotation) {
            case Surface.ROTATION_0:
                //remove status bar height
                layoutHeight = height - topInset;
                layoutWidth = width;
                break;
            case Surface.ROTATION_90:
                degree = 270;

                //remove status bar height
                height -= topInset;
                // Example: a 2400 by 1080 display with an 80 px inset gives height 1000,
                // translationX (2400 - 1000) / 2 = 700 and translationY -700, which recentres the
                // rotated 1000 by 2400 layout on the screen.
                translationX = (width - height)/2f;
                translationY = (height - width)/2f;

                // the rotated layout swaps its width and height
                layoutHeight = width;
                layoutWidth = height;
                break;
            case Surface.ROTATION_180:
                degree = 180;

                //remove status bar height
                layoutHeight = height - topInset;
                layoutWidth = width;
                break;
            case Surface.ROTATION_270:
                degree = 90;

                //remove status bar height
                height -= topInset;
                // Same arithmetic as the 90 degree case; only the rotation direction differs.
                translationX = (width - height)/2f;
                translationY = (height - width)/2f;

                // the rotated layout swaps its width and height
                layoutHeight = width;
                layoutWidth = height;
                break;
            default:
                layoutHeight = width;
                layoutWidth = height;
                break;
        }

        popActivityLayout.setRotation(degree);
        popActivityLayout.setTranslationX(translationX);
        popActivityLayout.setTranslationY(translationY);

        ViewGroup.LayoutParams layoutParams = popActivityLayout.getLayoutParams();
        // Assigning the params object changes the view's size, and requestLayout makes it apply
        // together with the rotation and translation set above.
        layoutParams.height = layoutHeight;
        layoutParams.width = layoutWidth;
        popActivityLayout.requestLayout();
    }

    /**
     * Collects the two values that arrive in separate callbacks, the cutout flag and the top
     * inset, and notifies once both are known.
     */
    private class InsetsLayoutGate {
        private LayoutReadyCallback readyCallback;

        /**
         * The Boolean and Integer types let null mean that a value has not been reported yet.
         */
        private Boolean hasDisplayCutout = null;

        private Integer insetTop = null;

        private InsetsLayoutGate(LayoutReadyCallback cb) {
            readyCallback = cb;
        }

        private void setHasDisplayCutout(Boolean hasDisplayCutout) {
            this.hasDisplayCutout = hasDisplayCutout;
            notifyIfReady();
        }

        private void setInsetTop(Integer insetTop) {
            this.insetTop = insetTop;
            notifyIfReady();
        }

        private void notifyIfReady() {
            // After both values are set, every later setter call notifies again, so a new inset
            // re-runs the layout.
            if (hasDisplayCutout != null && insetTop != null && readyCallback != null) {
                readyCallback.onLayoutReady();
            }
        }
    }

    /**
     * Lets the gate call back into the activity when both inset values are known.
     */
    interface LayoutReadyCallback {
        void onLayoutReady();
    }
}
