/*
 * Runs the profile bottom sheet form, where the user picks a birth year and a gender.
 * showProfileBottomSheet wires the click listeners, fills the spinner and clears the radio group,
 * then animates the sheet in through BenefitHubPopUpViewHelper. After that, every spinner or radio
 * change re-runs validation to enable the submit button and recolours the spinner. Submit and
 * close each forward to the view model and send a tracker event; back press forwards the close but
 * sends no event.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.profile

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.feed.benefithub.bottomsheet.BenefitHubPopUpViewHelper
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubProfileBottomSheetDialogBinding

internal class BenefitHubProfileBottomSheetViewHelper(
    activityContextForResource: Context,
    private val viewModel: BenefitHubFragmentViewModel,
    private val fragmentBinding: ZenvitecFragmentBenefitHubBinding,
    private val profileBinding: ZenvitecFragmentBenefitHubProfileBottomSheetDialogBinding
) {

    private val context: Context = activityContextForResource

    /**
     * Because a listener is set, the root becomes clickable, so taps on the sheet's background are
     * taken by it instead of passing through.
     */
    private fun onRootClicked(view: View) {
        // do nothing
    }

    private fun onSubmitClicked(view: View) {
        // Returns without notifying the view model or sending an event when either field is unset;
        // updateSubmitButton keeps the button disabled in that state.
        val birthYear = getSelectedBirthYear() ?: return
        val gender = getSelectedGender() ?: return
        viewModel.onProfileBottomSheetSubmitButtonClicked(
            selectedBirthYear = birthYear,
            selectedGender = gender
        )

        viewModel.biEventTracker.sendEvent_UserProfileSubmission_UserProfileFormSubmit(
            birthYear,
            gender
        )
    }

    private fun getSelectedBirthYear(): Int? {
        // The placeholder at position 0 is a label string that fails toInt, and a null
        // selectedItem fails the cast; both become null here, so only a real year yields a value.
        return try {
            profileBinding.profileBottomSheetDialogBirthYearSpinner.selectedItem
                .let { it as String }
                .toInt()
        } catch (_: Exception) {
            null
        }
    }

    private fun getSelectedGender(): UserProfile.Gender? {
        // Male is tested first; with neither button checked the result is null.
        return if (profileBinding.profileBottomSheetDialogGenderMaleRadioButton.isChecked) {
            UserProfile.Gender.MALE
        } else if (profileBinding.profileBottomSheetDialogGenderFemaleRadioButton.isChecked) {
            UserProfile.Gender.FEMALE
        } else {
            null
        }
    }

    private fun onCloseClicked(view: View) {
        viewModel.onProfileBottomSheetCloseButtonClicked()

        // The event reports which fields were filled at close time. For example, a chosen year
        // with no gender sends true, false.
        viewModel.biEventTracker.sendEvent_UserProfileSubmission_UserProfileFormClose(
            filledYearOfBirth = getSelectedBirthYear() != null,
            filledGender = getSelectedGender() != null
        )
    }

    /**
     * The placeholder prompt sits at position 0, followed by the years; getSelectedBirthYear and
     * updateSpinnerColor both rely on that order.
     */
    private fun buildBirthYearOptions(): List<String> {
        return listOf(context.getString(R.string.zenvitec_benefit_hub_profile_bottom_sheet_birth_year_select)) +
                GetBirthYearListUseCase().invoke()
    }

    /**
     * Reuses the view model's close path but, unlike onCloseClicked, sends no tracker event.
     */
    fun onBackPressed() {
        viewModel.onProfileBottomSheetCloseButtonClicked()
    }

    private fun onGenderChanged(group: RadioGroup, checkedId: Int) {
        updateSubmitButton()
    }

    private fun setupBirthYearSpinner() {
        val birthYears = buildBirthYearOptions()
        val adapter = ArrayAdapter(
            context,
            R.layout.zenvitec_fragment_benefit_hub_profile_banner_year_item,
            birthYears
        )
        profileBinding.profileBottomSheetDialogBirthYearSpinner.adapter = adapter
        profileBinding.profileBottomSheetDialogBirthYearSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Selection and no selection both re-run validation and recolouring, so the button and
            // colour follow every change, including a change back to the placeholder.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateSubmitButton()
                updateSpinnerColor()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                updateSubmitButton()
                updateSpinnerColor()
            }
        }
    }

    private fun setupGenderRadioGroup() {
        // clearCheck runs before the listener is attached, so the form starts with no gender and
        // clearing does not call onGenderChanged.
        profileBinding.profileBottomSheetDialogGenderRadioGroup.clearCheck()
        profileBinding.profileBottomSheetDialogGenderRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onGenderChanged(group, checkedId)
        }
    }

    /**
     * Both fields must be set; a chosen year of 1990 with no gender keeps submit disabled.
     */
    private fun isFormValid(): Boolean {
        return getSelectedGender() != null && getSelectedBirthYear() != null
    }

    private fun updateSubmitButton() {
        profileBinding.profileBottomSheetDialogSubmitButton.isEnabled = isFormValid()
    }

    private fun updateSpinnerColor() {
        val selectedPosition = profileBinding.profileBottomSheetDialogBirthYearSpinner.selectedItemPosition
        // Position 0 is the placeholder and gets the supportive colour; any real year gets the
        // title colour.
        val isSelectPlaceholder = selectedPosition == 0
        val colorRes = if (isSelectPlaceholder) {
            com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_text_supportive
        } else {
            com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_text_title
        }

        val color = ContextCompat.getColor(context, colorRes)

        // From API 29 the spinner background is tinted with BlendModeColorFilter; older versions
        // use the PorterDuff overload of setColorFilter with the same SRC_ATOP mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            profileBinding.profileBottomSheetDialogBirthYearSpinner.background.colorFilter =
                BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            profileBinding.profileBottomSheetDialogBirthYearSpinner.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }

        // selectedView can be null before the spinner has laid out its selected item, so the text
        // colour is applied only when it exists.
        val selectedTextView = profileBinding.profileBottomSheetDialogBirthYearSpinner.selectedView as TextView?
        selectedTextView?.setTextColor(color)
    }

    fun showProfileBottomSheet() {
        viewModel.biEventTracker.sendEvent_UserProfileSubmission_UserProfileFormView()
        profileBinding.rootView.setOnClickListener { onRootClicked(it) }

        profileBinding.profileBottomSheetDialogSubmitButton.setOnClickListener { onSubmitClicked(it) }
        profileBinding.profileBottomSheetDialogCloseButton.setOnClickListener { onCloseClicked(it) }

        setupBirthYearSpinner()
        setupGenderRadioGroup()
        // Colours the spinner once up front, before any selection callback arrives.
        updateSpinnerColor()

        BenefitHubPopUpViewHelper.showBottomSheetWithAnimation(
            fragmentBinding = fragmentBinding,
            content = profileBinding.root
        )
    }
}
