/*
 * Reports network availability from the active network's transport types, read through the
 * ConnectivityManager given at construction.
 */
package com.evsanor.dravino.android.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkManager(private val manager: ConnectivityManager) {
    fun isNetworkAvailable(): Boolean {
        // No active network or no capabilities gives false; only Wi-Fi, cellular, Ethernet or
        // Bluetooth transport gives true, and internet reachability is not checked.
        val network = manager.activeNetwork ?: return false
        val networkCapabilities = manager.getNetworkCapabilities(network) ?: return false

        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }
}
