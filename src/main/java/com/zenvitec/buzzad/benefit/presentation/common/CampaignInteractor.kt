/*
 * Handles clicks on a campaign. click calls the listener only when a user profile is set. open
 * turns a URL into a LaunchInfo and passes it to the launcher given to the constructor.
 */
package com.zenvitec.buzzad.benefit.presentation.common

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.bi_event.BiSessionProvider
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.login.OnLoggedInListener

/**
 * A click on a campaign: goes on once a user is signed in, then opens its landing with the
 * launcher.
 */
class CampaignInteractor(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") biSessionProvider: BiSessionProvider,
    @Suppress("UNUSED_PARAMETER") campaignEventDispatcher: CampaignEventDispatcher,
    private val launcher: Launcher
) {
    fun click(@Suppress("UNUSED_PARAMETER") nativeArticle: NativeArticle, listener: OnLoggedInListener) {
        // Without a user profile the method returns without calling the listener, so the caller
        // gets no callback at all.
        if (BuzzAdBenefitBase.getInstance().core.userProfile != null) {
            listener.onLoggedIn()
        }
    }

    fun open(url: String, @Suppress("UNUSED_PARAMETER") nativeArticle: NativeArticle, listener: Launcher.LauncherEventListener?, @Suppress("UNUSED_PARAMETER") extra: Any?) {
        // The LaunchInfo carries only the parsed URL and no ad; the listener is passed on, and no
        // JavaScript interfaces are given.
        launcher.launch(context, LaunchInfo.Builder(Uri.parse(url)).build(), listener, null)
    }
}
