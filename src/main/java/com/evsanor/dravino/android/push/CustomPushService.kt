/*
 * Hook for extra push handlers. A true result from onMessageReceived stops the default handling of
 * that message.
 */
package com.evsanor.dravino.android.push

import com.google.firebase.messaging.RemoteMessage

interface CustomPushService {

    fun onMessageReceived(message: RemoteMessage): Boolean

    fun onNewToken(token: String)
}
