package com.zenvitec.buzzad.benefit.core.extauth

import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory

/**
 * The app's external point provider (ConfigurableFeature.EXTAUTH_PROVIDER); none by default.
 */
class ExtauthProviderConfig(val extauthProviderManagerFactory: ExtauthProviderManagerFactory?)
