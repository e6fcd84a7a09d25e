/*
 * Wraps Android runtime permission checks and requests for activities, and keeps a per-permission
 * "asked" flag in SharedPreferences. askPermission requests only permissions that the manifest
 * declares and that are not yet granted. Both request methods use the codes defined here, so a
 * result callback can recognise them. The stored flag is written by permissionAsked and read by
 * isPermissionAsked, and it feeds shouldShowRequestPermissionRationale, so the rationale answer
 * depends on results being recorded after requests.
 */
package com.evsanor.dravino.android.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.evsanor.dravino.android.core.configuration.AppConfiguration

import timber.log.Timber

import androidx.core.content.PermissionChecker

object PermissionHelper {
    /**
     * These codes come back in the activity's permission-result callback and are how a result is
     * matched to the request that made it.
     */
    const val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: Int = 124
    const val REQUEST_CODE_ASK_GEOFENCING_PERMISSIONS: Int = 125

    /**
     * Scans the app's requested-permissions list from PackageManager. Any lookup failure is logged
     * and treated as not declared, so askPermission silently skips that permission.
     */
    private fun hasPermissionInManifest(context: Context, permissionName: String?): Boolean {
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_PERMISSIONS
            )
            val permissions = packageInfo.requestedPermissions

            if (permissions != null) {
                for (permission in permissions) {
                    if (permission == permissionName) {
                        return true
                    }
                }
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
        return false
    }

    fun askGeofencingPermission(context: Activity): Boolean {
        // Requests only fine location, and returns true whether or not it was already granted.
        ActivityCompat.requestPermissions(context, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_ASK_GEOFENCING_PERMISSIONS)
        return true
    }

    fun askPermission(context: Activity, vararg permissions: String): Boolean {
        val listNeededPermissions: MutableList<String> = ArrayList<String>()
        for (permission in permissions) {
            // Keeps a permission only if it is declared and not yet granted; e.g. given CAMERA and
            // ACCESS_FINE_LOCATION with CAMERA already granted, only ACCESS_FINE_LOCATION is
            // requested.
            if (hasPermissionInManifest(context, permission) && !hasPermission(context, permission)) {
                listNeededPermissions.add(permission)
            }
        }
        if (!listNeededPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(
                context,
                listNeededPermissions.toTypedArray<String>(),
                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
            )
            // true means a system request was started. false means nothing needed asking, which
            // includes an empty permissions argument.
            return true
        }
        return false
    }

    fun checkLocationPermission(context: Context?): Boolean {
        // Requires both fine and coarse location to be granted; a null context yields false.
        if (context != null && hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            hasPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            return true
        }

        return false
    }

    fun hasPermission(context: Context, permissionName: String): Boolean {
        // Only PERMISSION_GRANTED counts, so both PermissionChecker's denied result and its
        // app-op-denied result give false.
        return PermissionChecker.checkSelfPermission(
            context,
            permissionName
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun hasTelephonyFeature(context: Context): Boolean {
        // Any exception from the package manager is logged and reported as no telephony.
        try {
            val packageManager = context.packageManager
            return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
    }

    fun isPermissionAsked(context: Context, permission: String): Boolean {
        // Flags live in the shared preferences file named by AppConfiguration.databaseName, under
        // "Permission.Asked." plus the permission string. A missing key reads as not asked.
        val prefs = context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
        return prefs.getBoolean(
            "Permission.Asked." + permission, false
        )
    }

    fun permissionAsked(context: Context, permission: String) {
        val prefs = context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
        // apply writes to disk in the background, but later reads through SharedPreferences see
        // the flag at once.
        prefs.edit().putBoolean("Permission.Asked." + permission, true).apply()
    }

    fun shouldShowRequestPermissionRationale(activity: Activity?, permission: String): Boolean {
        // Returns true in two cases: the permission has never been recorded as asked, or the
        // system says a rationale should be shown. A null activity gives false.
        return if (activity != null) !isPermissionAsked(
            activity.applicationContext, permission
        ) || ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            permission
        ) else false
    }
}
