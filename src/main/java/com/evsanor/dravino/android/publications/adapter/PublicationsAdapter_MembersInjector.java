/*
 * Sets the advertisementViewBuilder field of a PublicationsAdapter from a Dagger provider. create
 * wraps the provider, and injectMembers takes one AdvertisementFramework from it and passes it to
 * the static setter, which assigns the field directly.
 */
package com.evsanor.dravino.android.publications.adapter;

import dagger.MembersInjector;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import javax.inject.Provider;

public final class PublicationsAdapter_MembersInjector implements MembersInjector {
    /**
     * This provider is asked once per injectMembers call. Whether each call yields a new object
     * depends on how the provider is bound.
     */
    private final Provider advertisementViewBuilderProvider;

    public PublicationsAdapter_MembersInjector(Provider advertisementViewBuilderProvider) {
        this.advertisementViewBuilderProvider = advertisementViewBuilderProvider;
    }

    public static MembersInjector create(Provider advertisementViewBuilderProvider) {
        return new PublicationsAdapter_MembersInjector(advertisementViewBuilderProvider);
    }

    public static void injectAdvertisementViewBuilder(PublicationsAdapter publicationsAdapter, AdvertisementFramework advertisementFramework) {
        publicationsAdapter.advertisementViewBuilder = advertisementFramework;
    }

    /**
     * This is the untyped MembersInjector entry point; it casts and forwards, so any other type
     * throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((PublicationsAdapter) instance);
    }

    public void injectMembers(PublicationsAdapter instance) {
        injectAdvertisementViewBuilder(instance, (AdvertisementFramework) this.advertisementViewBuilderProvider.get());
    }
}
