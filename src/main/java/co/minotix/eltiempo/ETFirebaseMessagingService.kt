package co.minotix.eltiempo

import app.adapters.CleverTapConfig
import app.adapters.NotificationStore
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.push.GcmListener

/**
 * Servicio FCM que entrega los pushes a NotificationStore.
 * - Para pushes de CleverTap: si CT está habilitado, además se renderiza la notificación.
 * - onNewToken: si CT está habilitado, le reenvía el token.
 */
public class ETFirebaseMessagingService : FirebaseMessagingService() {

    companion object {}

    override fun onMessageReceived(message: RemoteMessage) {
        // Los payloads de OneSignal no se procesan aquí.
        if (NotificationStore.isOneSignalPayload(message.data)) {
            return
        }
        // The reader SDK's own pushes (title/text or sync flags) go to its listener while the SDK runs.
        if (ServiceLocator.getInstance() != null &&
            listOf("content_title", "content-available", "do-get-messages-only").any(message.data::containsKey)) {
            GcmListener.handleMessage(applicationContext, message)
            return
        }

        // CleverTap: el mensaje se guarda siempre (marcado "unknown" si CT está deshabilitado);
        // si está habilitado, además se renderiza en la barra.
        val isClevertapMsg = NotificationStore.isClevertapPayload(message.data)
        val clevertapEnabled = CleverTapConfig.isClevertapEnabled(applicationContext)
        val explicitSkipStore = if (isClevertapMsg && !clevertapEnabled) "unknown" else null
        // The message is stored before any rendering, so a failure in the render step below never
        // loses it.
        NotificationStore.storeFcmMessage(applicationContext, message, explicitSkipStore)
        if (isClevertapMsg && clevertapEnabled) {
            // Any exception from building or showing the notification is logged and swallowed, so
            // one malformed payload cannot crash the service.
            try {
                // CleverTap turns the message into its extras bundle and renders it as an FCM push.
                // A message with no bundle skips rendering with no log; the message stays stored.
                CTFcmMessageHandler().createNotification(applicationContext, message)
            } catch (e: Exception) {
                Log.e("ETFirebaseMessaging", "Error rendering CleverTap notification", e)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        GcmListener.handleNewToken(token)
        // The token is forwarded only while CleverTap is enabled; errors are logged, never
        // rethrown.
        if (CleverTapConfig.isClevertapEnabled(applicationContext)) {
            try {
                CleverTapAPI.fcmTokenRefresh(applicationContext, token)
            } catch (e: Exception) {
                Log.e("ETFirebaseMessaging", "Error forwarding FCM token to CleverTap", e)
            }
        }
    }
}
