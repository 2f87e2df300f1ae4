/*
 * Stand-in for the roulette game (com.zenvitec.roulette), an outside game service with no served
 * package: only the members the feed's game entry (SdkFeedGame) calls. The game is always there;
 * opening it asks the system to show the game's page.
 */
package com.zenvitec.roulette;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class BuzzRoulette {
    /** The page the stand-in opens for the game. */
    public static final String GAME_URI = "zenvitec-roulette://game";

    private BuzzRoulette() {
    }

    public static boolean isAvailable() {
        return true;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GAME_URI)));
    }
}
