/*
 * Shows the home options menu as a fragment: the menu list comes from HomeOptionsMenuPresenter,
 * which is created in onAttach and answers through the MenuView callbacks, and buildMenu installs
 * the list adapter. The footer shows the current year, a version label and social-network icons
 * that open URLs taken from string resources. The host must call setToolbarCloseMenu and
 * setMenuClickListener, because until then closing and item selection reach no one. The setupDone
 * flag makes the presenter load the menu on the first resume, and again on being shown only when
 * the user is not logged in.
 */
package com.zenritec.etapp.view.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.zenritec.etapp.R
import com.zenritec.etapp.core.error.ErrorDescription
import com.zenritec.etapp.core.tracking.TrackerManager
import com.zenritec.etapp.view.Presenters.HomeOptionsMenuPresenter
import com.zenritec.etapp.view.adapters.HomeOptionsMenuAdapter
import com.zenritec.etapp.view.interfaces.HomeMenuPresenterInterface
import com.zenritec.etapp.view.interfaces.MainPresenterInterface
import com.zenritec.etapp.view.models.MenuOption
import com.zenritec.etapp.view.threading.MainThreadImpl
import com.zenritec.etapp.view.threading.ThreadExecutor

import java.util.ArrayList
import java.util.Calendar

class HomeOptionsMenuFragment : Fragment(), HomeMenuPresenterInterface.MenuView {
    /**
     * Assigned in onCreateView. buildMenu sets its adapter through a safe call, so a menu
     * delivered before the view exists is dropped.
     */
    var optionsListView: RecyclerView? = null
    /**
     * Read from the arguments in onCreateView and passed to the presenter on each menu load.
     */
    private var showNotificationMinimumSupported = false
    private var updateToolbar: MainPresenterInterface.UpdateSectionsToolbar? = null
    private var menuClickListener: MainPresenterInterface.MenuClickListener? = null
    private var presenter: HomeOptionsMenuPresenter? = null
    /**
     * True once a menu load has been requested. onHiddenChanged resets it for logged-out users so
     * the menu is loaded again.
     */
    var setupDone = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every presenter!! call relies on this having run, and the fragment lifecycle calls
        // onAttach before onCreateView, onResume and onHiddenChanged.
        presenter = HomeOptionsMenuPresenter(
            context, ThreadExecutor(), MainThreadImpl.getInstance(), this
        )
    }

    fun setToolbarCloseMenu(updateToolbar: MainPresenterInterface.UpdateSectionsToolbar?) {
        this.updateToolbar = updateToolbar
    }

    fun setMenuClickListener(menuClickListener: MainPresenterInterface.MenuClickListener?) {
        this.menuClickListener = menuClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home_options_menu, container, false)
        // Consume clicks so they don't reach the views below the fragment.
        view.isClickable = true
        optionsListView = view.findViewById(R.id.menu_options)
        val copyrightTitle = view.findViewById<TextView>(R.id.footer_copyright_title)
        val year = Calendar.getInstance()[Calendar.YEAR]
        val versionView = view.findViewById<TextView>(R.id.footer_version)
        // The current year fills the format argument of footer_title.
        copyrightTitle.text = getString(R.string.footer_title, year)
        versionView.text = getString(R.string.footer_version_text) + " 5.4.5"

        onClickSocialNetworks(view, R.id.footer_ins_icon, R.string.social_network_intagram)
        onClickSocialNetworks(view, R.id.footer_yt_icon, R.string.social_network_youtube)
        onClickSocialNetworks(view, R.id.footer_tw_icon, R.string.social_network_twiter)
        onClickSocialNetworks(view, R.id.footer_fb_icon, R.string.social_network_facebook)
        onClickSocialNetworks(view, R.id.footer_wps_icon, R.string.social_network_whatsapp)

        // Click on the X to close the menu.
        view.findViewById<View>(R.id.menu_close).setOnClickListener { v: View? -> closeFragment() }
        // Reads the key that newInstance writes; without arguments the flag stays false.
        if (arguments != null && requireArguments().containsKey("KEY_SHOW_NOTIFICATION")) {
            showNotificationMinimumSupported =
                requireArguments().getBoolean("KEY_SHOW_NOTIFICATION", false)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Goes through setUpMenu, so the presenter is asked only while setupDone is false.
        setUpMenu(showNotificationMinimumSupported)
    }

    private fun closeFragment() {
        // Closing is left to the host; without a toolbar callback this does nothing.
        if (updateToolbar != null) updateToolbar!!.updateCloseMenu()
    }

    /**
     * Fragments switched with show and hide are not resumed, so the menu is refreshed here when it
     * is shown again. A logged-out user gets a fresh load because setupDone is cleared, while a
     * logged-in user keeps the menu already built.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (!presenter!!.isLogued()) {
                setupDone = false
            }
            setUpMenu(showNotificationMinimumSupported)
        }
    }

    /**
     * Makes the icon with id imgResource open the URL stored in the string urlResource with an
     * ACTION_VIEW intent.
     */
    private fun onClickSocialNetworks(v: View,imgResource:Int,urlResource:Int){
        v.findViewById<ImageView>(imgResource).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(getString(urlResource))
            startActivity(intent)
        }
    }

    private fun setUpMenu(showNotificationMinimumSupported: Boolean) {
        if (!setupDone) {
            presenter!!.getMenuConfiguration(showNotificationMinimumSupported)
            setupDone = true
        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun getViewID(): String {
        return ""
    }

    override fun showError(error: ErrorDescription) {
    }

    /**
     * Called by the presenter with the loaded options. The adapter also receives the presenter, so
     * row clicks can be handled by it.
     */
    override fun buildMenu(menu: ArrayList<MenuOption>) {
        val adapter = HomeOptionsMenuAdapter(menu, presenter)
        optionsListView?.setAdapter(adapter)
    }

    /**
     * Passes the choice to the host and logs the item name with TrackerManager when there is an
     * item. It then asks the host to close the menu, even when the item is null.
     */
    override fun notifyItemSelected(item: MenuOption?) {
        if (menuClickListener != null) {
            menuClickListener?.onHomeMenuItemSelected(item)
        }
        if (item != null) {
            TrackerManager.onClickConfig(item.name)
        }
        closeFragment()
    }

    companion object {
        /**
         * Stores the flag under the key that onCreateView reads, so the value survives when the
         * fragment is recreated.
         */
        fun newInstance(showNotificationMinimumSupported: Boolean): HomeOptionsMenuFragment {
            val args = Bundle()
            args.putBoolean("KEY_SHOW_NOTIFICATION", showNotificationMinimumSupported)
            val fragment = HomeOptionsMenuFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
