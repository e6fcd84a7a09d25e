/*
 * Chooses which of two injected advertisement frameworks the app uses, based on the app build
 * configuration.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework

class AdvertisementModule(
    private val adManagerAdvertisementFramework: AdvertisementFramework,
    private val adMobAdvertisementFramework: AdvertisementFramework
) {
    /**
     * If appBuild.isKyoskoymas is true, the AdMob-named framework is returned. In every other case
     * the ad-manager one is returned.
     */
    fun advertisementFramework(appConfiguration: AppConfiguration): AdvertisementFramework {
        return if (appConfiguration.appBuild.isKyoskoymas) {
            adMobAdvertisementFramework
        } else {
            adManagerAdvertisementFramework
        }
    }
}
