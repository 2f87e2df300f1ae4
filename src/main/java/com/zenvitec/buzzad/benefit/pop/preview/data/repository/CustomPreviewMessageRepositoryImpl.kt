/*
 * Implements the repository by delegation. The enabled flag comes from the remote config. The
 * message config is fetched from the server and kept on the device. The daily shown count and its
 * day live in a separate state source.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.repository

import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageRepository
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import io.reactivex.Completable

class CustomPreviewMessageRepositoryImpl(
    private val remoteDataSource: CustomPreviewMessageConfigRemoteDataSource,
    private val stateLocalDataSource: CustomPreviewMessageStateLocalDataSource,
    private val configLocalDataSource: CustomPreviewMessageConfigLocalDataSource,
    private val popRemoteConfig: PopRemoteConfig
) : CustomPreviewMessageRepository {

    /**
     * Read from the remote config on every access, so a change there takes effect at the next
     * check.
     */
    override val isEnabled: Boolean
        get() = popRemoteConfig.getCustomPreviewMessageEnabled()

    /**
     * Null until a fetch has stored a config, since the local source returns null when its key is
     * absent.
     */
    override fun getConfig(): CustomPreviewMessageConfig? = configLocalDataSource.get()

    /**
     * Stores the config only when the fetch succeeds, then drops the value. A failed fetch passes
     * its error to the subscriber and leaves the stored config as it was.
     */
    override fun fetchConfig(): Completable =
        remoteDataSource.fetch().doOnSuccess { configLocalDataSource.set(it) }.ignoreElement()

    override fun getShownCount() = stateLocalDataSource.getShownCount()

    override fun setShownCount(count: Int) = stateLocalDataSource.setShownCount(count)

    override fun getCountDay() = stateLocalDataSource.getCountDay()

    override fun setCountDay(day: Int) = stateLocalDataSource.setCountDay(day)
}
