/*
 * Keeps a per-screen flag, stored in user settings from the service locator, that says whether the
 * onboarding-finished banner should appear. showBanner clears the flag for that screen before it
 * opens the onboarding-finished dialog. After that, needShowBanner returns false for that screen.
 */
package com.evsanor.dravino.android.banners

import android.content.Context

import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.di.ServiceLocator

class OnboardingFinishedBannerPresenter(val context: Context) {

    companion object {
        @JvmStatic
        fun needShowBanner(screenName: String): Boolean {
            return ServiceLocator.getInstance().userSettings.needShowOnboardingFinishedBanner(screenName)
        }

        fun takeBanner(screenName: String) {
            ServiceLocator.getInstance().userSettings.setNeedShowOnboardingFinishedBanner(
                false,
                screenName
            )
        }
    }

    fun showBanner(routerFragment: RouterFragment?, screenName: String) {
        takeBanner(screenName)
        ServiceLocator.getInstance().navigationController.openOnboardingFinishedDialogController(
            routerFragment,
            screenName
        )
    }
}
