package com.evsanor.dravino.android.reading

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

/**
 * What FlowRouterFragment.init needs for its mode: the issue for SmartFlow, the article to show
 * first and whether the home feed was opened from the widget for TopNews. Other modes need none.
 */
class SmartFlowViewInitParams @JvmOverloads constructor(
    val item: MyLibraryItem? = null,
    val injectArticleId: String? = null,
    val fromWidget: Boolean = false
) {
    constructor(injectArticleId: String?, fromWidget: Boolean) : this(null, injectArticleId, fromWidget)
}
