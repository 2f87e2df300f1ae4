package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

/**
 * Puts a dynamic banner row before the row at firstPosition and again after every ratio rows from
 * there, only before existing rows; a ratio below 1 puts only the first.
 */
class BannerBlender(private val benefitSettings: BenefitSettings) {
    /**
     * Example: 5 rows, firstPosition 1, ratio 2 put banners at 1 and 4, giving 7 rows with two
     * rows between the banners.
     */
    operator fun invoke(list: List<FeedListItem>, firstPosition: Int, ratio: Int): List<FeedListItem> {
        val blended = ArrayList<FeedListItem>(list)
        var position = firstPosition
        // The bound is the growing size, so a banner never becomes the last row; a negative or
        // too-large firstPosition adds none.
        while (position in 0 until blended.size) {
            blended.add(position, FeedListItem.FeedDynamicBanner)
            if (ratio < 1) break
            position += ratio + 1
        }
        return blended
    }
}
