package com.zenvitec.buzzad.benefit.pop.preview.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore

/** How often the custom message showed, and on which day of the year that count began. */
class CustomPreviewMessageStateLocalDataSource(private val dataStore: DataStore) {
    /**
     * 0 when nothing is stored yet.
     */
    fun getShownCount(): Int = dataStore.get(KEY_COUNT, Int::class.javaObjectType) ?: 0

    fun setShownCount(count: Int) {
        dataStore.set(KEY_COUNT, count)
    }

    /**
     * -1 when unset, which matches no day of the year (1 to 366), so the first check resets the
     * count.
     */
    fun getCountDay(): Int = dataStore.get(KEY_DAY, Int::class.javaObjectType) ?: -1

    fun setCountDay(day: Int) {
        dataStore.set(KEY_DAY, day)
    }

    private companion object {
        const val KEY_COUNT = "pop-custom-preview-message-count"
        const val KEY_DAY = "pop-custom-preview-message-day"
    }
}
