package com.zenvitec.buzzad.benefit.core.models

/**
 * What a campaign shows and where a click on it leads.
 */
data class Creative(val clickUrl: String?)
