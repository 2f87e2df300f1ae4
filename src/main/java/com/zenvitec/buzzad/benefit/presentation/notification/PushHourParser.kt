/*
 * Converts between a space-separated string of hours and a list of ints, and turns a single hour
 * into an AM/PM label taken from string resources. It is used for the push settings hours.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.lib.BuzzLog
import java.util.ArrayList
import java.util.StringTokenizer

internal class PushHourParser(val context: Context) {
    private val logTag = "PushHourParser"
    private val amLabelRes = R.string.benefit_notiplus_settings_am
    private val pmLabelRes = R.string.benefit_notiplus_settings_pm

    /**
     * formattedString : 시간이 스페이스바(공백)로 구분되어있는 string
     * ex) "9 11 13 15 17 19"
     */
    fun convertFormattedStringToHours(formatedString: String): List<Int> {
        val hours: MutableList<Int> = ArrayList()
        val stringTokenizer = StringTokenizer(formatedString)
        while (stringTokenizer.hasMoreTokens()) {
            try {
                val token = stringTokenizer.nextToken().toInt()
                hours.add(token)
            } catch (e: NumberFormatException) {
                BuzzLog.e(logTag, e)
            }
        }
        return hours
    }

    fun convertHourToString(hour: Int): String {
        // An hour of 24 wraps to 0, so it is labelled AM and shown as 12, the same as hour 0.
        val normalizedHour = hour % 24
        val amPmResourceId = if (normalizedHour < 12) amLabelRes else pmLabelRes
        // Hours 0 and 12 both map to 12 here, so 13 becomes PM 1 and 12 becomes PM 12.
        return context.getString(amPmResourceId, (normalizedHour % 12).let { if (it == 0) 12 else it })
    }

    /**
     * The inverse of parsing: [9, 11] becomes "9 11", since trim() drops the trailing space; an
     * empty list gives "".
     */
    fun convertHoursToFormattedString(hours: List<Int>): String {
        var formattedString = ""
        for (hour in hours) {
            formattedString += "$hour "
        }
        return formattedString.trim()
    }
}
