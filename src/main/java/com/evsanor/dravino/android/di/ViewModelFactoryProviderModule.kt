/*
 * Dagger module that binds ViewModelFactory as ViewModelProvider.Factory, so injection sites
 * asking for the factory receive it.
 */
package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelFactoryProviderModule {
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
