/*
 * A footer row whose only behavior is a privacy-policy link that forwards taps to the view model.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder

import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubItemFooterBinding
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

internal class BenefitHubFooterViewHolder(
    private val binding: ZenvitecFragmentBenefitHubItemFooterBinding,
    private val viewModel: BenefitHubFragmentViewModel,
) : BenefitHubListViewHolder(binding.root) {
    /**
     * The item and position are ignored, and each bind replaces the link's previous click listener
     * rather than adding another.
     */
    override fun bind(item: FeedListItem, position: Int) {
        binding.privacyPolicyLink.setOnClickListener {
            viewModel.onOpenPrivacyPolicyButtonClicked()
        }
    }

    override fun unbind() {
    }
}
