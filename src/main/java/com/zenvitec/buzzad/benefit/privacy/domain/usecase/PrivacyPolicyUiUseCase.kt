/*
 * Shows the privacy consent as a platform AlertDialog and reports the user's answer through the
 * callback.
 */
package com.zenvitec.buzzad.benefit.privacy.domain.usecase

import android.app.AlertDialog
import android.content.Context
import com.zenvitec.buzzad.benefit.base.R

/** The consent dialog: agreeing answers true; declining or dismissing answers false. */
class PrivacyPolicyUiUseCase {

    /**
     * The context must be able to host a dialog, such as an activity. Button clicks dismiss the
     * dialog rather than cancel it, so onAnswer runs once per dialog.
     */
    fun show(context: Context, onAnswer: (Boolean) -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.zenvitec_privacy_policy_consent_title)
            .setMessage(R.string.zenvitec_privacy_policy_consent_message)
            .setPositiveButton(R.string.zenvitec_privacy_policy_consent_agree) { _, _ -> onAnswer(true) }
            .setNegativeButton(R.string.zenvitec_privacy_policy_consent_disagree) { _, _ -> onAnswer(false) }
            .setOnCancelListener { onAnswer(false) }
            .show()
    }
}
