/*
 * Activity that hosts a fragment chosen at launch. startActivity packs a provider class and an
 * optional bundle into the intent. onCreate makes the provider through its no-argument
 * constructor, asks it for a fragment and places that fragment in the sheet container. The
 * provider class travels as a Serializable extra, which Class supports.
 */
package com.zenvitec.buzzresource.bottomsheet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzz_resource.R

/**
 * A screen that shows, as a sheet over the lower part of the window, the fragment its provider
 * gives for the bundle it was started with.
 */
class ZenvitecBottomSheet : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zenvitec_bottom_sheet)
        // After a re-creation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            @Suppress("UNCHECKED_CAST")
            val providerClass = intent.getSerializableExtra(EXTRA_FRAGMENT_PROVIDER) as Class<out ZenvitecBottomSheetFragmentProvider>
            // If the provider has no accessible no-argument constructor, newInstance throws and
            // the activity fails to start.
            val fragment = providerClass.getDeclaredConstructor().newInstance()
                .getFragment(this, intent.getBundleExtra(EXTRA_BUNDLE))
            // replace rather than add, so the container holds just this fragment.
            supportFragmentManager.beginTransaction()
                .replace(R.id.zenvitecBottomSheetContainer, fragment)
                .commit()
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT_PROVIDER = "com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet.EXTRA_FRAGMENT_PROVIDER"
        private const val EXTRA_BUNDLE = "com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet.EXTRA_BUNDLE"

        @JvmStatic
        fun startActivity(
            context: Context,
            fragmentProviderClass: Class<out ZenvitecBottomSheetFragmentProvider>,
            bundle: Bundle?
        ) {
            val intent = Intent(context, ZenvitecBottomSheet::class.java)
                .putExtra(EXTRA_FRAGMENT_PROVIDER, fragmentProviderClass)
                .putExtra(EXTRA_BUNDLE, bundle)
            // Starting an activity from a non-activity context needs NEW_TASK; from an activity,
            // the sheet joins the caller's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
