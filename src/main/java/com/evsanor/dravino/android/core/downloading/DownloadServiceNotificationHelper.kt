/*
 * Builds and posts the download-related notifications: an auto-download notice for an issue, a
 * rich notice with thumbnail images, and one ongoing progress notice that sums all active
 * downloads. Issue notices use the issue id's hash code as their notification id, so a later
 * notice for the same issue replaces the earlier one. The progress notice uses the fixed id in the
 * companion object. The cached progress builder is the only shared state: it is created on first
 * use, reused across updates and dropped when nothing is downloading.
 */
package com.evsanor.dravino.android.core.downloading

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.text.concatStrings
import timber.log.Timber
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.UserNotification
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.utils.PendingIntentUtils
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import java.util.Locale

class DownloadServiceNotificationHelper {
    @Volatile
    private var downloadNotification: NotificationCompat.Builder? = null

    /**
     * Builds the group key from the app name plus a suffix for each type: type 1 gives the app
     * name followed by ".issue", type 2 gives ".downloading", and any other value gives
     * ".default".
     */
    private fun getNotificationsGroup(type: Int): String {
        val appName = ServiceLocator.getInstance().appConfiguration.appName
        return when (type) {
            TYPE_DOWNLOADING -> concatStrings(appName, ".downloading")
            TYPE_ISSUE -> concatStrings(appName, ".issue")
            else -> concatStrings(appName, ".default")
        }
    }

    fun showAutoPauseNotification(context: Context, item: MyLibraryItem) {
        if (ServiceLocator.getInstance().appConfiguration.appMode.isSdkSimplifiedMode) {
            return
        }

        val builder = ServiceLocator.getInstance().getUserNotification().getNotificationBuilder(
                ServiceLocator.getInstance().getContext(),
                null,
                DeepLinkItem.MyLibrary(item.cid),
                context.getString(com.evsanor.dravino.android.R.string.auto_download_issue_available, item.title),
                item.getIssueDateString(context.getString(com.evsanor.dravino.android.R.string.date_format_1), Locale.getDefault()),
                "com.evsanor.dravino.android.channel_download")
        // Auto-cancel removes the notice when it is tapped. The issue id's hash code is also the
        // id used by showRichNotification, so both notices for one issue occupy a single slot.
        builder.setAutoCancel(true)
        builder.setGroup(getNotificationsGroup(TYPE_ISSUE))
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(item.getIssueId().hashCode(), builder.build())
    }

    fun showRichNotification(context: Context, item: MyLibraryItem) {
        // The notice is shown at most once per item, because the flag is cleared after posting at
        // the end of this method.
        if (!item.isShowRichNotification) {
            return
        }

        val builder = ServiceLocator.getInstance().getUserNotification().getNotificationBuilder(
                ServiceLocator.getInstance().getContext(),
                null,
                DeepLinkItem.MyLibrary(item.cid),
                item.title,
                item.getIssueDateString(context.getString(com.evsanor.dravino.android.R.string.date_format_1), Locale.getDefault()),
                "com.evsanor.dravino.android.channel_download")

        // Glide's get() blocks until the bitmap has loaded, so this method must run off the main
        // thread. Any load failure is only logged, and the notice is still posted without images.
        try {
            val size = GlobalConfiguration.getDimensionSize(64)
            val bitmap = Glide.with(context)
                    .asBitmap()
                    .load(item.thumbnailFile)
                    .submit(size, size)
                    .get()
            builder.setLargeIcon(bitmap)
            // The big picture is requested at wSize wide and half that high, then top-cropped; for
            // example, a wSize of 900 asks for 900 by 450. If there is no URL, the local thumbnail
            // file is used instead.
            val wSize = GlobalConfiguration.getDimensionSize(450)
            val url = item.getThumbnailUrls(wSize)
            val largeBitmap = Glide.with(context)
                    .asBitmap()
                    .load(if (TextUtils.isEmpty(url)) item.thumbnailFile else url)
                    .apply(RequestOptions().transform(TopCropTransformation()))
                    .submit(wSize, wSize / 2)
                    .get()
            val style = NotificationCompat.BigPictureStyle()
            style.bigPicture(largeBitmap)
            builder.setStyle(style)
        } catch (t: Throwable) {
            Timber.e(t)
        }

        val intent = ServiceLocator.getInstance().getNavigationController().getNewspaperView(item, null)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.setAction(Intent.ACTION_VIEW)
        // Using the issue id's hash code as the request code keeps a separate PendingIntent for
        // each issue. FLAG_ONE_SHOT lets it fire only once, and the same intent serves both the
        // open button and a tap on the notice.
        val pendingIntent = PendingIntent
                .getActivity(context, item.getIssueId().hashCode(), intent, PendingIntent.FLAG_ONE_SHOT or PendingIntentUtils.immutableFlag)
        builder.addAction(0, context.getString(com.evsanor.dravino.android.R.string.menu_issue_open).uppercase(Locale.getDefault()), pendingIntent)
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        builder.setGroup(getNotificationsGroup(TYPE_ISSUE))

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(item.getIssueId()
                .hashCode(), builder.build())
        item.setShowRichNotification(false)
    }

