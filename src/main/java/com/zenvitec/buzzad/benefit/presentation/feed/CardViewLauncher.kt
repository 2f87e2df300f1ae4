/*
 * Shows a landing inside the launching screen: the host sets a container id, and each launch
 * either adds a new card fragment for the landing's URI to that container or falls back.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * Opens a landing as a card (CardViewLandingFragment) in the given container of the screen that
 * asks; elsewhere, as the default launcher does.
 */
class CardViewLauncher : Launcher() {
    /**
     * Zero until setContainerId runs; it is read on each launch, so a later call changes where the
     * following cards go.
     */
    private var containerId = 0

    fun setContainerId(containerId: Int) {
        this.containerId = containerId
    }

    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: LauncherEventListener?,
        javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>?
    ) {
        // Both checks are needed: the fragment manager exists only on a FragmentActivity, and the
        // container must be among that activity's current views.
        if (context is FragmentActivity && context.findViewById<android.view.View>(containerId) != null) {
            context.supportFragmentManager.beginTransaction()
                .add(containerId, CardViewLandingFragment.newInstance(launchInfo.uri.toString()), CardViewLandingFragment.TAG)
                .addToBackStack(CardViewLandingFragment.TAG)
                .commit()
        } else {
            DefaultLauncher().launch(context, launchInfo, listener, javascriptInterfaces)
        }
    }
}
