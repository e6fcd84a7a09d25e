/*
 * Base for a row's action, carrying the article, page set and selected pages that execute() works
 * on.
 */
package com.evsanor.dravino.android.view.listview

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

abstract class ListItemAction(var article: Article?, var pageSet: PageSet?, var selectedPages: Set<Int>?) {
    abstract fun execute()
}
