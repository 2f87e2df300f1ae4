/*
 * Gives the footer row a top offset of the zenvitec_spacing_l dimension; the footer is found by
 * comparing the adapter's view type with FOOTER's ordinal.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

/**
 * Keeps space above the footer row, at the end of the list.
 */
class BenefitHubListFooterDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position are skipped, and a missing adapter makes the
        // comparison false, so neither gets an offset.
        if (position != RecyclerView.NO_POSITION &&
            parent.adapter?.getItemViewType(position) == FeedListItem.ViewType.FOOTER.ordinal
        ) {
            outRect.top = view.resources.getDimensionPixelSize(com.zenvitec.buzz_resource.R.dimen.zenvitec_spacing_l)
        }
    }
}
