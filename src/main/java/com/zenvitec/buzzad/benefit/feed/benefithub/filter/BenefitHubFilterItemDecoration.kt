/*
 * Offsets every filter chip after the first by spacing on its left, so gaps fall only between
 * chips and not before the first.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the given spacing between two filter chips.
 */
class BenefitHubFilterItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adapter position 0 and NO_POSITION (-1) both fail this test and get no offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacing
        }
    }
}
