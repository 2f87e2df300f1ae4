/*
 * Fetches an ad in two stages: a JSON config request to a host chosen by the config type, then a
 * VAST request through VastDocument at the URL that config names. loadAd starts the asynchronous
 * OkHttp call, and its callback hands the parsed config to loadVast. loadVast may fall back to a
 * passback URL on error, or request again from the vendor body when the source list names the
 * returned vendor. requestVast is the final single-request step these paths share, and results
 * reach LoadListener through a Handler on the main looper.
 */
package kr.co.dorlaro.coviad

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.URI
import java.util.concurrent.TimeUnit
import kr.co.dorlaro.coviad.vast.VastDocument
import kr.co.dorlaro.coviad.vast.model.VastAd
import kr.co.dorlaro.coviad.vast.model.VastAdError
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * coviConfig supplies type, pcode and dty for the config query and is passed to every VastDocument
 * created here.
 */
class CoviNativeAd (private val coviConfig : CoviConfig) {
    /**
     * Each branch of loadAd ends by posting one of these two methods to the main thread.
     */
    interface LoadListener {
        fun onLoadSuccess(vastAd: VastAd)
        fun onLoadFailure(adError: VastAdError)
       }

    private fun buildConfigUrl(): String {
        // Only "dev" and "prod" are accepted; any other type throws CoviException synchronously
        // from loadAd, before any request is sent.
        val urlBase = when (coviConfig.type) {
            "dev" -> host("https://beta.vast-platform.example/vast-cfg/config")
            "prod" -> host("https://vast-cfg.vast-platform.example/vast/config")
            else -> throw CoviException("type에 정의되지 않은 값을 설정했습니다.")
        }
        // Values are inserted without URL encoding, e.g. type "prod", pcode "P1", dty "D" gives
        // "...?type=prod&pcode=P1&version=2&dty=D".
        return "$urlBase?type=${coviConfig.type}&pcode=${coviConfig.pcode}&version=2&dty=${coviConfig.dty}"
    }

    /**
     * Unlike buildConfigUrl, any type other than "dev" falls through to the production VAST host
     * instead of throwing.
     */
    private fun getDefaultVastUrl() = when (coviConfig.type) {
        "dev" -> host("https://beta.vast-platform.example/vast/vast")
        else -> host("https://vast.vast-platform.example/vast/vast")
    }

    /**
     * The system property "coviad.server.url", when set, takes the place of the hosts (runs and
     * tests set it to the local stand-in server).
     */
    private fun host(url: String) = System.getProperty("coviad.server.url")?.let { it + URI(url).path } ?: url

    /**
     * A timeout in any phase surfaces as an IOException in an onFailure callback and is reported
     * as E999.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .writeTimeout(3, TimeUnit.SECONDS)
        .build()

    /**
     * Returns once the config call is enqueued; all further work happens in the callbacks below.
     */
    fun loadAd(loadListener: LoadListener) {
        val configUrl = buildConfigUrl()
        val request = Request.Builder().url(configUrl).build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // use closes the response after its body is read, on both branches.
                response.use {
                    if (!response.isSuccessful) {
                        // A non-2xx config response skips loadVast, so neither passback nor vendor
                        // re-request applies on this path.
                        requestVast(loadListener, VastDocument(coviConfig, getDefaultVastUrl()))
                    }else{
                        // A 2xx body that is not a JSON object counts as an empty config, so the
                        // ad also comes from the default VAST URL.
                        val configObject : JSONObject = runCatching { JSONObject(response.body!!.string()) }.getOrDefault(JSONObject())
                        loadVast(loadListener, configObject)
                    }
                }
            }

