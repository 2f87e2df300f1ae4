package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

/**
 * The Benefit Hub's title and the art and wording of its error views.
 */
class BuzzAdFeedTheme(
    @StringRes val navigationBarTitle: Int = R.string.zenvitec_benefit_hub_title,
    @DrawableRes val serverErrorImage: Int = R.drawable.zenvitec_image_error_server,
    @StringRes val serverErrorTitle: Int = R.string.zenvitec_benefit_hub_server_error_title,
    @StringRes val serverErrorDescription: Int = R.string.zenvitec_benefit_hub_server_error_description,
    @DrawableRes val networkErrorImage: Int = R.drawable.zenvitec_image_error_network,
    @DrawableRes val noFillErrorImage: Int = R.drawable.zenvitec_image_error_no_fill,
    @StringRes val noFillErrorTitle: Int = R.string.zenvitec_benefit_hub_no_fill_error_title,
    @StringRes val noFillErrorDescription1st: Int = R.string.zenvitec_benefit_hub_no_fill_error_description_1st,
    @StringRes val noFillErrorDescription2nd: Int = R.string.zenvitec_benefit_hub_no_fill_error_description_2nd,
    @StringRes val noFillErrorDescription3rd: Int = R.string.zenvitec_benefit_hub_no_fill_error_description_3rd,
    @StringRes val noFillErrorDescriptionFinalAllFilter: Int = R.string.zenvitec_benefit_hub_no_fill_error_description_final_all_filter,
    @StringRes val noFillErrorDescriptionFinalOtherFilters: Int = R.string.zenvitec_benefit_hub_no_fill_error_description_final_other_filters,
    @StringRes val noFillErrorButton1st: Int = R.string.zenvitec_benefit_hub_no_fill_error_button_1st,
    @StringRes val noFillErrorButton2nd: Int = R.string.zenvitec_benefit_hub_no_fill_error_button_2nd,
    @StringRes val noFillErrorButton3rd: Int = R.string.zenvitec_benefit_hub_no_fill_error_button_3rd,
    @StringRes val noFillErrorButtonFinalAllFilter: Int = R.string.zenvitec_benefit_hub_no_fill_error_button_final_all_filter,
    @StringRes val noFillErrorButtonFinalOtherFilters: Int = R.string.zenvitec_benefit_hub_no_fill_error_button_final_other_filters,
    @DrawableRes val privacyPolicyErrorImage: Int = R.drawable.zenvitec_image_error_privacy_policy,
    @DrawableRes val unknownErrorImage: Int = R.drawable.zenvitec_image_error_unknown,
    @DrawableRes val agePolicyErrorImage: Int = R.drawable.zenvitec_image_error_age_policy,
    @DrawableRes val userProfileErrorImage: Int = R.drawable.zenvitec_image_error_user_profile,
    @StringRes val userProfileErrorTitle: Int = R.string.zenvitec_benefit_hub_user_profile_error_title,
    @StringRes val userProfileErrorDescription: Int = R.string.zenvitec_benefit_hub_user_profile_error_description,
) : ZenvitecTheme<BuzzAdFeedTheme> {
    companion object {
        @JvmStatic
        fun getDefault(): BuzzAdFeedTheme = BuzzAdFeedTheme()
    }
}
