/*
 * Dagger module that maps each settings repository interface to its data implementation, so
 * injecting DebugRepository, SettingsRepository or HotzoneRepository yields the matching data
 * class.
 */
package com.evsanor.dravino.android.settings.di

import com.evsanor.dravino.android.settings.repository.DebugDataRepository
import com.evsanor.dravino.android.settings.repository.DebugRepository
import com.evsanor.dravino.android.settings.repository.HotzoneDataRepository
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.settings.repository.SettingsDataRepository
import com.evsanor.dravino.android.settings.repository.SettingsRepository

import dagger.Binds
import dagger.Module

@Module
abstract class SettingsRepositoryModule {

    @Binds
    internal abstract fun bindDebugRepository(repository: DebugDataRepository): DebugRepository

    @Binds
    internal abstract fun bindSettingsRepository(repository: SettingsDataRepository): SettingsRepository

    @Binds
    internal abstract fun bindHotzoneRepository(repository: HotzoneDataRepository): HotzoneRepository
}
