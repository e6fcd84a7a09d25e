/*
 * The presenter loads the menu configuration, reports whether the user is logged in and handles a
 * selection. MenuView is what it drives: progress, errors, building the options and passing on the
 * chosen item.
 */
package com.zenritec.etapp.view.interfaces

import com.zenritec.etapp.core.error.ErrorDescription
import com.zenritec.etapp.view.models.MenuOption

import java.util.ArrayList

/**
 * The home options menu's presenter and the view it drives.
 */
interface HomeMenuPresenterInterface {
    fun getMenuConfiguration(showNotificationMinimumSupported: Boolean)
    fun isLogued(): Boolean
    fun onItemSelected(item: MenuOption?)

    interface MenuView {
        fun showProgress()
        fun hideProgress()
        fun getViewID(): String
        fun showError(error: ErrorDescription)
        fun buildMenu(menu: ArrayList<MenuOption>)
        fun notifyItemSelected(item: MenuOption?)
    }
}
