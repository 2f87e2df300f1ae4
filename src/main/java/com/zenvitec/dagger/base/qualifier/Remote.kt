package com.zenvitec.dagger.base.qualifier

import javax.inject.Qualifier

/** The data source that asks the server. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Remote
