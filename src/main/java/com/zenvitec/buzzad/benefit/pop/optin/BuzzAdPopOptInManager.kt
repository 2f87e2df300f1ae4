package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase

/**
 * Whether the user opted in to the Pop, kept as a Boolean under "enabled-pop".
 */
class BuzzAdPopOptInManager(private val dataStore: DataStore) {

    fun isPopEnabled(): Boolean = dataStore.get(KEY_ENABLED_POP, Boolean::class.javaObjectType) == true

    fun enablePop() {
        dataStore.set(KEY_ENABLED_POP, true)
    }

    fun disablePop() {
        dataStore.set(KEY_ENABLED_POP, false)
    }

    fun isPopEnabledAndHasPermission(context: Context): Boolean =
        isPopEnabled() && OverlayPermissionUseCase.hasPermission(context)

    private companion object {
        const val KEY_ENABLED_POP = "enabled-pop"
    }
}
