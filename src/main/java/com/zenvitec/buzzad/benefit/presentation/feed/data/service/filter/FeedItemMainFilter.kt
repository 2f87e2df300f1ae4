package com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.lib.BuzzLog

/**
 * The "main" filtering logic (adnetworkCampaignTypes, revenueTypes, cpsCategories, loadArticles, forceRevenueTypes).
 */
internal class FeedItemMainFilter(
    private val revenueTypes: Array<String>?,
    private val cpsCategories: Array<String>?,
    private val loadArticles: Boolean,
    private val adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
    private val forceRevenueTypes: Array<String>?
) : FeedItemFilter {

    override fun filter(list: List<FeedListItem>): List<FeedListItem> {
        BuzzLog.d(
            "TRACK_DEBUG",
            "FeedItemMainFilter.filter forceRevenueTypes: ${forceRevenueTypes?.contentToString()}"
        )

        // Stage 0: if articles are disabled, exclude them from the candidate list.
        // forceRevenueTypes applies only to ads; articles are always excluded when loadArticles == false.
        val candidates = if (loadArticles) {
            list
        } else {
            ArrayList<FeedListItem>().also { cleaned ->
                for (item in list) {
                    if (item !is FeedListItem.Article) cleaned.add(item)
                }
            }
        }

        // Stage 1: adnetworkCampaignTypes filter, modulated by forceRevenueTypes.
        // A FeedListItem that would be rejected here is kept iff forceRevenueTypes matches its revenue type.
        var data = ArrayList<FeedListItem>()
        for (item in candidates) {
            // Items that are not AdHolders carry no campaign type of their own and are judged as
            // ZENVITEC_AD, so they are dropped only when ZENVITEC_AD is absent from
            // adnetworkCampaignTypes.
            val adnetworkCampaignType = if (item is FeedListItem.AdHolder) {
                item.ad.adnetworkCampaignType
            } else {
                AdnetworkCampaignType.ZENVITEC_AD
            }
            if (adnetworkCampaignTypes.contains(adnetworkCampaignType) || matchesForceRevenueTypes(item)) {
                data.add(item)
            }
        }

        // Stage 2: revenueTypes filter.
        val validRevenueTypes: MutableSet<String> = revenueTypes?.toMutableSet() ?: mutableSetOf()
        // An absent or empty revenueTypes counts as "no restriction", so CPS items are picked and
        // the category filter below can still run.
        val pickCps = if (validRevenueTypes.isEmpty() || validRevenueTypes.contains(AdRevenueType.CPS.value)) true else false
        if (validRevenueTypes.isNotEmpty()) {
            // EXCPS with no CPS drops CPS items. With both EXCPS and CPS, no CPS item is dropped,
            // e.g. ["CPS","EXCPS","CPC"] keeps CPS items and narrows the rest to CPC.
            if (validRevenueTypes.contains(AdRevenueType.EXCPS.value)) {
                if (!pickCps) {
                    // For forceRevenueTypes rescues, only CPS items are dropped here — other rescued types
                    // must survive this pass so they can be picked up by the subsequent validRevenueTypes filter.
                    val remove = ArrayList<FeedListItem>()
                    for (item in data) {
                        if (item is FeedListItem.CpsAd && !matchesForceRevenueTypes(item)) {
                            remove.add(item)
                        }
                    }
                    data.removeAll(remove)
                }
                // Both markers are removed so the generic pass below never judges CPS ads by these
                // two values. If only they were given, the set becomes empty and that pass is
                // skipped.
                validRevenueTypes.remove(AdRevenueType.EXCPS.value)
                validRevenueTypes.remove(AdRevenueType.CPS.value)
            }

            if (validRevenueTypes.isNotEmpty()) {
                val remove = ArrayList<FeedListItem>()
                for (item in data) {
                    // Only AdHolders are tested here. Articles and other non-ad items always pass
                    // the revenue-type check.
                    if (item is FeedListItem.AdHolder && !(pickCps && item is FeedListItem.CpsAd)
                        && !validRevenueTypes.contains(item.ad.revenueType)
                        && !matchesForceRevenueTypes(item)
                    ) {
                        remove.add(item)
                    }
                }
                data.removeAll(remove)
            }
        }

        // Stage 3: cpsCategories filter (only for CPS items). forceRevenueTypes rescues CPS items that
        // would otherwise be rejected by the category allowlist.
        if (pickCps && !cpsCategories.isNullOrEmpty()) {
            val remove = ArrayList<FeedListItem>()
            for (item in data) {
                if (item is FeedListItem.CpsAd) {
                    val category = item.ad.product?.category
                    // A CPS ad with no product or no category counts as outside the allowlist.
                    val isInCategory = category != null && cpsCategories.contains(category)
                    if (!isInCategory && !matchesForceRevenueTypes(item)) {
                        remove.add(item)
                    }
                }
            }
            data.removeAll(remove)
        }

        return data
    }

    /**
     * Returns true iff [item] should be rescued by [forceRevenueTypes]: it is an AdHolder whose revenueType
     * appears in the forceRevenueTypes array.
     */
    private fun matchesForceRevenueTypes(item: FeedListItem): Boolean {
        val force = forceRevenueTypes
        // Null and empty both mean no rescue, so every stage applies its filter unmodified.
        if (force.isNullOrEmpty()) return false
        if (item !is FeedListItem.AdHolder) return false
        return force.contains(item.ad.revenueType)
    }
}
