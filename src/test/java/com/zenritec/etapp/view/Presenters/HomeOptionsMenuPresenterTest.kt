package com.zenritec.etapp.view.Presenters

import android.app.Application
import android.content.Context
import com.zenritec.etapp.core.error.ErrorDescription
import com.zenritec.etapp.view.interfaces.HomeMenuPresenterInterface
import com.zenritec.etapp.view.models.c_menuoption
import com.zenritec.etapp.view.session.SessionManager
import com.zenritec.etapp.view.threading.MainThreadImpl
import com.zenritec.etapp.view.threading.ThreadExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeOptionsMenuPresenterTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private class RecordingView : HomeMenuPresenterInterface.MenuView {
        var menu: ArrayList<c_menuoption>? = null
        var selected: c_menuoption? = null
        override fun showProgress() {}
        override fun hideProgress() {}
        override fun getViewID(): String = ""
        override fun showError(error: ErrorDescription) {}
        override fun buildMenu(menu: ArrayList<c_menuoption>) { this.menu = menu }
        override fun notifyItemSelected(item: c_menuoption?) { selected = item }
    }

    private fun buildMenu(showNotification: Boolean): Pair<HomeOptionsMenuPresenter, RecordingView> {
        val view = RecordingView()
        val pool = Executors.newSingleThreadExecutor()
        val presenter = HomeOptionsMenuPresenter(context, ThreadExecutor(pool), MainThreadImpl.getInstance(), view)
        presenter.getMenuConfiguration(showNotification)
        pool.shutdown()
        pool.awaitTermination(5, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        return presenter to view
    }

    @Test
    fun loggedOutMenuOffersLoginAndBadgesAPendingVersionAlert() {
        val (_, view) = buildMenu(showNotification = true)

        val menu = view.menu!!
        assertEquals(listOf("notifications", "preferences", "login"), menu.map { it.id })
        assertTrue(menu[0].showBadge)
        assertFalse(menu[1].showBadge)
    }

    @Test
    fun loggedInMenuOffersLogoutAndTapsReachTheView() {
        SessionManager(context).saveIsLoggedIn("\"ana\"")

        val (presenter, view) = buildMenu(showNotification = false)

        val menu = view.menu!!
        assertEquals("logout", menu.last().id)
        assertFalse(menu[0].showBadge)
        presenter.onItemSelected(menu[1])
        assertSame(menu[1], view.selected)
    }
}
