/*
 * Holds the shared-preferences key under which the access token is read.
 */
package com.lanvonor.play;

class Const {
    public static final String KEY_ACCESS_TOKEN = "com.lanvonor.play.Preference.KEY_ACCESS_TOKEN";
}
