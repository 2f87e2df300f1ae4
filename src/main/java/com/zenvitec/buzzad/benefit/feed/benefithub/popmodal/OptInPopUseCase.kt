package com.zenvitec.buzzad.benefit.feed.benefithub.popmodal

import android.view.View

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler
import com.zenvitec.lib.BuzzLog

import javax.inject.Inject

/**
 * Holds per-session flags in memory only, so every flag starts false again when a new instance is
 * created. The command may be absent, in which case the pop is never shown or enabled.
 */
class OptInPopUseCase @Inject constructor(
    private val feedConfig: FeedConfig,
    private val optInAndShowCommand: OptInAndShowCommand? = null,
) {
    /**
     * A null command counts as not enabled here, so callers must check for null separately, as
     * both public methods do.
     */
    private val isOptInAndShowCommandEnabled: Boolean
        get() = optInAndShowCommand?.isEnabled == true

    /**
     * Whether the opt-in pop dialog is enabled.
     */
    private var isOptInPopEnabled = false

    /**
     * Tracks whether the user has interacted with an ad during their current session in the Benefit Hub.
     */
    private var isUserInteractedWithAd = false

    /**
     * When true, the dialog is not shown again for the rest of the user's session in the Benefit Hub.
     */
    private var doNotShowDialogUntilRestartBenefitHub = false

    /**
     * Prevents the pop dialog from being shown again until the Benefit Hub is restarted.
     */
    fun setDoNotShowDialogUntilRestartBenefitHub() {
        doNotShowDialogUntilRestartBenefitHub = true
    }

    /**
     * Sets whether the OptIn pop is enabled or disabled.
     *
     * @param isEnabled A boolean value indicating whether the pop should be enabled.
     */
    fun setOptInPopEnabled(isEnabled: Boolean) {
        isOptInPopEnabled = isEnabled
    }

    /**
     * Marks that the user has interacted with an ad during their session in the Benefit Hub.
     */
    fun setUserInteractedWithAd() {
        isUserInteractedWithAd = true
    }

    /**
     * Determines whether the opt-in pop dialog should be displayed to the user.
     *
     * @return `true` if all of the following conditions hold:
     *         - An opt-in-and-show command is available and not yet enabled.
     *         - The opt-in pop feature is enabled.
     *         - The user has interacted with an ad during their session in the Benefit Hub.
     *         - The dialog has not been suppressed until the Benefit Hub is restarted.
     */
    fun shouldShowOptInAndShowPopDialog(): Boolean {
        BuzzLog.d(
            TAG,
            "shouldShowOptInAndShowPopDialog: isUserInteractedWithAd = $isUserInteractedWithAd, isOptInPopEnabled = $isOptInPopEnabled , doNotShowUntilRestartBenefitHub = $doNotShowDialogUntilRestartBenefitHub"
        )

        // All five conditions must hold. Once the command reports enabled, the dialog stops
        // showing even if the other flags stay set.
        return (
            optInAndShowCommand != null &&
                isOptInPopEnabled &&
                isUserInteractedWithAd &&
                !doNotShowDialogUntilRestartBenefitHub &&
                !isOptInAndShowCommandEnabled
            )
    }

    /**
     * Attempts to initialize and enable the opt-in pop for user interaction.
     *
     * - If the opt-in pop button handler is created and the command is available and not already enabled,
     *   the handler is initialized and its click is performed on the provided parent view.
     * - Otherwise nothing is done and `false` is returned.
     *
     * @param parentView The parent view passed to the opt-in pop button handler.
     */
    fun tryEnablePop(parentView: View): Boolean {
        // A new handler is built on every call. A null handler means the feed config offers no pop
        // button, and the method returns false.
        val button: OptInAndShowPopButtonHandler? = feedConfig.buildOptInAndShowPopButtonHandler()
        val command = optInAndShowCommand
        // The command is read once into a local so the null check and the later use see the same
        // value.
        if (button != null && command != null && !command.isEnabled) {
            button.init(feedConfig.unitId, command)
            // The click is triggered in code, so the pop opens without any user tap on a button.
            button.onOptInAndShowPopButtonClick(parentView)
            return true
        }
        BuzzLog.d(TAG, "initOptInAndShowPopButton: unavailable")
        return false
    }

    companion object {
        const val TAG = "OptInPopUseCase"
    }
}
