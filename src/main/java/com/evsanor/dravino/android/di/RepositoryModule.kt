/*
 * Binds two repository interfaces to their implementations, scoped as singletons in whichever
 * component installs this module. Each implementation is created once per component, and every
 * consumer of the interface gets that same instance.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.cobranding.data.DefaultCoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepositoryImpl

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
internal abstract class RepositoryModule {
    @Singleton
    @Binds
    internal abstract fun provideCoBrandingConfigurationRepository(
        repository: DefaultCoBrandingConfigurationRepository
    ): CoBrandingConfigurationRepository

    @Singleton
    @Binds
    internal abstract fun providePageViewAnalyticsRepository(
        repository: PageViewAnalyticsRepositoryImpl
    ): PageViewAnalyticsRepository
}
