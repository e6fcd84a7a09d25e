/*
 * Dagger module that builds the RadioRepository from the request helper in the core graph and the
 * XML mapper supplied by RadioMapperModule.
 */
package com.evsanor.dravino.android.radio.v2.di

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper
import com.evsanor.dravino.android.radio.net.RadioRepository

import dagger.Module
import dagger.Provides

@Module
class RadioNetworkModule {

    @Provides
    fun providesRadioRepository(
        requestHelper: DqRequestHelper,
        mapper: XmlNodeToRadioItemMapper,
    ): RadioRepository {
        // Unscoped, so every injection point gets its own repository.
        return RadioRepository(requestHelper, mapper)
    }

}