            // Connection failures and timeouts of the config request end here, not in onResponse.
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                val vastAdError = VastAdError(
                    errorCode = "E999",
                    errorMessage = "기타 오류 : $e"
                )
                // OkHttp runs callbacks on a background thread; posting moves the listener call to
                // the main thread.
                Handler(Looper.getMainLooper()).post {
                    loadListener.onLoadFailure(vastAdError)
                }
            }
        })
    }

    private fun loadVast(loadListener: LoadListener, configObject: JSONObject) {
        // vastUrl falls back to the default when absent or lacking an http(s) scheme;
        // vastPassbackUrl falls back to "", which disables the passback branch below.
        val vastUrl = getUrl(configObject, "vastUrl", getDefaultVastUrl())
        val vastSources = getJSONArray(configObject, "vastSource")
        val vastPassbackSources = getJSONArray(configObject, "vastPassbackSource")
        val vastPassbackUrl = getUrl(configObject, "vastPassbackUrl", "")

        VastDocument(coviConfig, vastUrl).requestVast(object : VastDocument.ParsingListener {
            override fun onParsingComplete(vastAd: VastAd) {
                // E000 is the only code treated as success; any other code goes to the passback or
                // to failure.
                if (vastAd.adError.errorCode == "E000") {
                    // 소스의 두 번째 값이 벤더 이름과 같으면 벤더 본문으로 다시 요청
                    if (vastSources.length() == 2 && vastSources.get(1) == vastAd.vendor.name) {
                        // vendor.body is passed where a URL is otherwise given, and requestVast
                        // reports that result directly with no further passback.
                        val vendorVastDocument = VastDocument(coviConfig, vastAd.vendor.body)
                        requestVast(loadListener, vendorVastDocument)
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            loadListener.onLoadSuccess(vastAd)
                        }
                    }
                } else {
                    //에러가 발생하였을 때, 대체 광고 요청
                    if (vastPassbackUrl.isNotBlank()) {
                        VastDocument(coviConfig, vastPassbackUrl).requestVast(object : VastDocument.ParsingListener {
                            override fun onParsingComplete(vastAd: VastAd) {
                                if (vastAd.adError.errorCode == "E000") {
                                    // Same vendor rule as for the primary request, but checked
                                    // against vastPassbackSources.
                                    if (vastPassbackSources.length() == 2 && vastPassbackSources.get(1) == vastAd.vendor.name) {
                                        val vendorVastDocument = VastDocument(coviConfig, vastAd.vendor.body)
                                        requestVast(loadListener, vendorVastDocument)
                                    } else {
                                        Handler(Looper.getMainLooper()).post {
                                            loadListener.onLoadSuccess(vastAd)
                                        }
                                    }
                                } else {
                                    Handler(Looper.getMainLooper()).post {
                                        // The passback's own error is reported here, not the
                                        // primary's.
                                        loadListener.onLoadFailure(vastAd.adError)
                                    }
                                }
                            }
                            override fun onFailure(e: IOException) {
                                val vastAdError = VastAdError(
                                    errorCode = "E999",
                                    errorMessage = "기타 오류 : $e"
                                )
                                Handler(Looper.getMainLooper()).post {
                                    loadListener.onLoadFailure(vastAdError)
                                }
                            }
                        })
                    }else{
                        Handler(Looper.getMainLooper()).post {
                            // With no passback configured, the primary ad's error is reported.
                            loadListener.onLoadFailure(vastAd.adError)
                        }
                    }
                }
            }
            override fun onFailure(e: IOException) {
                val vastAdError = VastAdError(
                    errorCode = "E999",
                    errorMessage = "기타 오류 : $e"
                )
                Handler(Looper.getMainLooper()).post {
                    loadListener.onLoadFailure(vastAdError)
                }
            }
        })
    }

    /**
     * Single request with no fallback: E000 gives success, any other code gives failure with the
     * ad's own error, and an IOException gives E999.
     */
    internal fun requestVast(loadListener: LoadListener,vastDocument : VastDocument) {
        vastDocument.requestVast(object : VastDocument.ParsingListener {
            override fun onParsingComplete(vastAd: VastAd) {
                // The whole decision is posted, so both outcomes run on the main thread.
                Handler(Looper.getMainLooper()).post {
                    if (vastAd.adError.errorCode == "E000") {
                        loadListener.onLoadSuccess(vastAd)
                    } else{
                        loadListener.onLoadFailure(vastAd.adError)
                    }
                }
            }
            override fun onFailure(e: IOException) {
                val vastAdError = VastAdError(
                    errorCode = "E999",
                    errorMessage = "기타 오류 : $e"
                )
                Handler(Looper.getMainLooper()).post {
                    loadListener.onLoadFailure(vastAdError)
                }
            }
        })
    }

    private fun getUrl(configObject: JSONObject, key: String, defaultUrl: String): String {
        val url = configObject.optString(key)
        // optString gives "" when the key is absent, so a config without this key falls back to
        // the default.
        return when {
            url.contains("http://") -> url
            url.contains("https://") -> url
            else -> defaultUrl
        }
    }

    private fun getJSONArray(configObject: JSONObject, key: String): JSONArray {
        // If the key is absent, get throws, onSuccess is skipped and this empty array is returned.
        var array = JSONArray()
        runCatching { configObject.get(key) }.onSuccess {
            // 배열이 아니면 단일 문자열 값을 배열에 담는다
            val jsonArray = runCatching { configObject.getJSONArray(key) }
            // E.g. {"vastSource":["a","b"]} returns that array, while {"vastSource":"a"} makes
            // getJSONArray fail and yields ["a"].
            if (jsonArray.isSuccess) {
                array = jsonArray.getOrThrow()
            }
            if(jsonArray.exceptionOrNull() != null) {
                array.put(configObject.getString(key))
            }
        }
        return array
    }
    /**
     * Builds a flat map by reading each key of the object through getString, in the order keys()
     * yields them.
     */
    private fun jsonObjectToStringMap(jsonObject: JSONObject): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.getString(key)
            map[key] = value
        }
        return map
    }
}
