/*
 * Debug settings operations: the suspend methods run the server and authorization resets, while
 * the plain methods only read or set values.
 */
package com.evsanor.dravino.android.settings.repository

interface DebugRepository {

    suspend fun enableDebugMode(enable: Boolean)

    fun enabledEinkMode(enable: Boolean)

    fun getAvailableServicesList(): List<String>

    fun getCurrentService(): String?

    fun getCurrentServicePosition(): Int

    suspend fun resetActivation()

    suspend fun updateCurrentService(serviceName: String)
}
