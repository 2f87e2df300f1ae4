/*
 * Wraps the blocking Retrofit call in a Single, so the request runs only on subscription and on
 * the subscriber's scheduler.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import io.reactivex.Single
import java.io.IOException

class CustomPreviewMessageConfigRemoteDataSource(private val client: CustomPreviewMessageHttpClient) {
    fun fetch(): Single<CustomPreviewMessageConfig> = Single.fromCallable {
        val response = client.getCustomPreviewMessageConfig().execute()
        // Retrofit gives a null body for a non-2xx response, so that case fails as an IOException
        // carrying the status code.
        response.body() ?: throw IOException("custom preview message: HTTP " + response.code())
    }
}
