/*
 * Sets the advertisementFramework field on a KyMWebViewerLayout that already exists, following
 * Dagger's MembersInjector contract: create wraps a Provider, and each injectMembers call pulls
 * one AdvertisementFramework from it and hands it to the static setter.
 */
package com.evsanor.dravino.android.oem.fragment.kym;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class KyMWebViewerLayout_MembersInjector implements MembersInjector {
    private final Provider advertisementFrameworkProvider;

    public KyMWebViewerLayout_MembersInjector(Provider provider) {
        this.advertisementFrameworkProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new KyMWebViewerLayout_MembersInjector(provider);
    }

    /**
     * Writes the field directly, so the field cannot be private. Tests or callers can also pass a
     * hand-built value here without going through the Provider.
     */
    public static void injectAdvertisementFramework(KyMWebViewerLayout kyMWebViewerLayout, AdvertisementFramework advertisementFramework) {
        kyMWebViewerLayout.advertisementFramework = advertisementFramework;
    }

    @Override
    public void injectMembers(Object obj) {
        // The untyped entry point only casts. Any object that is not a KyMWebViewerLayout throws
        // ClassCastException here.
        injectMembers((KyMWebViewerLayout) obj);
    }

    public void injectMembers(KyMWebViewerLayout kyMWebViewerLayout) {
        injectAdvertisementFramework(kyMWebViewerLayout, (AdvertisementFramework) this.advertisementFrameworkProvider.get());
    }
}
