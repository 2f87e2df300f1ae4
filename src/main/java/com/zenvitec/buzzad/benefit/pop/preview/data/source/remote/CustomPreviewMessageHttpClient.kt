package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import retrofit2.Call
import retrofit2.http.GET

/**
 * The server's custom preview message of the app (under the base url's /api/).
 */
interface CustomPreviewMessageHttpClient {
    /**
     * A relative path, resolved against the Retrofit base url.
     */
    @GET("pop/custom_preview_message")
    fun getCustomPreviewMessageConfig(): Call<CustomPreviewMessageConfig>
}
