/*
 * Builds the birth year choices as strings, newest first, from the current year minus 14 down to
 * the current year minus 100.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.profile

import java.util.Calendar

internal class GetBirthYearListUseCase {
    private val currentYear: Int
        get() = Calendar.getInstance().get(Calendar.YEAR)
    private val minBirthYear: Int
        get() = currentYear - MIN_BIRTH_YEAR_GAP
    private val maxBirthYear: Int
        get() = currentYear - MAX_BIRTH_YEAR_GAP

    operator fun invoke(): List<String> {
        // With current year Y the range runs from Y-14 down to Y-100 inclusive, giving 87 entries.
        return (maxBirthYear downTo minBirthYear).toList().map { it.toString() }
    }

    companion object {
        const val MIN_BIRTH_YEAR_GAP = 100
        const val MAX_BIRTH_YEAR_GAP = 14
    }
}
