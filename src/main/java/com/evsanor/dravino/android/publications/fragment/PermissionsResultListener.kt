package com.evsanor.dravino.android.publications.fragment

import android.os.Bundle
import com.evsanor.dravino.android.permissions.Permission

/**
 * Opens the geofencing permission screen once a permission result arrives for a request
 * that included the location permission.
 */
class PermissionsResultListener(
    private val permissions: Set<Permission>,
    private val fragment: PublicationsHubFragment
) : Function2<String, Bundle, Unit> {

    /**
     * Key and bundle are ignored; only the permission set fixed at construction decides whether
     * the screen opens.
     */
    override fun invoke(key: String, bundle: Bundle) {
        if (permissions.contains(Permission.LOCATION)) {
            fragment.navigationController.openGeofencingPermission(fragment.dialogRouter)
        }
    }
}
