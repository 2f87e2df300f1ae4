/*
 * Turns a unit's ads and articles into feed rows without interleaving them, keeping the order of
 * each list.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * The ads in their order (CPS ads as CpsAd rows), then the articles.
 */
class DefaultBlender(private val benefitSettings: BenefitSettings) : Blender {
    /**
     * An ad counts as CPS when its revenueType equals the CPS value, and each ad is wrapped with
     * the unit id. Two ads and one article give three rows, ads first; empty lists give an empty
     * list.
     */
    override fun blend(unitId: String, ads: List<Ad>, articles: List<NativeArticle>): List<FeedListItem> =
        ads.map { ad ->
            if (ad.revenueType == AdRevenueType.CPS.value) FeedListItem.CpsAd(NativeAd(unitId, ad))
            else FeedListItem.Ad(NativeAd(unitId, ad))
        } + articles.map { FeedListItem.Article(it) }
}
