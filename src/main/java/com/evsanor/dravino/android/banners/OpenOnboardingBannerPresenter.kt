/*
 * Shows a banner that invites the user to open onboarding. needShowBanner and the eligibility
 * calls answer synchronously from user settings. buildBanner inflates a promo card, fills in title
 * and text based on an experiment variant, and logs a Presented event. A click on the card opens
 * onboarding in the dialog router and logs a Proceed event with the same banner context.
 */
package com.evsanor.dravino.android.banners

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.util.isDarkMode

class OpenOnboardingBannerPresenter(
    val settings: UserSettings,
    private val analyticsTracker: AnalyticsService,
    val navigationController: NavigationController
): BannerPresenterInterface {
    companion object {
        /**
         * Reached from the card's click listener. It opens onboarding first, then logs Proceed for
         * the trackingPageName captured when the banner was built.
         */
        private fun onPhoneBannerClicked(presenter: OpenOnboardingBannerPresenter, context: Context, trackingPageName: AnalyticsTracker.BannerContext, view: View) {
            presenter.openOnboardingButtonClicked(context)
            presenter.analyticsTracker.PR_Banner(
                AnalyticsTracker.BannerType.Personalization,
                AnalyticsTracker.BannerAction.Proceed,
                trackingPageName
            )
        }
    }

    /**
     * Inflates without attaching to parent, so the caller decides where the returned card goes.
     */
    private fun buildPhoneBanner(parent: ViewGroup, trackingPageName: AnalyticsTracker.BannerContext, isHumanisedText: Boolean): View {
        val context = parent.context
        val bannerContainer =
            context.layoutInflater.inflate(R.layout.promo_banner_card, parent, false)
        // In dark mode the text area uses the overlay color, otherwise the secondary variant
        // color.
        val overlay = if (context.isDarkMode) R.color.colorOverlays else R.color.colorSecondaryVariant
        val textContainer = bannerContainer.findViewById<View>(R.id.llTextContainer)
        val title = bannerContainer.findViewById<TextView>(R.id.titleTextView)
        val text = bannerContainer.findViewById<TextView>(R.id.descriptionTextView)
        val background = bannerContainer.findViewById<ImageView>(R.id.backgroundImage)
        val layout = bannerContainer.findViewById<ConstraintLayout>(R.id.cardRootConstraintLayout)

        textContainer.setBackgroundColor(context.getColor(overlay))

        val titleText = if (isHumanisedText) R.string.onboarding_open_banner_title_humanised else R.string.onboarding_open_banner_title
        val descriptionText = if (isHumanisedText) R.string.onboarding_open_banner_text_humanised else R.string.onboarding_open_banner_text
        title.setText(titleText)
        text.setText(descriptionText)
        background.setImageResource(R.drawable.improve_illustration)

        // Inside a ListView the card fills the width and wraps its height. Elsewhere it gets the
        // width computed by getWidth and the height of the promo banner dimension.
        layout.layoutParams =
            if (parent is ListView) {
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            } else {
                FrameLayout.LayoutParams(
                    getWidth(context),
                    context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
                )
            }

        bannerContainer.setOnClickListener {
            onPhoneBannerClicked(this, context, trackingPageName, it)
        }
        return bannerContainer
    }

    /**
     * Sizes the card as two cells plus one spacing. On phones it is also capped by the shorter
     * screen side minus four spacings. For example, with a shorter side of 300, a cell of 160 and
     * a spacing of 10 on a phone: min(320, 260) + 10 = 270. On a tablet the same values give 330.
     */
    private fun getWidth(context: Context): Int {
        val actualScreenSize = GlobalConfiguration.getRealScreenSize(context)
        val width: Int =
            Math.min(actualScreenSize.x, actualScreenSize.y)
        val cellWidth =
            context.resources.getDimensionPixelOffset(R.dimen.publication_banner_cell_width)
        val cellSpacing =
            context.resources.getDimensionPixelOffset(R.dimen.publication_banner_cell_spacing)
        val bannerWidth = 2 * cellWidth
        return if (GlobalConfiguration.isTablet()) {
            bannerWidth + cellSpacing
        } else {
            Math.min(bannerWidth, width - 4 * cellSpacing) + cellSpacing
        }
    }

    /**
     * Routes through the dialog router found for this context and passes an empty Bundle along
     * with -1.
     */
    private fun openOnboardingButtonClicked(context: Context) {
        val dialogRouterFragment =
            NavigationController.getDialogRouter(context)
        navigationController.openOnboarding(
            dialogRouterFragment,
            Bundle(),
            -1
        )
    }

    /**
     * An experiment variant equal to 1 selects the humanised title and description. Every other
     * value keeps the standard texts. Presented is logged on every build, not only the first one.
     */
    override fun buildBanner(parent: ViewGroup, listener: BannerPresenterInterface.Listener, trackingPageName: AnalyticsTracker.BannerContext): View {
        val view = buildPhoneBanner(
            parent,
            trackingPageName,
            ServiceLocator.getInstance().appConfiguration.experimentSettings.onboardingBannerTextsVariant == 1
        )
        analyticsTracker.PR_Banner(
            AnalyticsTracker.BannerType.Personalization,
            AnalyticsTracker.BannerAction.Presented,
            trackingPageName
        )
        return view
    }

    /**
     * Nothing is fetched, so the response is always already Loaded and mirrors needShowBanner.
     */
    override fun getEligibilityResponse(): Resource<out BannerEligibilityResponse> {
        return Resource.Loaded(BoolEligibilityResponse(needShowBanner()))
    }

    /**
     * Calls the callback synchronously with the current response.
     */
    override fun loadIfNeeded(onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?) {
        onLoadedOrErrorCallback?.invoke(getEligibilityResponse())
    }

    /**
     * Reads user settings through the service locator rather than the settings property. The
     * banner shows only while onboardingState is true and onboarding has not been passed.
     */
    override fun needShowBanner(): Boolean {
        val onboardingState = ServiceLocator.getInstance().userSettings.onboardingState
        val onboardingPassed = ServiceLocator.getInstance().userSettings.isOnboardingPassed
        return onboardingState && !onboardingPassed
    }
}
