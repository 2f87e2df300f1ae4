package com.zenvitec.buzzad.benefit.privacy

import android.content.Context
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase

/**
 * Ads are given out only once the user has agreed to the privacy policy.
 */
class PrivacyPolicyManager(
    private val privacyPolicyGrantUseCase: PrivacyPolicyGrantUseCase,
    private val privacyPolicyUiUseCase: PrivacyPolicyUiUseCase
) {
    /**
     * False until the user agrees; a refusal stores false too.
     */
    fun canAllocateAd(): Boolean = privacyPolicyGrantUseCase.isGranted()

    /** Asks the user, keeps the answer and hands it to the listener. */
    fun showConsentUI(context: Context, listener: PrivacyPolicyEventListener) {
        // The answer is stored before the listener runs, so canAllocateAd already matches it
        // there.
        privacyPolicyUiUseCase.show(context) { accepted ->
            privacyPolicyGrantUseCase.setGranted(accepted)
            listener.onUpdated(accepted)
        }
    }
}
