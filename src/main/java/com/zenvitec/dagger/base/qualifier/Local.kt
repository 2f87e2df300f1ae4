package com.zenvitec.dagger.base.qualifier

import javax.inject.Qualifier

/** The data source kept on the device. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Local
