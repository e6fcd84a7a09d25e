/*
 * Extends the flow adapter so it can drop the onboarding-finished cell from the top of the list
 * and report that close as a banner analytics event.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.OnboardingFinishedView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

open class HomeFlowAdapter(provider: DataProvider, listener: FlowListener, pdf: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager?, mode: FlowMode?, loadDataOnInit: Boolean, doOnComplete: Runnable?) : FlowAdapter(provider, listener, pdf, articlePreviewLayoutManager, mode, loadDataOnInit, doOnComplete) {
    fun removeOnboardingFinishedCell() {
        // Acts only when the list is non-empty and its first item is an OnboardingFinishedView, so
        // calls after the cell is gone do nothing. The removal notice and the analytics event are
        // sent only after an item is actually removed.
        if (mData.size > 0 && mData[0] is OnboardingFinishedView) {
            mData.removeAt(0)
            notifyItemRemoved(0)
            ServiceLocator.getInstance().analyticsTracker.PR_Banner(AnalyticsTracker.BannerType.PersonalizationCompleted, AnalyticsTracker.BannerAction.Close, AnalyticsTracker.BannerContext.ForYou)
        }
    }
}
