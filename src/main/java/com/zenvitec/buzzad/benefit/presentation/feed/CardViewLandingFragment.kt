package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A landing opened inside the screen (a card over the feed) rather than in the browser; back goes
 * back in its pages first.
 */
class CardViewLandingFragment : Fragment() {
    /**
     * Set when the view is built and cleared when it is destroyed, so it is non-null only while
     * the fragment has a view.
     */
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).also {
            it.webViewClient = WebViewClient()
            // A missing url argument loads about:blank, so the card still shows an empty page
            // rather than failing.
            it.loadUrl(requireArguments().getString(ARG_URL) ?: "about:blank")
            webView = it
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so that a back press after the view is gone returns false instead of
        // reaching a WebView that has left the screen.
        webView = null
    }

    /** Whether the back press was used here (a page back). */
    fun onBackPressed(): Boolean {
        // Before the view exists or after it is gone, the press is not used here.
        val view = webView ?: return false
        if (view.canGoBack()) {
            view.goBack()
            return true
        }
        return false
    }

    companion object {
        const val TAG = "CardViewFragment"
        private const val ARG_URL = "url"

        fun newInstance(url: String) = CardViewLandingFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
