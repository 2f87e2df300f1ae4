/*
 * Shows a full-width, rounded dialog about an advertising ID change and reports the user's choice
 * through a listener. onCreate fixes how the dialog can be cancelled and clears the window
 * background. show() inflates and styles the content each time it is called. The close, confirm
 * and cancel paths each map to exactly one listener callback.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.adid

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.zenvitec.booster.internal.library.ui.toPxFloat
import com.zenvitec.buzz_resource.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubAdIdChangedDialogBinding

class AdIdChangedDialog(context: Context) : Dialog(context) {

    
    interface AdIdChangedDialogListener {
        fun onAdIdChangedDialogDismissedWithYes()
        fun onAdIdChangedDialogDismissedWithNo()
    }

    /**
     * When null, the buttons still dismiss the dialog but no choice is reported.
     */
    var listener: AdIdChangedDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Touching outside does nothing, but the back key still cancels, which onCancelDialog
        // reports as No.
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        //해당 설정이 없으면 cornerRadius에 backgroundColor가 깔려서 네모나게 나옴
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun show() {
        super.show()
        // Copies the current attributes so that only the width changes.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window?.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        val binding = ZenvitecFragmentBenefitHubAdIdChangedDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Rounded 16dp corners, converted to pixels, in the default background color.
        GradientDrawable().apply {
            cornerRadius = 16.toPxFloat(context)
            setColor(
                ContextCompat.getColor(
                    context,
                    R.color.zenvitec_benefit_hub_background_default
                )
            )
        }.let(binding.rootView::setBackground)

        binding.closeButton.setOnClickListener(::onCloseButtonClick)
        binding.confirmButton.setOnClickListener(::onConfirmButtonClick)

        this.setOnCancelListener(::onCancelDialog)
    }

    /**
     * dismiss() does not fire the cancel listener, so this path reports No only once.
     */
    private fun onCloseButtonClick(view: View) {
        listener?.onAdIdChangedDialogDismissedWithNo()
        dismiss()
    }

    private fun onConfirmButtonClick(view: View) {
        listener?.onAdIdChangedDialogDismissedWithYes()
        dismiss()
    }

    private fun onCancelDialog(di: DialogInterface) {
        listener?.onAdIdChangedDialogDismissedWithNo()
    }
}
