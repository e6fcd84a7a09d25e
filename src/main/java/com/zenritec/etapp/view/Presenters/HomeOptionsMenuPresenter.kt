package com.zenritec.etapp.view.Presenters

import android.content.Context

import com.zenritec.etapp.R
import com.zenritec.etapp.view.interfaces.HomeMenuPresenterInterface
import com.zenritec.etapp.view.models.MenuOption
import com.zenritec.etapp.view.session.SessionManager
import com.zenritec.etapp.view.threading.MainThreadImpl
import com.zenritec.etapp.view.threading.ThreadExecutor

import java.util.ArrayList

/**
 * Builds the home options (configuration) menu from the session: the notifications option, with
 * a badge while a minimum-version alert is pending, the preferences option, and log in or log out
 * depending on whether a user is logged in.
 */
class HomeOptionsMenuPresenter(
    context: Context,
    private val executor: ThreadExecutor,
    private val mainThread: MainThreadImpl,
    private val view: HomeMenuPresenterInterface.MenuView
) : HomeMenuPresenterInterface {

    private val appContext = context.applicationContext
    private val sessionManager = SessionManager(appContext)

    override fun isLogued(): Boolean = sessionManager.isLoggedIn()

    /**
     * The session is read on the executor and the menu is handed to the view on the main thread.
     */
    override fun getMenuConfiguration(showNotificationMinimumSupported: Boolean) {
        view.showProgress()
        executor.execute {
            val menu = buildOptions(showNotificationMinimumSupported || sessionManager.getCheckMinVersionAlert())
            mainThread.post {
                view.hideProgress()
                view.buildMenu(menu)
            }
        }
    }

    override fun onItemSelected(item: MenuOption?) {
        view.notifyItemSelected(item)
    }

    private fun buildOptions(notificationPending: Boolean): ArrayList<MenuOption> = arrayListOf(
        MenuOption(OPTION_NOTIFICATIONS, appContext.getString(R.string.menu_option_notifications), notificationPending),
        MenuOption(OPTION_PREFERENCES, appContext.getString(R.string.menu_option_preferences)),
        if (isLogued()) MenuOption(OPTION_LOGOUT, appContext.getString(R.string.menu_option_logout))
        else MenuOption(OPTION_LOGIN, appContext.getString(R.string.menu_option_login))
    )

    companion object {
        const val OPTION_NOTIFICATIONS = "notifications"
        const val OPTION_PREFERENCES = "preferences"
        const val OPTION_LOGIN = "login"
        const val OPTION_LOGOUT = "logout"
    }
}
