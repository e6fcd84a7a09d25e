/*
 * Event naming a reader-screen action, such as a font change or bookmarks, with an optional view
 * attached.
 */
package com.evsanor.dravino.android.core.events

import android.view.View

class PageViewEvent(val actions: Actions?) {

    /**
     * This constructor runs the primary one and then sets view; otherwise view stays null unless
     * assigned later.
     */
    constructor(actions: Actions?, view: View?) : this(actions) {
        this.view = view
    }

    enum class Actions {
        Title,
        PageSlider,
        SetCurrentPage,
        PageMode,
        PageView,
        TextView,
        Radio,
        Font,
        FontIncrease,
        FontDecrease,
        More,
        Favorites,
        Share,
        Bookmarks
    }

    var view: View? = null
}
