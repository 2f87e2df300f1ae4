package com.zenvitec.buzzad.benefit.policy

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import java.util.Calendar
import javax.inject.Inject

/**
 * Google Play's Families policy: no ads for a child. True when the user's birth year makes the user
 * younger than 13 this year; a user without a birth year is not restricted.
 */
class IsRestrictedByFamiliesPolicyUseCase @Inject constructor() {

    operator fun invoke(): Boolean {
        // No profile or no birth year gives 0, which means not restricted.
        val birthYear = BuzzAdBenefitBase.getInstance().core.userProfile?.birthYear ?: 0
        // Years only: a user born in year Y counts as a child through year Y + 12, whatever the
        // birthday.
        return birthYear != 0 && Calendar.getInstance().get(Calendar.YEAR) - birthYear < CHILD_AGE_LIMIT
    }

    private companion object {
        const val CHILD_AGE_LIMIT = 13
    }
}
