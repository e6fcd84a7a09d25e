/*
 * Builds a settings screen that shows either every section or a single chosen one, depending on a
 * SettingsMode passed through the fragment arguments. Dependencies are injected in onAttach.
 * initViews then starts collecting the view model's flows and runs the set-up method for each
 * chosen section. Each set-up method reads flags and stored values from SettingsAllViewModel,
 * hides rows that don't apply, and wires click or checkbox listeners. Most clickable rows open an
 * AlertDialog whose listener writes the choice through the view model and then re-reads the row's
 * description from it, so the text tracks stored state. Location permission results come back
 * through onRequestPermissionsResult.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.utils.openAppSettings
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.permissions.PermissionHelper
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.settings.SendFeedBack
import com.evsanor.dravino.android.settings.databinding.FragmentSettinsAllBinding
import com.evsanor.dravino.android.settings.di.SettingsComponent
import com.evsanor.dravino.android.settings.model.StorageFileInfo
import com.evsanor.dravino.android.settings.ui.fragment.SettingsMenuFragment
import com.evsanor.dravino.android.settings.ui.fragment.all.adapter.DataAccessAdapter
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.DebugCommandHelper
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.SettingsStorageHelper
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.io.Serializable
import javax.inject.Inject

/**
 * The lateinit fields are filled only by the inject call in onAttach. Nothing that reads them,
 * including the factory-backed viewModel, may run before that.
 */
