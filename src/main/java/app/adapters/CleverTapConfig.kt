/*
 * Reports whether CleverTap is switched on, from stored preferences.
 */
package app.adapters

import android.content.Context

object CleverTapConfig {

    fun isClevertapEnabled(context: Context): Boolean {
        val prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // A missing key counts as enabled.
        return prefs.getBoolean("flutter.clevertap_enabled", true)
    }
}
