package com.zenritec.etapp.view.interfaces

import com.zenritec.etapp.view.models.MenuOption

/**
 * Callbacks the host of the home options menu implements.
 */
interface MainPresenterInterface {
    interface UpdateSectionsToolbar {
        /** Closes the options menu and restores the sections toolbar. */
        fun updateCloseMenu()
    }

    interface MenuClickListener {
        fun onHomeMenuItemSelected(item: MenuOption?)
    }
}
