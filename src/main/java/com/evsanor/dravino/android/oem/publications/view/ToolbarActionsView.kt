/*
 * Drives the downloaded-library edit-mode toolbar from the model's selection. bind subscribes to
 * selectedItems to show the count and total size, and to enable and tint the delete, lock and
 * unlock buttons. It then wires each button to a model action, with delete asking for confirmation
 * first. The toolbar is hidden when bound, and its subscription is cleared on detach.
 */
package com.evsanor.dravino.android.oem.publications.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel
import com.evsanor.dravino.android.utils.file.FileUtil

import io.reactivex.disposables.CompositeDisposable

class ToolbarActionsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val subscription = CompositeDisposable()

    init {
        LayoutInflater.from(context).inflate(R.layout.mylibrary_toolbar, this)
    }

    fun bind(
        model: OemDownloadedViewViewModel
    ) {
        subscription.add(model.selectedItems.subscribe { selected ->
            val totalSize = selected.fold(0L) { acc, i -> acc + i.size }
            findViewById<TextView>(R.id.selection_size).text = if (selected.isEmpty()) "" else String.format("%d / %s", selected.size, FileUtil.formatBytes(totalSize))
            // hasUnlocked means at least one selected item lacks isPreventCleanup, and hasLocked
            // means at least one has it; both are false for an empty selection, which disables all
            // three buttons.
            val hasUnlocked = selected.all { it.isPreventCleanup }.not()
            val hasLocked = selected.all { !it.isPreventCleanup }.not()

            // Delete and lock share one colour and enabled state, while unlock follows hasLocked
            // separately.
            context.getColor(R.color.colorControlNormal).let { normal ->
                context.getColor(R.color.colorOnSecondary).let { active ->
                    active.takeIf { hasUnlocked }?:normal
                }.let { color ->
                    findViewById<ImageView>(R.id.delete).setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    findViewById<ImageView>(R.id.lock).setColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
                findViewById<ImageView>(R.id.delete).isEnabled = hasUnlocked
                findViewById<ImageView>(R.id.lock).isEnabled = hasUnlocked

                context.getColor(R.color.colorOnSecondary).let { active ->
                    active.takeIf { hasLocked }?:normal
                }.let { color ->
                    findViewById<ImageView>(R.id.unlock).setColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
                findViewById<ImageView>(R.id.unlock).isEnabled = hasLocked
            }
        })
        // The toolbar is hidden once bound.
        visibility = View.GONE
        findViewById<View>(R.id.cancel_edit_mode)
            .setOnClickListener { model.setEditMode(false) }
        findViewById<View>(R.id.select_all)
            .setOnClickListener { model.selectAll() }
        findViewById<View>(R.id.unselect_all)
            .setOnClickListener { model.unSelectAll() }
        findViewById<View>(R.id.lock)
            .setOnClickListener { model.lock(true) }
        findViewById<View>(R.id.unlock)
            .setOnClickListener { model.lock(false) }

        findViewById<View>(R.id.delete)
            .setOnClickListener {
                // deleteSelected runs only on the positive button; either button dismisses the
                // dialog.
                AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert).apply {
                    setTitle(com.evsanor.dravino.android.R.string.confirmation)
                    setMessage(com.evsanor.dravino.android.R.string.dlg_confirm_delete_my_library_selected_items)
                    setPositiveButton(com.evsanor.dravino.android.R.string.btn_yes) { dialog, _ ->
                        dialog.dismiss()
                        model.deleteSelected()
                    }
                    setNegativeButton(com.evsanor.dravino.android.R.string.btn_no) { dialog, _ ->
                        dialog.dismiss()
                    }
                    show()
                }
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing on detach stops selection updates, and the disposable can still accept a later
        // bind.
        subscription.clear()
    }
}
