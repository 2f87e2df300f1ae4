/*
 * Drives BuzzAdPush's sign-up and sign-out flows through their dialogs on a Robolectric activity,
 * with a local server from StandInServer answering the push hours and push config requests.
 * Registration passes a consent dialog and then an hours dialog whose checkboxes come from the
 * fetched hours. Success stores push_hours in the app-id preferences, starts DefaultPushService
 * and enqueues unique work named after the app id. Unregistration cancels that work and stops the
 * service. Listener callbacks are appended to events in order, so each assertion on events checks
 * both which callback fired and how often.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import static com.zenvitec.buzzad.benefit.presentation.notification.PushTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.notification.R;
import com.zenvitec.buzzad.benefit.presentation.notification.service.DefaultPushService;
import com.zenvitec.sdk.ZenvitecSdk;
import com.zenvitec.sdk.ZenvitecSetUserProfileListener;
import com.zenvitec.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sign-up and sign-out of push through BuzzAdPush, in the app the SDK's init set up (stand-in running). */
@RunWith(RobolectricTestRunner.class)
public class BuzzAdPushTest {
    private StandInServer standIn;
    private Application app;
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * JUnit builds a new test instance per test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final BuzzAdPush.OnRegisterListener listener = new BuzzAdPush.OnRegisterListener() {
        @Override public void onSuccess() { events.add("onSuccess"); }
        @Override public void onCanceled() { events.add("onCanceled"); }
    };

