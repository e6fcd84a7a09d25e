/*
 * Relays a picture-in-picture close broadcast to Flutter over a MethodChannel kept in the
 * companion object. setChannel must have stored a channel before the broadcast arrives, or the
 * event is logged and dropped. On a matching action, onReceive captures the channel and posts a
 * pipClosed call to the main looper. The call's argument is null or a map holding the intent's
 * non-empty reason extra, and any other action is only logged.
 */
package co.minotix.eltiempo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.plugin.common.MethodChannel

class PipClosedReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Volatile makes a channel stored by setChannel on one thread visible to onReceive on
         * another, and keeping it in the companion shares it across every receiver instance.
         */
        @Volatile
        private var pipChannel: MethodChannel? = null

        /**
         * Passing null clears the channel, and close broadcasts after that are logged but not
         * forwarded.
         */
        fun setChannel(channel: MethodChannel?) {
            pipChannel = channel
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("PipClosedReceiver", "=== PipClosedReceiver.onReceive CALLED ===")
        Log.e("PipClosedReceiver", "Context: $context")
        Log.e("PipClosedReceiver", "Intent: $intent")
        Log.e("PipClosedReceiver", "Action: ${intent?.action}")
        
        System.out.println("PIP_CLOSE_DEBUG: onReceive called with action=${intent?.action}")
        
        if (intent?.action == "co.minotix.eltiempo.ACTION_PIP_CLOSED") {
            Log.e("PipClosedReceiver", "=== ACTION_PIP_CLOSED MATCHED ===")
            System.out.println("PIP_CLOSE_DEBUG: ACTION_PIP_CLOSED matched!")
            System.out.println("PIP: Recibido broadcast ACTION_PIP_CLOSED en PipClosedReceiver global")
            try {
                // Read once into a local so that the null check and the posted block use the same
                // reference, even if setChannel replaces it in the meantime.
                val ch = pipChannel
                System.out.println("PIP_CLOSE_DEBUG: pipChannel is ${if (ch != null) "NOT NULL" else "NULL"}")
                if (ch == null) {
                    System.out.println("PIP_CLOSE_DEBUG: pipChannel is null!")
                    System.out.println("PIP: pipChannel es null, no se puede notificar a Flutter")
                    Log.e("PipClosedReceiver", "=== pipChannel is NULL ===")
                } else {
                    System.out.println("PIP_CLOSE_DEBUG: About to post to main thread...")
                    // Asegurar en main thread
                    Handler(Looper.getMainLooper()).post {
                        System.out.println("PIP_CLOSE_DEBUG: Inside main thread post block")
                        try {
                            System.out.println("PIP_CLOSE_DEBUG: Calling channel.invokeMethod...")
                            val reason = intent?.getStringExtra("reason")
                            // Example: reason "user" sends {reason: user}, while a missing or
                            // empty reason sends null arguments.
                            ch.invokeMethod("pipClosed", if (reason.isNullOrEmpty()) null else mapOf("reason" to reason))
                            System.out.println("PIP_CLOSE_DEBUG: invokeMethod completed!")
                            System.out.println("PIP: pipClosed event enviado a Flutter exitosamente")
                            Log.e("PipClosedReceiver", "=== pipClosed SUCCESSFULLY SENT TO FLUTTER ===")
                        } catch (e: Exception) {
                            System.out.println("PIP_CLOSE_DEBUG: Exception in invokeMethod: ${e.message}")
                            System.out.println("PIP: Error en invokeMethod: ${e.message}")
                            Log.e("PipClosedReceiver", "=== ERROR in invokeMethod: ${e.message} ===")
                            e.printStackTrace()
                        }
                    }
                    System.out.println("PIP_CLOSE_DEBUG: Posted to main thread successfully")
                }
            } catch (e: Exception) {
                System.out.println("PIP_CLOSE_DEBUG: Exception in try block: ${e.message}")
                System.out.println("PIP: Error enviando pipClosed a Flutter: ${e.message}")
                Log.e("PipClosedReceiver", "=== EXCEPTION: ${e.message} ===")
                e.printStackTrace()
            }
        } else {
            // A null intent or any other action ends up here.
            Log.e("PipClosedReceiver", "=== UNKNOWN ACTION: ${intent?.action} ===")
            System.out.println("PIP_CLOSE_DEBUG: Unknown action received: ${intent?.action}")
        }
    }
}
