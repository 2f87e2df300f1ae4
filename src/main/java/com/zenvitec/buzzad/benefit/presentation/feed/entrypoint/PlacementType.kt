package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

/**
 * Where a feed promotion is placed.
 */
enum class PlacementType {
    /**
     * Adding a constant breaks any exhaustive when over this enum until it gets a branch.
     */
    CAROUSEL
}
