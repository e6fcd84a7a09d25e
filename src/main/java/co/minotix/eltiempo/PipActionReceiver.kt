/*
 * Turns picture-in-picture play/pause broadcasts into one internal toggle broadcast. Both accepted
 * actions produce the same ACTION_INTERNAL_TOGGLE intent, limited to this app's package, and any
 * other action is only logged.
 */
package co.minotix.eltiempo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class PipActionReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_PLAY_PAUSE = "co.minotix.eltiempo.ACTION_PLAY_PAUSE"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Every call logs at error level, whatever the action.
        Log.e("PipActionReceiver", "=== BroadcastReceiver.onReceive CALLED ===")
        Log.e("PipActionReceiver", "Context: $context")
        Log.e("PipActionReceiver", "Intent: $intent")
        Log.e("PipActionReceiver", "Action: ${intent?.action}")
        
        when (intent?.action) {
            ACTION_PLAY_PAUSE, "co.minotix.eltiempo.ACTION_TOGGLE_VIDEO" -> {
                Log.e("PipActionReceiver", "=== ACTION_PLAY_PAUSE/TOGGLE MATCHED ===")
                val internal = Intent("co.minotix.eltiempo.ACTION_INTERNAL_TOGGLE")
                // If context is null, the package is null and the safe call on the next line sends
                // nothing.
                internal.setPackage(context?.packageName)
                context?.sendBroadcast(internal)
                Log.e("PipActionReceiver", "Sent internal toggle broadcast to VideoPlayerActivity")
            }
            else -> {
                Log.e("PipActionReceiver", "=== UNKNOWN ACTION: ${intent?.action} ===")
            }
        }
    }
}
