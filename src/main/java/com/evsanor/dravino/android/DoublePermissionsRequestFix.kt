/*
 * Holds one process-wide mutable flag recording whether permissions were requested; it starts
 * false on each launch.
 */
package com.evsanor.dravino.android

class DoublePermissionsRequestFix {

    companion object {

        var permissionsWasRequested = false
    }
}
