package com.evsanor.dravino.android.push

import Logger2.ErrorLogger
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Empty topics are ignored, and exceptions thrown here are logged rather than rethrown.
 */
fun subscribeTo(topic: String) {
    if (topic.isNotEmpty()) {
        try {
            FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }
}
