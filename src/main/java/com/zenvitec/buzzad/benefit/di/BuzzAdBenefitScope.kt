package com.zenvitec.buzzad.benefit.di

import javax.inject.Scope

/** One instance for the life of the SDK's component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BuzzAdBenefitScope
