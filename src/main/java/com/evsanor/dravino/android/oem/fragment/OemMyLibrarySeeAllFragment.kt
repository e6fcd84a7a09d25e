/*
 * Shows the "see all" list of downloaded library items, with a collapsing app bar, an edit-mode
 * toolbar and an overflow menu that opens an auto-cleanup dialog. Views are bound to the injected
 * OemDownloadedViewViewModel, which must be set before onCreateView reaches the view model. The
 * view model's editMode stream drives the toolbar's visibility. The "Edit" menu item writes back
 * through setEditMode(true). The cleanup choice is stored in the shared user settings, which both
 * the dialog and the menu counter read.
 */
package com.evsanor.dravino.android.oem.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseMyLibraryFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.oem.publications.view.DownloadedView
import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView
import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel
import com.evsanor.dravino.android.publications.R as PublicationsR
import com.evsanor.dravino.android.settings.model.AutoCleanUpPeriods
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.RadioListItemBaseAdapter

/**
 * Shows the full downloaded library screen; newInstance passes its arguments through unchanged.
 */
class OemMyLibrarySeeAllFragment : BaseMyLibraryFragment() {
    lateinit var viewModel: OemDownloadedViewViewModel

    /**
     * The three values are in pixels once onCreateView replaces them with dimension resources, and
     * the app bar listener reads them on every scroll.
     */
    private var titleSmallFontSize = 12F
    private var titleLargeFontSize = 20F
    private var titleOffsetX = 48F

    private fun showCleanupDialog() {
        // If the fragment is no longer attached there is no activity to host the dialog, so
        // nothing is shown.
        val activity = activity ?: return

        val builder = AlertDialog.Builder(activity, R.style.Theme_Dravino_Dark_Dialog_Alert)
        builder.setTitle(PublicationsR.string.pref_cleanup)

        val autoCleanUpPeriods = AutoCleanUpPeriods()
        // The preselected row comes from the stored setting. Row 0 is "never" and row N maps to
        // autoCleanUpPeriods[N - 1], so choosing row 2 stores autoCleanUpPeriods[1].
        builder.setSingleChoiceItems(
            autoCleanUpPeriods.autoCleanUpStrings,
            autoCleanUpPeriods.getAutoCleanUpIndex(ServiceLocator.getInstance().userSettings.autoCleanUp)
        ) { dialog, which ->
            dialog.dismiss()

            // The first entry means "never clean up"
            val autoCleanUpPeriod = if (which == 0)
                -1
            else
                autoCleanUpPeriods.autoCleanUpPeriods[which - 1]
            // The new period is stored before the catalog cleanup runs, so that call comes after
            // the setting changes.
            ServiceLocator.getInstance().userSettings.autoCleanUp = autoCleanUpPeriod

            ServiceLocator.getInstance().myLibraryCatalog.autoCleanUp()
        }

        builder.setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {

        // viewModel is lateinit and is read a few lines below, so injection has to happen before
        // that first read.
        DependencyLocator.component?.inject(this)

        titleSmallFontSize = resources.getDimension(R.dimen.publications_title_small_font)
        titleLargeFontSize = resources.getDimension(R.dimen.publications_title_large_font)
        titleOffsetX = resources.getDimension(PublicationsR.dimen.publications_title_offset_x)

        val view = inflater.inflate(R.layout.fragment_mylibrary_see_all, container, false)

        // The action toolbar is shown only while the view model reports edit mode and is removed
        // from layout otherwise.
        subscription.add(viewModel.editMode.subscribe {
            view.findViewById<ToolbarActionsView>(R.id.toolbar).visibility = if (it) View.VISIBLE else View.GONE
        })
        view.findViewById<ToolbarActionsView>(R.id.toolbar).bind(viewModel)
        val oemParams = ServiceLocator.getInstance().appConfiguration.oemParams
        val skipLibraryHub = oemParams.skipLibraryHubPage
        // The back arrow appears only when the library hub page is not skipped, because only then
        // is there a hub to return to.
        view.findViewById<Toolbar>(R.id.main_toolbar).navigationIcon = if (!skipLibraryHub) view.resources.getDrawable(
            R.drawable.ic_arrow_back_white_24dp,
            null
        ) else null
        view.findViewById<Toolbar>(R.id.main_toolbar)
            .setNavigationOnClickListener { routerFragment?.popBackStack() }
        view.findViewById<AppBarLayout>(R.id.appbar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
                val scrollRange = layout.totalScrollRange
                // AppBarLayout reports offsets from 0 (expanded) down to minus the scroll range,
                // so progress runs from 0 to 1. A zero range is treated as fully expanded to avoid
                // dividing by zero.
                val progress = if (scrollRange != 0) Math.abs(offset.toFloat() / scrollRange) else 0F
                val toolbarTitle = layout.findViewById<TextView>(R.id.toolbar_title)
                if (toolbarTitle.visibility == View.VISIBLE) {
                    // Slide the title and shrink it from the large to the small size as the app bar collapses
                    toolbarTitle.translationX = titleOffsetX * progress
                    // With the 20/12 defaults at progress 0.5, the size is 8 × 0.5 + 12 = 16 px
                    // and translationX is 48 × 0.5 = 24.
                    toolbarTitle.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (titleLargeFontSize - titleSmallFontSize) * (1 - progress) + titleSmallFontSize
                    )
                }
            })
        view.findViewById<View>(R.id.menu).setOnClickListener {
            // The popup and its items are rebuilt on each tap, so the cleanup counter always shows
            // the current setting.
            val popup = ListPopupWindowEx.createThemed(view.context)

            val items = ArrayList<CommonListItem>()

            val editItem =
                CommonListItem(0, R.drawable.i_edit_dark, view.context.getString(R.string.edit), null) { _, _, _ ->
                    popup.dismiss()
                    viewModel.setEditMode(true)
                }
            editItem.customLayoutId = R.layout.menu_list_item_light
            items.add(editItem)

            val cleanupItem = CommonListItem(
                0,
                R.drawable.am_removeissues,
                view.context.getString(R.string.pref_cleanup),
                null,
                false
            ) { _, _, _ ->
                popup.dismiss()
                showCleanupDialog()
            }
            val autoCleanUp = ServiceLocator.getInstance().userSettings.autoCleanUp
            // A stored value of -1 shows the "never" label; any other value is formatted into the
            // keep-back-issues string.
            cleanupItem.setCounter(
                if (autoCleanUp == -1) view.context.getString(R.string.cleanup_never) else view.context.getString(
                    R.string.keep_back_issues,
                    autoCleanUp
                )
            )
            cleanupItem.setCustomLayoutId(R.layout.menu_list_item_light)
            items.add(cleanupItem)
            popup.setAdapter(RadioListItemBaseAdapter(view.context, items))
            popup.anchorView = view.findViewById(R.id.menu)
            // Drops the popup a little below the menu anchor.
            popup.verticalOffset = GlobalConfiguration.getDimensionSize(16)
            popup.show()
        }
        // The downloads list shares the same view model as the action toolbar, so edit mode set
        // from the menu reaches both.
        view.findViewById<DownloadedView>(R.id.downloads_view).bind(viewModel)


        return view
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume so the My Library button is highlighted again after returning from
        // another screen.
        ServiceLocator.getInstance().navBarController.setNavigationButtonActive(
            this,
            NavigationBarController.NavigationBarButtonName.MY_LIBRARY
        )
    }

    companion object {
        fun newInstance(args: Bundle?): OemMyLibrarySeeAllFragment {
            val fragment = OemMyLibrarySeeAllFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
