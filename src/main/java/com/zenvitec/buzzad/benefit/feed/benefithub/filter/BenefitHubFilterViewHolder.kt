/*
 * Shows one filter chip and sends its clicks to the view model by item index. It can also scroll
 * its parent list so that the chip is centered.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.filter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubState

class BenefitHubFilterViewHolder(
    private val filterView: TextView
) : RecyclerView.ViewHolder(filterView) {

    private fun onFilterItemClicked(
        viewModel: BenefitHubFragmentViewModel,
        filterItem: BenefitHubFilterItem,
        view: View
    ) {
        // Only the index is passed, so the view model resolves which filter was chosen.
        viewModel.onFilterClicked(filterItem.index)
    }

    fun bind(filterItem: BenefitHubFilterItem, viewModel: BenefitHubFragmentViewModel) {
        filterView.apply {
            // The label is blank while the state is ConfigsLoaded or PrivacyPolicyNotGrantedError,
            // so refresh has to rebind once the state moves on before names appear.
            text =
                if (viewModel.state.value is BenefitHubState.ConfigsLoaded ||
                    viewModel.state.value is BenefitHubState.PrivacyPolicyNotGrantedError
                ) {
                    ""
                } else {
                    filterItem.name
                }
            // Drives the selected-state color lists set up in onCreateViewHolder.
            isSelected = filterItem.isSelected

            setOnClickListener {
                onFilterItemClicked(viewModel, filterItem, it)
            }
        }
    }

    /**
     * Scrolls so that the chip's midpoint lands on the list's midpoint. For example, with a list
     * width of 1000, a chip width of 200 and left at 700, the distance is 700 - (500 - 100) = 300.
     * It does nothing if the parent is not a RecyclerView.
     */
    fun scrollToCenter() {
        val rv = filterView.parent as? RecyclerView ?: return
        val width = filterView.width
        val center = rv.width / 2
        val scrollDistance = filterView.left - (center - width / 2)
        rv.smoothScrollBy(scrollDistance, 0)
    }
}
