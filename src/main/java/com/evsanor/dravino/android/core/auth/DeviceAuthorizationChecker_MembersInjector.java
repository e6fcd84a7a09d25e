/*
 * Fills the five dependency fields of a DeviceAuthorizationChecker from Dagger providers. The
 * constructor and create() keep one provider per field. injectMembers calls get() on each provider
 * and passes the result to the static inject method that assigns the matching field. It does so in
 * the order manager, service manager, general info, user settings, navigation controller. Each
 * static inject method can also be called on its own to set a single field.
 */
package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.navigation.NavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceAuthorizationChecker_MembersInjector implements MembersInjector<DeviceAuthorizationChecker> {
    private final Provider<DeviceAuthorizationManager> managerProvider;
    private final Provider<GeneralInfo> mGeneralInfoProvider;
    private final Provider<ServiceManager> mServiceManagerProvider;
    private final Provider<UserSettings> mUserSettingsProvider;
    private final Provider<NavigationController> navigationControllerProvider;

    /**
     * Parameters are ordered manager, service manager, general info, user settings, navigation
     * controller, which differs from the field declaration order above, so generated factories
     * must pass providers in this parameter order.
     */
    public DeviceAuthorizationChecker_MembersInjector(Provider<DeviceAuthorizationManager> provider, Provider<ServiceManager> provider2, Provider<GeneralInfo> provider3, Provider<UserSettings> provider4, Provider<NavigationController> provider5) {
        this.managerProvider = provider;
        this.mServiceManagerProvider = provider2;
        this.mGeneralInfoProvider = provider3;
        this.mUserSettingsProvider = provider4;
        this.navigationControllerProvider = provider5;
    }

    public static MembersInjector<DeviceAuthorizationChecker> create(Provider<DeviceAuthorizationManager> provider, Provider<ServiceManager> provider2, Provider<GeneralInfo> provider3, Provider<UserSettings> provider4, Provider<NavigationController> provider5) {
        return new DeviceAuthorizationChecker_MembersInjector(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Writes the field directly rather than through a setter, so the field must not be private and
     * must be declared with this exact type.
     */
    public static void injectMGeneralInfo(DeviceAuthorizationChecker deviceAuthorizationChecker, GeneralInfo generalInfo) {
        deviceAuthorizationChecker.mGeneralInfo = generalInfo;
    }

    public static void injectMServiceManager(DeviceAuthorizationChecker deviceAuthorizationChecker, ServiceManager serviceManager) {
        deviceAuthorizationChecker.mServiceManager = serviceManager;
    }

    public static void injectMUserSettings(DeviceAuthorizationChecker deviceAuthorizationChecker, UserSettings userSettings) {
        deviceAuthorizationChecker.mUserSettings = userSettings;
    }

    public static void injectManager(DeviceAuthorizationChecker deviceAuthorizationChecker, DeviceAuthorizationManager deviceAuthorizationManager) {
        deviceAuthorizationChecker.manager = deviceAuthorizationManager;
    }

    public static void injectNavigationController(DeviceAuthorizationChecker deviceAuthorizationChecker, NavigationController navigationController) {
        deviceAuthorizationChecker.navigationController = navigationController;
    }

    @Override
    public void injectMembers(DeviceAuthorizationChecker deviceAuthorizationChecker) {
        // Each provider is asked once per injectMembers call; whether two checkers share an
        // instance depends on the provider's scope, not on this class.
        injectManager(deviceAuthorizationChecker, (DeviceAuthorizationManager) this.managerProvider.get());
        injectMServiceManager(deviceAuthorizationChecker, (ServiceManager) this.mServiceManagerProvider.get());
        injectMGeneralInfo(deviceAuthorizationChecker, (GeneralInfo) this.mGeneralInfoProvider.get());
        injectMUserSettings(deviceAuthorizationChecker, (UserSettings) this.mUserSettingsProvider.get());
        injectNavigationController(deviceAuthorizationChecker, (NavigationController) this.navigationControllerProvider.get());
    }
}
