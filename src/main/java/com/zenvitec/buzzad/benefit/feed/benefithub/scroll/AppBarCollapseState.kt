package com.zenvitec.buzzad.benefit.feed.benefithub.scroll

/**
 * How far the Benefit Hub's app bar is collapsed.
 */
enum class AppBarCollapseState {
    EXPANDED,
    /**
     * Declared from least to most collapsed, with IDLE in between.
     */
    IDLE,
    COLLAPSED,
}
