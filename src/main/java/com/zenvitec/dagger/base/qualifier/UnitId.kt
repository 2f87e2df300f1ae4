package com.zenvitec.dagger.base.qualifier

import javax.inject.Qualifier

/** The id of an ad unit. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UnitId
