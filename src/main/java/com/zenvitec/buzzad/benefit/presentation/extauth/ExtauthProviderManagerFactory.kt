package com.zenvitec.buzzad.benefit.presentation.extauth

import android.content.Context
import androidx.lifecycle.Lifecycle

/**
 * Makes the external point provider's manager for a screen.
 */
interface ExtauthProviderManagerFactory {
    fun getProviderManager(context: Context, lifecycle: Lifecycle): ExtauthProviderManager
}
