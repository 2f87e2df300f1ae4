/*
 * Holds one filter chip's label, its position and its selection flag.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.filter

data class BenefitHubFilterItem(
    val name: String,
    val index: Int,
    var isSelected: Boolean
)
