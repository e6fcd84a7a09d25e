/*
 * Row holder for the loading indicator. It inflates a full-size layout when the list is empty and
 * a regular one otherwise, and holds nothing to clean.
 */
package com.evsanor.dravino.android.view.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.view.ViewHolderCleanable

class PageLoadingHolder (parent: ViewGroup, empty: Boolean): ViewHolderCleanable(LayoutInflater.from(parent.context).inflate(
        if (empty) R.layout.listview_loading_full else R.layout.listview_loading, parent, false)) {
    override fun clean() {}
}
