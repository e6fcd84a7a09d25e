/*
 * Adjusts each remote notification OneSignal receives before display. The notification is copied,
 * an extender on the copy applies the stored sound preference, small icon, accent color and a
 * shared group key, and complete hands the copy back.
 */
package com.zenritec.etapp.view.pushnotifications

import android.content.Context
import com.zenritec.etapp.R
import com.zenritec.etapp.view.session.SessionManager
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import java.math.BigInteger

class NotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {

    private val GROUP_KEY_NEWS = "com.zenritec.etapp.NEWS"

    override fun remoteNotificationReceived(context: Context?,
                                            notificationReceived: OSNotificationReceivedEvent?) {

        // Throws if OneSignal passes a null context.
        val manager = SessionManager(context!!)

        val notification = notificationReceived?.notification
        val mutableNotification= notification?.mutableCopy()
        mutableNotification?.setExtender { builder ->

            // Silent unless sound is enabled in the session settings
            builder.setSilent(!manager.getNotifySound())

            //Notification Icon small when show on Status Bar
            builder.setSmallIcon(R.drawable.ic_icon_el_tiempo, 80)

            // Color background icon
            val color = BigInteger("0c5991", 16)
            builder.color = color.toInt()

            // One shared key lets the system stack these notifications together.
            builder.setGroup(GROUP_KEY_NEWS)
        }
        notificationReceived?.complete(mutableNotification)
    }
}
