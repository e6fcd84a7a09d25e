/*
 * Backs the settings screen by reading values from the settings, hotzone and debug repositories
 * and passing the user's changes back to them. Plain setters and getters go straight to a
 * repository. Longer operations, such as moving newspapers, switching the debug service, toggling
 * e-ink or debug mode, and changing the hotspot, run as coroutines in viewModelScope. Each of
 * those sends true and then false on a conflated progress channel so the screen can show a
 * spinner. The screen triggers local debug by tapping the version, and a list of recent tap
 * timestamps tracks those taps across calls.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.utils.FilesCleaner
import com.evsanor.dravino.android.settings.repository.DebugRepository
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.settings.repository.SettingsRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SettingsAllViewModel(
    private val settingsRepository: SettingsRepository,
    private val analyticsService: AnalyticsService,
    private val hotzoneRepository: HotzoneRepository,
    private val debugRepository: DebugRepository,
) : ViewModel() {

    companion object {

        /**
         * Number of recent taps kept in the window, and also the number needed before the average
         * gap is checked.
         */
        const val DEBUG_CLICKS_COUNT = 3
        /**
         * Largest allowed average milliseconds per tap. It is a Float because the average is
         * computed as a Float.
         */
        const val DEBUG_CLICKS_DELAY = 2000F
    }


    /**
     * A conflated channel keeps only the newest value, so a slow collector sees the latest state
     * and not a backlog. receiveAsFlow hands each value to a single collector.
     */
    private val _progressState = Channel<Boolean>(Channel.CONFLATED)
    val progressState = _progressState.receiveAsFlow()

    /**
     * Carries the result of hotzoneRepository.updateHotspotEnable from updateHotspot to the
     * screen.
     */
    private val _hotzoneState = Channel<Boolean>(Channel.CONFLATED)
    val hotzoneState = _hotzoneState.receiveAsFlow()

    /**
     * Timestamps in milliseconds of the most recent version taps, oldest first. onVersionClick
     * caps it at DEBUG_CLICKS_COUNT entries.
     */
    private val debugClickEvents = ArrayList<Long>()

    /**
     * Chosen once at construction. Indexes into this list must match the positions saved by
     * saveStartScreenSetting. With the news feed off, for_you is absent, so the list has three
     * entries and later entries move up by one.
     */
    val startScreenTitles = if (settingsRepository.isNewsFeedEnabled())
        listOf(
            R.string.navigation_my_library,
            R.string.for_you,
            R.string.local_store_title,
            R.string.my_publications
        )
    else
        listOf(
            R.string.navigation_my_library,
            R.string.local_store_title,
            R.string.my_publications
        )
    /**
     * This value and the others declared with an initializer are read once when the view model is
     * built. The get() properties further down re-read the repository on every access.
     */
    val isSmartEdition: Boolean = settingsRepository.isSmartEdition()
    val isTipsEnabled: Boolean = settingsRepository.isTipsEnabled()
    /**
     * Candidate values matched against the stored getAutoClean value in autoCleanUpPosition.
     */
    val autoCleanUpPeriods = listOf(3, 7, 14, 30, 60)
    val isAutoCleanEnabled : Boolean = settingsRepository.isAutoCleanEnabled()

    val isDataStoragePathEnabled: Boolean = settingsRepository.isDataStoragePathEnabled()
    val isWifiDataAccess: Boolean = settingsRepository.isWifiAccessOnly()
    val isBackgroundUpdatesEnabled: Boolean = settingsRepository.isBackgroundUpdatesEnabled()
    val isExternalStorageWriteable: Boolean = DataStorageHelper.isExternalStorageWriteable()

    /**
     * The progress flag is set before the move and cleared after it. An error the move returns is
     * only logged, and nothing is reported to the screen.
     */
    fun moveNewspaper(newPath: File?) {
        viewModelScope.launch(Dispatchers.Main)
        {
            _progressState.send(true)

            val error = withContext(Dispatchers.IO) {
                // blockingGet parks the IO thread until the move completes. The result is treated
                // as a nullable error value.
                FilesCleaner.moveNewspapersAsync(newPath).blockingGet()
            }

            _progressState.send(false)

            error?.let {
                Timber.e(it)
            }
        }
    }

    // Toggles local debug after several quick taps on the version
    fun onVersionClick(debugEnabled : (String)->Unit) {
        // Trace with taps at 0, 3000 and 7000 ms: the average is 7000 / 3, about 2333, which fails
        // the check. A fourth tap at 8000 drops the 0, giving 5000 / 3, about 1667, which passes.
        debugClickEvents.add(System.currentTimeMillis())

        // Trimming from the front keeps a sliding window of the newest taps.
        while (debugClickEvents.size > DEBUG_CLICKS_COUNT) {
            debugClickEvents.removeAt(0)
        }

        if (debugClickEvents.size >= DEBUG_CLICKS_COUNT) {
            // Gap between the oldest kept tap and the newest one, divided by
            // the number of taps. For example, a gap of 4500 ms over 3 taps gives 1500, which
            // passes.
            val averageInterval = (Math.abs(
                debugClickEvents[0] - debugClickEvents.last()
            ) * 1.0f / debugClickEvents.size)

            if (averageInterval <= DEBUG_CLICKS_DELAY) {
                // Clearing the window means the next toggle needs a full set of fresh taps.
                debugClickEvents.clear()

                settingsRepository.toggleLocalDebug()

                // The callback runs after the flag is flipped, so the screen sees the new state.
                debugEnabled(if (settingsRepository.isDebugEnabled()) "Debug enabled" else "Debug disabled")
            }
        }
    }

    fun trackSettingsEvent(event : String) {
        // Forwards the event name unchanged to the analytics service.
        analyticsService.PR_Settings(event)
    }

    fun saveInternalStorage(isChecked: Boolean) {
        settingsRepository.saveInternalStorage(isChecked)
    }

    fun resetHotspotTimer() {
        settingsRepository.resetHotspotTimer()
    }

    fun getAvailableServicesList() = debugRepository.getAvailableServicesList()

    fun getCurrentServicePosition() = debugRepository.getCurrentServicePosition()

    fun getCurrentService() = debugRepository.getCurrentService()

    /**
     * Progress is set, the repository call runs, and then progress is cleared. An Exception from
     * the call is logged and does not stop the clearing signal.
     */
    fun resetActivation() {
        viewModelScope.launch(Dispatchers.Main) {
            _progressState.send(true)
            try {
                debugRepository.resetActivation()
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            _progressState.send(false)
        }
    }

    /**
     * Same progress and catch pattern as resetActivation, passing the chosen service name to the
     * debug repository.
     */
    fun updateService(serviceName: String) {
        viewModelScope.launch(Dispatchers.Main) {
            _progressState.send(true)
            try {
                debugRepository.updateCurrentService(serviceName)
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            _progressState.send(false)
        }
    }

    /**
     * Same pattern, toggling e-ink mode through the debug repository.
     */
    fun enableEinkMode(isEnabled: Boolean) {
        viewModelScope.launch(Dispatchers.Main){
            _progressState.send(true)
            try {
                debugRepository.enabledEinkMode(isEnabled)
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            _progressState.send(false)
        }
    }

    /**
     * Same pattern, toggling debug mode through the debug repository.
     */
    fun enableDebugMode(isEnabled: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            _progressState.send(true)
            try {
                debugRepository.enableDebugMode(isEnabled)
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            _progressState.send(false)
        }
    }

    /**
     * There is no try here. The hotzone result is sent before progress is cleared, so the screen
     * receives the new state while the spinner is still up.
     */
    fun updateHotspot(isEnabled: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            _progressState.send(true)
            val eventId = hotzoneRepository.updateHotspotEnable(isEnabled)
            _hotzoneState.send(eventId)
            _progressState.send(false)
        }
    }

    fun updateWifiDataAccess(isChecked : Boolean) {
        settingsRepository.updateWifiDataAccess(isChecked)
    }

    /**
     * From here on, most properties are getters, so each read reflects the repository's current
     * value.
     */
    val currentVersion: String get() = settingsRepository.getCurrentVersion()

    val isInfoEnabled: Boolean get() = settingsRepository.isInfoEnabled()

    val autoDelivery: Boolean get() = settingsRepository.isAutoDeliveryOn()

    fun saveAutoDelivery(isAutoDelivery: Boolean) {
        settingsRepository.saveAutoDelivery(isAutoDelivery)
    }

    fun saveAutoCleanUp(calDaysAgain:Int) {
        settingsRepository.saveAutoCleanUp(calDaysAgain)
    }

    val autoCleanApp: Int get() = settingsRepository.getAutoClean()

    /**
     * indexOf returns -1 when the stored value is not in the list, so the position is 0 in that
     * case. For example, a stored 7 gives index 1 and position 2.
     */
    val autoCleanUpPosition get() = autoCleanUpPeriods.indexOf(autoCleanApp) + 1

    fun setLocalTTsEngine(value: Boolean) {
        settingsRepository.setLocalTTsEngine(value)
    }

    val isLocalTTsEngine: Boolean get() = settingsRepository.isLocalTTsEngine()

    val isPostponeSleepEnabled: Boolean get() = settingsRepository.isPostponeSleepEnabled()

    val postponeOptions: List<String> get() = settingsRepository.getPostponeOptions()

    val currentPostponeOption get() = settingsRepository.getCurrentPostponeOption()

    fun setPostponeSleep(period:Int) {
        settingsRepository.setPostponeSleep(period)
    }

    val postponeSleepIndex: Int get() = settingsRepository.getPostponeSleepIndex()

    val isTtsSettingsEnabled: Boolean get() = settingsRepository.isTtsSettingsEnabled()

    val internalStorage: Boolean get() = settingsRepository.isInternalStorage()

    val selectedFileDir get() = settingsRepository.getCurrentStorageEntity()

    fun clearCache() {
        DataStorageHelper.clearAllCache()
    }

    /**
     * The cache is cleared first, and then downloaded items are deleted through the settings
     * repository.
     */
    fun clearAllData() {
        clearCache()
        settingsRepository.deleteDownloadedItems()
    }

    val isPublishersEnabled get() = settingsRepository.isPublishersEnabled()

    fun resetTips() {
        settingsRepository.resetTips()
    }

    fun resetOnboardingSkip() {
        settingsRepository.resetOnboardingSkip()
    }

    fun resetOnboardingFull() {
        settingsRepository.resetOnboardingFull()
    }

    val isHotspotEnabled get() = settingsRepository.isHotspotEnabled()

    val isShowAccordionAutomatically get() = settingsRepository.isShowAccordionAutomatically()

    fun setShowAccordionAutomatically(value: Boolean) {
        settingsRepository.setShowAccordionAutomatically(value)
    }

    val isThemeSwitchingEnabled get() = settingsRepository.isThemeSwitchingEnabled()

    val themeList get() = settingsRepository.getThemeList()

    val selectedTheme get() = settingsRepository.getCurrentTheme()

    fun setSelectedTheme(theme: Int) {
        settingsRepository.setThemeSelected(theme)
    }

    val isAutoTranslateEnabled get() = settingsRepository.isAutoTranslateEnabled()

    val selectedScreenPosition get() = settingsRepository.getCurrentScreenPosition()

    fun saveStartScreenSetting(position: Int) {
        settingsRepository.saveStartScreenSetting(position)
    }

    /**
     * The stored index picks a title. An index outside the list falls back to my_library. For
     * example, a stored 3 with the news feed off meets a three-entry list, so the fallback is
     * used.
     */
    val currentScreenOption get() = startScreenTitles.getOrNull(settingsRepository.getCurrentStartScreenOption()) ?: R.string.navigation_my_library

    /**
     * A null directory is passed through to the repository as is.
     */
    fun setSelectedDir(dir :File?){
        settingsRepository.saveCurrentStorageEntity(dir)
    }

    val isLocationAddOnEnabled get() = hotzoneRepository.isLocationAddOnEnabled

    fun setLocationFencingOptout(value: Boolean) {
        // Runs in viewModelScope without any progress signal. The second argument is always false
        // here.
        viewModelScope.launch(Dispatchers.Main) {
            hotzoneRepository.setLocationFencingOptout(value, false)
        }
    }

    /**
     * Read from the hotzone repository on each access, separately from the hotzoneState channel
     * above.
     */
    val isHotzoneEnabled get() = hotzoneRepository.hotzoneState

    val isKyoskoymas get() = settingsRepository.isKyoskoymas()

    val selectedThemePosition get() = settingsRepository.getCurrentThemePosition()

    val isGeofenceScannerSupported get() = hotzoneRepository.isGeofenceScannerSupported

    /**
     * Writes straight to the repository. isSmartZoomEnabled reads it back on the next access.
     */
    fun setSmartZoomEnabled(value: Boolean){
        settingsRepository.setSmartZoomEnabled(value)
    }

    val isSmartZoomEnabled get() = settingsRepository.isSmartZoomEnabled()

    val isSmartZoomAvailable get() = settingsRepository.isSmartZoomAvailable()

    val isSmartFlowEnabled get() = settingsRepository.isSmartFlowEnabled()

    /**
     * Stored through the settings repository and read back by isSingleTapToggleZoom.
     */
    fun setSingleTapToggleZoom(value: Boolean){
        settingsRepository.setSingleTapToggleZoom(value)
    }

    val isSingleTapToggleZoom get() = settingsRepository.isSingleTapToggleZoom()

    val isStorageCatalogEmpty get() = settingsRepository.isStorageCatalogEmpty()

    val appName get() = settingsRepository.getAppName()

    val isDebugEnabled get() = settingsRepository.isDebugEnabled()

    val isFullscreenEnabled get() = settingsRepository.isFullscreenEnabled()
    val isFullscreenHighlightsEnabled get() = settingsRepository.isFullscreenHighlightsEnabled()

    val isDebugMode get() = settingsRepository.isDebugMode()
    val isEinkMode get() = settingsRepository.isEinkMode()

    val showHighlightFullScreen get() = settingsRepository.getShowHighlightFullScreen()
    /**
     * Writes the flag that showHighlightFullScreen reads back.
     */
    fun setShowHighlightFullScreen(value: Boolean) {
        settingsRepository.setShowHighlightFullScreen(value)
    }

    /**
     * Stores the article view flag that isNewArticleView reads on each access.
     */
    fun setNewArticleView(value: Boolean) {
         settingsRepository.setNewArticleView(value)
    }

    val isNewArticleView get() = settingsRepository.isNewArticleView()
}
