package com.zenvitec.buzzad.benefit.core.models

/**
 * What an ad shows and where a click on it leads.
 */
open class Creative(val clickUrl: String?)
