/*
 * Stand-in for the BuzzBooster unit's UI helpers (com.zenvitec.booster), a service with no served
 * package: only the members the Benefit Hub calls.
 */
package com.zenvitec.booster.internal.library.ui

import android.content.Context

fun Int.toPxFloat(context: Context): Float = this * context.resources.displayMetrics.density
