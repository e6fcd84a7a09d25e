/*
 * A two-line menu row for saving to a collection, whose bookmark icon and tint follow the saved
 * state passed to setIsSaved.
 */
package com.evsanor.dravino.android.view.listview

import android.content.Context
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId

class PageSetListItem(type: Int, icon: Int, title: String?, var subTitle: String, action: ListItemAction?) :
        CommonListItem(type, icon, title, action) {
    init {
        mCustomLayoutId = R.layout.menu_list_item_two_line
        setContentDescription(R.string.save_to_collection)
    }

    fun setIsSaved(saved: Boolean) {
        // Needs the locator's context to be set; the !! throws otherwise.
        val context = ServiceLocator.getInstance().context!!
        // Theme attributes pick the icons, with the bundled bookmark drawables as the fallback
        // when the theme lacks them.
        val drawableIcBookmark = context.resolveAttributeResourceId(R.attr.icToolbarBookmark, R.drawable.ic_bookmark)
        val drawableIcBookmarkFilled = context.resolveAttributeResourceId(R.attr.icToolbarBookmarkFilled, R.drawable.ic_bookmark_filled)
        mIcon = if (saved) drawableIcBookmarkFilled else drawableIcBookmark
        // In e-ink mode the tint is left unchanged.
        if (!ServiceLocator.getInstance().userSettings.isEinkMode) {
            setIconTintColor(if (saved) R.color.colorPrimary else R.color.colorOnSecondary)
        }
    }
}
