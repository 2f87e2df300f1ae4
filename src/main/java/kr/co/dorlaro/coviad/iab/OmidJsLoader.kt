package kr.co.dorlaro.coviad.iab

import android.content.Context
import java.io.IOException
import kr.co.dorlaro.coviad.R

/**
 * Utility class for loading OMID JS into memory.
 */
object OmidJsLoader {

    /**
     * Returns the contents of omsdk_v1.js as a string for use by the OMID API.
     *
     * @param context A reference to the app context.
     * @return String contents of omsdk_v1.js.
     * @throws UnsupportedOperationException when the resource is not found.
     */
    fun getOmidJs(context: Context): String {
        val resources = context.resources

        try {
            // res/raw/omsdk_v1 holds the OMID service script, read as UTF-8.
            resources.openRawResource(R.raw.omsdk_v1).use { `in` ->
                val contents = ByteArray(`in`.available())
                val bytesRead = `in`.read(contents)
                return String(contents, 0, bytesRead, Charsets.UTF_8)
            }
        } catch (except: IOException) {
            // A missing or unreadable resource surfaces as an unchecked exception rather than
            // IOException.
            throw UnsupportedOperationException("Yikes, omid resource not found", except)
        }

    }
}
