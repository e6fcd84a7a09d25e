/*
 * Creates the app's notification channels, posts and cancels notifications, and builds alert and
 * progress dialogs. On Android O and later, createChannels adds four channels if they are absent
 * and sets the default channel for Google Play services. getNotificationBuilder takes the
 * main-activity intent from the service locator, adds the data Uri, link extras and an optional
 * deep link item, and wraps it in a one-shot PendingIntent. Alert dialogs are replaced by a silent
 * stub when their activity is finishing, and that case is reported to the crash service.
 */
package com.evsanor.dravino.android.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import com.google.android.gms.common.GoogleApiAvailability
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.utils.PendingIntentUtils
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import timber.log.Timber
class UserNotification {

    companion object {
        /**
         * Sentinel theme id: when passed to createAlertDialog, the builder is made without an
         * explicit theme.
         */
        private const val NO_STYLE = -1
        const val CHANNEL_DEFAULT = "com.evsanor.dravino.android.channel"
        const val CHANNEL_DOWNLOAD = "com.evsanor.dravino.android.channel_download"
        const val CHANNEL_RADIO = "com.evsanor.dravino.android.channel_radio"
        const val CHANNEL_BREAKING_NEWS = "com.evsanor.dravino.android.channel_breaking_news"

        /**
         * Each channel is created only when the manager has no channel with that id, so repeated
         * calls do not rebuild existing channels. All four share the badge flag from the OEM
         * params. Below Android O the method does nothing.
         */
        fun createChannels(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appConfiguration = ServiceLocator.getInstance().appConfiguration
                val showNotificationBadge = appConfiguration.oemParams.showNotificationBadge
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (notificationManager != null) {
                    if (notificationManager.getNotificationChannel(CHANNEL_DEFAULT) == null) {
                        val chanel = NotificationChannel(
                            CHANNEL_DEFAULT,
                            context.getString(R.string.general),
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        with(chanel) {
                            enableLights(true)
                            lightColor = context.getColor(R.color.dravino_main_green)
                            setShowBadge(showNotificationBadge)
                            notificationManager.createNotificationChannel(this)
                        }
                    }

                    // IMPORTANCE_NONE means notifications posted to this channel are not shown by
                    // the platform.
                    if (notificationManager.getNotificationChannel(CHANNEL_RADIO) == null) {
                        val chanel = NotificationChannel(
                            CHANNEL_RADIO,
                            context.getString(R.string.btn_listen),
                            NotificationManager.IMPORTANCE_NONE
                        )
                        with(chanel) {
                            setShowBadge(showNotificationBadge)
                            notificationManager.createNotificationChannel(this)
                        }
                    }

                    if (notificationManager.getNotificationChannel(CHANNEL_DOWNLOAD) == null) {
                        val chanel = NotificationChannel(
                            CHANNEL_DOWNLOAD,
                            context.getString(R.string.btn_downloading),
                            NotificationManager.IMPORTANCE_LOW
                        )
                        with(chanel) {
                            setShowBadge(showNotificationBadge)
                            notificationManager.createNotificationChannel(this)
                        }
                    }
                    // The helper builds the channel; the light color and badge flag are applied
                    // here before it is registered.
                    if (notificationManager.getNotificationChannel(CHANNEL_BREAKING_NEWS) == null) {
                        val chanel = NotificationAndTimingUtils.createBreakingNewsChannel(
                            context.getString(R.string.breaking_news)
                        )
                        chanel.apply {
                            lightColor = context.getColor(R.color.dravino_main_green)
                            setShowBadge(showNotificationBadge)
                            notificationManager.createNotificationChannel(this)
                        }
                    }
                }
                // Runs even when the manager lookup returned null, so the default id is still set.
                GoogleApiAvailability.getInstance()
                    .setDefaultNotificationChannelId(context, CHANNEL_DEFAULT)
            }
        }

        /**
         * Appends each frame as "class Method name Line=n" with no separator between frames. If
         * reading the trace throws, the error is logged and an empty string is returned.
         */
        private fun getStackTrace(t: Thread): String {
            val stackTraceSb = StringBuilder("")
            var stackTrace: Array<StackTraceElement>? = null

            try {
                stackTrace = t.stackTrace
            } catch (e: Exception) {
                Timber.e(e)
            }

            stackTrace?.forEach { stackTraceElement ->
                with(stackTraceElement) {
                    stackTraceSb.append(
                        "$className Method $methodName Line=$lineNumber"
                    )
                }
            }

            return stackTraceSb.toString()
        }
    }

    /**
     * If the context resolves to an activity that is finishing, the call is logged and reported as
     * a handled exception, and a dialog whose show() does nothing is returned. A null activity
     * takes the normal path.
     */
    fun createAlertDialog(
        context: Context,
        themeResourceId: Int,
        title: String,
        message: String
    ): AlertDialog {
        val activity = NavigationController.getActivity(context)
        if (activity != null && activity.isFinishing) {
            val t = Thread.currentThread()
            val stackTrace = getStackTrace(t)
            val exception = RuntimeException("Trying to show alert withing closed activity. $title $message $context Stack: $stackTrace")
            Timber.e(exception)
            ServiceLocator.getInstance().crashReportService.sendHandledException(exception)
            return object : AlertDialog(context, 0) {
                override fun show() {
                    // do nothing
                }
            }
        }

        // Only NO_STYLE selects the unthemed builder; any other value, including 0, is passed to
        // the builder as a theme.
        with(
            if (themeResourceId != NO_STYLE) AlertDialog.Builder(
                context,
                themeResourceId
            ) else AlertDialog.Builder(context)
        ) {
            setTitle(title)
            setMessage(message)
            // The single OK button only dismisses the dialog.
            setPositiveButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
            return create()
        }
    }

