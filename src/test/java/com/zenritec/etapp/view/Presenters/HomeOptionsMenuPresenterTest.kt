/*
 * Mounts HomeOptionsMenuFragment in a plain FragmentActivity, after starting Firebase and
 * TrackerManager, and checks the menu it shows for the flag passed to newInstance. The test polls
 * for up to five seconds, sleeping and idling the main looper, until the list has children, so
 * rows posted later to the main thread still appear. It then taps the first row and checks that
 * both host callbacks fired: the item listener with the notifications id and the close-menu
 * update.
 */
package com.zenritec.etapp.view.Presenters

import android.view.View
import androidx.fragment.app.FragmentActivity
import co.minotix.eltiempo.testing.ManifestFirebase
import com.zenritec.etapp.R
import com.zenritec.etapp.core.tracking.TrackerManager
import com.zenritec.etapp.view.fragments.HomeOptionsMenuFragment
import com.zenritec.etapp.view.interfaces.MainPresenterInterface
import org.robolectric.Robolectric
import android.content.Context
import com.zenritec.etapp.core.error.ErrorDescription
import com.zenritec.etapp.view.interfaces.HomeMenuPresenterInterface
import com.zenritec.etapp.view.models.MenuOption
import com.zenritec.etapp.view.threading.MainThreadImpl
import com.zenritec.etapp.view.threading.ThreadExecutor
import org.junit.Assert.assertEquals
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
        var menu: ArrayList<MenuOption>? = null
        var selected: MenuOption? = null
        override fun showProgress() {}
        override fun hideProgress() {}
        override fun getViewID(): String = ""
        override fun showError(error: ErrorDescription) {}
        override fun buildMenu(menu: ArrayList<MenuOption>) { this.menu = menu }
        override fun notifyItemSelected(item: MenuOption?) { selected = item }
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
    fun theMenuFragmentListsTheLoggedOutOptionsAndATapReachesItsHost() {
        // Firebase starts as at process start, from the manifest's provider and the project values in res.
        ManifestFirebase.start()
        // The host does what the old main screen did: tracking set up, then the menu with its two callbacks.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // TrackerManager gets the activity for both of its parameters and is set up before the
        // fragment is committed.
        TrackerManager.initialize(host, host)
        val picked = mutableListOf<String?>()
        var closed = false
        // Built with true; the assertions below expect three items and a visible badge on the
        // first row for this flag.
        val fragment = HomeOptionsMenuFragment.newInstance(true)
        fragment.setMenuClickListener(object : MainPresenterInterface.MenuClickListener {
            override fun onHomeMenuItemSelected(item: MenuOption?) { picked += item?.id }
        })
        fragment.setToolbarCloseMenu(object : MainPresenterInterface.UpdateSectionsToolbar {
            override fun updateCloseMenu() { closed = true }
        })
        // commitNow runs the transaction synchronously, so the fragment's view, and with it
        // optionsListView, exists on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.optionsListView!!
        val end = System.currentTimeMillis() + 5_000
        // Each pass sleeps 20 ms, then runs what is queued on the main looper; the loop stops at
        // the first laid-out child or at the 5 s deadline, and in the latter case getChildAt(0)
        // below finds no row.
        while (list.childCount == 0 && System.currentTimeMillis() < end) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals(3, list.adapter!!.itemCount)
        val badge = list.getChildAt(0).findViewById<View>(R.id.tv_badge)
        assertEquals(View.VISIBLE, badge.visibility)

        // performClick calls the row's click listener directly, with no looper idling afterward,
        // so the assertions see only what that listener did synchronously.
        list.getChildAt(0).performClick()

        // The first row is the notifications option, and its id reaches the host through
        // onHomeMenuItemSelected.
        assertEquals(listOf("notifications"), picked)
        assertTrue(closed)
    }

}
