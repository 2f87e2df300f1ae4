/*
 * Exercises the Pop overlay: activation and its failures, the control service that shows the
 * floating icon and notification, the content screen they open, and config copying. setUp runs
 * io-scheduled RxJava work inline, makes WorkManager synchronous and grants overlay permission,
 * which some tests then revoke. Started services are only recorded, so runStartedService builds
 * one DefaultPopControlService from the first recorded start. deliverStarts then feeds it every
 * later start in order, idling the main looper after each. hoverView finds the icon among the
 * views the shadow window manager holds.
 */
package com.zenvitec.buzzad.benefit.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.models.Article;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragment;
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModelFactory;
import com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopControlService;
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbar;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.mattcarroll.hover.HoverView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import kotlinx.coroutines.Dispatchers;

/**
 * The Pop as the app's start (MainApplication → ZenvitecSdk.init with a PopConfig) sets it up,
 * against the stand-in. Robolectric only records started services: each test runs the recorded
 * start intents on a DefaultPopControlService itself.
 */
@RunWith(RobolectricTestRunner.class)
public class BuzzAdPopTest {
    /**
     * A fresh server per test; its recorded requests are read back, such as the preview message
     * fetches.
     */
    private StandInServer standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        standIn = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // The trampoline runs io work on the calling thread, so results are in place once idle()
        // returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // SynchronousExecutor runs WorkManager work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Granted by default; activateWithoutPermissionAndRefusalFails and activateThenDeactivate
        // turn it off.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        standIn.stop();
    }

    @Test
    public void hubModalActivatesAndShowsIconWithPreview() {
        // Loads the remote Pop config before the modal is asked to enable the Pop.
        PopRemoteConfig.getInstance().update();
        idle();
        // the Benefit Hub's Pop modal: its use case as the feed's graph gives it
        FeedConfig feedConfig = BuzzAdBenefitBase.getInstance().config.getFeedConfig();
        // Unconfined dispatchers run the factory's coroutines in place on the test thread.
        BenefitHubFragmentViewModelFactory factory = new BenefitHubFragmentViewModelFactory(feedConfig, null,
                Dispatchers.getUnconfined(), Dispatchers.getUnconfined(), Dispatchers.getUnconfined());
        ((FeedComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit")).getFeedComponent(feedConfig).inject(factory);
        // tryEnablePop records a service start, which runStartedService then runs.
        assertTrue(factory.getOptInPopUseCase().tryEnablePop(new View(app)));

        DefaultPopControlService service = runStartedService();
        assertTrue(BuzzAdPop.getInstance().isPopEnabled());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The content intent is what iconAndNotificationOpenPopFeed opens the feed from.
        assertNotNull(notification.contentIntent);
        // The first preview shows the default message; the server's custom one appears only on the
        // next show.
        assertEquals("New benefits are waiting for you.", previewText());

        // the preview fetched the stand-in's custom message for the next one
        BuzzAdPop.getInstance().show();
        // show() records another start for the same service, delivered here so the preview
        // updates.
        deliverStarts(service);
        assertEquals("Today's pick is waiting", previewText());
        // Two fetches: one after the first preview and one after show().
        assertEquals(2, standIn.requests("/api/pop/custom_preview_message").size()); // after each preview
    }

    @Test
    public void iconAndNotificationOpenPopFeed() {
        BuzzAdPop.getInstance().show();
        DefaultPopControlService service = runStartedService();

        // the icon: the feed with toolbar, the hub's list and the close button; screen-off closes it
        findIcon(hoverView()).performClick();
        ActivityController<PopContentActivity> fromIcon = Robolectric.buildActivity(PopContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        idle();
        PopContentActivity activity = fromIcon.get();
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.toolbarLayout)).getChildAt(0) instanceof PopToolbar);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TAG_BENEFIT_HUB_FRAGMENT") instanceof BenefitHubFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.popCloseButton).getVisibility());
        // The icon is hidden while the content screen is open.
        assertEquals(View.GONE, hoverView().getVisibility());
        // the utility bar: no browser on this device gives a toast
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.utilityLayout).findViewWithTag("default_utility_1").performClick();
        assertEquals(app.getString(com.zenvitec.buzzad.browser.R.string.bz_browser_error_browser), ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);
        // Screen-off finishes the content screen and brings the icon back.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(View.VISIBLE, hoverView().getVisibility());

        // the notification: the close button (no exit unit configured) returns
        Intent fromNotification = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        PopContentActivity second = Robolectric.buildActivity(PopContentActivity.class, fromNotification).setup().get();
        idle();
        // With no exit unit configured, the close button finishes at once.
        second.findViewById(R.id.popCloseButton).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void closeWithExitUnitShowsExitInterstitialFirst() {
        FeedConfig feedConfig = BuzzAdBenefitBase.getInstance().config.getFeedConfig();
        PopConfig withExitUnit = new PopConfig.Builder(feedConfig).popExitUnitId("exit-unit").build();
        // Re-initialising the base with both configs makes the content screen see the exit unit.
        BuzzAdBenefitBase.init(app, BuzzAdBenefitBase.getInstance().getCore().getAppId(),
                new BuzzAdBenefitBaseConfig(Arrays.asList(feedConfig, withExitUnit), Collections.emptyMap()));
        PopContentActivity activity = Robolectric.buildActivity(PopContentActivity.class,
                new Intent(app, PopContentActivity.class).putExtra(PopContentActivity.EXTRA_UNIT_ID, feedConfig.getUnitId())).setup().get();
        activity.findViewById(R.id.popCloseButton).performClick();
        // Close starts the exit interstitial for a result instead of finishing.
        ShadowActivity.IntentForResult exitAd = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FeedInterstitialDialog.class.getName(), exitAd.intent.getComponent().getClassName());
        assertEquals("exit-unit", exitAd.intent.getStringExtra(FeedInterstitialDialog.KEY_UNIT_ID));
        assertFalse(activity.isFinishing());
        // An OK result from the interstitial is what finishes the screen.
        shadowOf(activity).receiveResult(exitAd.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void landingOpensOnceAcrossResumes() {
        // A profile is set before the screen builds; the third argument is a birth year, as the
        // age test shows.
        BuzzAdBenefitBase.getInstance().getCore().getAuthManager().setUserProfile(new UserProfile("user-1", null, 1990));
        String unitId = BuzzAdBenefitBase.getInstance().config.getFeedConfig().getUnitId();
        // An article is stored for the unit so EXTRA_SHOW_LANDING has something to open.
        com.zenvitec.buzzad.benefit.pop.di.Injection.INSTANCE.getPopObjectsHolder().set(unitId, null, new NativeArticle(unitId,
                new Article(101, "Ten ways to save", null, null, new Creative("https://example.com/article/101"))));
        ActivityController<PopContentActivity> controller = Robolectric.buildActivity(PopContentActivity.class,
                new Intent(app, PopContentActivity.class).putExtra(PopContentActivity.EXTRA_UNIT_ID, unitId)
                        .putExtra(PopContentActivity.EXTRA_SHOW_LANDING, true)).setup();
        idle();
        // The landing is one back-stack entry.
        assertEquals(1, controller.get().getSupportFragmentManager().getBackStackEntryCount());

        controller.pause().resume(); // back from the landing
        idle();
        // Resuming must not push the landing again, so the count stays at one.
        assertEquals(1, controller.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void copyKeepsToolbarHolderAndMargins() {
        FeedConfig feedConfig = BuzzAdBenefitBase.getInstance().config.getFeedConfig();
        PopConfig config = new PopConfig.Builder(feedConfig).popToolbarHolderClass(OwnToolbar.class)
                .marginBetweenIconAndPreviewInDp(8f).marginBetweenIconAndScreenEdgeInDp(4f).build();
        // The toolbar holder class and both margins must carry over into the copy.
        PopConfig copy = PopConfig.Companion.copyOf(config, app, feedConfig);
        assertTrue(copy.buildPopToolbarHolder() instanceof OwnToolbar);
        assertEquals(config.getMarginBetweenIconAndPreview(), copy.getMarginBetweenIconAndPreview());
        assertEquals(config.getMarginBetweenIconAndScreenEdge(), copy.getMarginBetweenIconAndScreenEdge());
    }

    public static class OwnToolbar extends DefaultPopToolbarHolder {
    }

    @Test
    public void activateWithoutPermissionAndRefusalFails() {
        // With permission denied, activate opens the permission screen instead of starting the
        // service.
        ShadowSettings.setCanDrawOverlays(false);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        BuzzAdPop.getInstance().activate(listener(failure));
        Intent permission = shadowOf(app).getNextStartedActivity();
        assertEquals(BuzzPermissionActivity.class.getName(), permission.getComponent().getClassName());
        Robolectric.buildActivity(BuzzPermissionActivity.class, permission).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Refusing in the dialog fails activation with this message and leaves the Pop disabled.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Pop service cannot start", failure.get().getMessage());
        assertFalse(BuzzAdPop.getInstance().isPopEnabled());
    }

    @Test
    public void restrictedUserFailsWithPolicyMessage() {
        BuzzAdBenefitBase.getInstance().getCore().getAuthManager()
                .setUserProfile(new UserProfile("child", null, Calendar.getInstance().get(Calendar.YEAR) - 10));
        AtomicReference<Throwable> failure = new AtomicReference<>();
        BuzzAdPop.getInstance().activate(listener(failure));
        assertTrue(failure.get().getMessage().startsWith("[GOOGLE_AGE_POLICY]"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void activateThenDeactivate() {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicInteger activated = new AtomicInteger();
        BuzzAdPop.PopActivateListener listener = new BuzzAdPop.PopActivateListener() {
            @Override
            public void onActivated() {
                activated.incrementAndGet();
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                failure.set(throwable);
            }
        };
        BuzzAdPop.getInstance().activate(listener);
        // The two activations happen before the single recorded start runs, and both are reported,
        // so activated reaches 2.
        BuzzAdPop.getInstance().activate(listener); // a second activation before the service has started
        runStartedService();
        assertEquals(2, activated.get());
        assertTrue(BuzzAdPop.hasPermission(app));

        BuzzAdPop.getInstance().deactivate(app);
        // deactivate stops the control service, which Robolectric records as a stopped service.
        assertEquals(DefaultPopControlService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(BuzzAdPop.getInstance().isPopEnabled());
        assertFalse(BuzzAdPop.isPopControlServiceRunning(app));
        // hasPermission follows the overlay setting alone.
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(BuzzAdPop.hasPermission(app));
    }

    @Test
    public void failedForegroundStartFallsBackToWorker() {
        // an application context that refuses to start services in the foreground
        Context refusing = new android.content.ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return new android.content.ContextWrapper(app) {
                    @Override
                    public android.content.ComponentName startForegroundService(Intent service) {
                        throw new IllegalStateException("not allowed in the background");
                    }
                };
            }
        };
        // The foreground start throws, yet a start of the control service is still recorded.
        new StartServiceUseCase().execute(refusing, false);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DefaultPopControlService.class.getName(), started.getComponent().getClassName());

        // with no class named, the worker starts the default one
        ListenableWorker.Result result = TestWorkerBuilder.from(app, BackgroundServiceStartWorker.class,
                Executors.newSingleThreadExecutor()).setInputData(Data.EMPTY).build().doWork();
        assertEquals(ListenableWorker.Result.success(), result);
        assertEquals(DefaultPopControlService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private static BuzzAdPop.PopActivateListener listener(AtomicReference<Throwable> failure) {
        return new BuzzAdPop.PopActivateListener() {
            @Override
            public void onActivated() {
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                failure.set(throwable);
            }
        };
    }

    /** Runs the first recorded start on a new service, then every start recorded after it. */
    private DefaultPopControlService runStartedService() {
        idle();
        Intent intent = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) delivers the first intent with start id 1; deliverStarts numbers the
        // later ones from 2.
        DefaultPopControlService service = Robolectric.buildService(DefaultPopControlService.class, intent)
                .create().startCommand(0, 1).get();
        deliverStarts(service);
        return service;
    }

    private void deliverStarts(DefaultPopControlService service) {
        idle();
        Intent intent;
        int startId = 2;
        // Drains the recorded starts in order, idling after each so the work the service posts
        // runs.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, startId++);
            idle();
        }
    }

    private HoverView hoverView() {
        // The icon is added as a window through the window manager, whose shadow keeps the added
        // views.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View view : windowManager.getViews()) {
            if (view instanceof HoverView) {
                return (HoverView) view;
            }
        }
        throw new AssertionError("no Pop icon on screen");
    }

    private String previewText() {
        return ((TextView) hoverView().findViewById(R.id.popMessageText)).getText().toString();
    }

    /**
     * Depth-first search through the subtree; returns null when no view in it is a PopIconView.
     */
    private static PopIconView findIcon(View view) {
        if (view instanceof PopIconView) {
            return (PopIconView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PopIconView found = findIcon(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs every task due on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