    fun createAlertDialog(
        context: Context,
        title: String,
        message: String
    ): AlertDialog {
        return this.createAlertDialog(context, NO_STYLE, title, message)
    }

    /**
     * Posts a plain notification on the default channel, with no data Uri or deep link. Per the
     * platform's notify, reusing an id replaces the earlier notification.
     */
    fun createNotification(context: Context, title: String, text: String, id: Int) {
        val notification =
            getNotificationBuilder(context, null, null, title, text, CHANNEL_DEFAULT)
                .build()

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(id, notification)
    }

    fun getNotificationBuilder(
        context: Context,
        newIssueData: Uri?,
        openDeepLink: DeepLinkItem?,
        title: String?,
        text: String,
        channel: String
    ): NotificationCompat.Builder {
        // If this is null, none of the setup below runs and the PendingIntent is built from a null
        // intent.
        var notificationIntent: Intent? =
            ServiceLocator.getInstance().navigationController.mainActivity
        if (notificationIntent != null) {
            // setFlags replaces any existing flags with CLEAR_TOP alone.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            notificationIntent.data = newIssueData
            notificationIntent.action = Intent.ACTION_VIEW

            if (newIssueData?.scheme != null && newIssueData.authority != null) {
                if (newIssueData.scheme == "https" && (newIssueData.authority == "dravino.co" || newIssueData.authority == "dravino-alternate.app.link")
                ) {
                    notificationIntent.putExtra("branch", newIssueData)
                    notificationIntent.putExtra("branch_force_new_session", true)
                }
            }

            openDeepLink?.let {
                notificationIntent.putExtra(
                    "openDeeplink",
                    openDeepLink
                )
            }
        }

        // The request code is the Uri hash plus the deep link hash, or 0 when both are null. It
        // differs per link, so notifications for different links get distinct PendingIntents. Int
        // addition wraps on overflow.
        var hashCode = 0
        newIssueData?.let {
            hashCode = newIssueData.hashCode()
        }
        openDeepLink?.let {
            hashCode += openDeepLink.hashCode()
        }
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once.
        val contentIntent = PendingIntent.getActivity(
            context,
            hashCode,
            notificationIntent,
            PendingIntentUtils.immutableFlag or PendingIntent.FLAG_ONE_SHOT
        )

        val builder = NotificationCompat.Builder(context.applicationContext, channel)
        // The big-text style shows the full text and title when the notification is expanded;
        // setContentText supplies the collapsed line.
        val bigStyle = NotificationCompat.BigTextStyle(builder).bigText(text)
            .setBigContentTitle(title)
        builder.apply {
            color = context.resources.getColor(R.color.dravino_main_green, null)
            setContentTitle(title)
            setStyle(bigStyle)
            setContentText(text)
            setSmallIcon(R.drawable.logo_statusbar)
            // Auto-cancel removes the notification when it is tapped.
            setAutoCancel(true)
            setContentIntent(contentIntent)
        }
        return builder
    }

    /**
     * Cancels by the same id that was passed to notify.
     */
    fun removeNotification(context: Context, id: Int) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(id)
    }

    /**
     * Uses an empty title and shows an indeterminate, cancelable dialog.
     */
    fun showProgressDialog(context: Context, msg: CharSequence?): ProgressDialog {
        return showProgressDialog(context, "", msg, true, true, null)
    }

    fun showProgressDialog(
        context: Context,
        msg: CharSequence?,
        cancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialog {
        return showProgressDialog(context, "", msg, true, true, cancelListener)
    }

    /**
     * Builds the themed dialog, applies the settings and shows it. If any Throwable is raised, it
     * is logged and an unthemed dialog is returned that has not been shown and has none of the
     * settings applied. Both variants log exceptions thrown by dismiss() instead of propagating
     * them.
     */
    fun showProgressDialog(
        context: Context, title: CharSequence?, message: CharSequence?, indeterminate: Boolean,
        cancelable: Boolean, cancel: DialogInterface.OnCancelListener?
    ): ProgressDialog {
        return try {
            object : ProgressDialog(
                ContextThemeWrapper(
                    context,
                    R.style.Theme_Dravino_Info_Dialog_Alert
                )
            ) {
                override fun dismiss() {
                    try {
                        super.dismiss()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }.apply {
                setTitle(title)
                setMessage(message)
                isIndeterminate = indeterminate
                setCancelable(cancelable)
                setOnCancelListener(cancel)
                show()
            }
        } catch (e: Throwable) {
            Timber.e(e)
            object : ProgressDialog(context) {
                override fun dismiss() {
                    try {
                        super.dismiss()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }
}
