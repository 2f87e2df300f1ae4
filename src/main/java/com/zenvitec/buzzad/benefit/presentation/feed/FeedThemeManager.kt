package com.zenvitec.buzzad.benefit.presentation.feed

/**
 * The feed theme of each unit; a unit with none set gets the default.
 */
object FeedThemeManager {
    /**
     * Held in memory only, so themes that were set are lost when the process ends.
     */
    private val themes = HashMap<String, BuzzAdFeedTheme>()

    @JvmStatic
    fun get(unitId: String): BuzzAdFeedTheme = themes[unitId] ?: BuzzAdFeedTheme.getDefault()

    @JvmStatic
    fun set(unitId: String, theme: BuzzAdFeedTheme) {
        themes[unitId] = theme
    }
}
