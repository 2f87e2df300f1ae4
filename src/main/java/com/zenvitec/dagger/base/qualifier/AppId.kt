package com.zenvitec.dagger.base.qualifier

import javax.inject.Qualifier

/** The app's id, as the app gave it to the SDK's init. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppId
