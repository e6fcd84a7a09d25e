/*
 * Status view built on LoadingStatusView that only supplies search_results_all_status_view as its
 * layout; each constructor passes its arguments straight up, with null attrs or a zero style where
 * omitted.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.view.LoadingStatusView

class SearchResultsAllStatusView : LoadingStatusView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context,
                attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun layoutId() = R.layout.search_results_all_status_view
}
