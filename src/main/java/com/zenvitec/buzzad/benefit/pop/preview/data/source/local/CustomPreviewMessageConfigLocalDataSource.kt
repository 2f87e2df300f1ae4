/*
 * Keeps one CustomPreviewMessageConfig serialized with Gson under a single DataStore key; each set
 * overwrites the previous value.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local

import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig

/** The last fetched config, as JSON in the DataStore. */
class CustomPreviewMessageConfigLocalDataSource(private val dataStore: DataStore) {
    /**
     * Null when the key has never been written. Gson maps the JSON field frequency_cap onto
     * frequencyCap through its SerializedName.
     */
    fun get(): CustomPreviewMessageConfig? =
        dataStore.get(KEY, String::class.java)?.let { Gson().fromJson(it, CustomPreviewMessageConfig::class.java) }

    fun set(config: CustomPreviewMessageConfig) {
        dataStore.set(KEY, Gson().toJson(config))
    }

    private companion object {
        const val KEY = "pop-custom-preview-message-config"
    }
}
