/*
 * Provides a default home-feed navigation menu controller whose flags report false and whose
 * actions do nothing, for subclasses to override. Callers reach it through the shared instance and
 * watch loading through subjects that replay their latest value to new subscribers.
 */
package com.evsanor.dravino.android.reading.nativeflow.navigationmenu

import io.reactivex.subjects.BehaviorSubject

open class HomeFeedViewNavigationMenuController {
    companion object {
        /**
         * Being a var, it can be reassigned to any subclass instance.
         */
        var instance = HomeFeedViewNavigationMenuController()
    }

    open val isLoading: BehaviorSubject<Boolean> = BehaviorSubject.create()
    open val isLoaded: BehaviorSubject<Boolean> = BehaviorSubject.create()
    open val lastError: BehaviorSubject<LastError> = BehaviorSubject.create()

    open val isEditInterestsSupported: Boolean = false

    open val hasInterests: Boolean = false

    open fun isFollowingInterest(id: Int): Boolean = false

    open fun updateInterest(id: Int, isFollowing: Boolean, onError: Runnable) {}

    open fun load() {}

    /**
     * The error of the last load; a null value means the last load succeeded.
     */
    data class LastError(val value: Throwable?)
}
