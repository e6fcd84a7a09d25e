/*
 * Starts Marfeel Compass tracking after a cleanup pass over three preference stores that deletes
 * each stored session entry lacking a non-blank id.
 */
package app.adapters

import android.content.Context
import android.util.Log
import com.marfeel.compass.tracker.CompassTracking
import org.json.JSONObject

object MarfeelConfig {
    private const val TAG = "MarfeelConfig"

    private val storageNames = listOf("EncryptedStorage", "FallbackStorage", "RawStorage")

    private fun clearInvalidSessions(context: Context) {
        for (storageName in storageNames) {
            val prefs = context.getSharedPreferences(storageName, Context.MODE_PRIVATE)
            // Stores with no session entry are left untouched.
            val raw = prefs.getString("session_key", null) ?: continue
            // Text that fails to parse as JSON yields a blank id, so it is removed too.
            val id: String = try {
                JSONObject(raw).optString("id", "")
            } catch (e: Exception) {
                ""
            }
            if (id.isBlank()) {
                prefs.edit().remove("session_key").apply()
                Log.w(TAG, "Se limpió session_key inválido en storage=$storageName")
            }
        }
    }

    fun initialize(context: Context) {
        clearInvalidSessions(context)
        // Cleanup runs before the tracker is initialized.
        CompassTracking.initialize(context, "YOUR_MARFEEL_ACCOUNT_ID", 4)
    }
}
