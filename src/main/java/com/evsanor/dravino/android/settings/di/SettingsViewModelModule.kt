/*
 * Adds the three settings view models to a Dagger map keyed by view model class, and exposes
 * ViewModelFactory under the ViewModelProvider.Factory type.
 */
package com.evsanor.dravino.android.settings.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evsanor.dravino.android.di.ViewModelFactory
import com.evsanor.dravino.android.di.ViewModelKey
import com.evsanor.dravino.android.settings.ui.fragment.SettingsViewModel
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllViewModel
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SettingsViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsAllViewModel::class)
    abstract fun bindSettingsAllViewModel(viewModel: SettingsAllViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AutoTranslateSettingsViewModel::class)
    abstract fun bindAutoTranslateSettingsViewModel(viewModel: AutoTranslateSettingsViewModel): ViewModel

    /**
     * Fragments that inject ViewModelProvider.Factory receive ViewModelFactory through this alias.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
