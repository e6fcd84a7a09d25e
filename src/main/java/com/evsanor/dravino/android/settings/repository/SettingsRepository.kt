/*
 * Declares the settings operations callers use without knowing where each value lives;
 * SettingsDataRepository implements it by delegating to user settings, app configuration, the
 * library catalog and translation support.
 */
package com.evsanor.dravino.android.settings.repository

import java.io.File

interface SettingsRepository {
    fun debugRate()
    fun deleteDownloadedItems()
    fun getAppName(): String
    fun getAutoClean(): Int
    fun getCurrentPostponeOption(): String
    /**
     * In SettingsDataRepository this and getCurrentStartScreenOption compute the same value, the
     * stored screen's index in the start-screen list.
     */
    fun getCurrentScreenPosition(): Int
    fun getCurrentStartScreenOption(): Int
    fun getCurrentStorageEntity(): File?
    fun getCurrentTheme(): String
    fun getCurrentThemePosition(): Int
    fun getCurrentVersion(): String
    /**
     * Reads only the in-memory debug flag; isDebugEnabled also counts the persisted debug mode.
     */
    fun getLocalDebug(): Boolean
    fun getPostponeOptions(): List<String>
    fun getPostponeSleepIndex(): Int
    fun getShowHighlightFullScreen(): Boolean
    fun getThemeList(): List<String>
    fun isAutoCleanEnabled(): Boolean
    fun isAutoDeliveryOn(): Boolean
    fun isAutoTranslateEnabled(): Boolean
    fun isBackgroundUpdatesEnabled(): Boolean
    fun isDataStoragePathEnabled(): Boolean
    fun isDebugEnabled(): Boolean
    fun isDebugMode(): Boolean
    fun isEinkMode(): Boolean
    fun isFullscreenEnabled(): Boolean
    fun isFullscreenHighlightsEnabled(): Boolean
    fun isHotspotEnabled(): Boolean
    fun isInfoEnabled(): Boolean
    fun isInternalStorage(): Boolean
    fun isKyoskoymas(): Boolean
    fun isLocalTTsEngine(): Boolean
    fun isNewArticleView(): Boolean
    fun isNewsFeedEnabled(): Boolean
    fun isPostponeSleepEnabled(): Boolean
    fun isPublishersEnabled(): Boolean
    fun isSdkMode(): Boolean
    fun isShowAccordionAutomatically(): Boolean
    fun isSingleTapToggleZoom(): Boolean
    fun isSmartEdition(): Boolean
    fun isSmartFlowEnabled(): Boolean
    /**
     * Tells whether configuration offers smart zoom at all, whereas isSmartZoomEnabled tells
     * whether the user turned it on.
     */
    fun isSmartZoomAvailable(): Boolean
    fun isSmartZoomEnabled(): Boolean
    fun isStorageCatalogEmpty(): Boolean
    fun isThemeSwitchingEnabled(): Boolean
    fun isTipsEnabled(): Boolean
    fun isTtsSettingsEnabled(): Boolean
    fun isWifiAccessOnly(): Boolean
    fun resetHotspotTimer()
    fun resetOnboardingFull()
    fun resetOnboardingSkip()
    fun resetTips()
    /**
     * SettingsDataRepository stores the value and then triggers a catalog cleanup in the same
     * call.
     */
    fun saveAutoCleanUp(autoClean: Int)
    fun saveAutoDelivery(isAutoDelivery: Boolean)
    fun saveCurrentStorageEntity(file: File?)
    fun saveInternalStorage(isInternalStorage: Boolean)
    /**
     * Takes a position in the start-screen list rather than a name, so callers must use the same
     * ordering that getCurrentStartScreenOption reports.
     */
    fun saveStartScreenSetting(position: Int)
    fun setLocalDebug(enabled: Boolean)
    fun setLocalTTsEngine(value: Boolean)
    fun setNewArticleView(value: Boolean)
    /**
     * The index selects an entry of UserSettings.POSTPONE_SLEEP_VALUES and must lie inside it.
     */
    fun setPostponeSleep(index: Int)
    fun setScreenShotLock()
    fun setShowAccordionAutomatically(value: Boolean)
    fun setShowHighlightFullScreen(value: Boolean)
    fun setSingleTapToggleZoom(value: Boolean)
    fun setSmartZoomEnabled(enabled: Boolean)
    fun setSubscriptionCountry(country: String)
    fun setThemeSelected(theme: Int)
    fun storeCustomSetting(key: String, value: String)
    fun toggleLocalDebug()
    fun updateWifiDataAccess(isWifi: Boolean)
}
