/*
 * Static facade over android.util.Log, with one method per level. Each call forwards the tag,
 * message and throwable unchanged, so filtering and output follow the platform log.
 */
package com.zenvitec.lib;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public final class BuzzLog {

    /**
     * Private, so the class is used only through its static methods.
     */
    private BuzzLog() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    /**
     * Uses the throwable's message as the log text; String.valueOf turns a null message into the
     * text "null".
     */
    public static void d(String tag, Throwable throwable) {
        Log.d(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /**
     * Same as the debug variant, at error level: a throwable with no message is logged with the
     * text "null".
     */
    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
