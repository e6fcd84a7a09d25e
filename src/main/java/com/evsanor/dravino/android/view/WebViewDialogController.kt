/*
 * Turns commands sent from a dialog's web page into app actions. onCallInvoked parses a page URL,
 * takes out its "cmd" parameter and posts handleWebViewRequest to the shared handler, which picks
 * an action and usually ends by asking the listener to hide the dialog. The listener, set by the
 * host, does the actual hiding, cancelling and page loading, and each call to it is skipped while
 * it is null. The "remindMe" path keeps a network subscription in networkChangeListener until a
 * connection appears, then posts a notification.
 */
package com.evsanor.dravino.android.view

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.PendingIntentUtils
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.utils.webserver.HttpLocalWebServerBase
import io.reactivex.disposables.Disposable

class WebViewDialogController(private val activity: Activity) {
    var listener: WebViewDialogControllerListener? = null
    var isRedirectToExternalBrowser = false
    /**
     * When false, a "closeDialog" command is ignored entirely: the dialog is neither cancelled nor
     * hidden.
     */
    var isCanHandleCloseDialog = true
    private var networkChangeListener: Disposable? = null

    interface WebViewDialogControllerListener {
        fun hide()
        fun cancelDialog()
        fun loadPage(resourceId: Int)
        fun loadPage(page: String?)
    }

    fun onCallInvoked(url: String) {
        // Page commands arrive as "call?" URLs carrying a "cmd" parameter
        if (!url.contains("call?")) return
        // The "cmd" entry is removed from the map before dispatch, so for "call?cmd=ok&x=1" the
        // command is "ok" and params holds only x.
        val params = HttpLocalWebServerBase.getUrlParams(url)
        HandlerHolder.getHandler().post {
            handleWebViewRequest(params.remove("cmd"), params)
        }
    }

    /**
     * A null or empty command does nothing. Unrecognised commands fall through to hide(), as do
     * authorize, remindMe, register, ok and an accepted closeDialog. The free-trial commands and
     * learnMore return early and keep the dialog shown, with learnMore loading another page.
     */
    private fun handleWebViewRequest(cmd: String?, params: Map<String, String>) {
        if (!TextUtils.isEmpty(cmd)) {
            when {
                cmd.equals("authorize", ignoreCase = true) -> {
                    onAuthorize()
                } cmd.equals("remindMe", ignoreCase = true) -> {
                    onRemindMe()
                } cmd.equals("register", ignoreCase = true) -> {
                    onRegister()
                } cmd.equals("ok", ignoreCase = true) -> {
                    onGotoLocalStore()
                } cmd.equals("activateFreeTrial", ignoreCase = true) || cmd.equals("continueFreeTrial", ignoreCase = true) -> {
                    return
                } cmd.equals("learnMore", ignoreCase = true) -> {
                    onLearnMore()
                    return
                } cmd.equals("closeDialog", ignoreCase = true) -> {
                    if (!isCanHandleCloseDialog) return
                    listener?.cancelDialog()
                }
            }
            hide()
        }
    }

    private fun onLearnMore() {
        loadPage(ResourceUrl.DIALOGS.learnMoreOffine.absolutePath)
    }

    private fun onAuthorize() {
        ServiceLocator.getInstance().navigationController.openAuthorization(activity)
    }

    private fun onRegister() {
        ServiceLocator.getInstance().navigationController.openRegistration(activity, true)
    }

    private fun onRemindMe() {
        // The callback receives a connectivity flag, and onConnected ignores false, so the
        // subscription survives disconnected events.
        networkChangeListener = NetworkConnectionManager.subscribe {
            onConnected(it)
        }

        hide()
    }

    private fun onConnected(isConnected: Boolean) {
        if (!isConnected) return
        // Disposing here makes the reminder one-shot, so later connectivity changes post nothing
        // more.
        networkChangeListener?.dispose()
        val title = activity.getString(R.string.app_name)
        val content = activity.getString(R.string.start_your_dravino_trial, title)
        val intent = ServiceLocator.getInstance().navigationController.mainActivity
        // These flags reuse an existing instance of the target activity and clear the activities
        // above it. When the intent is null, no flags are set.
        intent?.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // TRIAL_ID is both this request code and the notification id below, so a repeated reminder
        // replaces the earlier notification.
        val pendingIntent = PendingIntent.getActivity(
            activity,
            TRIAL_ID,
            intent,
            PendingIntentUtils.immutableFlag
        )
        val color = activity.resources.getColor(R.color.dravino_main_green, null)
        val builder = NotificationCompat.Builder(activity, "com.evsanor.dravino.android.channel")
            .setContentTitle(title)
            .setSmallIcon(R.drawable.logo_statusbar)
            .setContentText(content)
            .setAutoCancel(true)
            .setColor(color)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(TRIAL_ID, builder.build())
    }

    private fun onGotoLocalStore() {
        hide()
        // The dialog is hidden first. The store opens only when the host is a NavigationActivity;
        // otherwise the command just closes the dialog.
        if (activity is NavigationActivity) {
            val router = NavigationController.getMainRouter(activity)
            ServiceLocator.getInstance().navigationController.openLocalStore(router)
        }
    }

    fun loadPage(resourceId: Int) {
        listener?.loadPage(resourceId)
    }

    fun loadPage(page: String?) {
        listener?.loadPage(page)
    }

    private fun hide() {
        listener?.hide()
    }

    companion object {
        private const val TRIAL_ID = 500
    }
}
