/*
 * Fetches and parses a VAST ad for one CoviConfig. requestVast builds a query URL from the config
 * and device info and sends it asynchronously through OkHttp. It parses the response body into a
 * VastAd and reports to a ParsingListener on OkHttp's callback thread. For play type "ctp",
 * matching start-event tracking URLs are replaced with the ad's playTypeCtpUrl before delivery.
 * Failures reach the listener as IOException, whether they come from the network, the HTTP status
 * or parsing.
 */
package kr.co.dorlaro.coviad.vast

import android.os.Build
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kr.co.dorlaro.coviad.CoviConfig
import kr.co.dorlaro.coviad.VastParser
import kr.co.dorlaro.coviad.vast.model.VastAd
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class VastDocument(
    private val coviConfig: CoviConfig,
    private val originVastUrl: String
) {

    /**
     * Connecting may take up to 5 seconds, while reads and writes each time out after 3 seconds.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .writeTimeout(3, TimeUnit.SECONDS)
        .build()

    private var iasUrl: String? = null

    fun setIasUrl(iasUrl: String) {
        this.iasUrl = iasUrl
    }

    /**
     * Appends "?type=" directly, so originVastUrl is expected to carry no query string. Age is
     * added only when positive, and gender and adid only when non-empty; e.g. age 0 with gender ""
     * omits both parameters.
     */
    private fun buildVastUrl(): String {
        var vastUrl = originVastUrl
        vastUrl += "?type=" + coviConfig.type
        vastUrl += "&pcode=" + coviConfig.pcode
        vastUrl += "&category=" + coviConfig.category
        vastUrl += "&dty=" + coviConfig.dty
        vastUrl += "&browser=" + coviConfig.browser
        if (coviConfig.age > 0) {
            vastUrl += "&age=" + coviConfig.age
        }
        if (coviConfig.gender.isNotEmpty()) {
            vastUrl += "&gender=" + coviConfig.gender
        }
        if (coviConfig.adid.isNotEmpty()) {
            vastUrl += "&adid=" + coviConfig.adid
        }
        vastUrl += "&aeft=" + coviConfig.aeft
        // Device OS release, model and the default locale's language are appended last, with
        // values inserted as-is.
        vastUrl += "&d_osv=" + Build.VERSION.RELEASE
        vastUrl += "&d_model=" + Build.MODEL
        vastUrl += "&d_language=" + Locale.getDefault().language

        return vastUrl
    }

    fun requestVast(parsingListener: ParsingListener) {

        val vastUrl: String = buildVastUrl()

        val request = Request.Builder().url(vastUrl).build()
        // enqueue returns immediately, and the listener is called later from OkHttp's thread, not
        // the caller's.
        httpClient.newCall(request).enqueue(object : Callback {
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        // A non-2xx status, like a parse that throws, ends in
                        // parsingListener.onFailure below.
                        if (!response.isSuccessful) throw IOException("Unexpected code $response")
                        val xml = response.body!!.string()
                        val vastAd = VastAd()
                        VastParser(xml, vastAd).parseXml()
                        // In "ctp" mode, any start tracking URL containing the ad-server host
                        // substring is redirected. A missing "start" entry throws, and that
                        // exception is reported through the catch below.
                        if (coviConfig.playtype == "ctp") {
                            val trackingList =
                                vastAd.creative.trackEvents["start"]!!
                            for (trackingItem in trackingList) {
                                if (trackingItem.url.contains("adserver.example")) {
                                    trackingItem.url = vastAd.playTypeCtpUrl
                                }
                            }
                        }
                        parsingListener.onParsingComplete(vastAd)
                    }
                } catch (e: Exception) {
                    // IOExceptions pass through unchanged, and any other exception is wrapped, so
                    // the listener only ever receives an IOException.
                    parsingListener.onFailure(e as? IOException ?: IOException(e))
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                parsingListener.onFailure(e)
            }
        })
    }

    /**
     * Receives either the parsed ad or the IOException describing why the request failed.
     */
    interface ParsingListener {
        fun onParsingComplete(vastAd: VastAd)
        fun onFailure(e: IOException)
    }
}
