package com.zenvitec.bi.data.repository.event.remote

/** The HTTP headers of an upload. */
fun interface HeadersBuilder {
    /**
     * Called for each upload request, so the headers may change between uploads.
     */
    fun build(): Map<String, String>
}
