package com.evsanor.dravino.android.push

import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

/**
 * Subscribes this device to a messaging topic, skipping empty names and logging any exception
 * thrown by the call.
 */
fun subscribeTo(topic: String) {
    if (topic.isNotEmpty()) {
        try {
            FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
