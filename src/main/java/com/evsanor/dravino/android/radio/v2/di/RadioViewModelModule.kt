/*
 * Dagger module that registers RadioViewModel in the ViewModel multibinding map under its class
 * key.
 */
package com.evsanor.dravino.android.radio.v2.di

import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.di.ViewModelKey
import com.evsanor.dravino.android.radio.v2.ui.RadioViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class RadioViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(RadioViewModel::class)
    abstract fun bindRadioViewModel(viewModel: RadioViewModel): ViewModel

}
