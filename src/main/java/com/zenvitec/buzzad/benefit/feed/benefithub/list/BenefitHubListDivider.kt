/*
 * Draws a one-pixel line in the subtle background color along the bottom edge of each attached
 * row, before the rows themselves are drawn.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.list

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin line under every row of the Benefit Hub list.
 */
class BenefitHubListDivider : RecyclerView.ItemDecoration() {
    private val paint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The color is read from the parent's context on every draw.
        paint.color = ContextCompat.getColor(parent.context, com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_background_subtle)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The line spans from child.bottom to bottom + 1, just below the row; only children
            // currently laid out are visited.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + 1f, paint)
        }
    }
}
