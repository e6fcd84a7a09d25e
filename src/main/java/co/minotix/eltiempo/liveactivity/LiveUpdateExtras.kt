package co.minotix.eltiempo.liveactivity

import android.os.Bundle
import androidx.core.app.NotificationCompat

/**
 * The Android 16 Live Update fields of a notification, set as the extras the platform reads
 * (Notification.EXTRA_SHORT_CRITICAL_TEXT and EXTRA_REQUEST_PROMOTED_ONGOING): the served
 * androidx.core has no setters for them yet. Older releases ignore both extras.
 */
fun NotificationCompat.Builder.setShortCriticalText(text: String?): NotificationCompat.Builder =
  addExtras(Bundle().apply { putString("android.shortCriticalText", text) })

fun NotificationCompat.Builder.setRequestPromotedOngoing(requestPromotedOngoing: Boolean): NotificationCompat.Builder =
  addExtras(Bundle().apply { putBoolean("android.requestPromotedOngoing", requestPromotedOngoing) })
