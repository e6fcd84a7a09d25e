/*
 * Receives push messages and token updates from Firebase Cloud Messaging and turns data messages
 * into notifications. The service callbacks and the static handleMessage entry both go through a
 * PushHandler built on a Context. That handler first offers the message to each registered
 * CustomPushService, may schedule a sync, and then builds one notification from the data payload
 * with optional icon, picture, text style and action buttons. Registered services live in one
 * static list shared by every caller, so a service only sees messages that arrive after
 * registerService has added it.
 */
package com.evsanor.dravino.android.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.autodelivery.manager.DQSyncManager
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation
import com.evsanor.dravino.android.core.utils.PendingIntentUtils
import com.evsanor.dravino.android.di.ServiceLocator
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registered custom services see each message first; otherwise a data payload with a title and
 * text becomes one notification. The app's own messaging service hands the SDK's messages and
 * tokens on through handleMessage and handleNewToken.
 */
class GcmListener : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // A new PushHandler is built for each message, using this service as its context.
        PushHandler(this).onMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        handleNewToken(token)
    }

    /**
     * Holds only a Context, so the service and the static entry point can run the same handling
     * with whatever context they have.
     */
    private class PushHandler(private val baseContext: Context) {

        private val applicationContext: Context get() = baseContext.applicationContext

        /**
         * Custom services are tried in registration order, and the first one returning true
         * consumes the message. Without both a title and a text, no notification is built, though
         * a sync may already have been scheduled.
         */
        fun onMessageReceived(message: RemoteMessage) {
            Timber.tag("GcmListener").d("bundle: ${message.data}")
            for (callback in customServicesCallbacks) {
                if (callback.onMessageReceived(message)) {
                    return
                }
            }
            val bundle = message.data
            // An empty data map leads to nothing beyond the log line and the custom services.
            if (bundle.isNotEmpty()) {
                val serviceLocator = ServiceLocator.getInstance()

                // When content-available is "1", a sync is scheduled and the notification is still
                // built. When do-get-messages-only is "1", the sync is scheduled and handling
                // stops. If both are "1", only the first branch runs, so a notification may still
                // follow.
                if (bundle["content-available"] == "1") {
                    DQSyncManager.initScheduledSync(baseContext)
                } else if (bundle["do-get-messages-only"] == "1") {
                    DQSyncManager.initScheduledSync(baseContext)
                    return
                }

                val title = bundle["content_title"]
                val text = bundle["content_text"]
                val description = bundle["description"]
                if (title.isNullOrEmpty() || text.isNullOrEmpty()) return
                val command = bundle["command"]
                // From here on a ServiceLocator instance is required; a null from getInstance
                // throws at this point.
                val uri = getCommandUri(command, serviceLocator!!)

                val channelId = getChannelId(bundle["channel_id"])

                val builder = serviceLocator.userNotification
                    .getNotificationBuilder(baseContext, uri, null, title, text, channelId)

                // The description appears as expanded big text, but a picture added below replaces
                // this style.
                if (!description.isNullOrEmpty()) {
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(description))
                }

                addCustomIcon(bundle["icon"], builder)

                // The picture's summary is the description, falling back to the text only when the
                // description is null; an empty description is passed as it is.
                addCustomImage(
                    bundle["image"],
                    builder,
                    description ?: text
                )

                addActionButtons(bundle["actions"], serviceLocator, builder)

                val notificationManager = baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Every notification uses this one fixed id, so a new push replaces the one still
                // shown instead of adding another.
                notificationManager.notify(NOTIFICATION_ID_START_SCREEN, builder.build())
            }

        }

        /**
         * Blocks until Glide has loaded the icon at 64 dp square; at a density of 2.0 that is 128
         * by 128 pixels. Any failure is logged, and the notification is left without a large icon.
         */
        private fun addCustomIcon(icon: String?, builder: NotificationCompat.Builder) {
            if (icon.isNullOrEmpty()) return

            try {
                val iconBitmapSize = (baseContext.resources.displayMetrics.density * 64).toInt()
                val iconBitmap = Glide.with(baseContext)
                    .asBitmap()
                    .load(icon)
                    .submit(iconBitmapSize, iconBitmapSize)
                    .get()

                builder.setLargeIcon(iconBitmap)
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }


        /**
         * Blocks until a banner 450 dp wide and half as high is loaded and top-cropped; at a
         * density of 3.0 that is 1350 by 675 pixels. On success it overrides any big text style;
         * on failure it logs and leaves the builder unchanged.
         */
        private fun addCustomImage(image: String?, builder: NotificationCompat.Builder, text: String?) {
            if (image.isNullOrEmpty()) return

            try {
                val imageWidth = (baseContext.resources.displayMetrics.density * 450).toInt()
                val imageHeight = imageWidth / 2
                val options = RequestOptions.bitmapTransform(TopCropTransformation())
                val bannerBitmap = Glide.with(baseContext)
                    .asBitmap()
                    .load(image)
                    .apply(options)
                    .submit(imageWidth, imageHeight)
                    .get()
                builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bannerBitmap)
                        .setSummaryText(text)
                )
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }

        /**
         * actions is read as a JSON array of objects carrying command and content_title. Non-array
         * JSON adds nothing, and an exception partway through stops the remaining buttons but
         * keeps those already added.
         */
        private fun addActionButtons(actions: String?, serviceLocator: ServiceLocator, builder: NotificationCompat.Builder) {
            if (actions.isNullOrEmpty()) return

            try {
                JsonParser.parseString(actions)
                    .takeIf { it.isJsonArray }
                    ?.asJsonArray
                    ?.forEach { value ->
                        val action = value.asJsonObject
                        // When mainActivity is null the button is skipped. Otherwise that intent
                        // is pointed at the action's command URI with ACTION_VIEW and clears
                        // activities above its target.
                        serviceLocator.navigationController
                            .mainActivity
                            ?.apply {
                                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                this.data = Uri.parse(action[KEY_COMMAND].asString)
                                this.action = Intent.ACTION_VIEW

                                // Every button from one push gets the same request code, the hash
                                // of the whole actions string, and FLAG_ONE_SHOT lets each pending
                                // intent fire once.
                                val pendingIntent = PendingIntent.getActivity(
                                    baseContext,
                                    actions.hashCode(),
                                    this,
                                    PendingIntentUtils.immutableFlag or PendingIntent.FLAG_ONE_SHOT
                                )

                                // An icon resource of 0 adds the button without an icon.
                                builder.addAction(0, action[KEY_CONTENT_TITLE].asString, pendingIntent)
                            }
                    }
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }

        /**
         * Returns null when the command is empty or parsing throws. In smart edition mode, the
         * scheme becomes the app's scheme string resource and the authority becomes the package
         * name, while the path and query are kept; a null uri stays null.
         */
        private fun getCommandUri(command: String?, serviceLocator: ServiceLocator): Uri? {
            var uri: Uri? = null
            if (!command.isNullOrEmpty()) {
                try {
                    uri = Uri.parse(command)
                } catch (e: Throwable) {
                    Timber.tag("GcmListener").e(e)
                }
            }

            if (serviceLocator.appConfiguration.appMode.isSmartEdition) {
                val replaceUri = uri?.buildUpon()
                replaceUri?.scheme(applicationContext.resources.getString(R.string.scheme))
                replaceUri?.authority(applicationContext.packageName)
                uri = replaceUri?.build()
            }

            return uri
        }

        // Unknown channel ids fall back to the default channel.
        private fun getChannelId(channelId: String?) : String {
            // A null channel_id also selects the default channel.
            return when (channelId) {
                "com.evsanor.dravino.android.channel",
                "com.evsanor.dravino.android.channel_breaking_news",
                "com.evsanor.dravino.android.channel_download" -> channelId
                else -> "com.evsanor.dravino.android.channel"
            }
        }
    }

    companion object {

        private const val KEY_CONTENT_AVAILABLE = "content-available"
        private const val KEY_DO_GET_MESSAGES_ONLY = "do-get-messages-only"
        private const val VALUE_CONTENT_AVAILABLE = "1"
        private const val VALUE_DO_GET_MESSAGES_ONLY = "1"
        private const val KEY_CONTENT_TITLE = "content_title"
        private const val KEY_CONTENT_TEXT = "content_text"
        private const val KEY_COMMAND = "command"
        private const val KEY_ICON = "icon"
        private const val KEY_ACTIONS = "actions"
        private const val KEY_IMAGE = "image"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_CHANNEL_ID = "channel_id"

        private const val NOTIFICATION_ID_START_SCREEN: Int = 11031982

        /**
         * A copy-on-write list: a loop over it sees a snapshot, so registering during message
         * handling does not disturb that loop.
         */
        private val customServicesCallbacks = CopyOnWriteArrayList<CustomPushService>()

        /**
         * Entry for the app's messaging service: handles an SDK message as this service would.
         */
        @JvmStatic
        fun handleMessage(context: Context, message: RemoteMessage) {
            PushHandler(context).onMessageReceived(message)
        }

        /**
         * Saves the token as the push id only when a ServiceLocator exists, but forwards it to
         * every registered service either way.
         */
        @JvmStatic
        fun handleNewToken(token: String) {
            ServiceLocator.getInstance()?.userSettings?.setPushId(token)

            customServicesCallbacks.forEach { it.onNewToken(token) }
        }

        /**
         * Registering the same service twice adds it twice, so it gets each token twice. The
         * current token is also fetched asynchronously and passed to this service alone, if the
         * fetch succeeds with a non-empty value.
         */
        fun registerService(service: CustomPushService) {
            customServicesCallbacks.add(service)
            FirebaseMessaging.getInstance().token.addOnCompleteListener { result ->
                if (result.isSuccessful && !result.result.isNullOrEmpty()) {
                    service.onNewToken(result.result)
                }
            }
        }
    }
}
