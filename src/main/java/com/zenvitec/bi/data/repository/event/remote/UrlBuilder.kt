/*
 * Gives the upload address; it is read anew for each upload.
 */
package com.zenvitec.bi.data.repository.event.remote

interface UrlBuilder {
    fun getUrl(): String
}
