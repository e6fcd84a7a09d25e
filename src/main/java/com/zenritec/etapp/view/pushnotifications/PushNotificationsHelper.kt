/*
 * Sets up OneSignal for the app: logging, app id, a foreground display handler gated by the stored
 * notification setting, the opened handler, and keeping the subscription when system notifications
 * are off.
 */
package com.zenritec.etapp.view.pushnotifications

import android.app.Application
import com.zenritec.etapp.view.session.SessionManager
import com.onesignal.OneSignal

object PushNotificationsHelper {

    fun init(application: Application){

        // Captured by the foreground handler, so the setting is read for each notification, not
        // once.
        val manager = SessionManager(application)

        // Logging
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.FATAL, OneSignal.LOG_LEVEL.NONE)

        // OneSignal Initialization
        OneSignal.initWithContext(application)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")

        // Control of Foreground Notification
        OneSignal.setNotificationWillShowInForegroundHandler { notificationReceivedEvent ->

            val notification = notificationReceivedEvent.notification

            if (manager.getNotifyEnabled()){
                notificationReceivedEvent.complete(notification)
            }else{
                // Completing with null suppresses display while the app is in the foreground.
                notificationReceivedEvent.complete(null)
            }

        }

        // Notification Opened Handlers
        OneSignal.setNotificationOpenedHandler(ElTiempoNotificationOpenedHandler(application))

        // Keep the subscription when notifications are disabled
        OneSignal.unsubscribeWhenNotificationsAreDisabled(false)

    }
}
