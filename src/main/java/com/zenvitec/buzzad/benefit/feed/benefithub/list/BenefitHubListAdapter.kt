/*
 * Supplies the Benefit Hub RecyclerView with one view holder per FeedListItem, choosing the holder
 * from the item's view type. ListAdapter diffs each submitted list with FeedListItemDiffUtil and
 * exposes the result as currentList, which the count, type lookup and binding all read. Holders
 * are made in onCreateViewHolder, filled through bind and released through unbind when recycled.
 * The theme, feed config and view model are handed only to the holders that use them.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.feed.benefithub.list.adapter.DefaultBenefitHubAdViewAdapter
import com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder.ArticleViewHolder
import com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder.BenefitHubFooterViewHolder
import com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder.BenefitHubListViewHolder
import com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder.DynamicBannerViewHolder
import com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder.ErrorViewHolder
import com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder.NativeAdViewHolder
import com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder.SkeletonViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubErrorViewBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubItemAdBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubItemArticleBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubItemDynamicBannerBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubItemFooterBinding
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem.ViewType

internal class BenefitHubListAdapter constructor(
    private val theme: BuzzAdFeedTheme,
    private val feedConfig: FeedConfig,
    private val viewModel: BenefitHubFragmentViewModel
) :
    ListAdapter<FeedListItem, BenefitHubListViewHolder>(FeedListItemDiffUtil) {

    override fun getItemCount(): Int = currentList.size

    /**
     * The int returned here is read back in onCreateViewHolder as an index into ViewType.values(),
     * so getViewType must yield a ViewType ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].getViewType()
    }

    override fun submitList(list: List<FeedListItem>?) {
        super.submitList(list)
    }

    override fun onBindViewHolder(holder: BenefitHubListViewHolder, position: Int) {
        // The position passed is the one at bind time and is not refreshed if rows move without a
        // rebind.
        holder.bind(currentList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitHubListViewHolder {
        // A viewType outside the range of ViewType.values() throws ArrayIndexOutOfBoundsException
        // before any holder is made.
        return when (FeedListItem.ViewType.values()[viewType]) {
            ViewType.HTML_AD -> TODO()
            ViewType.AD, ViewType.CPS_AD, ViewType.REWARDED_CONTENT -> {
                // Each holder gets its own ad view adapter because the default one keeps the
                // binding of the single view it inflates, so a shared instance would let later
                // views overwrite earlier ones; a null from the feed config falls back to the
                // default.
                val adViewAdapter = feedConfig.buildBenefitHubAdViewAdapter() ?: DefaultBenefitHubAdViewAdapter()
                NativeAdViewHolder(
                    adViewAdapter,
                    adViewAdapter.onCreateView(parent.context, parent),
                    viewModel
                )
            }
            ViewType.ARTICLE -> {
                // attachToRoot is false because RecyclerView attaches item views itself; the
                // parent only supplies layout params.
                ArticleViewHolder(
                    ZenvitecFragmentBenefitHubItemArticleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    viewModel
                )
            }
            ViewType.FOOTER -> {
                BenefitHubFooterViewHolder(
                    ZenvitecFragmentBenefitHubItemFooterBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    viewModel
                )
            }
            ViewType.ERROR_VIEW -> {
                ErrorViewHolder(
                    theme,
                    ZenvitecFragmentBenefitHubErrorViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    viewModel
                )
            }
            ViewType.SKELETON_VIEW -> {
                // The skeleton placeholder reuses the ad item layout and gets no view model.
                SkeletonViewHolder(
                    ZenvitecFragmentBenefitHubItemAdBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            ViewType.FEED_DYNAMIC_BANNER -> {
                DynamicBannerViewHolder(
                    ZenvitecFragmentBenefitHubItemDynamicBannerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false,
                    ),
                    viewModel
                )
            }

            ViewType.FILTER -> TODO()
            ViewType.SDK_BANNER -> TODO()
            ViewType.SDK_AD -> TODO()
        }
    }

    override fun onViewRecycled(holder: BenefitHubListViewHolder) {
        // Unbinding before the holder returns to the pool lets it release per-item state before it
        // is reused.
        holder.unbind()
        super.onViewRecycled(holder)
    }

    /**
     * Both checks use equals, so a changed item is diffed as a removal plus an insertion rather
     * than an in-place update, and areContentsTheSame, reached only for equal items, returns true.
     */
    object FeedListItemDiffUtil : DiffUtil.ItemCallback<FeedListItem>() {
        override fun areItemsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
            return oldItem == newItem
        }

    }

}
