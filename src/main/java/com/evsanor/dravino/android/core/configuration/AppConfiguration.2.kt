/*
 * Builds the app's configuration from the Context's string resources and holds one settings object
 * per area. Most settings objects receive this instance while it is still being constructed, so
 * they run in declaration order. A forced locale is parsed by forceLocale and stored, then
 * applyLocale makes it the default locale and writes it into the resources configuration.
 * onConfigurationChanged reapplies that locale before refreshing the static device JSON and
 * GlobalConfiguration.
 */
package com.evsanor.dravino.android.core.configuration

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import timber.log.Timber
import java.util.Locale

class AppConfiguration private constructor(private val context: Context) {

    val appName: String = context.getString(R.string.app_name)
    private var forceLocale: Locale? = null
    /**
     * isSdkReference has no backing field, so reading it here, before its declaration, still reads
     * the resource. A value of "true" selects the dynamic SDK build path.
     */
    val appBuild: AppBuild = if (this.isSdkReference) {
        buildSDKWithDynamicAppBuild(context)
    } else {
        generateAppBuild(context)
    }
    /**
     * Only an exact "beta" variant name counts; "Beta" gives false.
     */
    val isBeta = context.getString(R.string.build_variant_name) == "beta"
    /**
     * Objects built with this get a partly built instance. Properties declared below the receiving
     * line still hold null or default values at that moment, e.g. sdkSettings is unset when
     * AppMode is created.
     */
    val appMode = AppMode(this)
    val sdkSettings = SdkModeOptions(this)
    val features: FeatureFlags = FeatureFlags(this)
    val navigationOptions: NavigationOptions = NavigationOptions(this)
    val catalogSettings: CatalogSettings = CatalogSettings(this)
    val settingsOptions: SettingsOption = SettingsOption(this)
    val analytics: AnalyticsSettings = AnalyticsSettings()
    val aboutInfo: AboutInfoSettings = AboutInfoSettings()
    val readingSettings: ReadingSettings = ReadingSettings(this)
    val publicationsHubBannersSettings: PublicationsHubBannersSettings = PublicationsHubBannersSettings(this)
    val oemParams: OemBuildParams = OemBuildParams(this)
    val onboardingSettings: OnboardingSettings = OnboardingSettings(context)
    val experimentSettings: ExperimentSettings = ExperimentSettings(this)
    val advertisementSettings: AdvertisementSettings = AdvertisementSettings()
    val featureFlagsMapping: FeatureFlagsMapping = FeatureFlagsMapping(this)


    /**
     * toBoolean is true only for "true", ignoring case; any other value, including an empty one,
     * gives false.
     */
    private val isSdkReference: Boolean
        get() = context.getString(R.string.from_sdk_config_reference).toBoolean()

    private fun applyLocale() {
        // With no forced locale, the current locale and resources are left unchanged.
        val forceLocale = forceLocale ?: return
        Locale.setDefault(forceLocale)
        // Works on a copy so the live configuration object is not mutated before
        // updateConfiguration applies it.
        val config = Configuration(context.resources.configuration)
        config.setLocale(this.forceLocale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    private fun buildOnlineViewParams(): OnlineViewParams {
        val onlineUrl = context.getString(R.string.online_url)
        val onlineButtonTitle = context.getString(R.string.online_button_title)
        val onlineViewLocationString = context.getString(R.string.onlineview_location)
        // The location string is an ordinal, so its order must match OnlineViewLocation.
        val onlineViewLocation = OnlineViewLocation.parse(onlineViewLocationString)
        return OnlineViewParams(onlineUrl, onlineButtonTitle, onlineViewLocation)
    }

    /**
     * Rewrites the static JSON fields on ReadingMapEntity, so every reader sees the values from
     * the latest call.
     */
    private fun initAppDeviceConfigurationJson() {
        val appDeviceConfigurationJson = AppDeviceConfigurationJson(context)
        ReadingMapEntity.deviceJson = appDeviceConfigurationJson.device()
        ReadingMapEntity.osJson = appDeviceConfigurationJson.os()
        ReadingMapEntity.appJson = appDeviceConfigurationJson.app()
        ReadingMapEntity.sessionJson = appDeviceConfigurationJson.session()
    }

    // Accepts "language" or "language-country"; an empty value clears the forced locale.
    fun forceLocale(locale: String) {
        if (TextUtils.isEmpty(locale)) {
            forceLocale = null
        } else {
            // "en-US" gives index 2 and Locale("en", "US"). "en" has no dash and gives
            // Locale("en"). "-US" has index 0, so it falls through to Locale("-US").
            val index = locale.indexOf("-")
            if (index > 0) {
                forceLocale = Locale(
                    locale.substring(0, index),
                    locale.substring(index + 1)
                )
            } else {
                forceLocale = Locale(locale)
            }
        }
        applyLocale()
    }

    fun isSmartFlowShouldBeEnabled(): Boolean {
        val stringValue = context.getString(R.string.smart_flow_default)
        return stringValue.toBoolean()
    }

    /**
     * The locale is applied first so the JSON and GlobalConfiguration are rebuilt against the
     * updated resources.
     */
    fun onConfigurationChanged() {
        applyLocale()
        initAppDeviceConfigurationJson()
        GlobalConfiguration.init(context)
    }

    /**
     * The catalog must be enabled. Outside SDK mode that alone gives true. In SDK mode with
     * showCatalogButton false it gives false.
     */
    fun showLocalStore(): Boolean {
        return navigationOptions.isCatalogEnabled &&
                (!appMode.isSdkMode || sdkSettings.showCatalogButton)
    }

    /**
     * All fields are mutable and start as null, so values are assigned after construction.
     */
    data class AboutInfoSettings(
        var facebookUrl: String? = null,
        var twitterUrl: String? = null,
        var instagramUrl: String? = null,
        var youtubeUrl: String? = null,
        var privacyPolicyUrl: String? = null,
        var legalUrl: String? = null,
        var cookiePolicyUrl: String? = null,
        var fairUsage: String? = null
    )

    data class AdvertisementSettings(
        var isAdvertisementDisplayEnabled: Boolean = false
    )

    data class AnalyticsSettings(
        var isEnableGoogleAnalytics: Boolean = false,
        var isSendUserIdAsUserProperty: Boolean = false,
        var googleAnalyticsWebId: String? = null
    )


    enum class OnlineViewLocation {
        More, // = 0
        About, // = 1
        Unknown;

        companion object {

            /**
             * "0" gives More, "1" gives About and "2" gives Unknown. Empty input gives Unknown.
             * "5" or "abc" throws, is logged, and also yields Unknown.
             */
            fun parse(value: String): OnlineViewLocation {
                return try {
                    if (value.isEmpty()) {
                        Unknown
                    } else {
                        values()[value.toInt()]
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    Unknown
                }
            }
        }
    }


}
