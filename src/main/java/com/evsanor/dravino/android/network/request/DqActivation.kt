/*
 * Holds service, user, activation and server details plus the validity flag that DqRequest checks.
 */
package com.evsanor.dravino.android.network.request

data class DqActivation(val serviceName: String,
                        val userName: String?,
                        val activationNumber: String?,
                        val serverUrl: String?,
                        val isValid: Boolean)
