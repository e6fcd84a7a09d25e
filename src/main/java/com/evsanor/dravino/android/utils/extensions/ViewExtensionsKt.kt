/*
 * View helpers that hide the soft keyboard for a possibly null view through InputMethodManager and
 * read the layout direction from the current configuration.
 */
package com.evsanor.dravino.android.utils.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View?.hideKeyboard() {
    this?.let {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.layoutDirection(): Int = resources.configuration.layoutDirection
