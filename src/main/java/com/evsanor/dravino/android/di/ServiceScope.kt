package com.evsanor.dravino.android.di

import javax.inject.Scope

/** One instance for the life of the ServiceComponent. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceScope
