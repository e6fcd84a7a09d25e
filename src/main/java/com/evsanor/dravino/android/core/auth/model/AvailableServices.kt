/*
 * Holds a map of service strings and a flag saying whether email permissions are needed.
 */
package com.evsanor.dravino.android.core.auth.model

data class AvailableServices(
    val services: HashMap<String, String> = hashMapOf(),
    val needEmailPermissions: Boolean = false
)
