/*
 * Turns a Service into the model for one row of the account list. It decides availability, which
 * name and email to show, whether the row is selected (matched by id) and a sized photo URL.
 * selectedService is read on every map call, so it should be set before mapping.
 */
package com.evsanor.dravino.android.accounts.mapper.account

import com.evsanor.dravino.android.accounts.model.account.AccountItemPm
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.mapper.BaseMapper

class AccountItemPmMapper(private val serviceReachability: ServiceReachability) :
    BaseMapper<Service, AccountItemPm>() {
    var selectedService: Service? = null

    override fun map(from: Service): AccountItemPm {
        // Non-offline services become unavailable only while isOfflineAvailable() returns true.
        val isAvailable = from.isOffline || !serviceReachability.isOfflineAvailable()
        // Device accounts show no email, and unregistered online accounts show no name.
        val name = if (from.isRegisteredUser || from.isOffline) from.displayName else null
        val email = if (!from.isDeviceAccount) from.displayUserName else null
        val hasPhoto = from.profilePhotoUrl.isNotNullNorEmpty()
        val photoUrl = if (hasPhoto) {
            buildString {
                val size = GlobalConfiguration.getDimensionSize(40).toString()

                append(from.profilePhotoUrl)
                // Append size parameters to an existing query string if there is one
                append(if (from.profilePhotoUrl?.contains("?") == true) "&" else "?")
                // For example, with size 120, a.jpg becomes a.jpg?width=120&height=120 and
                // a.jpg?v=2 becomes a.jpg?v=2&width=120&height=120.
                append("width=$size&height=$size")
            }
        } else {
            null
        }
        return AccountItemPm(
            isAvailable,
            selectedService?.id == from.id,
            from,
            name,
            email,
            hasPhoto,
            photoUrl
        )
    }
}
