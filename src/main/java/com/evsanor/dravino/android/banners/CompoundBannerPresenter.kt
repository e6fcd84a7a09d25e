/*
 * Combines several banner presenters into one by passing calls on to a single active presenter.
 * needShowBanner picks the first presenter in list order that wants to show, and remembers it. The
 * build, response and load calls then go to that presenter, so needShowBanner must run first. With
 * no active presenter, eligibility reads as a loaded false response and buildBanner returns null.
 */
package com.evsanor.dravino.android.banners

import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker

class CompoundBannerPresenter(private val presenters: List<BannerPresenterInterface>) : BannerPresenterInterface {

    private var activePresenter: BannerPresenterInterface? = null

    override fun buildBanner(parent: ViewGroup, listener: BannerPresenterInterface.Listener, trackingPageName: AnalyticsTracker.BannerContext): View? =
        activePresenter?.buildBanner(parent, listener, trackingPageName)

    /**
     * Returns the first presenter that is an instance of cl, or null; the cast to T is unchecked.
     */
    fun <T> findPresenter(cl: Class<T>): T? {
        return presenters.find { cl.isInstance(it) } as T?
    }

    override fun getEligibilityResponse(): Resource<out BannerEligibilityResponse> {
        return activePresenter?.getEligibilityResponse() ?: Resource.Loaded(BoolEligibilityResponse(false))
    }

    override fun loadIfNeeded(onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?) {
        activePresenter?.loadIfNeeded(onLoadedOrErrorCallback) ?: onLoadedOrErrorCallback?.invoke(
            Resource.Loaded(BoolEligibilityResponse(false))
        )
    }

    override fun needShowBanner(): Boolean {
        for (presenter in presenters) {
            if (presenter.needShowBanner()) {
                activePresenter = presenter
                return true
            }
        }
        return false
    }

    /**
     * Forgets the chosen presenter, so other calls fall back to false until needShowBanner picks
     * again.
     */
    fun updateActivePresenter() {
        activePresenter = null
    }
}
