/*
 * Checks CompoundBannerPresenter and runWhenEligible against a fake presenter whose shown flag,
 * answer and load result are fixed per test. The compound asks its children in list order: the
 * first whose needShowBanner is true supplies the eligibility response. findPresenter returns the
 * first child of the given class. With no child wanting to show, the compound answers a loaded
 * not-eligible response, both from getEligibilityResponse and to the loadIfNeeded callback.
 * runWhenEligible loads only while the answer is not loaded yet. It runs its action on a loaded
 * answer, not after a failed load, and never loads for a presenter that does not want to show.
 */
package com.evsanor.dravino.android.banners

import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The banner choice behind the trial and onboarding banners of the home and accounts screens. */
@RunWith(RobolectricTestRunner::class)
class BannerPresentersTest {

    /**
     * show is fixed and response is what getEligibilityResponse returns; loaded, when set,
     * replaces response on each load and is passed to the callback.
     */
    private class FakePresenter(
        private val show: Boolean,
        var response: Resource<out BannerEligibilityResponse>,
        private val loaded: Resource<out BannerEligibilityResponse>? = null
    ) : BannerPresenterInterface {
        /**
         * Counts loadIfNeeded calls, so tests can see whether the answer was fetched and how
         * often.
         */
        var loads = 0

        override fun buildBanner(parent: ViewGroup, listener: BannerPresenterInterface.Listener, trackingPageName: AnalyticsTracker.BannerContext): View? = null

        override fun needShowBanner() = show

        override fun getEligibilityResponse() = response

        /**
         * With loaded null, a load only counts: response stays as it was and the callback is never
         * called.
         */
        override fun loadIfNeeded(onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?) {
            loads++
            loaded?.let {
                response = it
                onLoadedOrErrorCallback?.invoke(it)
            }
        }
    }

    @Test
    fun theFirstPresenterThatWantsToShowIsTheOneAsked() {
        val trialResponse = Resource.Loaded<BannerEligibilityResponse>(BoolEligibilityResponse(true))
        val silent = FakePresenter(false, Resource.Loaded(BoolEligibilityResponse(true)))
        val trial = FakePresenter(true, trialResponse)
        val onboarding = FakePresenter(true, Resource.Loaded(BoolEligibilityResponse(false)))
        val compound = CompoundBannerPresenter(listOf(silent, trial, onboarding))

        assertTrue(compound.needShowBanner())
        assertSame(trialResponse, compound.getEligibilityResponse())
        // findPresenter matches by class, so the first fake in the list, silent, is returned even
        // though it does not want to show.
        assertSame(silent, compound.findPresenter(FakePresenter::class.java))
    }

    @Test
    fun withNoBannerToShowEligibilityIsAPlainNo() {
        val compound = CompoundBannerPresenter(listOf(FakePresenter(false, Resource.Uninitialized())))
        var reported: Resource<out BannerEligibilityResponse>? = null

        assertFalse(compound.needShowBanner())
        compound.loadIfNeeded { reported = it }

        val answer = compound.getEligibilityResponse()
        // The child's Uninitialized answer is not passed on: the compound gives its own loaded
        // "not eligible".
        assertTrue(answer is Resource.Loaded && !answer.data.isEligible)
        val loaded = reported
        assertTrue(loaded is Resource.Loaded && !loaded.data.isEligible)
    }

    @Test
    fun runWhenEligibleLoadsFirstWhenTheAnswerIsNotThereYet() {
        val presenter = FakePresenter(true, Resource.Uninitialized(), Resource.Loaded(BoolEligibilityResponse(true)))
        val seen = mutableListOf<Boolean>()

        // The first call finds Uninitialized and loads; the second finds the loaded answer and
        // runs at once. So loads stays 1 while the action runs twice.
        presenter.runWhenEligible { seen += it.isEligible }
        presenter.runWhenEligible { seen += it.isEligible }

        assertEquals(1, presenter.loads)
        assertEquals(listOf(true, true), seen)
    }

    @Test
    fun aFailedLoadRunsNothing() {
        // The load ends in Error, so the action is skipped and no second load follows in the same
        // call.
        val presenter = FakePresenter(true, Resource.Uninitialized(), Resource.Error("offline"))
        var ran = false

        presenter.runWhenEligible { ran = true }

        assertEquals(1, presenter.loads)
        assertFalse(ran)
    }

    @Test
    fun aPresenterThatDoesNotWantToShowNeverLoads() {
        // A loaded answer is waiting, but needShowBanner false stops runWhenEligible before any
        // load.
        val presenter = FakePresenter(false, Resource.Uninitialized(), Resource.Loaded(BoolEligibilityResponse(true)))
        var ran = false

        presenter.runWhenEligible { ran = true }

        assertEquals(0, presenter.loads)
        assertFalse(ran)
    }
}
