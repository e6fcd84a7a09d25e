/*
 * Wraps one issue, keyed by cid and date, with its own Downloader and reads the title from the
 * library catalog, giving an empty string when no catalog item exists. open starts the newspaper
 * view only for an existing semi-ready catalog item and returns false otherwise.
 */
package com.evsanor.dravino.common.catalog

import android.content.Context
import android.text.TextUtils
import com.evsanor.dravino.android.di.ServiceLocator
import java.util.Date

class Item(
    val cid: String,
    val date: Date,
    downloadEventsNotifier: DownloadEventsNotifier,
) {
    val download: Downloader = Downloader(cid, date, downloadEventsNotifier)

    val title: String
        get() = ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)?.title
                ?: ""

    fun delete() = download.delete()

    fun open(context: Context): Boolean {
        return open("", 0, context)
    }

    /**
     * From the public open, the empty articleId and page 0 add no extras; extras are added only
     * for a non-empty id or a positive page.
     */
    private fun open(articleId: String, pageNumber: Int, context: Context): Boolean {
        val item = ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)

        if (item == null || !item.isSemiReady) {
            return false
        }

        ServiceLocator.getInstance()
                .navigationController
                .getNewspaperView(item, null)
                .apply {
                    if (!TextUtils.isEmpty(articleId)) {
                        putExtra("article_id", articleId)
                    }
                    if (pageNumber > 0) {
                        putExtra("page_number", pageNumber)
                    }
                }.also {
                    context.startActivity(it)
                }
        return true
    }
}
