/*
 * Builds an AlertDialog from the stored title, message and positive label. It sends both button
 * clicks and any cancel to a DialogEventListener, then tints both buttons with buttonColor.
 */
package com.zenvitec.buzzad.benefit.permission.presentation

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ColorInt

/**
 * Tells the user why a permission is needed; the positive button leads on (to the settings).
 */
class PermissionAlertDialog(
    private val title: String,
    private val message: String,
    private val positiveMessage: String,
    @ColorInt private val buttonColor: Int
) {
    /**
     * onCancel is for a back press or a touch outside; the negative button calls
     * onNegativeButtonClick instead.
     */
    interface DialogEventListener {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick()
        fun onCancel()
    }

    fun show(context: Context, listener: DialogEventListener) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveMessage) { _, _ -> listener.onPositiveButtonClick() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onNegativeButtonClick() }
            .setOnCancelListener { listener.onCancel() }
            .show()
        // AlertDialog only creates its buttons once shown, so the tint has to come after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor)
    }
}
