/*
 * Drives the library's edit-mode toolbar from a DownloadedViewViewModel. The constructor inflates
 * the layout, and bind later looks up views in it. bind subscribes to the selected items and, on
 * the main thread, refreshes the count and size label and the state and tint of the lock, unlock
 * and delete icons. Clicks go to the view model, and delete asks for confirmation first. The
 * subscription lives in a CompositeDisposable that is cleared on detach.
 */
package com.evsanor.dravino.android.mylibrary

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.file.FileUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ToolbarActionsView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        // Inflating with this as root attaches the layout's views to this FrameLayout, which the
        // findViewById calls in bind rely on.
        LayoutInflater.from(context).inflate(R.layout.my_library_toolbar, this)
    }

    @Suppress("SameParameterValue")
    private fun Context.getColorFromAttr(
        @AttrRes attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
    ): Int {
        // Resolves the theme attribute into typedValue, following references when resolveRefs is
        // true, and returns its raw data field.
        theme.resolveAttribute(attrColor, typedValue, resolveRefs)
        return typedValue.data
    }

    private val subscription = CompositeDisposable()

    fun bind(model: DownloadedViewViewModel) {
        subscription += model.selectedItems
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ selection: Set<MyLibraryItem> ->

                val totalSize: Long = selection.sumOf { it.size }

                // An empty selection clears the label; otherwise three items show as "3 / "
                // followed by FileUtil.formatBytes of their summed sizes.
                findViewById<TextView>(R.id.selection_size).text = if (selection.isEmpty()) ""
                else String.format("%d / %s", selection.size, FileUtil.formatBytes(totalSize))

                // Lock and delete apply only while some selected item is not locked yet
                val allSelectedLocked = selection.all { it.isPreventCleanup }
                // On an empty set all returns true, so lock and delete are disabled, and any
                // returns false, so unlock is disabled too.
                val enabledSelected = allSelectedLocked.not()
                // A mixed selection of one locked and one unlocked item enables all three icons.
                val disabledSelected = selection.any { it.isPreventCleanup }
                val disabledColorId = context.getColor(R.color.colorOverlays)
                val enabledColorId = context.getColor(R.color.colorOnSecondary)

                findViewById<ImageView>(R.id.lock).apply {
                    // SRC_IN paints the icon's shape fully in the chosen color, so the tint
                    // matches the isEnabled state set below.
                    colorFilter = PorterDuffColorFilter(
                        if (enabledSelected) enabledColorId else disabledColorId,
                        PorterDuff.Mode.SRC_IN
                    )
                    isEnabled = enabledSelected
                }
                findViewById<ImageView>(R.id.delete).apply {
                    colorFilter = PorterDuffColorFilter(
                        if (enabledSelected) enabledColorId else disabledColorId,
                        PorterDuff.Mode.SRC_IN
                    )
                    isEnabled = enabledSelected
                }
                findViewById<ImageView>(R.id.unlock).apply {
                    colorFilter = PorterDuffColorFilter(
                        if (disabledSelected) enabledColorId else disabledColorId,
                        PorterDuff.Mode.SRC_IN
                    )
                    isEnabled = disabledSelected
                }
            })

        // Visibility comes from the edit mode value at the moment bind runs; a null value counts
        // as off.
        visibility = if (model.editMode.value == true) View.VISIBLE else View.GONE
        findViewById<View>(R.id.cancel_edit_mode).setOnClickListener { model.setEditMode(false) }
        findViewById<View>(R.id.select_all).setOnClickListener { model.selectAll() }
        findViewById<View>(R.id.unselect_all).setOnClickListener { model.unSelectAll() }
        findViewById<View>(R.id.lock).setOnClickListener { model.lock(true) }
        findViewById<View>(R.id.unlock).setOnClickListener { model.lock(false) }
        findViewById<View>(R.id.delete).setOnClickListener {
            AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert).apply {
                setTitle(com.evsanor.dravino.android.R.string.confirmation)
                setMessage(com.evsanor.dravino.android.R.string.dlg_confirm_delete_my_library_selected_items)
                setPositiveButton(com.evsanor.dravino.android.R.string.btn_yes) { di, _ ->
                    di.dismiss()
                    model.deleteSelected()
                }
                setNegativeButton(com.evsanor.dravino.android.R.string.btn_no) { di, _ -> di.dismiss() }
                show()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the selection subscription so no updates reach the detached view, but it
        // keeps the composite usable for a later bind.
        subscription.clear()
    }
}
