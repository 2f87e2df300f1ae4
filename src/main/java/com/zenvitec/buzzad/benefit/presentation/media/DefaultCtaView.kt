/*
 * Renders the call to action from an inflated binding. The text is always set, and the reward
 * icon, label and padding are shown or hidden together depending on which render method is called.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zenvitec.buzzad.benefit.nativead.databinding.BzViewCtaBinding

/**
 * The SDK's call-to-action button: the text and, while it can be had, the reward.
 */
class DefaultCtaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CtaView(context, attrs) {
    private val binding = BzViewCtaBinding.inflate(LayoutInflater.from(context), this, true)

    override fun renderViewRewardAvailableState(ctaText: String, reward: Int) {
        binding.textCta.text = ctaText
        // A reward of 50 shows as +50. NativeAdViewBinder calls this method only when the reward
        // is above zero.
        binding.textReward.text = "+$reward"
        binding.imageReward.visibility = View.VISIBLE
        binding.textReward.visibility = View.VISIBLE
        binding.rewardPadding.visibility = View.VISIBLE
    }

    /**
     * The last reward text stays in place but hidden, and the available state rewrites it before
     * showing it again.
     */
    override fun renderViewRewardNotAvailableState(ctaText: String) {
        binding.textCta.text = ctaText
        binding.imageReward.visibility = View.GONE
        binding.textReward.visibility = View.GONE
        binding.rewardPadding.visibility = View.GONE
    }
}
