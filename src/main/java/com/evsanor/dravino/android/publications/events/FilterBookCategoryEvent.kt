/*
 * FilterEvent subtype carrying the current NewspaperFilter, a list of book categories, and an
 * anchor View.
 */
package com.evsanor.dravino.android.publications.events

import android.view.View
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory

class FilterBookCategoryEvent(
    val filter: NewspaperFilter,
    val categories: List<BookCategory>,
    val anchor: View
) : FilterEvent()
