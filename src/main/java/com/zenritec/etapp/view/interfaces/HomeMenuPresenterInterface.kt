package com.zenritec.etapp.view.interfaces

import com.zenritec.etapp.core.error.ErrorDescription
import com.zenritec.etapp.view.models.c_menuoption

import java.util.ArrayList

/**
 * The home options menu's presenter and the view it drives.
 */
interface HomeMenuPresenterInterface {
    fun getMenuConfiguration(showNotificationMinimumSupported: Boolean)
    fun isLogued(): Boolean
    fun onItemSelected(item: c_menuoption?)

    interface MenuView {
        fun showProgress()
        fun hideProgress()
        fun getViewID(): String
        fun showError(error: ErrorDescription)
        fun buildMenu(menu: ArrayList<c_menuoption>)
        fun notifyItemSelected(item: c_menuoption?)
    }
}
