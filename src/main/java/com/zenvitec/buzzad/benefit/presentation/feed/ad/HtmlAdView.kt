/*
 * Shows an ad whose creative is HTML in a WebView and reports load results, clicks and impressions
 * to an HtmlAdEventListener, while sending beacon and impression URLs through the shared campaign
 * event dispatcher. show() checks the creative type, starts a fresh impression tracker and stores
 * the ad. If the markup matches the last page that finished loading, it reports success at once;
 * otherwise it sets up the WebView and loads the markup. When the page finishes, an injected
 * script counts the body's child nodes and calls back through a JavaScript interface, which
 * decides between loaded and failed on the UI thread. Short taps count as clicks, and navigations
 * are handed to a launcher instead of loading in place.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.bi_event.BiSessionProvider
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.ImpressionUrlBuilder
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeWeb
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.browser.BuzzAdWebChromeClient

@Deprecated("[OUTPUT-2082] TODO Remove: Use BenefitHub instead")
class HtmlAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read from the shared base instance while the view is being built, so that instance must
     * already exist when the view is inflated.
     */
    private val campaignEventDispatcher: CampaignEventDispatcher = BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher

    private var ad: Ad? = null
    /**
     * Markup of the last page whose load finished; show() compares against it to skip reloading
     * identical HTML.
     */
    private var html: String? = null
    private val layoutView: View
    private val webView: WebView
    private var biSessionProvider: BiSessionProvider? = null
    var launcher: Launcher? = null

    /**
     * Declared before impressionTracker on purpose: Kotlin initializes properties in order, so
     * swapping them would hand the tracker a null listener.
     */
    private val impressListener: ImpressionTracker.OnImpressListener = createImpressListener()
    private var impressionTracker: ImpressionTracker = ImpressionTracker(this, impressListener)
    private var eventListener: HtmlAdEventListener? = null

    init {

        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // layoutView is this view itself.
        layoutView = LayoutInflater.from(context).inflate(R.layout.bzv_view_html_ad, this)
        webView = layoutView.findViewById(R.id.webView)
    }

    fun setBiSessionProvider(biSessionProvider: BiSessionProvider?) {
        this.biSessionProvider = biSessionProvider
    }

    /**
     * The session provider may be null if setBiSessionProvider was never called; the builder gets
     * whatever is set at the time of the impression.
     */
    private fun buildImpressionUrl(url: String): String {
        return ImpressionUrlBuilder.Builder(url)
            .biSessionProvider(this@HtmlAdView.biSessionProvider)
            .build()
    }

    /**
     * Does nothing when no ad is shown; nothing here stops repeats, so every qualifying tap sends
     * all click beacons again.
     */
    private fun requestClickBeacons() {
        ad?.let { ad ->
            for (url in ad.clickBeacons) {
                campaignEventDispatcher.requestClickBeacon(url)
            }
        }
    }

    private fun requestImpressions() {
        ad?.let { ad ->
            ad.markAsImpressed()
            for (url in ad.impressionUrls) {
                val impressionUrl = buildImpressionUrl(url)
                campaignEventDispatcher.requestImpression(impressionUrl)
            }
        }
    }

    private fun resetImpressionTracker() {
        impressionTracker.destroy()
        // The same listener is reused; only the tracker's state starts over for the new ad.
        impressionTracker = ImpressionTracker(this, impressListener)
    }

    fun onDestroy() {
        impressionTracker.destroy()
    }

    fun setOnHtmlAdEventListener(htmlAdEventListener: HtmlAdEventListener) {
        this.eventListener = htmlAdEventListener
    }

    fun show(ad: Ad) {
        if (ad.creative !is CreativeWeb) {
            eventListener?.onHtmlLoadFailed(IllegalArgumentException("Invalid Ad type"))
            return
        }
        // A non-web creative returns above before this point, so the previous ad and its tracker
        // stay in place after a failure.
        resetImpressionTracker()
        this.ad = ad
        val creativeWeb = ad.creative as CreativeWeb
        // Example: if ad A and then ad B carry identical markup, nothing reloads, but this.ad is
        // now B, so clicks and impressions are credited to B.
        if (creativeWeb.html == html) {
            eventListener?.onHtmlLoaded()
            return
        }
        setupWebView(creativeWeb, webView)
    }

    private fun setupWebView(creativeWeb: CreativeWeb, webView: WebView) {
        // "H, w:h" makes ConstraintLayout derive the height from the width; for a 320:50 creative
        // on a 640 px wide view, the height becomes 100 px. The cast requires ConstraintLayout
        // params.
        webView.layoutParams = (webView.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.dimensionRatio = "H, ${creativeWeb.width}:${creativeWeb.height}"
        }
        webView.invalidate()
        webView.clearCache(true)
        webView.settings.apply {
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // A new client is built on each load so that it captures the creative being loaded.
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // A null error gives an exception with an empty message.
                eventListener?.onHtmlLoadFailed(RuntimeException(error?.toString() ?: ""))
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    try {
                        // The URL is opened by the set launcher, else by the shared one.
                        (launcher ?: BuzzAdBenefitBase.getInstance().launcher).launch(
                            context,
                            LaunchInfo.Builder(Uri.parse(url))
                                .ad(ad)
                                .build()
                        )
                        // Returning true keeps the WebView from navigating; if launching throws,
                        // the code falls through to the default handling, which lets the WebView
                        // load the URL itself.
                        return true
                    } catch (e: Exception) {
                        // Do nothing
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return shouldOverrideUrlLoading(webView, request?.url?.toString())
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                
                // Set only once loading completes, so a load still in progress never makes show()
                // skip.
                html = creativeWeb.html
                // The interface name in this script must match the one registered by
                // addJavascriptInterface below.
                webView.loadUrl("javascript: var count = document.body.childNodes; bzvJsInterface.childCount(count.length);")
            }
        }
        webView.addJavascriptInterface(object : HtmlAdView.HtmlJavascriptInterface() {
            private fun notifyLoaded(htmlAdView: HtmlAdView) {
                htmlAdView.eventListener?.onHtmlLoaded()
            }

            private fun notifyLoadFailed(htmlAdView: HtmlAdView) {
                htmlAdView.eventListener?.onHtmlLoadFailed(RuntimeException("empty response"))
            }

            @JavascriptInterface
            override fun childCount(count: Int) {
                if (count > 0) {
                    // JavaScript bridge methods run on a WebView background thread, so listener
                    // calls are posted to the UI thread.
                    post { notifyLoaded(this@HtmlAdView) }
                } else {
                    post { notifyLoadFailed(this@HtmlAdView) }
                }
            }
        }, "bzvJsInterface")
        webView.webChromeClient = BuzzAdWebChromeClient()
        webView.loadDataWithBaseURL(null, creativeWeb.html, "text/html", "UTF-8", null)
        // Returning false from handleTouch leaves the event to the WebView, so taps still reach
        // the page.
        webView.setOnTouchListener { view, event ->
            HtmlAdView.handleTouch(this, view, event)
        }
    }

    private fun createImpressListener(): ImpressionTracker.OnImpressListener {
        return ImpressionTracker.OnImpressListener { view ->
            HtmlAdView.handleImpression(this, view)
        }
    }

    interface HtmlAdEventListener {
        fun onHtmlLoaded()
        fun onHtmlLoadFailed(throwable: Throwable)
        fun onClicked()
        fun onImpressed()
    }

    abstract class HtmlJavascriptInterface {
        /**
         * The override in setupWebView carries its own annotation, which is what exposes it to the
         * page.
         */
        @JavascriptInterface
        abstract fun childCount(count: Int)
    }

    companion object {
        private fun handleImpression(htmlAdView: HtmlAdView, view: View) {
            if (htmlAdView.ad?.isImpressed == true) return
            htmlAdView.requestImpressions()
            htmlAdView.eventListener?.onImpressed()
        }

        private fun handleTouch(
            htmlAdView: HtmlAdView,
            view: View,
            motionEvent: MotionEvent
        ): Boolean {
            val dt = motionEvent.eventTime - motionEvent.downTime
            // dt is the time since ACTION_DOWN: a down at 1000 ms and an up at 1300 ms give 300
            // ms, which counts as a click, while an up at 1600 ms gives 600 ms and does not.
            if ((motionEvent.action == MotionEvent.ACTION_UP) and (dt < 500L)) {
                htmlAdView.requestClickBeacons()
                htmlAdView.eventListener?.onClicked()
            }
            return false
        }
    }
}
