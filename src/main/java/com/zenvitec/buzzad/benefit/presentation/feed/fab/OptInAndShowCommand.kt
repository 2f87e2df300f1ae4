package com.zenvitec.buzzad.benefit.presentation.feed.fab

/**
 * Opts the user in to a unit (Pop) and shows it.
 */
interface OptInAndShowCommand {
    val isEnabled: Boolean
}
