/*
 * Builds the inquiry URL from the base server domain, the inquiry path and the unit id, then opens
 * it with a view intent.
 */
package com.zenvitec.buzzad.benefit.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings

/**
 * Opens the unit's inquiry (customer support) page in the browser.
 */
object InquiryManager {
    private const val INQUIRY_PATH = "/inquiry"

    @JvmStatic
    fun showInquiryPage(context: Context, unitId: String) {
        // appendQueryParameter encodes the value, so unit id "a b" is sent as unit_id=a%20b.
        val uri = Uri.parse(ServerUrlSettings.get(ServerDomain.BASE, INQUIRY_PATH).url).buildUpon()
            .appendQueryParameter("unit_id", unitId).build()
        // NEW_TASK lets a non-activity context start the browser.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
