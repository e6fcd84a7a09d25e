/*
 * Adapts user preferences, build configuration, the library catalog, the translation repository
 * and app info to the SettingsRepository contract, mostly by forwarding each call to one of them.
 * Values the user changes go through userSettings, while build and feature flags are read from
 * appConfiguration. The start-screen list is fixed at construction from the newsfeed flag, and the
 * index-based getter and setter translate list positions to stored screen names. The local debug
 * flag lives only in this object, and both onboarding resets update preferences before
 * broadcasting an OnboardingReenabled event on RxBus.
 */
package com.evsanor.dravino.android.settings.repository

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.settings.model.OnboardingReenabled

import java.io.File

class SettingsDataRepository(
        private val userSettings: UserSettings,
        private val appConfiguration: AppConfiguration,
        private val myLibraryCatalog: MyLibraryCatalog,
        private val translationRepository: AutoTranslationRepository,
        private val generalInfo: GeneralInfo
) : SettingsRepository {

    /**
     * Never written to userSettings, so it starts false for each new instance and is lost with it.
     */
    private var isLocalDebugEnabled: Boolean = false

    /**
     * Selectable start screens in display order, fixed when the object is built. "Newsfeed" is
     * present only when the feature flag is on, which shifts later positions: "LocalStore" is at
     * index 2 with the newsfeed and at 1 without it.
     */
    private val startScreenValues = if (appConfiguration.features.isNewsfeedEnabled)
        arrayOf("MyLibrary", "Newsfeed", "LocalStore", "MyPublications").toList()
    else
        arrayOf("MyLibrary", "LocalStore", "MyPublications").toList()

    override fun debugRate() = userSettings.debugRate()

    override fun deleteDownloadedItems() = myLibraryCatalog.deleteAllDownloadedItems()

    override fun getAppName(): String = appConfiguration.appName

    override fun getAutoClean(): Int = userSettings.autoCleanUp

    /**
     * An index outside the postpone values makes getOrNull return null, which toString turns into
     * the text "null".
     */
    override fun getCurrentPostponeOption(): String = userSettings.getPostponeValues().getOrNull(userSettings.postponeSleepIndex).toString()

    /**
     * Returns -1 when the stored name is not in startScreenValues, for example "Newsfeed" stored
     * while the newsfeed flag is off.
     */
    override fun getCurrentScreenPosition(): Int = startScreenValues.indexOf(userSettings.startScreen)

    override fun getCurrentStartScreenOption(): Int = startScreenValues.indexOf(userSettings.startScreen)

    override fun getCurrentStorageEntity(): File? = userSettings.selectedDir

    /**
     * As with the postpone option, an index outside themeValues yields the text "null".
     */
    override fun getCurrentTheme(): String = userSettings.themeValues.getOrNull(userSettings.themeSelected).toString()

    override fun getCurrentThemePosition(): Int = userSettings.themeSelected

    override fun getCurrentVersion(): String = generalInfo.appVersion

    override fun getLocalDebug(): Boolean = isLocalDebugEnabled

    override fun getPostponeOptions(): List<String> = userSettings.postponeValues.map { it.toString() }

    override fun getPostponeSleepIndex(): Int = userSettings.postponeSleepIndex

    override fun getShowHighlightFullScreen(): Boolean = userSettings.showHighlightFullScreen

    override fun getThemeList(): List<String> = userSettings.themeValues.map { it.toString() }

    override fun isAutoCleanEnabled(): Boolean = appConfiguration.features.showIssuesAutoCleanupOption

    override fun isAutoDeliveryOn(): Boolean = userSettings.isAutoDelivery

    override fun isAutoTranslateEnabled(): Boolean = translationRepository.isAutoTranslationFeatureEnabled()

    override fun isBackgroundUpdatesEnabled(): Boolean = appConfiguration.settingsOptions.isBackgroundUpdatesEnabled

    override fun isDataStoragePathEnabled(): Boolean = appConfiguration.settingsOptions.isDataStoragePathEnabled

    /**
     * True if either the in-memory flag or the persisted debug mode is set, whereas isDebugMode
     * reports only the persisted one.
     */
    override fun isDebugEnabled(): Boolean = isLocalDebugEnabled || userSettings.isDebugMode()

    override fun isDebugMode(): Boolean = userSettings.isDebugMode

    override fun isEinkMode(): Boolean = userSettings.isEinkMode

    override fun isFullscreenEnabled(): Boolean = appConfiguration.settingsOptions.isFullscreenEnabled

    override fun isFullscreenHighlightsEnabled(): Boolean = appConfiguration.settingsOptions.isFullscreenHighlightsEnabled

    /**
     * Hotspots and publishers share this rule: available only when the app is neither a smart
     * edition nor in SDK mode.
     */
    override fun isHotspotEnabled(): Boolean = !appConfiguration.appMode.isSmartEdition && !appConfiguration.appMode.isSdkMode

    override fun isInfoEnabled(): Boolean = appConfiguration.settingsOptions.isInfoEnabled

    override fun isInternalStorage(): Boolean = userSettings.isInternalStorageAvailable()

    override fun isKyoskoymas(): Boolean = appConfiguration.appBuild.isKyoskoymas

    override fun isLocalTTsEngine(): Boolean = userSettings.isLocalTTsEngine()

    override fun isNewArticleView(): Boolean = userSettings.isNewArticleView()

    override fun isNewsFeedEnabled(): Boolean = appConfiguration.features.isNewsfeedEnabled

    override fun isPostponeSleepEnabled(): Boolean = appConfiguration.settingsOptions.isPostponeSleepEnabled

    override fun isPublishersEnabled(): Boolean = !appConfiguration.appMode.isSmartEdition && !appConfiguration.appMode.isSdkMode

    override fun isSdkMode(): Boolean = appConfiguration.appMode.isSdkMode

    override fun isShowAccordionAutomatically(): Boolean = userSettings.isShowAccordionAutomatically()

    override fun isSingleTapToggleZoom(): Boolean = userSettings.isSingleTapToggleZoom()

    override fun isSmartEdition(): Boolean = appConfiguration.appMode.isSmartEdition

    override fun isSmartFlowEnabled(): Boolean = appConfiguration.features.isSmartFlowEnabled

    override fun isSmartZoomAvailable(): Boolean = appConfiguration.settingsOptions.isSmartZoomEnabled

    override fun isSmartZoomEnabled(): Boolean = userSettings.isSmartZoomEnabled()

    override fun isStorageCatalogEmpty(): Boolean = myLibraryCatalog.items.isEmpty()

    override fun isThemeSwitchingEnabled(): Boolean = appConfiguration.features.isThemeSwitchingEnabled

    override fun isTipsEnabled(): Boolean = appConfiguration.settingsOptions.isTipsEnabled

    override fun isTtsSettingsEnabled(): Boolean = appConfiguration.settingsOptions.isRadioSupport &&
            appConfiguration.settingsOptions.isLocalTTSAvailable

    override fun isWifiAccessOnly(): Boolean = userSettings.isWifiOnly

    /**
     * Empties the whole custom store kept under "Hotspot" in one edit, not just a single entry.
     */
    override fun resetHotspotTimer() = userSettings.getCustom("Hotspot").edit().clear().apply()

    /**
     * The event is posted after both preference updates, so subscribers that read settings when it
     * arrives see the reset state.
     */
    override fun resetOnboardingFull() {
        userSettings.resetOnboardingState()
        userSettings.updateOnboardingSettings()
        RxBus.getDefault().postEvent(OnboardingReenabled(0))
    }

    /**
     * Instead of refreshing the onboarding settings, sets both banner start dates to
     * Long.MIN_VALUE and posts OnboardingReenabled(2).
     */
    override fun resetOnboardingSkip() {
        userSettings.resetOnboardingState()
        userSettings.setStartOpenOnboardingBannerDate(Long.MIN_VALUE)
        userSettings.setStartBannerRotationDate(Long.MIN_VALUE)
        RxBus.getDefault().postEvent(OnboardingReenabled(2))
    }

    override fun resetTips() = userSettings.resetTips()

    /**
     * The value is stored before the catalog cleanup runs, so a cleanup that reads autoCleanUp
     * uses the new setting.
     */
    override fun saveAutoCleanUp(autoClean: Int) {
        userSettings.autoCleanUp = autoClean
        myLibraryCatalog.autoCleanUp()
    }

    override fun saveAutoDelivery(isAutoDelivery: Boolean) = userSettings.setAutoDelivery(isAutoDelivery, true)

    override fun saveCurrentStorageEntity(file: File?) {
        userSettings.selectedDir = file
    }

    override fun saveInternalStorage(isInternalStorage: Boolean) = userSettings.setInternalStorageAvailable(isInternalStorage)

    override fun saveStartScreenSetting(position: Int) {
        // Positions outside the list fall back to "MyLibrary", for example position 3 when the
        // newsfeed is off and the list has three entries.
        userSettings.startScreen = startScreenValues.getOrNull(position) ?: "MyLibrary"
    }

    override fun setLocalDebug(enabled: Boolean) {
        isLocalDebugEnabled = enabled
    }

    override fun setLocalTTsEngine(value: Boolean) = userSettings.setLocalTtsEngine(value)

    override fun setNewArticleView(value: Boolean) = userSettings.setNewArticleView(value)

    /**
     * Stores the value found at index, not the index itself, and has no fallback, so an index
     * outside POSTPONE_SLEEP_VALUES throws.
     */
    override fun setPostponeSleep(index: Int) {
        userSettings.setPostponeSleep(UserSettings.POSTPONE_SLEEP_VALUES[index])
    }

    override fun setScreenShotLock() = userSettings.setScreenShotLock()

    override fun setShowAccordionAutomatically(value: Boolean) = userSettings.setShowAccordionAutomatically(value)

    override fun setShowHighlightFullScreen(value: Boolean) {
        userSettings.showHighlightFullScreen = value
    }

    override fun setSingleTapToggleZoom(value: Boolean) = userSettings.setSingleTapToggleZoom(value)

    override fun setSmartZoomEnabled(enabled: Boolean) {
        userSettings.setSmartZoomEnabled(enabled)
    }

    override fun setSubscriptionCountry(country: String) {
        userSettings.setSubscriptionCountry(country)
    }

    override fun setThemeSelected(theme: Int) = userSettings.setThemeSelected(theme)

    override fun storeCustomSetting(key: String, value: String) = userSettings.storeCustomSetting(key, value)

    /**
     * Only the in-memory flag changes; nothing is persisted.
     */
    override fun toggleLocalDebug() {
        isLocalDebugEnabled = !isLocalDebugEnabled
    }

    override fun updateWifiDataAccess(isWifi: Boolean) = userSettings.setWifiOnly(isWifi)

}
