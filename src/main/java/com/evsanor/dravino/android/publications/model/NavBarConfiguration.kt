package com.evsanor.dravino.android.publications.model

import android.util.TypedValue

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.file.FileUtil

data class NavBarConfiguration(val items: List<MenuItem>) {

    companion object {
        /**
         * Read and parsed once on first access; an empty file gives an empty item list.
         */
        private val config: NavBarConfiguration by lazy {
            ServiceLocator.getInstance().context.resources.openRawResource(R.raw.app_menu).use {
                parse(FileUtil.readStream(it).toString())
            }
        }

        /**
         * Gives a bar items configuration list considering maximum allowed items count
         * @return a list of items or a null if there is no menu configuration file
         */
        fun getNavBarItems() = if (isConfigExists()) {
            val value = TypedValue()
            // Passing true resolves a reference down to the final integer, which data then holds.
            ServiceLocator.getInstance().context.resources.getValue(R.integer.max_nav_bar_items, value, true)
            val maxBarItems = value.data
            mutableListOf<MenuItem>().apply {
                // One slot is kept for MORE: with a maximum of 5 and 7 unfolded items, the bar
                // shows the first 4 plus MORE. A maximum below 1 makes take throw.
                this += config.items.filter { !it.isFolded }.take(maxBarItems-1)
                // MORE is added even when every item would fit.
                this += MenuItem(MenuItemType.MORE)
            }
        } else null

        /**
         * Gives a folded menu config considering the maximum bar items count
         * @see config.items
         * @return a folded configuration or a null if there is no menu configuration file
         */
        fun getFoldedItems() = if (isConfigExists()) {
            val value = TypedValue()
            ServiceLocator.getInstance().context.resources.getValue(R.integer.max_nav_bar_items, value, true)
            val maxBarItems = value.data

            mutableListOf<MenuItem>().apply {
                // Unfolded items beyond the bar's first maxBarItems-1 come first, then items
                // marked folded, so nothing on the bar repeats here. With 5 and 7, unfolded items
                // 5 to 7 lead.
                this += config.items.filter { !it.isFolded }
                    .drop(maxBarItems - 1)
                this += config.items.filter { it.isFolded }
            }
        } else null

        /**
         * Whether the oem params of the app configuration declare a menu config file
         */
        fun isConfigExists(): Boolean {
            return ServiceLocator.getInstance()
                .appConfiguration.oemParams.isNavBarConfigExists
        }


        private fun parse(json: String) =
            if (json.isEmpty()) NavBarConfiguration(emptyList())
            else NavBarConfiguration(
                Gson().fromJson(
                    json,
                    object : TypeToken<List<MenuItem>>() {}.type
                )
            )
    }
}