    @Before
    public void setUp() throws Exception {
        standIn = StandInServer.start();
        PushTestSupport.resetPush();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void registerWithDialogEnablesPushAtTheChosenHours() throws Exception {
        BuzzAdPush.getInstance().registerWithDialog(activity, listener);
        answerConsent(true);
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
        // The hours dialog appears only after the hours request answers, so the test waits until
        // the latest dialog holds the checkbox layout.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.layoutNotiPlusCheckbox) != null);

        Dialog step2 = ShadowDialog.getLatestDialog();
        ViewGroup boxes = step2.findViewById(R.id.layoutNotiPlusCheckbox);
        // One select-all box plus seven hour boxes, for hours 9 to 21 in steps of 2. Child 1 is
        // hour 9, giving "AM 9", and child 3 is hour 13, giving "PM 1".
        assertEquals(1 + 7, boxes.getChildCount());
        assertEquals("AM 9", ((CheckBox) boxes.getChildAt(1)).getText().toString());
        assertEquals("PM 1", ((CheckBox) boxes.getChildAt(3)).getText().toString());
        // The select-all box ticks every hour, so the stored value lists all seven, separated by
        // spaces.
        click(step2, R.id.checkboxNotiPlusAll);
        click(step2, R.id.positiveButton);
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(List.of("onSuccess"), events);
        assertTrue(BuzzAdPush.getInstance().isRegistered(activity));
        assertEquals("9 11 13 15 17 19 21", preferences().getString("push_hours", null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Reward notifications turned on"));
        assertEquals(DefaultPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The work has been enqueued and has not reached a finished state.
        assertFalse(notificationWork().get(0).getState().isFinished());
        assertEquals(1, standIn.requests("/api/v3/push_hours").size());
        assertEquals(1, standIn.requests("/api/v3/push_config").size());
    }

    @Test
    public void cancellingAnyStepCallsOnCanceled() {
        BuzzAdPush.getInstance().registerWithDialog(activity, listener);
        answerConsent(false);
        assertEquals(List.of("onCanceled"), events);

        // The hours can't be fetched: the hour list opens empty; cancelling it cancels too.
        standIn.refuse(true);
        BuzzAdPush.getInstance().registerWithDialog(activity, listener);
        answerConsent(true);
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.layoutNotiPlusCheckbox) != null);
        Dialog step2 = ShadowDialog.getLatestDialog();
        // Only the select-all box is present, with no hour boxes, because no hours came back.
        assertEquals(1, ((ViewGroup) step2.findViewById(R.id.layoutNotiPlusCheckbox)).getChildCount());
        click(step2, R.id.negativeButton);

        // Declining consent and dismissing the hours step each call onCanceled once, and neither
        // path starts the push service.
        assertEquals(List.of("onCanceled", "onCanceled"), events);
        assertFalse(BuzzAdPush.getInstance().isRegistered(activity));
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());
    }

    @Test
    public void deniedNotificationPermissionLeavesPushOff() {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        BuzzAdPush.getInstance().register(activity);
        // The system's permission request is answered when the activity is resumed again.
        controller.pause().resume();
        shadowOf(activity.getMainLooper()).idle();

        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow notifications", shadowOf(explanation).getTitle().toString());
        // Declining the explanation dialog leaves push unregistered.
        explanation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(BuzzAdPush.getInstance().isRegistered(activity));
    }

    @Test
    public void unregisterWithDialogStopsWorkAndService() throws Exception {
        BuzzAdPush push = BuzzAdPush.getInstance();
        // Setting the flag in the repository makes isRegistered true without going through the
        // dialogs.
        push.getRepository(activity).setPushEnabled(true);
        assertTrue(push.isRegistered(activity));

        push.unregisterWithDialog(activity, listener);
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);

        assertEquals(List.of("onSuccess"), events);
        assertFalse(push.isRegistered(activity));
        // The unique work name yields a list; its first entry is the work the flow had enqueued,
        // now cancelled.
        assertEquals(WorkInfo.State.CANCELLED, notificationWork().get(0).getState());
        assertEquals(DefaultPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Reward notifications turned off"));
    }

    @Test
    public void childUnderFamiliesPolicyGetsNoHours() {
        // A profile with age 10 is what this test's name calls a child under the families policy.
        ZenvitecSdk.setUserProfile("kid-1", null, 10, null, null, new ZenvitecSetUserProfileListener() {
            @Override public void onSessionReady() { }
            @Override public void loggedIn() { }
            @Override public void loggedOut() { }
            @Override public void onFailure(ErrorType type) { }
        });
        BuzzAdPush.getInstance().fetchPushHoursOptionIfNeeded(activity, new PushRepository.OnFetchResultListener() {
            @Override public void onFetchSuccess() { events.add("onFetchSuccess"); }
            @Override public void onFetchFail() { events.add("onFetchFail"); }
        });

        // events is checked without idling the looper, so onFetchFail must be called
        // synchronously, and no hours request reaches the server.
        assertEquals(List.of("onFetchFail"), events);
        assertTrue(standIn.requests("/api/v3/push_hours").isEmpty());
    }

    @Test
    public void pushServiceRunsInForegroundAndItsNotificationOpensTheHub() {
        BuzzAdPush.getInstance().getRepository(activity).setPushEnabled(true);
        // With push enabled, this starts the service; the intent it used is captured to build the
        // service below.
        BuzzAdPush.getInstance().registerWorkerIfNeeded(activity);
        Intent started = shadowOf(app).getNextStartedService();

        // startCommand(0, 1) passes no flags and start id 1, and the service must go to the
        // foreground here for the notification below to exist.
        DefaultPushService service = Robolectric.buildService(DefaultPushService.class, started).create().startCommand(0, 1).get();

        android.app.Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Reward notifications are on", notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        // The saved intent of the notification's PendingIntent shows where a tap leads.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubActivity", tap.getComponent().getClassName());
    }

    /**
     * The looper is idled after the tap so that work posted by the button's handler runs before
     * the next assertion.
     */
    private void answerConsent(boolean agree) {
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        consent.getButton(agree ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private android.content.SharedPreferences preferences() {
        // The file name is "buzzad.benefit." plus the app id, opened with mode 0, which is
        // MODE_PRIVATE.
        return app.getSharedPreferences("buzzad.benefit." + BuzzAdBenefitBase.getInstance().getCore().getAppId(), 0);
    }

    private List<WorkInfo> notificationWork() throws Exception {
        // The prefix and the app id are joined with no separator.
        String name = "com.zenvitec.buzzad.benefit.presentation.notification.work" + BuzzAdBenefitBase.getInstance().getCore().getAppId();
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
    }
}
