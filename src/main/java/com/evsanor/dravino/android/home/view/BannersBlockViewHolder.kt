/*
 * Fills a flow block's view with a list of banner hub items and styles it as a card. bind takes
 * banner eligibility from the service locator's presenters and passes it to the second addBanners.
 * That method adds the location-permission state and calls HubItem.buildBannerList. When an
 * eligibility result is still pending, its presenter gets a callback that reruns the whole bind,
 * so the banners are rebuilt once the result arrives. The activity property finds the hosting
 * Activity for the permission-rationale check.
 */
package com.evsanor.dravino.android.home.view

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.banners.BannerPresenterInterface
import com.evsanor.dravino.android.banners.BoolEligibilityResponse
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.permissions.PermissionHelper
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.BannersView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.BannersBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

import pdfdownload.PdfDocumentController

class BannersBlockViewHolder(val view: View) : FlowItemViewHolder<BannersBlock>(view) {
    override fun bind(service: Service, model: BannersBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // The cast relies on the holder being made by create, which always builds a BannersView.
        val bannersView = this.view as BannersView
        val application = bannersView.getContext().getApplicationContext() as Application
        // The rebuild lambda re-enters bind with the same arguments. A late eligibility result
        // therefore redoes banner building, padding and styling on this holder.
        bannersView.bind(this.addBanners(application, { this.bind(service, model, listener, pdfController, articlePreviewLayoutManager, mode) }))
        val horizontalStandardIndent = GlobalConfiguration.getDimensionSize(14)
        val verticalStandardIndent = GlobalConfiguration.getDimensionSize(16)
        bannersView.setPadding(horizontalStandardIndent, verticalStandardIndent, horizontalStandardIndent, verticalStandardIndent)
        // The theme's feedCardBackground colour is read, with white as the fallback if the
        // attribute is unset. The typed array is recycled right after the single read.
        val a = bannersView.getContext().obtainStyledAttributes(intArrayOf(com.evsanor.dravino.android.R.attr.feedCardBackground))
        val background = a.getColor(0, Color.WHITE)
        a.recycle()
        bannersView.setBackgroundColor(background)
        bannersView.setElevation(GlobalConfiguration.getScaledSize(2).toFloat())
    }

    /**
     * bind acquires nothing that needs releasing, so there is nothing to clean.
     */
    override fun clean() {
    }

    // Banners whose eligibility is not yet loaded trigger a rebuild once it becomes known
    private fun addBanners(application: Application, rebuild: () -> Unit): List<HubItem> {
        val bannerPresenter: BannerPresenterInterface? = ServiceLocator.getInstance().getBannerPresenterInterface()
        // With no presenter, or when it reports no banner should show, both eligibilities go to
        // the overload as null.
        if (bannerPresenter == null || !bannerPresenter.needShowBanner()) {
            return this.addBanners(application, null, null)
        }
        val trialBannerPresenter: BannerPresenterInterface? = ServiceLocator.getInstance().getTrialBannerPresenter()
        val onboardingBannerPresenter = ServiceLocator.getInstance().getOpenOnboardingBannerPresenter()
        val trialBannerEligibilityResponse: Resource<out BannerEligibilityResponse>? = if (trialBannerPresenter != null) trialBannerPresenter.getEligibilityResponse() else null
        // Until the response is Resource.Loaded, trial eligibility counts as a false
        // BoolEligibilityResponse, so that banner is built as not eligible for now.
        val trialBannerEligibility: BannerEligibilityResponse = if (trialBannerEligibilityResponse is Resource.Loaded) trialBannerEligibilityResponse.data else BoolEligibilityResponse(false)
        // A callback is registered only when the presenter exists and its response is not yet
        // loaded. Each bind made while the response is pending registers one more callback.
        if (trialBannerPresenter != null && trialBannerEligibilityResponse !is Resource.Loaded) {
            trialBannerPresenter.runWhenEligible { rebuild() }
        }
        val onboardingEligibilityResponse: Resource<out BannerEligibilityResponse>? = onboardingBannerPresenter?.getEligibilityResponse()
        val onboardingEligibility: BannerEligibilityResponse = if (onboardingEligibilityResponse is Resource.Loaded) onboardingEligibilityResponse.data else BoolEligibilityResponse(false)
        // Onboarding eligibility follows the same rule: false while pending, plus a rebuild
        // callback.
        if (onboardingBannerPresenter != null && onboardingEligibilityResponse !is Resource.Loaded) {
            onboardingBannerPresenter.runWhenEligible { rebuild() }
        }
        return this.addBanners(application, trialBannerEligibility, onboardingEligibility)
    }

    private fun addBanners(application: Application, trialBannerEligibilityResponse: BannerEligibilityResponse?, openOnboardingBannerEligibilityResponse: BannerEligibilityResponse?): List<HubItem> {
        // canCheckLocationSettings is true only when fine location permission is already granted.
        val canCheckLocationSettings: Boolean = PermissionHelper.hasPermission(application, Manifest.permission.ACCESS_FINE_LOCATION)
        var displayDisableLocation = false
        // Without a reachable Activity, displayDisableLocation stays false and no rationale check
        // runs.
        val activity: Activity? = this.activity
        if (activity != null) {
            displayDisableLocation = PermissionHelper.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        return HubItem.Companion.buildBannerList(canCheckLocationSettings, displayDisableLocation, null, trialBannerEligibilityResponse, openOnboardingBannerEligibilityResponse)
    }

    private val activity: Activity?
        private get() {
            var context: Context? = view.getContext()
            // Each pass unwraps one ContextWrapper layer and returns the first Activity it meets.
            // If the chain ends at a context that is not a wrapper, the result is null.
            while (context is ContextWrapper) {
                if (context is android.app.Activity) {
                    return context
                }
                context = (context as ContextWrapper).getBaseContext()
            }
            return null
        }

    companion object {
        fun create(parent: ViewGroup): BannersBlockViewHolder {
            // The BannersView is built in code with no attributes. It uses the parent's context,
            // so the activity lookup can reach the host.
            return BannersBlockViewHolder(BannersView(parent.getContext(), null as AttributeSet?))
        }
    }
}
