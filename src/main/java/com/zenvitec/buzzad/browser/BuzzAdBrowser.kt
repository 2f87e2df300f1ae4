package com.zenvitec.buzzad.browser

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The SDK's in-app browser: gives a fragment that shows a landing page.
 */
class BuzzAdBrowser private constructor() {

    fun getFragment(url: String): Fragment = BrowserFragment().apply {
        // The url goes in the arguments so a re-created fragment still has it.
        arguments = Bundle().apply { putString(KEY_URL, url) }
    }

    /** A web view that opens the url it was given and follows the page's links itself. */
    class BrowserFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            WebView(requireContext()).apply {
                // Without a client, links would leave for an external browser; with it they load
                // in this view.
                webViewClient = WebViewClient()
                // A new view is built each time, so a re-created fragment reloads the page.
                requireArguments().getString(KEY_URL)?.let { loadUrl(it) }
            }
    }

    companion object {
        private const val KEY_URL = "com.zenvitec.buzzad.browser.BuzzAdBrowser.KEY_URL"
        private val instance = BuzzAdBrowser()

        @JvmStatic
        fun getInstance(context: Context?): BuzzAdBrowser = instance
    }
}
