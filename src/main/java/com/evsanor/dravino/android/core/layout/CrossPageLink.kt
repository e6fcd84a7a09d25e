/*
 * Links to a layout page by its one-based number, so page 1 reads index 0.
 */
package com.evsanor.dravino.android.core.layout

class CrossPageLink(private val article: Article?, val pageNumber: Int) {
    var rect: LayoutRect? = null

    val page: Page?
        get() = article?.layout?.pages?.get(pageNumber - 1)
}
