/*
 * A view model for a "more" screen that exposes the primary service's user and account state.
 * Three Flowables relay RxBus events: a primary service being added, the current primary service
 * being removed, and user info changing. getUserName and showAccount read through getService,
 * which returns the manager's primary service on each call.
 */
package com.evsanor.dravino.android.oem.fragment.more

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.events.ServiceUserInfoChangedEvent
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.view.model.UserInfo
import io.reactivex.Flowable

class MoreFragmentViewModel (
    val serviceManager: ServiceManager,
    val appConfiguration: AppConfiguration
) : ViewModel() {

    private var service: Service? = null

    /**
     * Only primary services pass the filter, and the stream emits whatever the manager reports as
     * primary, which may differ from the event's own service.
     */
    var serviceAddedFlowable: Flowable<Service> = RxBus.getDefault().observerFor(ServiceAdded::class.java)
        .filter { it.service.isPrimary }
        .map { service = it.service
            return@map getService() }

    var serviceRemovedFlowable: Flowable<Service> = RxBus.getDefault().observerFor(ServiceRemoved::class.java)
        .filter { it.service == getService() }
        .map{ service = null
            return@map it.service }

    var userInfoFlowable: Flowable<UserInfo> = RxBus.getDefault().observerFor(ServiceUserInfoChangedEvent::class.java)
        .map { it.service.userInfo }

    init {
        service = serviceManager.primaryService
    }

    fun getService(): Service? {
        return serviceManager.primaryService
    }

    fun setService(value: Service?) {
        this.service = value
    }

    // Prefers the display name, then the full name, then the logon name.
    fun getUserName() = when{
        // A null or blank display name falls through to the next branch.
        getService()?.userInfo?.notEmptyDisplayName.isNullOrBlank().not() -> getService()?.userInfo?.notEmptyDisplayName
        getService()?.userFullName.isNullOrBlank().not() -> getService()?.userFullName
        else -> getService()?.logonName
    }

    /**
     * For example, in SDK mode with showAccountsButton false the result is false, whatever the
     * other flags are.
     */
    fun showAccount(): Boolean {
        return (appConfiguration.settingsOptions.isAccountManagementEnabled &&
                !appConfiguration.oemParams.isFreeApp &&
                (appConfiguration.settingsOptions.isDeviceAccountManagementEnabled ||
                        getService()?.isRegisteredUser == true) &&
                (!appConfiguration.appMode.isSdkMode || appConfiguration.sdkSettings.showAccountsButton))
    }
}
