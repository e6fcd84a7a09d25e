/*
 * Maps a selected key to one of four base URLs, as a process-wide singleton that saves the
 * selection in shared preferences and restores it at construction only in debug mode.
 */
package com.evsanor.dravino.android.network.requesthelper

import android.content.SharedPreferences


class ServiceMapper private constructor(
        productionUrl: String,
        dqUrl: String,
        qaUrl: String,
        andriipUrl: String,
        private val sharedPreferences: SharedPreferences
) {
    companion object{
        @Volatile private var instance: ServiceMapper? = null

        fun getInstance(productionUrl: String,
                        dqUrl: String,
                        qaUrl: String,
                        andriipUrl: String,
                        sharedPreferences: SharedPreferences) = synchronized(this) {
            // Only the first call's arguments are used; later calls return the existing instance
            // and ignore their URLs.
            instance ?: ServiceMapper(productionUrl, dqUrl, qaUrl, andriipUrl, sharedPreferences).also { instance = it }
        }

    }

    private val serviceList = mapOf("Productive" to productionUrl,
            "test/dq" to dqUrl,
            "test/dev" to andriipUrl,
            "test/qa" to qaUrl)

    var serviceKey = "Productive"

    init {
        // Outside debug mode the key stays Productive even when a stored choice exists.
        if (this.sharedPreferences.getBoolean("debug_mode", false)){
            sharedPreferences.getString("debug_mode.server_mode", "Productive")?.let {
                setCurrentService(it)
            }
        }
    }

    /**
     * An unknown key yields an empty string, not null.
     */
    fun getService() = serviceList[serviceKey] ?: ""

    fun setCurrentService(key: String){
        serviceKey = key
        sharedPreferences.edit().putString("debug_mode.server_mode", serviceKey).apply()
    }

}
