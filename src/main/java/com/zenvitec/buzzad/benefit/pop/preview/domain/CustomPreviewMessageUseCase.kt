package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.lib.BuzzLog
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * The preview message the server sets for the Pop, when the remote config turns it on: each day it
 * shows at most its frequency cap times.
 */
class CustomPreviewMessageUseCase(private val repository: CustomPreviewMessageRepository) {

    /** The message to show now (counting it as shown), or null: the Pop's own message. */
    fun getPreviewMessage(): String? {
        if (!repository.isEnabled) return null
        // Resets before the count is read, so yesterday's shows do not block today.
        resetFrequencyCappingCountIfNeeded()
        val config = repository.getConfig() ?: return null
        val message = config.message
        // Example: with a cap of 3, calls see counts 0, 1 and 2 and return the message; the fourth
        // call that day returns null. A cap of 0 or less never shows.
        if (message.isNullOrEmpty() || repository.getShownCount() >= config.frequencyCap) return null
        repository.setShownCount(repository.getShownCount() + 1)
        return message
    }

    /** A new day starts the count again. */
    fun resetFrequencyCappingCountIfNeeded() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (repository.getCountDay() != today) {
            repository.setCountDay(today)
            repository.setShownCount(0)
        }
    }

    /** Fetches the config from the server when the remote config turns the message on. */
    fun updateConfig() {
        if (!repository.isEnabled) return
        // Runs on the io scheduler. A failure is only logged, and the stored config stays.
        repository.fetchConfig()
            .subscribeOn(Schedulers.io())
            .subscribe({}, { BuzzLog.e(TAG, "custom preview message config", it) })
    }

    private companion object {
        const val TAG = "CustomPreviewMessage"
    }
}
