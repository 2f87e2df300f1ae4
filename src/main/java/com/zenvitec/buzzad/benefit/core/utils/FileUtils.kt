package com.zenvitec.buzzad.benefit.core.utils

import android.content.Context
import java.io.File

/**
 * Small text files in the app's cache folder.
 */
object FileUtils {
    /** The text of the cache file; throws an IOException when there is none. */
    @JvmStatic
    fun readCache(context: Context, fileName: String): String = File(context.cacheDir, fileName).readText()

    /**
     * Creates the file or overwrites all of it. The system may clear the cache folder at any time.
     */
    @JvmStatic
    fun writeCache(context: Context, fileName: String, text: String) {
        File(context.cacheDir, fileName).writeText(text)
    }
}
