/*
 * Shows an article row by copying the article's title and description from a FeedListItem.Article
 * into the bound layout.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder

import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubItemArticleBinding
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

internal class ArticleViewHolder(
    private val binding: ZenvitecFragmentBenefitHubItemArticleBinding,
    private val viewModel: BenefitHubFragmentViewModel,
) : BenefitHubListViewHolder(binding.root) {
    override fun bind(item: FeedListItem, position: Int) {
        // Callers must pass only Article items; any other FeedListItem subtype makes this cast
        // throw ClassCastException.
        val article = item as FeedListItem.Article
        binding.adTitleText.text = article.nativeArticle.article.title
        binding.adDescriptionText.text = article.nativeArticle.article.description
    }

    override fun unbind() {
    }
}
