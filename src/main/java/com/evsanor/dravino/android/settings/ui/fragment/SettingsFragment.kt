/*
 * Hosts the settings screen as a parent fragment that fills one or two child containers with
 * settings panes. When the view is created, the layout decides the arrangement: without a menu
 * slot, a single all-in-one pane goes into the container, and with one, a menu pane sits beside an
 * all-settings pane. onItemSelected then swaps the container pane for the chosen section.
 * initViews rebuilds the shared companion MenuItems list from view-model flags. The
 * auto-translation pane is pushed onto the child back stack and popped by handleBack, which also
 * restores the main toolbar title.
 */
package com.evsanor.dravino.android.settings.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.databinding.PrSettingsBinding
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.settings.di.SettingsComponent
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class SettingsFragment : BaseBindingFragment<PrSettingsBinding>(), SettingsMenuFragment.Listener,
    SettingsAllFragment.Listener {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PrSettingsBinding
        get() = PrSettingsBinding::inflate

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val viewModel by viewModels<SettingsViewModel> { viewModelProvider }

    /**
     * Stored in the arguments bundle under "hideToolbar" (default false); the setter reassigns the
     * bundle to arguments so the flag travels with them.
     */
    var hideToolbar: Boolean
        get() = args.getBoolean("hideToolbar", false)
        set(value) {
            args.apply {
                putBoolean("hideToolbar", value)
                arguments = this
            }
        }

    private fun updateToolbarVisibility() {
        binding.toolbar.visibility = if (hideToolbar) View.GONE else View.VISIBLE
    }

    private fun addFragments(view: View) {
        // The inflated layout picks the mode: a missing menu view means single pane, where the
        // all-in-one pane is also put on the back stack; two-pane mode adds nothing to it.
        if (view.findViewById<View?>(R.id.settings_fragment_menu) == null) {
            childFragmentManager.commit(allowStateLoss = true) {
                replace(R.id.settings_fragment_container, createAllInOneFragment())
                addToBackStack(null)
            }
        } else {
            childFragmentManager.commit(allowStateLoss = true) {
                replace(R.id.settings_fragment_menu, createSettingsMenuFragment())
                replace(
                    R.id.settings_fragment_container,
                    SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.All)
                )
            }
        }
    }

    /**
     * True if either child pane is visible; onViewCreated uses this to avoid adding panes a second
     * time when they already exist.
     */
    private fun areFragmentsVisible() =
        childFragmentManager.findFragmentById(R.id.settings_fragment_container)?.isVisible == true
                || childFragmentManager.findFragmentById(R.id.settings_fragment_menu)?.isVisible == true

    private fun createAllInOneFragment(): SettingsAllFragment {
        return SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.All).apply {
            setTargetBaseFragment(this@SettingsFragment)
        }
    }

    private fun createSettingsMenuFragment(): SettingsMenuFragment {
        // The menu reopens at the stored "open_section", falling back to ITEM_GENERAL (1);
        // onItemSelected writes that key on every selection.
        return SettingsMenuFragment.createInstance(
            args.getInt("open_section", ITEM_GENERAL),
            this
        )
    }

    private fun removeFragments() {
        val containerFragment =
            childFragmentManager.findFragmentById(R.id.settings_fragment_container)
        val menuFragment =
            childFragmentManager.findFragmentById(R.id.settings_fragment_menu)

        // Both panes are removed in one commit and executed at once, so they are detached before
        // the parent view goes away.
        if (containerFragment != null || menuFragment != null) {
            childFragmentManager.commit(allowStateLoss = true) {
                containerFragment?.let {
                    remove(it)
                }
                menuFragment?.let {
                    remove(it)
                }
            }
            childFragmentManager.executePendingTransactions()
        }
    }

    private fun selectSettingsItem(newFragment: Fragment?) {
        if (newFragment != null) {
            // The top back-stack entry is popped before the replace, so an auto-translation pane
            // pushed earlier is dropped when another section is picked; this replace itself adds
            // no back-stack entry.
            childFragmentManager.popBackStack()
            childFragmentManager.commit {
                replace(R.id.settings_fragment_container, newFragment)
            }
        }
    }

    override fun PrSettingsBinding.initViews() {
        // update visibility
        updateToolbarVisibility()
        savedInstanceId = instanceId

        // takeIf lets only true through, so a false argument never turns local debug off.
        args.getBoolean("debug_enabled", false).takeIf { it }?.let {
            viewModel.setLocalDebugEnable(it)
        }

        // update visibility
        updateToolbarVisibility()

        toolbar.setNavigationOnClickListener {
            routerFragment?.handleBack()
        }

        val isInfoEnabled = viewModel.isInfoEnabled()
        // Start from all five sections. Hotspot off drops HOTSPOT_SPONSORS, and the info item
        // stays only when info is enabled: with info enabled, [1,2,3,4,5] becomes [1,2,4,5]. When
        // hotspot is on, INFORMATION stays whatever isInfoEnabled returns.
        MenuItems = intArrayOf(ITEM_GENERAL, ITEM_READING, ITEM_HOTSPOT_SPONSORS, ITEM_INFORMATION, ITEM_FOR_PUBLISHERS)
        if (!viewModel.isHotSpotEnabled()) {
            MenuItems = if (isInfoEnabled) {
                intArrayOf(ITEM_GENERAL, ITEM_READING, ITEM_INFORMATION, ITEM_FOR_PUBLISHERS)
            } else {
                intArrayOf(ITEM_GENERAL, ITEM_READING, ITEM_FOR_PUBLISHERS)
            }
        }

        // isInfoDisplayed overrides the result above and also drops FOR_PUBLISHERS, for example
        // [1,2,4] when info is enabled.
        if (viewModel.isInfoDisplayed()) {
            MenuItems = if (isInfoEnabled) {
                intArrayOf(ITEM_GENERAL, ITEM_READING, ITEM_INFORMATION)
            } else {
                intArrayOf(ITEM_GENERAL, ITEM_READING)
            }
        }

        // MenuItems is rebuilt above, so the debug item is appended once, e.g. [1, 2, 5] becomes
        // [1, 2, 5, 6].
        if (viewModel.isDebugEnabled() && MenuItems[MenuItems.size - 1] != ITEM_DEBUG) {
            // copyOf pads the new slot with 0, which is then overwritten with ITEM_DEBUG.
            MenuItems = MenuItems.copyOf(MenuItems.size + 1).apply {
                this[this.size - 1] = ITEM_DEBUG
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded only when the last child fragment is a
        // SettingsAllFragment; otherwise they are dropped here.
        val fragment = childFragmentManager.fragments.lastOrNull() as? SettingsAllFragment ?: return
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager restores the panes by itself, so only the menu's
        // listener, which points back to this fragment, needs attaching again.
        if (!areFragmentsVisible()) {
            addFragments(view)
        } else {
            (childFragmentManager.findFragmentById(R.id.settings_fragment_menu) as? SettingsMenuFragment)?.setListener(
                this
            )
        }
        view.applyWindowInsets(bottom = true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so that viewModelProvider is set before the lazy viewModel is
        // first read in initViews.
        SettingsComponent.component.inject(this)
    }

    override fun onDestroyView() {
        // The shared id is cleared before the child panes are removed.
        savedInstanceId = null
        removeFragments()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The SETTINGS navigation button is marked active only when the controller reports one for
        // this fragment.
        ServiceLocator.getInstance().getNavBarController().let { navBarController ->
            if (navBarController.hasNavigationButton(this, NavigationBarController.NavigationBarButtonName.SETTINGS)) {
                navBarController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.SETTINGS)
            }
        }
    }

    override fun onItemSelected(position: Int) {
        // Only the Reading pane gets this fragment as its target base fragment. An unknown
        // position yields null, so no pane changes, but "open_section" is still written.
        val fragment = when (position) {
            ITEM_GENERAL -> SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.General)
            ITEM_READING -> SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.Reading).apply {
                setTargetBaseFragment(this@SettingsFragment)
            }
            ITEM_HOTSPOT_SPONSORS -> SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.HotSpot)
            ITEM_INFORMATION -> SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.Information)
            ITEM_FOR_PUBLISHERS -> SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.ForPublisher)
            ITEM_DEBUG -> SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.Debug)
            else -> null
        }
        args.putInt("open_section", position)
        selectSettingsItem(fragment)
    }

    private fun toggleToolbarToAutoTranslation() {
        val toolbar = binding.toolbar

        toolbar.title = getString(R.string.pref_auto_translate_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
    }

    private fun toggleToolbarToMain() {
        val toolbar = binding.toolbar

        toolbar.title = getString(R.string.main_settings)
        toolbar.navigationIcon = null
    }

    override fun navigateToAutoTranslation() {
        // The named back-stack entry lets handleBack pop this pane. On tablets the toolbar keeps
        // its main title and gets no back icon.
        childFragmentManager.commit(allowStateLoss = true) {
            replace(
                R.id.settings_fragment_container,
                AutoTranslateSettingsFragment.newInstance()
            )
            addToBackStack("AutoTranslateSettingsFragment")
        }
        if (!GlobalConfiguration.isTablet()) {
            toggleToolbarToAutoTranslation()
        }
    }

    override fun handleBack(): Boolean {
        val supportFragmentManager = childFragmentManager
        // Returns true only when the auto-translation pane fills the container; false leaves the
        // back press to the caller.
        return if (supportFragmentManager
                .findFragmentById(R.id.settings_fragment_container) is AutoTranslateSettingsFragment
        ) {
            supportFragmentManager.popBackStack()
            toggleToolbarToMain()
            true
        } else {
            false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each result's request code is also passed to the hotzone controller after the default
        // handling.
        ServiceLocator.getInstance().getHotzoneController().onActivityResult(requestCode)
    }

    companion object {

        /**
         * These values are the menu positions that onItemSelected maps to a SettingsAllFragment
         * mode and that "open_section" stores.
         */
        const val ITEM_GENERAL = 1
        const val ITEM_READING = 2
        const val ITEM_HOTSPOT_SPONSORS = 3
        const val ITEM_INFORMATION = 4
        const val ITEM_FOR_PUBLISHERS = 5
        const val ITEM_DEBUG = 6

        /**
         * Companion state is shared by every instance; initViews sets the id and onDestroyView
         * clears it.
         */
        @JvmField
        var savedInstanceId: String? = null
        /**
         * Rebuilt on every initViews call, so this initial five-item list holds only until the
         * first view is set up.
         */
        var MenuItems = intArrayOf(
            ITEM_GENERAL,
            ITEM_READING,
            ITEM_HOTSPOT_SPONSORS,
            ITEM_INFORMATION,
            ITEM_FOR_PUBLISHERS
        )

        /**
         * The given bundle becomes the fragment's arguments, supplying "hideToolbar",
         * "debug_enabled" and "open_section".
         */
        fun newInstance(args: Bundle?): SettingsFragment {
            return SettingsFragment().apply {
                arguments = args
            }
        }
    }
}
