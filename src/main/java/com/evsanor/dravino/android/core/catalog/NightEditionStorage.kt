/*
 * Persists publication lists as one JSON string under a single key in a private shared-preferences
 * file, and reads them back through a callback.
 */
package com.evsanor.dravino.android.core.catalog

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class NightEditionStorage(private val context: Context, private val gson: Gson) {

    private val preferenceName = "NightEditionStorage"
    private val key = "data"

    fun load(func: (List<CustomCatalogXmlLoader.Publication>) -> Unit) {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                .getString(key, null)?.let {
                    val type = object : TypeToken<List<CustomCatalogXmlLoader.Publication>>() {}.type
                    gson.fromJson<List<CustomCatalogXmlLoader.Publication>>(it, type)
                }
                ?.let(func)
    }

    fun save(data: List<CustomCatalogXmlLoader.Publication>) {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().apply {
            putString(key, gson.toJson(data))
            // apply() queues the disk write without waiting for it to finish.
            apply()
        }
    }
}
