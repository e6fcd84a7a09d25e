/*
 * Holds app-wide configuration types: a mutable bag of feature flags and feedback contact values,
 * plus an enum that turns a stored integer back into a splash login frequency constant.
 */
package com.evsanor.dravino.android.core.configuration

// SettingsOption holds the settings flags and feedback contact values;
// SplashLoginFrequency is looked up by its stored value.
class AppConfiguration {

    /**
     * Every property has a default, so SettingsOption() builds an instance with all flags false,
     * both contacts null and autoCleanupDefault at -1; the var fields can then be set one by one.
     */
    data class SettingsOption(
        var isInfoEnabled: Boolean = false,
        var isTipsEnabled: Boolean = false,
        var isDataStoragePathEnabled: Boolean = false,
        var isBackgroundUpdatesEnabled: Boolean = false,
        var isSmartZoomEnabled: Boolean = false,
        var isFullscreenEnabled: Boolean = false,
        var isFullscreenHighlightsEnabled: Boolean = false,
        var isPostponeSleepEnabled: Boolean = false,
        var prefFeedbackEmail: String? = null,
        var prefFeedbackPhoneNumber: String? = null,
        var autoCleanupDefault: Int = -1,
        var isAccountManagementEnabled: Boolean = false,
        var isDeviceAccountManagementEnabled: Boolean = false,
        var isRadioSupport: Boolean = false,
        var isLocalTTSAvailable: Boolean = false,
        var isSubscriptionChangeAllowed: Boolean = false,
        var isCreditCardManagementEnabled: Boolean = false,
        var showTimeLimitedLicenseDialog: Boolean = false
    )

    enum class SplashLoginFrequency(val value: Int) {
        EveryTime(3),
        EveryDay(2),
        Once(1),
        Never(0);

        companion object {
            // Unknown values fall back to Once.
            fun parse(value: Int): SplashLoginFrequency {
                return try {
                    // For parse(2), first returns EveryDay; for parse(5), no constant matches, so
                    // first throws NoSuchElementException, which the catch turns into Once.
                    SplashLoginFrequency.values().first { it.value == value }
                } catch (e: Exception) {
                    Once
                }
            }
        }
    }
}
