package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import io.reactivex.Completable

/**
 * The custom preview message: its config (kept on the device, refreshed from the server) and how
 * often it showed today.
 */
interface CustomPreviewMessageRepository {
    val isEnabled: Boolean
    fun getConfig(): CustomPreviewMessageConfig?
    fun fetchConfig(): Completable
    fun getShownCount(): Int
    fun setShownCount(count: Int)
    /**
     * The day of the year the shown count belongs to, as last stored by setCountDay.
     */
    fun getCountDay(): Int
    fun setCountDay(day: Int)
}
