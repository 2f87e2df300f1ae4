package com.zenvitec.buzzad.benefit.core

import android.content.Context
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase

/**
 * What every part of the SDK shares: the app, its id, and the user with the user's session.
 */
class BuzzAdBenefitCore(val applicationContext: Context, val appId: String) {
    val authManager = AuthManager(appId)

    val getUserContextUsecase = GetUserContextUsecase()

    val userProfile: UserProfile?
        get() = authManager.userProfile

    val requestHeader: Map<String, String>
        get() = authManager.requestHeader
}
