/*
 * Updates the daily reward event button in the benefit hub layout to show whether the user has
 * attended. update picks the done icon and the subtle text color when entryPoint.isAttended is
 * true. Otherwise it picks the badge icon and the default color. It then applies both to
 * eventZoneDailyReward. Colors come from the application context held by BuzzAdBenefitBase, not
 * from the binding's views.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.dailyreward

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubBinding

class BenefitHubDailyRewardCtaButtonViewHelper(
    private val binding: ZenvitecFragmentBenefitHubBinding,
) {
    fun update(dailyReward: DailyReward) {
        val icon: Int
        val descriptionTextColor: ColorStateList?

        if (dailyReward.entryPoint.isAttended) {
            icon = R.drawable.zenvitec_ic_daily_reward_done
            descriptionTextColor = ContextCompat.getColorStateList(
                applicationContext,
                com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_text_subtle,
            )
        } else {
            icon = R.drawable.zenvitec_ic_daily_reward_badge
            descriptionTextColor = ContextCompat.getColorStateList(applicationContext, com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_text_default)
        }

        with(binding.eventZoneDailyReward) {
            eventButtonIcon.setImageResource(icon)
            // ContextCompat.getColorStateList can return null. In that case the icon still
            // changes, but the description keeps its previous text color.
            if (descriptionTextColor != null) {
                eventButtonDescription.setTextColor(descriptionTextColor)
            }
        }
    }

    /**
     * Read again on each access from the core of the BuzzAdBenefitBase instance.
     */
    private val applicationContext: Context
        get() = BuzzAdBenefitBase.getInstance().core.applicationContext
}
