/*
 * An instance-based front end to PermissionHelper that holds a Context for grant checks and
 * forwards the other calls. It adds a result handler that records denied permissions as asked.
 * shouldShowRequestPermissionRationale reads the flags that onPermissionResult writes, so its
 * answer depends on results having been passed through here.
 */
package com.evsanor.dravino.android.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

class PermissionHelperWrapper(private val context: Context) {

    fun askGeofencingPermission(activity: Activity) {
        PermissionHelper.askGeofencingPermission(activity)
    }

    fun askPermission(activity: Activity, permission: String) {
        // The boolean from PermissionHelper is dropped, so callers cannot tell whether a request
        // was started.
        PermissionHelper.askPermission(activity, permission)
    }

    fun hasPermission(permission: String): Boolean {
        return PermissionHelper.hasPermission(context, permission)
    }

    fun isPermissionAsked(activity: Activity, permission: String): Boolean {
        return PermissionHelper.isPermissionAsked(activity, permission)
    }

    fun onPermissionResult(activity: Context, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // These local values equal PermissionHelper's request codes, so only results from its two
        // request methods are handled.
        val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: Int = 124
        val REQUEST_CODE_ASK_GEOFENCING_PERMISSIONS: Int = 125

        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS ||
                requestCode == REQUEST_CODE_ASK_GEOFENCING_PERMISSIONS) {
            // permissions and grantResults are walked in parallel by index, and only denied
            // entries are flagged; e.g. results [GRANTED, DENIED] flag just the second permission.
            var i = 0
            for (per in permissions) {
                if (grantResults[i++] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.permissionAsked(activity, per)
                }
            }
        }
    }

    fun shouldShowRequestPermissionRationale(activity: Activity?, permission: String): Boolean {
        return PermissionHelper.shouldShowRequestPermissionRationale(activity, permission)
    }
}
