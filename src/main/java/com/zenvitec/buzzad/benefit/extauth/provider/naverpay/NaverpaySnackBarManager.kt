/*
 * Supplies the two provider-specific values that the shared SnackBarManager base needs: the
 * provider name, taken from the NAVERPAY entry, and a fixed point-history page address. The
 * constructor only forwards its context and use cases to the base.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.naverpay

import android.content.Context

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.BuzzAdBenefitExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.provider.SnackBarManager

internal class NaverpaySnackBarManager(
    context: Context,
    loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase,
    loadExternalAuthAccountIdUseCase: LoadExternalAuthAccountIdUseCase
) : SnackBarManager(context, loadExternalAuthCurrentProviderUseCase, loadExternalAuthAccountIdUseCase) {
    override val providerName: String
        get() = BuzzAdBenefitExternalAuthProvider.NAVERPAY.providerName
    /**
     * Each read returns the same constant address; no account or state is mixed in.
     */
    override val pointHistoryUrl: String
        get() = "https://m.pay.naver.com/o/point?tabMenu=POINT_TOTAL"
}
