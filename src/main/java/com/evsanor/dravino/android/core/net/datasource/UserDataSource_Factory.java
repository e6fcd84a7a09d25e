/*
 * Builds UserDataSource objects from two dependencies, a DqRequestHelper and a GeneralAppInfo,
 * each held as a Provider. get resolves both and passes them in that order to newInstance, which
 * calls the constructor.
 */
package com.evsanor.dravino.android.core.net.datasource;

import com.evsanor.dravino.android.network.config.GeneralAppInfo;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserDataSource_Factory implements Factory<UserDataSource> {
    private final Provider<DqRequestHelper> requestHelperProvider;

    private final Provider<GeneralAppInfo> generalInfoProvider;

    public UserDataSource_Factory(Provider<DqRequestHelper> requestHelperProvider,
            Provider<GeneralAppInfo> generalInfoProvider) {
        this.requestHelperProvider = requestHelperProvider;
        this.generalInfoProvider = generalInfoProvider;
    }

    public static UserDataSource_Factory create(Provider<DqRequestHelper> requestHelperProvider,
            Provider<GeneralAppInfo> generalInfoProvider) {
        return new UserDataSource_Factory(requestHelperProvider, generalInfoProvider);
    }

    public static UserDataSource newInstance(DqRequestHelper requestHelper,
            GeneralAppInfo generalInfo) {
        return new UserDataSource(requestHelper, generalInfo);
    }

    @Override
    public UserDataSource get() {
        // Both providers are resolved on every call, request helper first and then app info. Each
        // call returns a new UserDataSource, even when the providers hand back the same objects.
        return newInstance(requestHelperProvider.get(), generalInfoProvider.get());
    }
}
