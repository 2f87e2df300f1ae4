/*
 * Keeps the current UserProfile and opens a server session for it. setUserProfile stores the
 * profile at once and returns a Completable. When it is subscribed, it posts the user's id, gender
 * and birth year to the session path. The device id, session key and optional ad id from the
 * answer are written into that same profile object. From then on, getRequestHeader adds
 * Session-Key next to App-Id.
 */
package com.zenvitec.buzzad.benefit.core.auth;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.core.network.ApiException;
import com.zenvitec.lib.endpoint.ServerDomain;
import com.zenvitec.lib.endpoint.ServerUrlSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds the user's profile and opens the user's session with the server.
 */
public class AuthManager {

    private static final String SESSION_PATH = "/api/v3/sessions";

    private final String appId;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Volatile, so a profile set on one thread is seen by the io thread that opens the session and
     * by header readers.
     */
    private volatile UserProfile userProfile;

    public AuthManager(String appId) {
        this.appId = appId;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    /** The headers every request to the server carries: the app's id and, once open, the session. */
    public Map<String, String> getRequestHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("App-Id", appId);
        // Read once into a local, so the null check and the key read see the same profile even if
        // another one is set meanwhile.
        UserProfile profile = userProfile;
        if (profile != null && profile.getSessionKey() != null) {
            header.put("Session-Key", profile.getSessionKey());
        }
        return header;
    }

    /**
     * Puts the profile in place (null: no user) and, for a user, opens the session on the io
     * scheduler; fails with an ApiException telling what went wrong.
     */
    public Completable setUserProfile(UserProfile profile) {
        // The profile is stored before the session opens. Until openSession has run,
        // isNotRegistered stays true and the headers carry no Session-Key.
        this.userProfile = profile;
        if (profile == null) {
            return Completable.complete();
        }
        return Completable.fromAction(() -> openSession(profile)).subscribeOn(Schedulers.io());
    }

    private void openSession(UserProfile profile) throws ApiException {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", profile.getUserId());
        // A null gender goes out as JSON null, and an unknown birth year goes out as 0.
        body.addProperty("gender", profile.getGender() == null ? null : profile.getGender().name());
        body.addProperty("birth_year", profile.getBirthYear());
        Request request = new Request.Builder()
                .url(ServerUrlSettings.get(ServerDomain.BASE, SESSION_PATH).getUrl())
                .headers(Headers.of(getRequestHeader()))
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                .build();
        String text;
        // A non-2xx answer becomes SERVER_ERROR, for example "session: HTTP 500". That exception
        // is not an IOException, so the catch below leaves it as it is. Only I/O failures of any
        // kind become CONNECTION_TIMEOUT, with the cause kept.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException(ApiException.ErrorType.SERVER_ERROR, "session: HTTP " + response.code());
            }
            text = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new ApiException(ApiException.ErrorType.CONNECTION_TIMEOUT, "session: " + e.getMessage(), e);
        }
        // An empty body, or an answer without session_key, ends as EMPTY_RESPONSE. An answer that
        // has the key must also carry device_id, which is read without a check.
        JsonObject session = text.isEmpty() ? null : JsonParser.parseString(text).getAsJsonObject();
        if (session == null || !session.has("session_key")) {
            throw new ApiException(ApiException.ErrorType.EMPTY_RESPONSE, "session: no session key");
        }
        profile.setSession(session.get("device_id").getAsInt(), session.get("session_key").getAsString());
        if (session.has("ad_id")) {
            profile.setAdId(session.get("ad_id").getAsString());
        }
        // Published only after setSession, so a receiver of the profile already finds its session
        // key.
        com.zenvitec.lib.rxbus.RxBus.INSTANCE.publish(profile); // the session is ready (BuzzAdPopSessionReadyReceiver)
    }
}
