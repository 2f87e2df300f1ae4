/*
 * Runs NotificationWorker through WorkManager's test builder against a StandInServer started fresh
 * for each test. Setup grants privacy consent, sets a user profile, enables push and makes the
 * current hour the only push hour. Each test then looks in Robolectric's NotificationManager
 * shadow for the worker's notification id. Fetching the push-hours option before a run is what
 * separates the posting test from the one that expects nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import static com.zenvitec.buzzad.benefit.presentation.notification.PushTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.google.common.util.concurrent.ListenableFuture;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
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

import java.util.Calendar;
import java.util.List;

/** The periodic NotificationWorker as WorkManager builds it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {
    /**
     * Id the worker's notification is looked up under; getNotification returns null when nothing
     * is posted with it.
     */
    private static final int NOTIFICATION_ID = 987654321;
    private StandInServer standIn;
    private Application app;
    private Activity activity;
    /**
     * Read once when the test instance is built, so setup and the title check use the same hour.
     */
    private final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

    @Before
    public void setUp() throws Exception {
        standIn = StandInServer.start();
        // Clears the BuzzAdPush singleton and installs a WorkManager on a synchronous executor, so
        // push state from an earlier test isn't reused.
        PushTestSupport.resetPush();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        String appId = BuzzAdBenefitBase.getInstance().getCore().getAppId();
        // Consent is stored under the app id taken from the already started core.
        new PrivacyPolicyGrantUseCase(new PreferenceStore(app, appId)).setGranted(true);
        // The listener ignores every callback, and setup doesn't wait for the session.
        ZenvitecSdk.setUserProfile("user-1", null, 30, null, null, new ZenvitecSetUserProfileListener() {
            @Override public void onSessionReady() { }
            @Override public void loggedIn() { }
            @Override public void loggedOut() { }
            @Override public void onFailure(ErrorType type) { }
        });
        BuzzAdPush.getInstance().getRepository(activity).setPushEnabled(true);
        // With only the current hour listed, the first run falls inside a push hour.
        BuzzAdPush.getInstance().setPushHours(activity, List.of(hour));
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void postsTheNotificationAtAChosenHourAndClearsItAfter() {
        boolean[] fetched = new boolean[1];
        BuzzAdPush.getInstance().fetchPushHoursOptionIfNeeded(activity, new PushRepository.OnFetchResultListener() {
            @Override public void onFetchSuccess() { fetched[0] = true; }
            @Override public void onFetchFail() { }
        });
        // onFetchFail is ignored, so a failed fetch ends in idleUntil's timeout rather than a
        // silent pass.
        idleUntil(() -> fetched[0]);

        assertEquals(ListenableWorker.Result.success(), runWorker());
        Notification notification = shadowOf(notificationManager()).getNotification(NOTIFICATION_ID);
        // The expected title depends on the hour: at 9 the morning title is expected, at 15 the
        // other one.
        assertEquals(hour < 12 ? "Good morning: new rewards" : "Rewards are waiting",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Moves the only push hour one ahead, wrapping 23 to 0, so the second run is outside it
        // and the notification is expected to be gone.
        BuzzAdPush.getInstance().setPushHours(activity, List.of((hour + 1) % 24));
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertNull(shadowOf(notificationManager()).getNotification(NOTIFICATION_ID));
    }

    @Test
    public void withoutPushConfigTheRunSucceedsAndPostsNothing() {
        // No push-hours fetch happens in this test.
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertNull(shadowOf(notificationManager()).getNotification(NOTIFICATION_ID));
    }

    private ListenableWorker.Result runWorker() {
        // TestListenableWorkerBuilder builds the worker directly, so startWork runs at once
        // instead of waiting to be scheduled.
        NotificationWorker worker = TestListenableWorkerBuilder.from(app, NotificationWorker.class).build();
        ListenableFuture<ListenableWorker.Result> result = worker.startWork();
        // The future completes after main-looper work posted from io threads, so the looper is
        // idled until it is done, for at most 500 passes of 10 ms.
        idleUntil(result::isDone);
        try {
            return result.get();
        } catch (Exception e) {
            // Turns a failed or interrupted future into a test failure, so callers needn't declare
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
