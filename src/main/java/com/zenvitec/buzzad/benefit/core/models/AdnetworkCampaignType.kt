package com.zenvitec.buzzad.benefit.core.models

/**
 * Who runs an ad's campaign, with its code on the wire; an unknown code is UNKNOWN.
 */
enum class AdnetworkCampaignType(val code: Int) {
    /**
     * Code 0 is also what a missing campaign type parses to.
     */
    ZENVITEC_AD(0),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun from(code: Int): AdnetworkCampaignType = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
