/*
 * Receives an issue's pages either as a stored library item or as web thumbnail URLs with a
 * reading direction.
 */
package com.evsanor.dravino.android.view.presenter.view

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

interface IssuePagesView {

    data class WebIssueData(
        val imageUrls: MutableList<String>,
        val isRightToLeft: Boolean
    )

    fun dataReady(item: MyLibraryItem)

    fun dataReady(data: WebIssueData)
}
