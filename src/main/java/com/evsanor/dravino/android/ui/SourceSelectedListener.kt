/*
 * Turns spinner selections into source-selection actions sent to the order fragment's view model.
 */
package com.evsanor.dravino.android.ui

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.evsanor.dravino.android.core.Service

class SourceSelectedListener(
    private val adapter: ArrayAdapter<Service>,
    private val fragment: NewOrderFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // If the adapter holds null at this position, no action is sent.
        adapter.getItem(position)?.run {
            fragment.setViewModelAction(NewOrderContract.Action.SelectSource(this))
        }
    }

    /**
     * Clearing the selection sends no action.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
