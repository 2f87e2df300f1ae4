/*
 * A placeholder ad row shown as a gray media block of fixed height; bind never reads the item or
 * position.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zenvitec.buzz_resource.R
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubItemAdBinding
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

internal class SkeletonViewHolder(
    private val binding: ZenvitecFragmentBenefitHubItemAdBinding,
) : BenefitHubListViewHolder(binding.root) {

    /**
     * This getter reads the context through the BuzzAdBenefitBase singleton on every access rather
     * than keeping it in a field.
     */
    private val appContext: Context
        get() = BuzzAdBenefitBase.getInstance().core.applicationContext

    override fun bind(item: FeedListItem, position: Int) {
        binding.adMediaView.setBackgroundColor(
            ContextCompat.getColor(
                appContext,
                R.color.zenvitec_color_gray_100,
            )
        )
        binding.adMediaView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dpToPx(AD_MEDIA_VIEW_HEIGHT_DP),
        )
    }

    override fun unbind() {
    }

    /**
     * Adding 0.5 rounds to the nearest pixel. For example, 180 dp at density 2.625 gives 472.5,
     * plus 0.5 makes 473.0, so the result is 473 where truncation alone would give 472.
     */
    private fun dpToPx(dp: Int): Int = (dp * appContext.resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        private const val AD_MEDIA_VIEW_HEIGHT_DP = 180
    }
}
