/*
 * Builds the media-style playback notification for a media session from the session's current
 * metadata and playback state. createNotification reads both through the session's controller,
 * picks a play or pause button from the state, and then assembles previous, play/pause and next
 * buttons plus a cancel button that sends stop. Each button is a pending intent that delivers a
 * media button event instead of acting directly. Since the button choice is fixed when the
 * notification is built, the notification must be rebuilt to reflect a new state.
 */
package com.evsanor.dravino.android.radio.v2.ui.notification

import android.app.Notification
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import com.evsanor.dravino.android.radio.R

object MediaNotificationHelper {

    fun createNotification(context: Context, session: MediaSessionCompat): Notification? {
        val mediaControllerCompat = session.controller
        // Without both metadata and playback state nothing is built, so callers must handle a null
        // result.
        val metadata = mediaControllerCompat.metadata ?: return null
        val state = mediaControllerCompat.playbackState ?: return null


        // Only STATE_PLAYING gives the pause button; paused, buffering, stopped or any other state
        // gives play.
        val playOrPauseAction: NotificationCompat.Action =
            if (state.state == PlaybackStateCompat.STATE_PLAYING) NotificationCompat.Action(
                R.drawable.ic_pause_black_24dp,
                context.getString(R.string.label_pause),
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
            ) else {
                NotificationCompat.Action(
                    R.drawable.ic_play_arrow_black_24dp,
                    context.getString(R.string.label_play),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
                )
            }

        // Title, subtitle and large icon come from the description. On Android 8.0 and later, the
        // notification is not shown unless a channel with the id below has been created.
        return metadata.description.let { description ->
            return NotificationCompat.Builder(context, "com.evsanor.dravino.android.channel_radio").apply {
                // Compact-view indices follow the addAction order below: previous is 0, play/pause
                // is 1 and next is 2. Index 2 therefore shows only next, and reordering the
                // actions changes that.
                val media: MediaStyle = MediaStyle()
                    .setShowActionsInCompactView(2)
                    .setMediaSession(session.sessionToken)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(
                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                            context,
                            PlaybackStateCompat.ACTION_STOP
                        )
                    )
                setStyle(media)

                val prevAction = NotificationCompat.Action(
                    R.drawable.ic_skip_previous_black_24dp,
                    context.getString(R.string.radio_prev_article),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context,
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    )
                )

                addAction(prevAction)

                addAction(playOrPauseAction)

                val nextAction = NotificationCompat.Action(
                    R.drawable.ic_skip_next_black_24dp,
                    context.getString(R.string.radio_next_article),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                )
                addAction(nextAction)


                setSmallIcon(R.drawable.logo_statusbar)
                setColor(context.resources.getColor(R.color.dravino_main_green))
                setShowWhen(false)
                // sessionActivity may be null, and then tapping the notification opens nothing.
                setContentIntent(mediaControllerCompat.sessionActivity)
                setContentTitle(description.title)
                setContentText(description.subtitle)
                // With public visibility, the title, subtitle and controls also appear on the lock
                // screen.
                setVisibility(Notification.VISIBILITY_PUBLIC)

                // The large icon is set only when the description carries a bitmap; an icon URI
                // alone is not used.
                description.iconBitmap?.also { setLargeIcon(it) }

            }.build()

        }
    }
}
