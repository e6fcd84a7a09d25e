/*
 * Keeps the auto-translation state: the stored source-to-target language pairs and the global
 * switch live in UserSettings, while the per-flow flags for TEXT_VIEW and ARTICLE_DETAILS live in
 * an in-memory map. Both flags start off, and only updateAutoTranslationEnabled turns them on,
 * from a bitmask in the app configuration. Until it is called with true, getAutoTranslation
 * returns null and neither flow is offered auto-translation. Lookups match a stored pair by its
 * source ISO code. Saving a pair first drops any pair with the same source, then passes the
 * configured limit to storage.
 */
package com.evsanor.dravino.android.core.translation

import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider

import java.util.Locale

class AutoTranslationRepository(
    private val appConfiguration: AppConfiguration,
    private val userSettings: UserSettings,
    private val analyticsService: AnalyticsService
) {


    /**
     * Per-flow switches; the map is not persisted and starts with both flows false on each
     * construction.
     */
    private val isAutoTranslationEnabled = mutableMapOf<AutoTranslationType, Boolean>()

    init {
        isAutoTranslationEnabled[AutoTranslationType.ARTICLE_DETAILS] = false
        isAutoTranslationEnabled[AutoTranslationType.TEXT_VIEW] = false
    }

    /**
     * Returns true if we should show an auto-translation popup/dialog.
     */
    fun canOfferAutoTranslation() = userSettings.canOfferAutoTranslation()

    /**
     * @param canOffer should user be asked about auto-translation again
     */
    fun canOfferAutoTranslationAgain(canOffer: Boolean) {
        // Analytics records the choice before it is stored.
        analyticsService.PR_Auto_Translated_On(canOffer)
        userSettings.setCanOfferAutoTranslation(canOffer)
    }

    /**
     * Turns on or off the auto-translation function in the settings screen. This function does not affect [getAutoTranslationLanguagePairs].
     */
    fun enableAutoTranslationInSetting(enabled: Boolean) {
        userSettings.enableAutoTranslationInSettings(enabled)
    }

    /**
     * Get auto-translation language for the original language [iso]
     *
     * @return language translation if available
     * */
    fun getAutoTranslation(
        iso: String?,
        type: AutoTranslationType,
        dataProvider: DataProvider?,
    ): TranslationLanguages.Translation? {
        // Whether the content allows translation: a text-view item needs both disable flags false,
        // and an issue needs a non-null layout and library item with both flags false, so a null
        // anywhere gives false. The home feed is never allowed, and any other or null provider
        // always is.
        val available = when (dataProvider) {
            is TextViewFeedDataProvider -> !dataProvider.libraryItem.isTranslationDisabled
                    && !dataProvider.libraryItem.isTranslationDisabledByPublisher

            is IssueDataProvider -> dataProvider.issueLayout?.myLibraryItem?.isTranslationDisabled == false
                    && dataProvider.issueLayout?.myLibraryItem?.isTranslationDisabledByPublisher == false
            is HomeFeedDataProvider -> false
            else -> true
        }
        // Needs a non-empty source code, the global setting on, the flow's flag not false, and the
        // content allowing it.
        if (!iso.isNullOrEmpty() && isAutoTranslationEnabledInSettings() && isAutoTranslationEnabled[type] != false && available) {


            val language = userSettings.getAutoTranslationLanguagePair()
                .find { it.from == iso }
            // If no stored pair has this source, the result is null; otherwise the target code is
            // paired with its locale display name, e.g. target "fr" gives the French language name
            // in the device's default locale.
            return language?.let {
                TranslationLanguages.Translation(
                    it.to,
                    Locale(it.to).displayName
                )
            }
        }
        return null
    }

    /**
     * @return unique language pairs for all articles
     */
    fun getAutoTranslationLanguagePairs(): Set<AutoTranslationLanguagePair> =
        userSettings.getAutoTranslationLanguagePair()

    private fun getAutoTranslationPairLimit(): Int =
        appConfiguration.features.autoTranslationLimit

    /**
     * @return true if auto-translation is enabled for the given language pair
     */
    fun isAutoTranslationEnabled(
        source: TranslationLanguages.Translation,
        translate: TranslationLanguages.Translation?,
        type: AutoTranslationType
    ) = if (isAutoTranslationEnabledInSettings() && this.isAutoTranslationFeatureEnabled(type))
        /**
         * A null target never matches, since stored targets are non-null strings, so the result is
         * false.
         */
        getAutoTranslationLanguagePairs()
            .any { it.from == source.name2ISO && it.to == translate?.name2ISO }
    else false

    /**
     * @return true if auto-translate function is enabled in user settings
     */
    fun isAutoTranslationEnabledInSettings() = userSettings.isAutoTranslationEnabledInSettings()

    fun isAutoTranslationFeatureEnabled(type: AutoTranslationType) =
        isAutoTranslationEnabled[type] == true

    /**
     * True when at least one flow flag is on.
     */
    fun isAutoTranslationFeatureEnabled() =
        if (isAutoTranslationEnabled.isEmpty())
            false else isAutoTranslationEnabled.values.any { it }

    /**
     * Returns true if there are no free auto-translation slots for [original] language
     */
    fun reachAutoTranslateLimit(original: TranslationLanguages.Translation

    ): Boolean {
        // True once the stored pair count is at or above the configured limit.
        val underLimit =
            userSettings.getAutoTranslationLanguagePair().size >= getAutoTranslationPairLimit()
        val alreadyPaired =
            userSettings.getAutoTranslationLanguagePair().any { it.from == original.name2ISO }
        // Blocked only when storage is full and the source has no pair yet. E.g. with limit 3, 3
        // pairs and none from "de", the result is true. A source that already has a pair gives
        // false, because setAutoTranslatePair replaces its pair rather than adding one.
        return underLimit && !alreadyPaired
    }

    /**
     * Removes the pair from a list of active auto-translate language pairs.
     */
    fun removeAutoTranslatePair(autoTranslationLanguagePair: AutoTranslationLanguagePair) {
        userSettings.removeAutoTranslationLanguagePair(autoTranslationLanguagePair)
    }

    /**
     * Adds [translation] language to the auto-translate list for articles with [original] language
     */
    fun setAutoTranslatePair(
        original: TranslationLanguages.Translation,
        translation: TranslationLanguages.Translation
    ) {
        // Drops any stored pair for the same source first, so the new target replaces the old one
        // rather than sitting beside it.
        userSettings.getAutoTranslationLanguagePair().forEach {
            if (it.from == original.name2ISO)
                userSettings.removeAutoTranslationLanguagePair(it)
        }
        // Saving a pair also switches the global setting on, so the pair takes effect in
        // getAutoTranslation.
        enableAutoTranslationInSetting(true)
        val translationPair = AutoTranslationLanguagePair(
            original.name2ISO,
            translation.name2ISO
        )
        userSettings.addAutoTranslationLanguagePair(translationPair, getAutoTranslationPairLimit())
    }

    fun updateAutoTranslationEnabled(translationEnabled: Boolean) {
        if (translationEnabled) {
            val features = appConfiguration.features.autoTranslationFlows
            // Bit 1 turns on TEXT_VIEW and bit 2 turns on ARTICLE_DETAILS; e.g. 3 enables both, 2
            // only article details, 0 neither.
            val textView = (features and 1) == 1
            val articleDetails = (features and 2) == 2
            isAutoTranslationEnabled[AutoTranslationType.ARTICLE_DETAILS] = articleDetails
            isAutoTranslationEnabled[AutoTranslationType.TEXT_VIEW] = textView
        } else {
            isAutoTranslationEnabled[AutoTranslationType.ARTICLE_DETAILS] = false
            isAutoTranslationEnabled[AutoTranslationType.TEXT_VIEW] = false
        }
    }

    /**
     * Returns true if we should offer the user to enable auto-translation for the current flow
     */
    fun canOfferAutoTranslation(
        original: TranslationLanguages.Translation?,
        translation: TranslationLanguages.Translation?,
        type: AutoTranslationType
    ) = when {
        // The checks run in order: a missing or identical language, a pair already saved, the
        // setting or the offer flag off, and finally the flow's flag, which must be exactly true.
        original == null || translation == null || original == translation -> false
        getAutoTranslationLanguagePairs().any { it.from == original.name2ISO && it.to == translation.name2ISO } -> false
        !isAutoTranslationEnabledInSettings() || !canOfferAutoTranslation() -> false
        isAutoTranslationEnabled[type] != true-> false
        else -> true
    }

}
