/*
 * Decorates another Launcher so that ads with a client-side action type open in a bottom sheet
 * holding FeedBottomSheetAdFragment. All other launches go to the wrapped launcher. The URL and
 * unit id travel to the sheet in a Bundle, and the nested provider rebuilds the fragment from that
 * Bundle under the shared key constants.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider
import java.io.Serializable

class FeedBottomSheetAdLauncher(
    private val defaultLauncher: Launcher,
    private val feedUnitId: String?
) : Launcher(), Serializable {
    /**
     * Given to the bottom sheet as a class, so the fragment is rebuilt only from what the bundle
     * carries.
     */
    class FeedBottomSheetFragmentProvider : ZenvitecBottomSheetFragmentProvider {
        override fun getFragment(context: Context, bundle: Bundle?): Fragment {
            val fragment = FeedBottomSheetAdFragment()
            // A null bundle gives a fragment with no URL, so no browser page is loaded.
            bundle?.let {
                fragment.setUnitId(it.getString(KEY_UNIT_ID))
                fragment.setUrl(it.getString(KEY_URL))
            }
            return fragment
        }

        companion object {
            /**
             * Both keys must match the ones launch writes; they are read back in getFragment.
             */
            const val KEY_UNIT_ID =
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_UNIT_ID"
            const val KEY_URL =
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_URL"
        }
    }

    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: LauncherEventListener?,
        javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>?
    ) {
        // The base launch runs first on both paths.
        super.launch(context, launchInfo, listener, javascriptInterfaces)
        // All three checks must hold for the bottom sheet. For example, an ad that is not a client
        // action type, or a wrapped launcher that is not a DefaultLauncher, goes to
        // defaultLauncher.launch instead.
        if (launchInfo.getAd() != null && launchInfo.getAd()!!.isActionTypeForClient && defaultLauncher is DefaultLauncher) {
            ZenvitecBottomSheet.startActivity(context, FeedBottomSheetFragmentProvider::class.java,
                Bundle().apply {
                    this.putString(FeedBottomSheetFragmentProvider.KEY_URL, launchInfo.uri.toString())
                    // A null feedUnitId is stored as null and reaches the fragment as a null unit
                    // id.
                    this.putString(FeedBottomSheetFragmentProvider.KEY_UNIT_ID, feedUnitId)
                })
        } else {
            defaultLauncher.launch(context, launchInfo, listener, javascriptInterfaces)
        }
    }
}
