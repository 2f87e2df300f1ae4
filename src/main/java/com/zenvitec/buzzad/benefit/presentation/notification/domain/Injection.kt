/*
 * Builds the Retrofit instance used for the notification API calls, backed by an OkHttp client
 * with two interceptors. The header interceptor adds the SDK's request headers, and the Brotli
 * interceptor handles compressed responses. Each read of retrofit creates a new client and a new
 * Retrofit.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.domain

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.brotli.BrotliInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Injection {
    /**
     * Reads core.requestHeader when each request is sent, not when the client is built, so header
     * changes apply to later calls. addHeader appends values and does not replace existing ones.
     */
    private fun addRequestHeaders(chain: Interceptor.Chain): Response {
        val builder = chain.request()
            .newBuilder()
        for ((key, value) in BuzzAdBenefitBase.getInstance().core.requestHeader) {
            builder.addHeader(key, value)
        }
        return chain.proceed(builder.build())
    }

    @JvmStatic
    val retrofit: Retrofit
        get() {
            val builder = OkHttpClient.Builder()
            // Added before the Brotli interceptor, so the SDK headers are on the request before
            // Brotli handling runs.
            builder.addInterceptor(headerInterceptor)
            builder.addInterceptor(brotliInterceptor)
            val client = builder
                .build()
            return Retrofit.Builder()
                .baseUrl(
                    ServerUrlSettings.get(
                        ServerDomain.BASE,
                        "/api/v3/"
                    ).url
                )
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

    private val brotliInterceptor: Interceptor
        get() = BrotliInterceptor

    private val headerInterceptor: Interceptor
        get() = Interceptor { chain -> addRequestHeaders(chain) }
}
