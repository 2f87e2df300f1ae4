/*
 * Builds the networking stack and the custom preview message repository for the pop preview
 * feature. The retrofit getter assembles an OkHttp client that copies the SDK core request headers
 * onto each call and handles Brotli/gzip encoding. It then points Retrofit at the BASE server's
 * "/api/" path with Gson conversion. getCustomPreviewMessageRepository turns that Retrofit into
 * the HTTP client for the remote source and pairs it with two local sources over the caller's
 * DataStore.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.data.repository.CustomPreviewMessageRepositoryImpl
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.brotli.BrotliInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Injection {

    @JvmStatic
    val retrofit: Retrofit
        /**
         * To create an http client, call this
         */
        get() {
            // Each access of this getter builds a new OkHttpClient and Retrofit; nothing is cached
            // between calls.
            val builder = OkHttpClient.Builder()
            // The header interceptor is added before the Brotli one, so the SDK headers are set
            // before the encoding layer adds its Accept-Encoding and decodes the response.
            builder.addInterceptor(getRequestHeaderInterceptor())
            builder.addInterceptor(getBrotliInterceptor())
            val client = builder.build()
            return Retrofit.Builder()
                .baseUrl(
                    ServerUrlSettings.get(ServerDomain.BASE, "/api/").url
                )
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

    @Throws(IOException::class)
    private fun addRequestHeaders(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        // Headers are read from the core on every request, so changes there apply to later calls;
        // addHeader appends, so a key already on the request ends up with both values.
        for ((key, value) in BuzzAdBenefitBase.getInstance().core.requestHeader) {
            requestBuilder.addHeader(key, value)
        }
        return chain.proceed(requestBuilder.build())
    }

    @JvmStatic
    fun getCustomPreviewMessageRepository(
        dataStore: DataStore,
        popRemoteConfig: PopRemoteConfig
    ): CustomPreviewMessageRepository {
        val client = retrofit.create(CustomPreviewMessageHttpClient::class.java)
        val remoteDataSource = CustomPreviewMessageConfigRemoteDataSource(client)
        // Both local sources are built on the same DataStore instance the caller passes in.
        val localDataSource = CustomPreviewMessageStateLocalDataSource(dataStore)
        val configLocalDataSource = CustomPreviewMessageConfigLocalDataSource(dataStore)
        return CustomPreviewMessageRepositoryImpl(remoteDataSource, localDataSource, configLocalDataSource, popRemoteConfig)
    }

    private fun getBrotliInterceptor(): Interceptor {
        return BrotliInterceptor
    }

    private fun getRequestHeaderInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            addRequestHeaders(
                chain
            )
        }
    }
}
