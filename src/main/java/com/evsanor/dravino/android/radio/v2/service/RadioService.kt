/*
 * Runs the radio media session as a MediaBrowserServiceCompat. On creation it injects its
 * dependencies from RadioComponent and builds a session whose activity intent reopens the top
 * activity or the app's launch intent. It then hands the session to MediaSessionConnector with
 * four callbacks for stopping, posting the notification, entering the foreground and leaving it.
 * Browse requests are answered from the injected BrowseTree. Teardown in stopService only runs if
 * onCreate got far enough to create the session and connector.
 */
package com.evsanor.dravino.android.radio.v2.service

import timber.log.Timber
import android.Manifest
import android.app.ForegroundServiceStartNotAllowedException
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.app.NotificationManagerCompat
import androidx.media.MediaBrowserServiceCompat

import android.content.pm.ServiceInfo

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.utils.PendingIntentUtils
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.radio.net.RadioRepository
import com.evsanor.dravino.android.radio.v2.di.RadioComponent
import com.evsanor.dravino.android.radio.v2.ui.notification.MediaNotificationHelper


import javax.inject.Inject

import androidx.core.content.ContextCompat

class RadioService : MediaBrowserServiceCompat() {

    /**
     * Set after the first foreground start request, so startForegroundService is requested at most
     * once per service instance; nothing here resets it.
     */
    private var _serviceInStartedState = false
    private var notificationManager: NotificationManagerCompat? = null
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var sessionConnector: MediaSessionConnector

    @Inject
    lateinit var radioRepository: RadioRepository

    @Inject
    lateinit var browseTree: BrowseTree

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var permissionHelperWrapper: PermissionHelperWrapper

    override fun onCreate() {
        super.onCreate()

        // Without a component, onCreate returns before injection and before mediaSession and
        // sessionConnector exist, which is why stopService checks both isInitialized flags.
        val radioComponent = RadioComponent.component ?: return
        radioComponent.inject(this)

        val topActivityClass = BaseActivity.topActivityClass
        // With a known top activity, tapping the session reuses that instance through SINGLE_TOP
        // and CLEAR_TOP; otherwise the package launch intent is used, and if there is none the
        // session activity is null.
        val pendingIntent = if (topActivityClass != null) {
            val intent = Intent(applicationContext, topActivityClass)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntentUtils.mutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            packageManager?.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
                PendingIntent.getActivity(
                    this,
                    0,
                    launchIntent,
                    PendingIntentUtils.mutableFlag
                )
            }
        }

        notificationManager = NotificationManagerCompat.from(this)

        mediaSession = MediaSessionCompat(this, "RadioService").apply {
            setSessionActivity(pendingIntent)
            isActive = true
        }.also {
            // Clients can only connect once the service has a session token;
            // RadioServiceConnection builds its controller from this token.
            sessionToken = it.sessionToken
        }

        // The four trailing lambdas are positional: stop the service, post the notification, go
        // foreground with a given notification, and leave the foreground while keeping the
        // notification.
        sessionConnector = MediaSessionConnector(
            context = baseContext,
            session = mediaSession,
            radioRepository = radioRepository,
            browseTree = browseTree,
            analyticsService = analyticsService,
            { stopSelf(); stopService() },
            { postNotification() },
            { notification ->
                if (_serviceInStartedState.not()) {
                    // Starting itself makes the service a started service, so it keeps running
                    // after browser clients disconnect.
                    ContextCompat.startForegroundService(
                        this, Intent(
                            this,
                            RadioService::class.java
                        )
                    )
                    _serviceInStartedState = true
                }
                notification?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // On Android 12 and later a foreground start from the background can
                            // throw ForegroundServiceStartNotAllowedException; it is logged and
                            // playback continues without foreground status.
                            try {
                                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                            } catch(e: ForegroundServiceStartNotAllowedException) {
                                Timber.tag(TAG).e(e)
                            }
                        } else {
                            // Android 10 and 11 accept the typed media-playback overload without
                            // that exception; below Android 10 the untyped overload is used.
                            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                        }
                    } else {
                        startForeground(NOTIFICATION_ID, notification)
                    }
                }
            },
            { stopForeground(false) }
        )
    }

    /**
     * Always returns the built notification, which may be null, but posts it only when it is
     * non-null and, on Android 13+, POST_NOTIFICATIONS is granted.
     */
    private fun postNotification() = MediaNotificationHelper.createNotification(this, mediaSession)
        .also { notification ->
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || permissionHelperWrapper.hasPermission(Manifest.permission.POST_NOTIFICATIONS))
                && notification != null) {
                notificationManager?.notify(NOTIFICATION_ID, notification)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Runs the same teardown as the stop callback, which calls stopSelf followed by
        // stopService.
        stopService()
    }

    private fun stopService() {
        if (RadioComponent.component == null) return

        // Guards the early-return case from onCreate; reading an unset lateinit property would
        // throw UninitializedPropertyAccessException.
        if (!::mediaSession.isInitialized || !::sessionConnector.isInitialized) return

        mediaSession.isActive = false
        mediaSession.release()
        sessionConnector.destroy()

        // Passing false leaves the notification in place, so it is cancelled explicitly on the
        // next line.
        stopForeground(false)
        notificationManager?.cancel(NOTIFICATION_ID)
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot {
        // Every client gets the same root "/" with no extras, whatever its package or uid.
        return BrowserRoot("/", null)
    }

    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // whenReady reports whether the callback already ran; if it did not, detach lets
        // sendResult be called later from that callback.
        val resultsSent = browseTree.whenReady(parentId) { successfullyInitialized ->
            if (successfullyInitialized) {
                browseTree[parentId]
                    ?.map {
                        // Each item's flags are read as a long from its metadata under a custom
                        // key and truncated to Int for MediaItem's browsable and playable flags.
                        MediaBrowserCompat.MediaItem(
                            it.description,
                            it.getLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS").toInt()
                        )
                    }
                    .also { children ->
                        result.sendResult(children?.toMutableList())
                    }
            } else {
                // A browse result takes no error: a null list is what the browser reports as one.
                result.sendResult(null)
            }
        }

        if (!resultsSent) {
            result.detach()
        }
    }

    companion object {
        private const val TAG = "RadioService"
        /**
         * One ID is shared by notify, startForeground and cancel, so updates replace the same
         * notification.
         */
        const val NOTIFICATION_ID = 10001
    }
}

/**
 * Names of custom session commands that clients send, for example through
 * RadioServiceConnection.sendCommand.
 */
const val COMMAND_INIT_RADIO_PROVIDER = "COMMAND_INIT_RADIO_PROVIDER"
const val COMMAND_TTS_INSTALLED = "COMMAND_TTS_INSTALLED"
const val COMMAND_TTS_FORCE_ENGLISH = "COMMAND_TTS_FORCE_ENGLISH"
