/*
 * Bridges library controller callbacks to the new-order fragment. Library changes become a view
 * model action, and opening a newspaper closes the order screen.
 */
package com.evsanor.dravino.android.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.mylibrary.MyLibraryController

/**
 * Forwards library changes to the order view model.
 */
class NewOrderLibraryController(private val fragment: NewOrderFragment, activity: FragmentActivity) :
    MyLibraryController(activity as BaseActivity) {

    override fun handleChange() =
        fragment.setViewModelAction(NewOrderContract.Action.LibraryControllerChange)

    override fun startNewspaperView(intent: Intent) {
        super.startNewspaperView(intent)
        // The superclass starts the newspaper view first, then the order screen finishes with
        // RESULT_OK and no result data.
        fragment.finish(Activity.RESULT_OK, null)
    }
}
