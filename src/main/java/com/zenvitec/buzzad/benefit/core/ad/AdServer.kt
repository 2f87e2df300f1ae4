package com.zenvitec.buzzad.benefit.core.ad

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The GET requests of the ad, article, settings and reward loaders: the SDK's request header, the
 * given query (null values left out), the answer as a JSON object. A refused answer is a
 * SERVER_ERROR ApiException; a failed connection throws its IOException.
 */
internal object AdServer {
    /**
     * One client serves every call, so all requests share its connection pool.
     */
    private val client = OkHttpClient()

    fun get(path: String, query: Map<String, Any?>): JsonObject {
        val url = ServerUrlSettings.get(ServerDomain.BASE, path).url.toHttpUrl().newBuilder().apply {
            // Null values are dropped here, so an unset filter is absent from the query rather
            // than sent as "null".
            query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value.toString()) }
        }.build()
        val request = Request.Builder().url(url)
            .headers(BuzzAdBenefitBase.getInstance().core.requestHeader.toHeaders()).build()
        // use closes the response on every path, including the throws below.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw ApiException(ApiException.ErrorType.SERVER_ERROR, "$path: HTTP ${response.code}")
            }
            val text = response.body?.string().orEmpty()
            // A missing or blank body becomes EMPTY_RESPONSE instead of a parse failure.
            if (text.isBlank()) throw ApiException(ApiException.ErrorType.EMPTY_RESPONSE, "$path: empty")
            // A body that is JSON but not an object throws from asJsonObject.
            return JsonParser.parseString(text).asJsonObject
        }
    }
}
