package com.zenvitec.bi.data.repository.event.remote

/** The parameters sent with every uploaded event. */
fun interface ParamsBuilder {
    /**
     * Must serialize to a JSON object; event fields replace keys of the same name.
     */
    fun build(): Map<String, Any?>
}
