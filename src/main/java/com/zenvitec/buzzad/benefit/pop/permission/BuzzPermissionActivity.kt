package com.zenvitec.buzzad.benefit.pop.permission

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent
import com.zenvitec.lib.rxbus.RxBus

/**
 * Asks for the overlay permission (a dialog, then the system's screen) and publishes the answer
 * as a PopPermissionCompleteEvent; cancelling the dialog is a refusal.
 */
class BuzzPermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        if (OverlayPermissionUseCase.hasPermission(this)) {
            complete(true)
            return
        }
        val unitId = intent.getStringExtra(EXTRA_UNIT_ID) ?: ""
        val config = PopOverlayPermissionConfig.Builder(intent.getIntExtra(EXTRA_POP_NAME, 0))
            .requestCode(REQUEST_CODE)
            .setOnCancelListener { complete(false) }
            .build()
        OverlayPermissionUseCase(PopEventTracker(unitId, AttributeMapBuilderImpl()))
            .requestPermissionWithDialog(this, config)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            complete(OverlayPermissionUseCase.hasPermission(this))
        }
    }

    private fun complete(isGrant: Boolean) {
        RxBus.publish(PopPermissionCompleteEvent(isGrant))
        finish()
    }

    companion object {
        private const val EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.permission.EXTRA_UNIT_ID"
        private const val EXTRA_POP_NAME = "com.zenvitec.buzzad.benefit.pop.permission.EXTRA_POP_NAME"
        private const val REQUEST_CODE = 301

        @JvmStatic
        fun getIntent(context: Context, unitId: String, popName: Int): Intent =
            Intent(context, BuzzPermissionActivity::class.java)
                .putExtra(EXTRA_UNIT_ID, unitId)
                .putExtra(EXTRA_POP_NAME, popName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