    /**
     * Synchronized so that concurrent updates cannot interleave building, posting and resetting
     * the shared builder.
     */
    @Synchronized
    fun updateDownloadNotification(context: Context) {
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (downloadNotification == null) {
                val intent = ServiceLocator.getInstance().getNavigationController().mainActivity
                intent?.putExtra("openDeeplink", DeepLinkItem.MyLibrary())
                intent?.setAction("OPEN LIBRARY")
                val pendingIntent = PendingIntent.getActivity(context, DOWNLOADING_NOTIFICATION_ID, intent, PendingIntentUtils.immutableFlag)
                val isSdkMode = ServiceLocator.getInstance().appConfiguration.appMode.isSdkMode
                val builder = NotificationCompat.Builder(context, "com.evsanor.dravino.android.channel_download")
                builder.setContentTitle(context.getString(com.evsanor.dravino.android.R.string.pr_downloading_notification_text))
                builder.setSmallIcon(android.R.drawable.stat_sys_download)
                builder.setContentIntent(if (isSdkMode) null else pendingIntent)
                builder.setOngoing(true)
                builder.setOnlyAlertOnce(true)
                builder.setGroup(getNotificationsGroup(TYPE_DOWNLOADING))
                downloadNotification = builder
            }

            var totalProgress = 0
            var progress = 0
            var totalItems = 0
            val sb = StringBuilder()
            for (item in ServiceLocator.getInstance().myLibraryCatalog.items) {
                // Only items that are downloading, not advice and not ready are counted. Each adds
                // 100 to the maximum and its own progress to the total: two items at 30 and 80
                // give 110 of 200, both titles joined by a comma, and a badge number of 2.
                if (item.isDownloading && !item.isAdvice && !item.isReady) {
                    if (totalItems > 0) {
                        sb.append(", ")
                    }
                    progress += item.progress
                    totalProgress += 100
                    totalItems++
                    sb.append(item.title)
                }
            }

            // The current download state is reported for diagnostics on every update
            if (totalProgress > 0 && progress < totalProgress && totalItems > 0) {
                ServiceLocator.getInstance().crashReportService.sendHandledException(
                        Throwable("totalProgress: $totalProgress, progress: $progress, totalItems: $totalItems, sb: $sb"))
                downloadNotification?.let { builder ->
                    builder.setProgress(totalProgress, progress, false)
                    builder.setContentText(sb.toString())
                    builder.setNumber(totalItems)
                }
                notificationManager?.notify(DOWNLOADING_NOTIFICATION_ID, downloadNotification?.build())
            } else {
                ServiceLocator.getInstance().crashReportService.sendHandledException(
                        Throwable("totalProgress: $totalProgress, progress: $progress, totalItems: $totalItems, sb: $sb"))
                downloadNotification = null
                notificationManager?.cancel(DOWNLOADING_NOTIFICATION_ID)
            }
        } catch (e: NullPointerException) {
            Timber.e(e)
            ServiceLocator.getInstance().crashReportService.sendHandledException(e)
        }
    }

    companion object {
        /**
         * Group type codes and the fixed id under which the progress notice is both posted and
         * cancelled.
         */
        private const val TYPE_DOWNLOADING = 2
        private const val TYPE_ISSUE = 1
        private const val DOWNLOADING_NOTIFICATION_ID = 101
    }
}
