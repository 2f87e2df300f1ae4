package com.zenvitec.buzzad.benefit.privacy.domain.usecase

import com.zenvitec.buzzad.benefit.core.io.DataStore

/** Whether the user agreed to the privacy policy, kept on the device. */
class PrivacyPolicyGrantUseCase(private val dataStore: DataStore) {

    /**
     * A never-stored key reads as false, so no ads are given out before the user is asked.
     */
    fun isGranted(): Boolean = dataStore.get(KEY, Boolean::class.javaObjectType) == true

    fun setGranted(granted: Boolean) {
        dataStore.set(KEY, granted)
    }

    private companion object {
        const val KEY = "privacy-policy-granted"
    }
}
