/*
 * Exposes auto-translation settings to the settings screen by forwarding each call straight to
 * AutoTranslationRepository and each tracking call to AnalyticsService. It holds no state of its
 * own, so every value it returns is read from the repository at call time, and call order matters
 * only as far as the repository's own state does.
 */
package com.evsanor.dravino.android.settings.ui.fragment.translate

import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.translation.AutoTranslationLanguagePair
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository

class AutoTranslateSettingsViewModel(private val autoTranslationRepository: AutoTranslationRepository, private val analyticsService: AnalyticsService) :
    ViewModel() {


    fun enableAutoTranslationInSetting(enabled: Boolean) {
        autoTranslationRepository.enableAutoTranslationInSetting(enabled)
    }

    fun getAutoTranslationLanguagePairs() = autoTranslationRepository.getAutoTranslationLanguagePairs()

    fun isAutoTranslationEnabledInSettings() = autoTranslationRepository.isAutoTranslationEnabledInSettings()

    fun canOfferAutoTranslation() = autoTranslationRepository.canOfferAutoTranslation()

    fun removeAutoTranslatePair(autoTranslationLanguagePair: AutoTranslationLanguagePair) {
        autoTranslationRepository.removeAutoTranslatePair(autoTranslationLanguagePair)
    }

    fun canOfferAutoTranslationAgain(canOffer: Boolean) {
        autoTranslationRepository.canOfferAutoTranslationAgain(canOffer)
    }

    /**
     * Passes to and from to the analytics event in the order they arrive, so callers must supply
     * the target language first.
     */
    fun trackAnalyticsPairRemove(to: String, from: String, flowType: AnalyticsTracker.AutoTranslationPairFlowType) {
        analyticsService.PR_Auto_Translation_Pair_Remove(to, from, flowType)
    }

    fun trackPairPopUpAction(action: AnalyticsTracker.AutoTranslationPairPopUpAction) {
        analyticsService.PR_Auto_Translation_Pair_PopUp(action)
    }
}
