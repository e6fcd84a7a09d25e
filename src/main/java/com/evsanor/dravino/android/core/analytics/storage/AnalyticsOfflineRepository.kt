/*
 * Read-once store of string payloads grouped by key: push adds one, and pull returns every payload
 * stored under a key, then deletes them.
 */
package com.evsanor.dravino.android.core.analytics.storage

class AnalyticsOfflineRepository(private val adapterAnalyticsOffline : AnalyticsOfflineSQLiteDbAdapter) {

    fun push(key : String, payload: String){
        adapterAnalyticsOffline.insert(key, payload)
    }

    fun pull(key : String) : List<String> {
        val messages : List<String> = adapterAnalyticsOffline.get(key)
        if(messages.isNotEmpty())
            adapterAnalyticsOffline.delete(key)
        return messages
    }
}
