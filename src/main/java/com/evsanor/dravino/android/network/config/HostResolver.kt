/*
 * Builds server URLs from paths and switches hosts on request.
 */
package com.evsanor.dravino.android.network.config

interface HostResolver {
    fun tryToSwitch(): Boolean
    fun getServerUrl(path: String): String
    fun isRunning(): Boolean
}
