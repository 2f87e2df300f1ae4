package com.zenvitec.imageloader.adapter.uil

import android.content.Context
import android.os.Build
import com.zenvitec.universalimageloader.universalimageloader.core.download.BaseImageDownloader
import java.io.IOException
import java.net.HttpURLConnection

/**
 * A subclass of UIL's [BaseImageDownloader] that sets an `Accept` header
 * to URL connections based on the API level.
 * <p>
 * From API 28 on, HEIF and HEIC MIME types are added to the accepted image types.
 * </p>
 */
internal class UILImageDownloader @JvmOverloads constructor(
    context: Context,
    connectTimeout: Int = 5 * 1000, // milliseconds
    readTimeout: Int = 20 * 1000 // milliseconds
) : BaseImageDownloader(context, connectTimeout, readTimeout) {

    @Throws(IOException::class)
    override fun createConnection(url: String?, extra: Any?): HttpURLConnection {
        // The header is added on top of the connection and timeouts set up by the superclass.
        val conn = super.createConnection(url, extra)
        conn.setRequestProperty("Accept", with(StringBuilder()) {
            append("image/webp,image/bmp,image/gif,image/jpeg,image/png")
            // HEIF and HEIC are only advertised from API 28 (P) on, where the platform decodes
            // them. Below that, only the basic formats in the first line are sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                append(",")
                append("image/heif,image/heic")
            }
            toString()
        })
        return conn
    }
}
