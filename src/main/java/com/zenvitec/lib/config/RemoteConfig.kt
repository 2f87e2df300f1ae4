/*
 * Fetches one unit's settings as a JSON object and answers typed reads of its top-level keys. When
 * a key is absent, each read returns the caller's default. update() builds the request from
 * ServerUrlSettings and the header supplier, runs it on the io scheduler and swaps in the parsed
 * object whole. The getters read whichever object is current.
 */
package com.zenvitec.lib.config

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * A unit's settings as the server gives them (GET /api/v3/remote_config?unit_id=...), read by key
 * with a default for keys the server did not give.
 */
class RemoteConfig(
    private val unitId: String,
    private val requestHeader: () -> Map<String, String>
) {
    @Volatile
    private var values = JsonObject()

    /** True until an update has succeeded. */
    @Volatile
    var isUpdateRequired = true
        private set

    /**
     * A missing key, JSON null, an object or an array gives the default. Gson converts a primitive
     * of another kind: the number 5 reads as "5".
     */
    fun getString(key: String, defaultValue: String): String =
        values.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        values.get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: defaultValue

    /**
     * A string that is not a number makes Gson throw NumberFormatException rather than fall back
     * to the default.
     */
    fun getLong(key: String, defaultValue: Long): Long =
        values.get(key)?.takeIf { it.isJsonPrimitive }?.asLong ?: defaultValue

    fun getDouble(key: String, defaultValue: Double): Double =
        values.get(key)?.takeIf { it.isJsonPrimitive }?.asDouble ?: defaultValue

    /** Fetches the unit's settings and keeps them, on the io scheduler. */
    fun update(): Completable = Completable.fromAction {
        // The base comes from ServerUrlSettings, the system property or the fixed address, plus
        // the path. addQueryParameter encodes unitId.
        val url = ServerUrlSettings.get(ServerDomain.BASE, "/api/v3/remote_config").url.toHttpUrl()
            .newBuilder().addQueryParameter("unit_id", unitId).build()
        // The supplier is called on each update, so header changes made between updates are sent.
        val request = Request.Builder().url(url).headers(requestHeader().toHeaders()).build()
        // use closes the response. A non-2xx status, or a body that is not a JSON object, fails
        // the Completable and leaves the old values and the flag unchanged.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("remote config: HTTP ${response.code}")
            values = JsonParser.parseString(response.body!!.string()).asJsonObject
        }
        isUpdateRequired = false
    }.subscribeOn(Schedulers.io())

    private companion object {
        // One client is shared by every instance, so its connection pool is reused.
        val client = OkHttpClient()
    }
}
