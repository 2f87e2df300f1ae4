package com.zenvitec.buzzad.benefit.presentation

import android.net.Uri
import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * What a launcher opens: the landing's address and the ad it belongs to, if any.
 */
class LaunchInfo private constructor(val uri: Uri, private val ad: Ad?) {

    fun getAd(): Ad? = ad

    /**
     * The address is required; the ad stays null unless set.
     */
    class Builder(private val uri: Uri) {
        private var ad: Ad? = null

        fun ad(ad: Ad?) = apply { this.ad = ad }

        fun build() = LaunchInfo(uri, ad)
    }
}
