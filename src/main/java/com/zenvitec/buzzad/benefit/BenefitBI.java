/*
 * Static facade over the BI pipeline. init builds a tracker that uploads to the URL BIUrlBuilder
 * makes from "benefit", with no extra headers, app_id as the parameter of every event, and the
 * network never blocked. onBenefitHubSessionStart and onBenefitHubEvent record the open session in
 * a private preferences file. trackSessionEndEvent, or the next init, clears that file and tracks
 * a feed session_end.
 */
package com.zenvitec.buzzad.benefit;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.bi.BIConfig;
import com.zenvitec.bi.BIUrlBuilder;
import com.zenvitec.bi.Injection;
import com.zenvitec.bi.entity.Event;
import com.zenvitec.bi.presentation.EventTracker;
import com.zenvitec.lib.BuzzLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's joint to the BI pipeline (com.zenvitec.bi). init fetches the app info and then builds
 * the event tracker; events tracked before that are dropped. The open Benefit Hub session is kept
 * in preferences, so that one left open by an ended process is closed at the next init.
 */
public final class BenefitBI {
    private static final String TAG = "BenefitBI";
    private static final String EVENT_ID = "benefit";
    private static final String PREFERENCES = "com.zenvitec.buzzad.benefit.BenefitBI";
    private static final String KEY_UNIT_ID = "unit_id";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_SESSION_START = "session_start";
    private static final String KEY_LAST_EVENT_TIME = "last_event_time";

    /**
     * Null until init's app info callback runs; volatile so trackEvent on another thread sees it
     * once it is set.
     */
    private static volatile EventTracker eventTracker;

    private BenefitBI() {
    }

    public static void init(Context context, String appId) {
        final Context applicationContext = context.getApplicationContext();
        final Injection injection = new Injection(applicationContext, appId, appId);
        final BIConfig config = new BIConfig(
                new BIUrlBuilder(EVENT_ID),
                Collections::emptyMap,
                () -> Collections.<String, Object>singletonMap("app_id", appId),
                () -> false);
        // A session that an ended process left open is closed once the tracker is built.
        SharedPreferences preferences = preferences(applicationContext);
        // Read before the clear below. The defaults 0 and "" mean a missing start, last event time
        // or unit.
        final String openSessionId = preferences.getString(KEY_SESSION_ID, null);
        final long openSessionStart = preferences.getLong(KEY_SESSION_START, 0L);
        final long openSessionLastEvent = preferences.getLong(KEY_LAST_EVENT_TIME, 0L);
        final String openSessionUnitId = preferences.getString(KEY_UNIT_ID, "");
        // Cleared before the app info arrives, so if the process ends before the callback, the old
        // session's end is not tracked later either.
        preferences.edit().clear().apply();
        injection.getAppInfoHandler().init(appInfo -> {
            // The tracker is set before the pending session_end is tracked, so that event is not
            // dropped.
            eventTracker = injection.buildEventTracker(config, injection.getAppInfoHandler());
            if (openSessionId != null) {
                trackSessionEnd(openSessionStart, openSessionLastEvent, openSessionUnitId, openSessionId);
            }
        });
    }

    /**
     * The timestamp is taken at tracking time, not at upload.
     */
    public static void trackEvent(String unitId, String type, String name, Map<String, Object> attributes) {
        EventTracker tracker = eventTracker;
        if (tracker == null) {
            BuzzLog.d(TAG, "Not initialised; event dropped: " + name);
            return;
        }
        tracker.track(new Event(parseUnitId(unitId), type, name, attributes, System.currentTimeMillis()));
    }

    /**
     * Only the id and start are overwritten; a unit and last event time stored earlier stay until
     * the next clear.
     */
    public static void onBenefitHubSessionStart(Context context, String sessionId) {
        preferences(context).edit()
                .putString(KEY_SESSION_ID, sessionId)
                .putLong(KEY_SESSION_START, System.currentTimeMillis())
                .apply();
    }

    /**
     * The session id is written here too, so the session is ended at the next init even if no
     * start was stored; its start then reads as 0.
     */
    public static void onBenefitHubEvent(Context context, String unitId, String sessionId, long lastEventTime) {
        preferences(context).edit()
                .putString(KEY_UNIT_ID, unitId)
                .putString(KEY_SESSION_ID, sessionId)
                .putLong(KEY_LAST_EVENT_TIME, lastEventTime)
                .apply();
    }

    public static void trackSessionEndEvent(Context context, long sessionStartTime, long lastEventTime,
                                            String unitId, String sessionId) {
        // Cleared first so the next init does not end this session again.
        preferences(context).edit().clear().apply();
        trackSessionEnd(sessionStartTime, lastEventTime, unitId, sessionId);
    }

    /**
     * Example: start 1000, last event 5000, unit "12" and session "s1" become a feed/session_end
     * event for unit 12 carrying those three values.
     */
    private static void trackSessionEnd(long sessionStartTime, long lastEventTime, String unitId, String sessionId) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("session_id", sessionId);
        attributes.put("session_start_time", sessionStartTime);
        attributes.put("last_event_time", lastEventTime);
        trackEvent(unitId, "feed", "session_end", attributes);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // Unit ids are numbers; events outside a unit ("") have none.
    private static Long parseUnitId(String unitId) {
        try {
            return Long.valueOf(unitId);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
