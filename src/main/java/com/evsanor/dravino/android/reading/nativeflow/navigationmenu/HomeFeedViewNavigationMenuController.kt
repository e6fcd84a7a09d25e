package com.evsanor.dravino.android.reading.nativeflow.navigationmenu

import com.google.android.gms.internal.gtm.a_2
import io.reactivex.subjects.b_2

/**
 * The companion's instance is a var, so another controller can replace this default. The defaults
 * report no interests and no edit support, and load and updateInterest do nothing.
 */
open class HomeFeedViewNavigationMenuController {
    companion object {
        var instance = HomeFeedViewNavigationMenuController()
    }

    open val isLoading: b_2 = a_2.h("create(...)")
    open val isLoaded: b_2 = a_2.h("create(...)")
    open val lastError: b_2 = a_2.h("create(...)")

    open val isEditInterestsSupported: Boolean = false

    open val hasInterests: Boolean = false

    open fun isFollowingInterest(id: Int): Boolean = false

    open fun updateInterest(id: Int, isFollowing: Boolean, onError: Runnable) {}

    open fun load() {}
}
