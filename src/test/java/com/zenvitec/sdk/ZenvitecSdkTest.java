/*
 * Checks that the application started from the manifest hands its app id to the BuzzAdBenefitBase
 * core, and how setting a user profile reports through ZenvitecSetUserProfileListener. A
 * StandInServer runs for each test. One test reads what the server received, and the others make
 * it refuse or stop it to get the two failure types. setProfile records callback names in order
 * and idles the main looper until the first one arrives.
 */
package com.zenvitec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvonor.play.R;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The app's start (MainApplication from the manifest) and the user's profile against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZenvitecSdkTest {
    private StandInServer standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = StandInServer.start();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void profileGoesIntoCoreAndOpensSession() {
        String appId = RuntimeEnvironment.getApplication().getString(R.string.zenvitec_app_id);
        assertEquals(appId, BuzzAdBenefitBase.getInstance().getCore().getAppId());

        // Both callbacks must have arrived by the time setProfile returns, and in this order.
        assertEquals("[onSessionReady, loggedIn]", setProfile().toString());

        UserProfile profile = BuzzAdBenefitBase.getInstance().getCore().getUserProfile();
        assertEquals("user-1", profile.getUserId());
        // The age of 30 passed in becomes a birth year of the current year minus 30.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 30, profile.getBirthYear());
        StandInServer.Request request = standIn.requests("/api/v3/sessions").get(0);
        assertEquals("user-1", request.json().get("user_id").getAsString());
        assertEquals(appId, request.headers.get("app-id"));
        // The server keeps the session it created under the same key the core now holds.
        assertTrue(standIn.data().getAsJsonObject("sessions").has(profile.getSessionKey()));
    }

    @Test
    public void refusedSessionFailsWithServerError() {
        // A refused session is expected to report SERVER_ERROR, not a timeout.
        standIn.refuse(true);
        assertEquals("[onFailure SERVER_ERROR]", setProfile().toString());
    }

    @Test
    public void stoppedServerFailsWithConnectionError() {
        // With nothing listening, the request's failure is reported as CONNECTION_TIMEOUT.
        standIn.stop();
        assertEquals("[onFailure CONNECTION_TIMEOUT]", setProfile().toString());
    }

    private static List<String> setProfile() {
        List<String> events = new ArrayList<>();
        ZenvitecSdk.setUserProfile("user-1", UserProfile.Gender.FEMALE, 30, null, null, new ZenvitecSetUserProfileListener() {
            @Override public void onSessionReady() { events.add("onSessionReady"); }
            @Override public void loggedIn() { events.add("loggedIn"); }
            @Override public void loggedOut() { events.add("loggedOut"); }
            @Override public void onFailure(ErrorType type) { events.add("onFailure " + type); }
        });
        // The answer comes on the main looper, posted from the request's io thread.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The loop stops at the first recorded callback, so only callbacks delivered in that same
        // idle pass are returned. After about 500 empty passes the list comes back empty and the
        // caller's assertion fails.
        return events;
    }
}
