/*
 * Bottom sheet with a font-size heading row followed by a FontSettingItem, shown in a ListView
 * through CommonListItemBaseAdapter. The list is built in init, so the content exists before
 * onCreate runs. onCreate then sizes the window and, in e-ink mode, swaps the sheet background.
 * The sheet opens fully expanded.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ListView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.flows.FontSettingItem
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter
import com.evsanor.dravino.android.view.listview.CommonListItemHolder

class FontSettingsDialog(context: Context) : BottomSheetDialog(ContextThemeWrapper(context, R.style.Theme_Dravino)) {

    /**
     * Read once at construction, so changing the setting does not affect a dialog that already
     * exists.
     */
    private val isEinkMode = ServiceLocator.getInstance().userSettings.isEinkMode

    init {
        val data = mutableListOf<CommonListItem>()

        data.add(CommonListItem(1, 0, context.getString(R.string.btn_font_size), null, null))
        data.add(FontSettingItem())

        // Uses the dialog's own context, which carries the Theme_Dravino wrapper, rather than the
        // constructor parameter.
        val listView = ListView(this.context).apply {
            divider = ColorDrawable(Color.TRANSPARENT)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            adapter = CommonListItemBaseAdapter(this@FontSettingsDialog.context, data)
        }

        setContentView(listView)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dialogMaxWidth = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
        // A positive bottom_sheet_width caps the width, so 600px gives a 600px-wide window, while
        // zero falls back to full width. The height is MATCH_PARENT in both cases.
        window?.setLayout(if (dialogMaxWidth > 0) dialogMaxWidth else WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        if (isEinkMode) {
            // design_bottom_sheet is the frame that the Material bottom sheet places content in,
            // and its background is replaced with the e-ink dialog drawable.
            window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.setBackgroundResource(R.drawable.pageview_dialog_bg)
        }
    }
}