class SettingsAllFragment : BaseBindingFragment<FragmentSettinsAllBinding>() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var permissionHelper: PermissionHelperWrapper

    @Inject
    lateinit var settingsStorageHelper: SettingsStorageHelper

    @Inject
    lateinit var debugCommandHelper: DebugCommandHelper

    @Inject
    lateinit var hotzoneController: HotzoneController

    /**
     * Read lazily once, on first access. A missing arguments bundle or missing key falls back to
     * All. The type is Serializable, so the when in initViews matches by equality against the enum
     * constants, and a value matching none of them sets up no section and tracks no event.
     */
    private val mode: Serializable by lazy {
        arguments?.getSerializable(SETTING_MODE) ?: SettingsMode.All
    }

    /**
     * Scoped to this fragment and built by the injected factory, so it is first created after
     * injection.
     */
    private val viewModel: SettingsAllViewModel by viewModels { viewModelProvider }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettinsAllBinding
        get() {
        return FragmentSettinsAllBinding::inflate
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before initViews touches viewModel or any injected helper, or the lateinit
        // fields would throw.
        SettingsComponent.component.inject(this)
    }

    /**
     * Flow collection starts before any section is set up. In a single-section mode that section's
     * title is hidden, and so is its divider except in General and Debug. Only that one set-up
     * method runs, so the other sections are not touched here. All mode tracks the event with an
     * empty string label.
     */
    override fun FragmentSettinsAllBinding.initViews() {
        initViewModel()
        when (mode) {
            SettingsMode.All -> {
                setUpAllSections()
                viewModel.trackSettingsEvent("")
            }
            SettingsMode.General -> {
                binding.sectionGeneral.tvTitle.toGone()
                setUpGeneralSection()
                viewModel.trackSettingsEvent("General")
            }
            SettingsMode.Reading -> {
                binding.sectionReading.tvTitle.toGone()
                binding.sectionReading.divider.toGone()
                setUpReadingSection()
                viewModel.trackSettingsEvent("Reading")
            }
            SettingsMode.HotSpot -> {
                binding.sectionHotspot.tvTitle.toGone()
                binding.sectionHotspot.divider.toGone()
                setUpHotspotSection()
                viewModel.trackSettingsEvent("HotSpot")
            }
            SettingsMode.Information -> {
                binding.sectionInfo.tvTitle.toGone()
                binding.sectionInfo.divider.toGone()
                setUpInfoSection()
                viewModel.trackSettingsEvent("Information")
            }
            SettingsMode.ForPublisher -> {
                binding.sectionPublishers.tvTitle.toGone()
                binding.sectionPublishers.divider.toGone()
                setUpPublishersSection()
                viewModel.trackSettingsEvent("ForPublisher")
            }
            SettingsMode.Debug -> {
                binding.sectionDebug.tvTitle.toGone()
                setUpDebugSection()
                viewModel.trackSettingsEvent("Debug")
            }
        }
    }

    // Both states are only collected while the view is resumed
    private fun initViewModel() {
        // Each flow gets its own launched coroutine because collect suspends until cancelled, so a
        // second collect in the same block would never start. Both coroutines live in the view
        // lifecycle scope and stop when the view is destroyed.
        val progressState = viewModel.progressState
        val progressOwner = viewLifecycleOwner
        progressOwner.lifecycleScope.launch {
            progressOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                progressState.collect { inProgress ->
                    binding.progress.isVisible = inProgress
                }
            }
        }
        val hotzoneState = viewModel.hotzoneState
        val hotzoneOwner = viewLifecycleOwner
        hotzoneOwner.lifecycleScope.launch {
            hotzoneOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                hotzoneState.collect { enabled ->
                    binding.sectionHotspot.itemHotSpot.setCheckedSilently(enabled)
                }
            }
        }
    }

    /**
     * Opens a share chooser addressed to the given recipient with the message/rfc822 type. It does
     * nothing when the fragment has no activity. Any exception thrown while building or starting
     * the chooser is only logged.
     */
    private fun sendEmail(emailAddress: String) {
        activity?.let { activity ->
            try {
                ShareCompat.IntentBuilder(activity)
                    .setEmailTo(arrayOf(emailAddress))
                    .setType("message/rfc822")
                    .startChooser()
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Each set-up method decides its own container visibility, so running all six still hides
     * sections whose feature flag is off.
     */
    private fun setUpAllSections() {
        setUpGeneralSection()
        setUpReadingSection()
        setUpHotspotSection()
        setUpInfoSection()
        setUpPublishersSection()
        setUpDebugSection()
    }

    /**
     * The General container is always shown. Rows are hidden one by one when their flag is off,
     * and the start-screen row is hidden in the smart edition. The data-access checkbox has no
     * flag and is always wired.
     */
    private fun setUpGeneralSection() {
        with(binding.sectionGeneral) {
            container.isVisible = true
            if (!viewModel.isSmartEdition) {
                itemStartScreen.setDescription(getString(viewModel.currentScreenOption))
                itemStartScreen.itemClickListener = { handleScreenSelection() }
            } else {
                itemStartScreen.isVisible = false
            }
            if (viewModel.isTipsEnabled) itemTips.itemClickListener = { handleTips() }
            else itemTips.isVisible = false
            if (viewModel.isAutoCleanEnabled) {
                val autoCleanApps = viewModel.autoCleanApp

                // Any stored value below 1 counts as never: -1, which onCleanUpChosen saves for
                // the first choice, and also 0. A value of 3 formats keep_back_issues with 3.
                itemRemoveIssues.setDescription(
                    if (autoCleanApps < 1) getString(R.string.cleanup_never)
                    else getString(R.string.keep_back_issues, autoCleanApps)
                )

                itemRemoveIssues.itemClickListener = {
                    handleCleanUp()
                }
            } else {
                itemRemoveIssues.isVisible = false
            }
            if (viewModel.isDataStoragePathEnabled) {
                updateDataAccessDescription()
                itemStoragePath.itemClickListener = {
                    handleDataAccessDialog()
                }
            } else {
                itemStoragePath.isVisible = false
            }
            itemDataAccess.setChecked(viewModel.isWifiDataAccess)
            itemDataAccess.checkBoxChangedListener = { checked ->
                viewModel.updateWifiDataAccess(checked)
            }

            if (viewModel.isBackgroundUpdatesEnabled) {
                itemDelivery.setChecked(viewModel.autoDelivery)
                itemDelivery.checkBoxChangedListener = { checked ->
                    viewModel.saveAutoDelivery(checked)
                }
            } else {
                itemDelivery.isVisible = false
            }
            // The internal-storage toggle is offered only when external storage is not writeable;
            // otherwise the row is hidden.
            if (!viewModel.isExternalStorageWriteable) {
                itemInternalStorage.setChecked(viewModel.internalStorage)
                itemInternalStorage.checkBoxChangedListener = { checked ->
                    viewModel.saveInternalStorage(checked)
                }
            } else {
                itemInternalStorage.isVisible = false
            }

            // The accordion option only applies when the settings menu is shown alongside
            val currFragment = parentFragmentManager.fragments.firstOrNull { it is SettingsMenuFragment }
            // Shown only on tablets while a SettingsMenuFragment is present beside it.
            if (GlobalConfiguration.isTablet() && currFragment != null) {
                itemAccordion.setChecked(viewModel.isShowAccordionAutomatically)
                itemAccordion.checkBoxChangedListener = { checked ->
                    viewModel.setShowAccordionAutomatically(checked)
                }
            } else {
                itemAccordion.isVisible = false
            }

            if (viewModel.isKyoskoymas) {
                itemDataManagement.itemClickListener = {
                    handleDataManagementDialog()
                }
            } else {
                itemDataManagement.isVisible = false
            }
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices never
            // see this row. The initial check state is the current grant, not a stored preference.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                itemNotifications.setChecked(permissionHelper.hasPermission(Manifest.permission.POST_NOTIFICATIONS))
                // Turning the row on does nothing if the permission is already granted. If it was
                // asked before, the user goes to app settings; otherwise the system prompt is
                // shown. Turning it off always opens app settings, as this code has no in-app path
                // to revoke the grant.
                itemNotifications.checkBoxChangedListener = { enabled ->
                    if (enabled) {
                        if (!permissionHelper.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                            if (permissionHelper.isPermissionAsked(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                                requireActivity().openAppSettings()
                            } else {
                                permissionHelper.askPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
                            }
                        }
                    } else {
                        requireActivity().openAppSettings()
                    }
                }
            } else {
                itemNotifications.toGone()
            }

            if (viewModel.isThemeSwitchingEnabled) {
                itemTheme.setDescription(viewModel.selectedTheme)
                itemTheme.itemClickListener = {
                    handleThemeDialog()
                }
            } else {
                itemTheme.isVisible = false
            }
        }
    }

    /**
     * The dialog preselects selectedThemePosition, and the same position is later mapped to a
     * night mode in updateReadingTheme.
     */
    private fun handleThemeDialog() {
        activity?.let {
            AlertDialog.Builder(it, R.style.Theme_Dravino_Info_Dialog_Alert)
                .apply {
                    val themes = viewModel.themeList
                    setTitle(R.string.theme)
                    setSingleChoiceItems(themes.toTypedArray(), viewModel.selectedThemePosition, onThemeChosen())
                    setNegativeButton(R.string.btn_cancel, onThemeCancelled())
                }.create().show()
        }
    }

    /**
     * The theme is saved and the row refreshed before setDefaultNightMode is applied. Changing the
     * default night mode can recreate running AppCompat activities, so the stored value is already
     * in place by then.
     */
    private fun onThemeChosen() = DialogInterface.OnClickListener { di, i ->
        viewModel.setSelectedTheme(i)
        binding.sectionGeneral.itemTheme.setDescription(viewModel.selectedTheme)
        di.dismiss()
        updateReadingTheme()
    }

    private fun updateReadingTheme() {
        val position = viewModel.selectedThemePosition
        // The position is compared with ThemeValues ordinals, so this relies on the view model's
        // theme positions following that enum's order. For example, LIGHT's ordinal maps to
        // MODE_NIGHT_NO, DARK's to MODE_NIGHT_YES, and any other position to following the system.
        val theme = when (position) {
            UserSettings.ThemeValues.LIGHT.ordinal -> {
                AppCompatDelegate.MODE_NIGHT_NO
            }
            UserSettings.ThemeValues.DARK.ordinal -> {
                AppCompatDelegate.MODE_NIGHT_YES
            }
            else -> {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM

            }
        }
        AppCompatDelegate.setDefaultNightMode(theme)
    }

    private fun onThemeCancelled() = DialogInterface.OnClickListener { di, _ ->
        di.dismiss()
    }

    /**
     * In the smart edition the title is formatted with the app name. Yes resets tips through the
     * view model; No only closes the dialog.
     */
    private fun handleTips() {
        activity?.let {
            AlertDialog.Builder(
                it,
                R.style.Theme_Dravino_Info_Dialog_Alert
            ).apply {
                val tipTitle = if (viewModel.isSmartEdition) {
                    getString(R.string.pref_tips_formatted, viewModel.appName)
                } else {
                    getString(R.string.pref_tips)
                }
                setTitle(tipTitle)
                setMessage(R.string.dlg_show_tips)
                setPositiveButton(R.string.btn_yes, resetTips())
                setNegativeButton(R.string.btn_no, onTipsCancelled())
            }.create().show()
        }
    }

    /**
     * The dialog has no buttons, so it closes either on a choice, which saves and refreshes the
     * row, or by being cancelled without saving.
     */
    private fun handleScreenSelection() {
        activity?.let {
            AlertDialog.Builder(
                it,
                R.style.Theme_Dravino_Info_Dialog_Alert
            ).apply {
                val screens = viewModel.startScreenTitles.map {
                    getString(it)
                }
                setTitle(R.string.select_start_screen)
                setSingleChoiceItems(screens.toTypedArray(), viewModel.selectedScreenPosition, onScreenChosen())
            }.create().show()
        }
    }

    private fun onScreenChosen() = DialogInterface.OnClickListener { di, i ->
        viewModel.saveStartScreenSetting(i)
        binding.sectionGeneral.itemStartScreen.setDescription(getString(viewModel.currentScreenOption))
        di.dismiss()
    }

    /**
     * Dialog index 0 is never, and index k is period k−1. With periods 7 and 14 the items are
     * never, keep 7 and keep 14. autoCleanUpPosition must use this same offset indexing to
     * preselect the right entry.
     */
    private fun handleCleanUp() {
        activity?.let {
            // The first entry always means "never clean up"
            val items =
                mutableListOf(getString(R.string.cleanup_never)).also { mutableList ->
                    mutableList.addAll(viewModel.autoCleanUpPeriods.map {
                        getString(R.string.keep_back_issues, it.toInt())
                    })
                }.toTypedArray()

            AlertDialog.Builder(it, R.style.Theme_Dravino_Info_Dialog_Alert).apply {
                setTitle(R.string.pref_cleanup)
                setSingleChoiceItems(
                    items,
                    viewModel.autoCleanUpPosition,
                    onCleanUpChosen()
                )
            }.create().show()
        }
    }

    /**
     * The EditText is created in code and passed to the OK listener, which reads its text when the
     * button is pressed. Without a cancel button the dialog closes only through OK or by being
     * cancelled.
     */
    private fun handleCommandDialog() {
        activity?.let {
            val input = EditText(context)

            AlertDialog.Builder(
                it,
                R.style.Theme_Dravino_Info_Dialog_Alert
            ).apply {
                    setTitle("Command")
                    setView(input)
                    setPositiveButton(R.string.btn_ok, onCommandConfirmed(input))
                }.create().show()
        }
    }

    /**
     * The storage list is regenerated from settingsStorageHelper each time the dialog opens. The
     * adapter is passed to the click listener so the tapped item can be looked up by position.
     */
    private fun handleDataAccessDialog() {
        activity?.let {
            val data = settingsStorageHelper.generateData()
            val adapter = DataAccessAdapter(it)
            adapter.setItems(data)
            AlertDialog.Builder(
                it,
                R.style.Theme_Dravino_Info_Dialog_Alert
            ).apply {
                    setTitle(R.string.data_storage_path)
                    setAdapter(
                        adapter,
                        onDataAccessChosen(adapter)
                    )
                    setNegativeButton(R.string.btn_cancel, onDataAccessCancelled())
                }.create().show()
        }
    }

    /**
     * setCancelable(false) means only the two buttons close this dialog. The initial checked item
     * is -1, so nothing is preselected.
     */
    private fun handleDataManagementDialog() {
        activity?.let {
            val items = listOf(
                R.string.pref_clear_data_cache,
                R.string.pref_clear_data_cache_and_downloads,
                R.string.pref_clear_data_full,
            ).map { getString(it) }
            AlertDialog.Builder(it, R.style.Theme_Dravino_Info_Dialog_Alert).apply {
                    setTitle(R.string.pref_application_data_management)
                    setCancelable(false)
                    setSingleChoiceItems(items.toTypedArray(), -1, null)
                    setPositiveButton(R.string.btn_delete, onDataManagementChosen())
                    setNegativeButton(R.string.btn_cancel, onDataManagementCancelled())
                }.create().show()
        }
    }

    /**
     * The action is taken from the list's checked position at the moment Delete is pressed: 0
     * clears cache, 1 clears all data, 2 wipes application user data. With nothing checked the
     * position is -1, so no branch runs and the dialog just closes.
     */
    private fun onDataManagementChosen() = DialogInterface.OnClickListener { di, _ ->
        when ((di as AlertDialog).listView.checkedItemPosition) {
            0 -> {
                viewModel.clearCache()
            }
            1 -> {
                viewModel.clearAllData()
            }
            2 -> {
                clearApplicationUserData()
            }
        }
        di.dismiss()
    }

    private fun onDataManagementCancelled() = DialogInterface.OnClickListener { di, _ ->
        di.dismiss()
    }

    /**
     * ActivityManager.clearApplicationUserData erases the app's own data and the system then kills
     * the app, so nothing after this call can be relied on.
     */
    private fun clearApplicationUserData() {
        requireContext().getSystemService(ActivityManager::class.java)?.clearApplicationUserData()
    }

    /**
     * When the storage catalog is empty the new directory is applied at once with no prompt.
     * Otherwise the user is asked whether to move files. Both answers switch the directory, and
     * only Yes also moves them.
     */
    private fun handleDataAccessSelection(fileInfo: StorageFileInfo) {
        // The system disk is stored as "no custom directory"
        val file = if (fileInfo.systemDisk) null else fileInfo.file
        if (viewModel.isStorageCatalogEmpty) {

            viewModel.setSelectedDir(file)
            updateDataAccessDescription()
        } else {
            activity?.let {
                AlertDialog.Builder(it, R.style.Theme_Dravino_Info_Dialog_Alert).apply {
                    setTitle(R.string.data_storage_path)
                    setMessage(getString(R.string.do_you_want_move_files) + "\n" + fileInfo.title)
                    setPositiveButton(R.string.btn_yes, onMoveConfirmed(file))
                    setNegativeButton(R.string.btn_no, onMoveDeclined(file))
                }.create().show()
            }
        }
    }

    /**
     * The selected directory is stored and the row refreshed before moveNewspaper starts, with the
     * same file, or null for the system disk.
     */
    private fun onMoveConfirmed(file: File?) = DialogInterface.OnClickListener { di, _ ->
        viewModel.setSelectedDir(file)
        updateDataAccessDescription()
        viewModel.moveNewspaper(file)
        di.dismiss()
    }

    /**
     * Switches the directory without moving existing files.
     */
    private fun onMoveDeclined(file: File?) = DialogInterface.OnClickListener { di, _ ->
        viewModel.setSelectedDir(file)
        updateDataAccessDescription()
        di.dismiss()
    }

    /**
     * The dialog is dismissed first, then the tapped item's tag is checked. Only a StorageFileInfo
     * tag leads anywhere; any other tag makes the tap a no-op.
     */
    private fun onDataAccessChosen(adapter: DataAccessAdapter) = DialogInterface.OnClickListener { di, which ->
        di.dismiss()
        val dir = adapter.getItem(which).tag
        if (dir is StorageFileInfo) {
            handleDataAccessSelection(dir)
        }
    }

    private fun onDataAccessCancelled() = DialogInterface.OnClickListener { di, _ ->
        di.dismiss()
    }

    /**
     * The input is trimmed before being handed to DebugCommandHelper. The lambda that resets
     * activation runs only if that helper invokes it.
     */
    private fun onCommandConfirmed(input: EditText) = DialogInterface.OnClickListener { di, _ ->
        val command = input.text.toString().trim()
        debugCommandHelper.handleCommand(command) {
            viewModel.resetActivation()
        }
        di.dismiss()
    }

    private fun onPostponeSleepCancelled() = DialogInterface.OnClickListener { di, _ ->
        di.dismiss()
    }

    /**
     * A null directory, which is how the system disk is stored, shows the default_storage label
     * instead of a path.
     */
    private fun updateDataAccessDescription() {
        val path = viewModel.selectedFileDir?.absolutePath ?: getString(R.string.default_storage)
        binding.sectionGeneral.itemStoragePath.setDescription(path)
    }

    /**
     * Reverses the offset from handleCleanUp. which 0 saves -1, and with periods 7 and 14, which 2
     * picks element 1 and saves 14. The description is then rebuilt with the same
     * below-1-means-never rule as in setUpGeneralSection.
     */
    private fun onCleanUpChosen() = DialogInterface.OnClickListener { di, which ->
        val autoCleanUp = when (which) {
            0 -> -1
            else -> viewModel.autoCleanUpPeriods.elementAt(which - 1).toInt()
        }
        viewModel.saveAutoCleanUp(autoCleanUp)
        binding.sectionGeneral.itemRemoveIssues.setDescription(
            if (autoCleanUp < 1) {
                getString(R.string.cleanup_never)
            } else {
                getString(R.string.keep_back_issues, autoCleanUp)
            }
        )
        di.dismiss()
    }

    private fun resetTips() = DialogInterface.OnClickListener { di, _ ->
        viewModel.resetTips()
        di.dismiss()
    }

    private fun onTipsCancelled() = DialogInterface.OnClickListener { di, _ ->
        di.dismiss()
    }

    /**
     * This handles only results that include ACCESS_FINE_LOCATION and were granted. In that case
     * fencing is requested through the ServiceLocator's controller with no callback. Any other
     * result, including a denial, re-syncs the location row to the stored add-on state so it
     * doesn't stay checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && PermissionHelper.hasPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            ServiceLocator.getInstance().hotzoneController.requestFencing(requireActivity(), 22001, null)
        } else {
            binding.sectionHotspot.itemLocation.setCheckedSilently(viewModel.isLocationAddOnEnabled)
        }
    }

    /**
     * The whole section is hidden when hotspots are off. The hotspot checkbox is also driven by
     * hotzoneState collected in initViewModel, besides the value set here.
     */
    private fun setUpHotspotSection() {
        with(binding.sectionHotspot) {
            if (viewModel.isHotspotEnabled) {
                this.container.isVisible = true
                this.itemHotSpot.setChecked(viewModel.isHotzoneEnabled)
                this.itemHotSpot.checkBoxChangedListener = { enable ->
                    viewModel.updateHotspot(enable)
                }
                if (viewModel.isGeofenceScannerSupported) {
                    this.itemLocation.setChecked(viewModel.isLocationAddOnEnabled)
                    // The opt-out is stored as the inverse of the checkbox before anything else.
                    // Enabling also requests fencing, and its callback re-syncs the row to
                    // isLocationAddOnEnabled, so a refused request can uncheck it. Disabling only
                    // stores the opt-out.
                    this.itemLocation.checkBoxChangedListener = { enable ->
                        viewModel.setLocationFencingOptout(!enable)
                        if (enable) {
                            hotzoneController.requestFencing(getActivity(), 22001) {
                                itemLocation.setCheckedSilently(viewModel.isLocationAddOnEnabled)
                            }
                        }
                    }
                } else {
                    itemLocation.isVisible = false
                }

                val hotspotEmail = getString(R.string.hotspot_email)

                // The sponsor text is built as HTML with a mailto anchor around the address and
                // rendered with FROM_HTML_MODE_LEGACY. Tapping the row opens the mail chooser
                // instead of relying on the link.
                itemSponsor.setDescription(
                    Html.fromHtml(
                        "${getString(R.string.for_hotspot_sponsors_body)} ${
                            String.format("<a href=\"mailto:%s\">", hotspotEmail) + hotspotEmail + "</a>"
                        }",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
                itemSponsor.itemClickListener = {
                    sendEmail(hotspotEmail)
                }
            } else {
                this.container.isVisible = false
            }
        }
    }

    /**
     * All rows in this section are wired only when isInfoEnabled is true; otherwise the container
     * is hidden.
     */
    private fun setUpInfoSection() {
        with(binding.sectionInfo) {
            if (viewModel.isInfoEnabled) {
                this.container.isVisible = true
                itemFeedback.itemClickListener = {
                    activity?.let { SendFeedBack.sendFeedback(it) }
                }

                val version = getString(
                    R.string.pref_version_caption,
                    getString(R.string.app_name),
                    viewModel.currentVersion
                )

                this.itemVersion.setDescription(version)

                // The view model decides when to call back. The callback shows its message and
                // re-runs setUpDebugSection, so the debug section is re-evaluated against
                // isDebugEnabled without reopening the screen.
                this.itemVersion.itemClickListener = {
                    viewModel.onVersionClick { message ->
                        Toast.makeText(itemVersion.context, message, Toast.LENGTH_SHORT).show()
                        setUpDebugSection()
                    }
                }

                // The title is set on OssLicensesMenuActivity before the activity starts, so the
                // license screen opens with it.
                this.itemLicenses.itemClickListener = {
                    OssLicensesMenuActivity.setActivityTitle(getString(R.string.pref_license))
                    startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
                }

                // Terms of use does nothing when detached, while privacy policy calls
                // requireActivity, which throws if there is no activity.
                this.itemTermsOfUse.itemClickListener = {
                    context?.let {
                        ServiceLocator.getInstance().navigationController.launchExternalWebViewer(
                            it, getString(
                                R.string.terms_of_use_url
                            )
                        )
                    }
                }

                this.itemPrivacyPolicy.itemClickListener = {
                    ServiceLocator.getInstance().navigationController.launchExternalWebViewer(
                        requireActivity(), requireActivity().getString(R.string.privacy_policy_url)
                    )
                }
            } else {
                this.container.isVisible = false
            }
        }
    }

    /**
     * The body string takes the app name and a mailto anchor as format arguments, and is then
     * rendered as HTML.
     */
    private fun setUpPublishersSection() {
        with(binding.sectionPublishers) {
            if (viewModel.isPublishersEnabled) {
                this.container.isVisible = true
                val email = getString(R.string.publishing_email)
                this.itemPublishers.setDescription(
                    Html.fromHtml(
                        getString(
                            R.string.for_publishers_body,
                            getString(R.string.app_name),
                            String.format("<a href=\"mailto:%s\">", email) + email + "</a>"
                        ), Html.FROM_HTML_MODE_LEGACY
                    )
                )
                this.itemPublishers.itemClickListener = {
                    sendEmail(email)
                }
            } else {
                this.container.isVisible = false
            }
        }
    }

    /**
     * The Reading container is always shown, unlike Hotspot, Info, Publishers and Debug, which
     * depend on a flag.
     */
    private fun setUpReadingSection() {
        with(binding.sectionReading) {
            this.container.isVisible = true
            if (viewModel.isSmartZoomAvailable) {
                this.itemSmartZoom.setChecked(viewModel.isSmartZoomEnabled)
                this.itemSmartZoom.checkBoxChangedListener = { checked ->
                    viewModel.setSmartZoomEnabled(checked)
                }
            } else {
                this.itemSmartZoom.isVisible = false
            }
            if (viewModel.isSmartFlowEnabled) {
                this.itemSmartFlow.setChecked(viewModel.isNewArticleView)
                this.itemSmartFlow.checkBoxChangedListener = { checked ->
                    viewModel.setNewArticleView(checked)
                }
            } else {
                this.itemSmartFlow.isVisible = false
            }
            if (viewModel.isTtsSettingsEnabled) {
                this.itemTts.setChecked(viewModel.isLocalTTsEngine)
                this.itemTts.checkBoxChangedListener = { checked ->
                    viewModel.setLocalTTsEngine(checked)
                }
            } else {
                this.itemTts.isVisible = false
            }
            if (viewModel.isFullscreenEnabled) {
                this.itemFullScreen.setChecked(viewModel.isSingleTapToggleZoom)
                this.itemFullScreen.checkBoxChangedListener = { checked ->
                    viewModel.setSingleTapToggleZoom(checked)
                }
            } else {
                this.itemFullScreen.isVisible = false
            }
            if (viewModel.isFullscreenHighlightsEnabled) {
                this.itemFullScreenHighlight.setChecked(viewModel.showHighlightFullScreen)
                this.itemFullScreenHighlight.checkBoxChangedListener = { checked ->
                    viewModel.setShowHighlightFullScreen(checked)
                }
            } else {
                this.itemFullScreenHighlight.isVisible = false
            }

            if (viewModel.isPostponeSleepEnabled) {
                this.itemSleep.setDescription(viewModel.currentPostponeOption)
                this.itemSleep.itemClickListener = {
                    handlePostponeSleepDialog()
                }
            } else {
                this.itemSleep.isVisible = false
            }

            // The click is a no-op when targetBaseFragment does not implement Listener.
            if (viewModel.isAutoTranslateEnabled) {
                this.itemTranslation.itemClickListener = {
                    (targetBaseFragment as? Listener)?.navigateToAutoTranslation()
                }
            } else {
                this.itemTranslation.isVisible = false
            }
        }
    }

    /**
     * Preselects postponeSleepIndex. A choice is saved by index, and the row then shows
     * currentPostponeOption read back from the view model.
     */
    private fun handlePostponeSleepDialog() {
        activity?.let {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(it, R.style.Theme_Dravino_Info_Dialog_Alert)
            val items = viewModel.postponeOptions.toTypedArray()
            builder.setTitle(R.string.postpone_sleep)
                .setSingleChoiceItems(items, viewModel.postponeSleepIndex, onPostponeSleepChosen())
                .setNegativeButton(R.string.btn_cancel, onPostponeSleepCancelled())
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    private fun onPostponeSleepChosen() = DialogInterface.OnClickListener { di, i ->
        viewModel.setPostponeSleep(i)
        binding.sectionReading.itemSleep.setDescription(viewModel.currentPostponeOption)
        di.dismiss()
    }

    /**
     * This can run twice, from initViews and from the version-click callback. Each run reassigns
     * the same listeners and re-reads state. The service-name row is enabled only in debug mode,
     * and toggling debug mode updates it at once.
     */
    private fun setUpDebugSection() {
        with(binding.sectionDebug) {
            if (viewModel.isDebugEnabled) {
                this.container.isVisible = true
                this.itemServiceName.setSettingEnabled(viewModel.isDebugMode)
                this.itemServiceName.setDescription(viewModel.getCurrentService())
                this.itemServiceName.itemClickListener = {
                    handleDebugService()
                }
                this.itemDebugMode.setChecked(viewModel.isDebugMode)
                this.itemDebugMode.checkBoxChangedListener = { enabled ->
                    viewModel.enableDebugMode(enabled)
                    itemServiceName.setSettingEnabled(enabled)
                }
                this.itemResetHotspot.itemClickListener = {
                    viewModel.resetHotspotTimer()
                    Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show()
                }
                this.itemOnboardingFullReset.itemClickListener = {
                    viewModel.resetOnboardingFull()
                }
                this.itemOnboardingSkipReset.itemClickListener = {
                    viewModel.resetOnboardingSkip()
                }
                this.itemInternalCommand.itemClickListener = {
                    handleCommandDialog()
                }

                // The mock e-ink toggle is shown only on tablets outside SDK mode. Otherwise this
                // code leaves its visibility unchanged.
                if (GlobalConfiguration.isTablet() && !ServiceLocator.getInstance().appConfiguration.appMode.isSdkMode) {
                    this.itemMockEink.toVisible()
                    this.itemMockEink.setChecked(viewModel.isEinkMode)
                    // After saving, the checkbox is set back to isEinkMode, so it shows what the
                    // view model actually holds and not just the tap.
                    this.itemMockEink.checkBoxChangedListener = { enabled ->
                        viewModel.enableEinkMode(enabled)
                        itemMockEink.setCheckedSilently(viewModel.isEinkMode)
                    }
                }
            } else {
                this.container.isVisible = false
            }
        }
    }

    /**
     * The chosen service is passed to the view model as its display string, not its index. The row
     * description is updated with that same string.
     */
    private fun handleDebugService() {
        activity?.let {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(it, R.style.Theme_Dravino_Info_Dialog_Alert)
            val items = viewModel.getAvailableServicesList().toTypedArray()
            builder.setTitle(R.string.service_name)
                .setSingleChoiceItems(items, viewModel.getCurrentServicePosition()) { di, i ->
                    val service = items[i]
                    viewModel.updateService(service)
                    with(binding.sectionDebug.itemServiceName) {
                        setDescription(service)
                    }
                    di.dismiss()
                }
                .setNegativeButton(R.string.btn_cancel, onDebugServiceCancelled())
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    private fun onDebugServiceCancelled() = DialogInterface.OnClickListener { di, _ ->
        di.dismiss()
    }

    /**
     * newInstance stores the mode under SETTING_MODE, which the lazy mode property reads back; a
     * fragment built without it shows all sections.
     */
    companion object {
        private const val SETTING_MODE = "settings_mode"
        fun newInstance(mode: SettingsMode): SettingsAllFragment {
            return SettingsAllFragment().apply {
                arguments = bundleOf(SETTING_MODE to mode)
            }
        }
    }

    /**
     * Each value selects the set-up path in initViews: All runs every section, and the others run
     * exactly one.
     */
    enum class SettingsMode {
        All,
        General,
        Reading,
        HotSpot,
        Information,
        ForPublisher,
        Debug
    }

    /**
     * Expected on targetBaseFragment to handle navigation from the translation row.
     */
    interface Listener {
        fun navigateToAutoTranslation()
    }
}
