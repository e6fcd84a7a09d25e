/*
 * Dagger module that builds the XML-node-to-radio-item mapper around the newspaper database
 * adapter.
 */
package com.evsanor.dravino.android.radio.v2.di

import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper

import dagger.Module
import dagger.Provides

@Module
class RadioMapperModule {
    @Provides
    fun providesXmlNodeToRadioItemMapper(): XmlNodeToRadioItemMapper {
        // The adapter comes from the ServiceLocator instead of the Dagger graph, so this provision
        // has no constructor dependencies.
        val newspaperProvider: NewspaperDbAdapter = ServiceLocator.getInstance().newspaperProvider
        return XmlNodeToRadioItemMapper(newspaperProvider)
    }
}
