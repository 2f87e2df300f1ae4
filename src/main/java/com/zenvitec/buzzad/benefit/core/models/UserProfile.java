package com.zenvitec.buzzad.benefit.core.models;

/**
 * The app's user as the SDK knows it: what the app set (user id, gender, birth year, 0 when not
 * known) and what the server gave when it opened the user's session (device id, session key).
 */
public class UserProfile {

    public enum Gender {
        MALE,
        FEMALE
    }

    private final String userId;
    private final Gender gender;
    private final int birthYear;
    /**
     * Not final: set after construction from the session answer.
     */
    private String adId;
    /**
     * 0 until the session opens.
     */
    private int userDeviceId;
    /**
     * Null until the server opens a session; isNotRegistered and the Session-Key header both go by
     * it.
     */
    private String sessionKey;

    public UserProfile(String userId, Gender gender, int birthYear) {
        this.userId = userId;
        this.gender = gender;
        this.birthYear = birthYear;
    }

    public String getUserId() {
        return userId;
    }

    public Gender getGender() {
        return gender;
    }

    public int getBirthYear() {
        return birthYear;
    }

    /** The device's advertising id; null while none is known. */
    public String getAdId() {
        return adId;
    }

    /** The advertising id the server knows for the user's device, given with the session. */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getUserDeviceId() {
        return userDeviceId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /** Keeps what the server gave when it opened the user's session. */
    public void setSession(int userDeviceId, String sessionKey) {
        // Both are set together, so a session key never comes without its device id.
        this.userDeviceId = userDeviceId;
        this.sessionKey = sessionKey;
    }

    /** True until the server has opened a session for this user. */
    public boolean isNotRegistered() {
        return sessionKey == null;
    }
}
