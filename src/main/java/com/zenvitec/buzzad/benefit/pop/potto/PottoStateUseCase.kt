package com.zenvitec.buzzad.benefit.pop.potto

import com.zenvitec.buzzad.benefit.core.io.DataStore

/**
 * What the user opened of this week's Potto; it starts again each week.
 */
class PottoStateUseCase(private val dataStore: DataStore) {

    fun resetPottoOpenInformationIfNeeded(weekOfYear: Int) {
        // A missing week reads as null, which never equals weekOfYear, so the first call also
        // zeroes the open count.
        if (dataStore.get(KEY_WEEK, Int::class.javaObjectType) != weekOfYear) {
            dataStore.set(KEY_OPEN_COUNT, 0)
            dataStore.set(KEY_WEEK, weekOfYear)
        }
    }

    private companion object {
        const val KEY_WEEK = "pop-potto-week-of-year"
        const val KEY_OPEN_COUNT = "pop-potto-open-count"
    }
}
