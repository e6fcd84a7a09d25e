/*
 * Defines the app's configuration value types: a start-screen enum that turns a stored integer
 * back into a constant, a data class of experiment variant numbers, and a mutable holder of
 * feature flags. The classes call none of each other's code and hold no shared state. FeatureFlags
 * is filled by assigning its public vars after construction. Its hashCode folds every field into
 * one number.
 */
package com.evsanor.dravino.android.core.configuration

import timber.log.Timber
/**
 * Has no state of its own and only groups the nested configuration types.
 */
class AppConfiguration {
    companion object {}

    /**
     * Each constant carries a fixed integer code, and parse maps that code back to the constant,
     * so the codes must stay unique.
     */
    enum class DefaultStartScreen(val value: Int) {
        Home(0),
        Library(1),
        Catalog(2);

        companion object {
            /**
             * first throws NoSuchElementException when no constant has the given code. That
             * exception is logged and the result falls back to Home. For example, parse(2) gives
             * Catalog, while parse(5) logs and gives Home.
             */
            fun parse(value: Int): DefaultStartScreen {
                return try {
                    values().first { it.value == value }
                } catch (e: Exception) {
                    Timber.e(e);
                    DefaultStartScreen.Home
                }
            }
        }
    }

    /**
     * Being a data class, equality, hashCode and copy come from the three variant numbers, and
     * each variant defaults to 0.
     */
    data class ExperimentSettings(
        var signInTextsVariant: Int = 0,
        var onboardingBannerTextsVariant: Int = 0,
        var publicationDetailsSubscribeButtonText: Int = 0,
    )

    /**
     * Every flag defaults to false except isBrazeCardsEnabled and isPuzzlesEnabled, which default
     * to true. The numeric settings default to 0 and the id list defaults to empty.
     */
    class FeatureFlags {
        var isSmartFlowEnabled: Boolean = false
        var isInterestSearchEnabled: Boolean = false
        var isSmartSearchEnabled: Boolean = false
        var isNewsfeedEnabled: Boolean = false
        var isBookmarksEnabled: Boolean = false
        var isBookmarksDialogEnabled: Boolean = false
        var isBookmarksPageSetsEnabled: Boolean = false
        var isGooglePlayEnabled: Boolean = false
        var isUserChannelEnabled: Boolean = false
        var isHideSharing: Boolean = false
        var isVoteEnabled: Boolean = false
        var isCommentsEnabled: Boolean = false
        var isHotspotsEnable: Boolean = false
        var isBeaconsEnabled: Boolean = false
        var isTranslateEnabled: Boolean = false
        var isSocialSigninEnabled: Boolean = false

        var isPianoSigninEnabled: Boolean = false
        var isGigyaEnabled: Boolean = false
        var isFavouriteEnabled: Boolean = false

        var isBrazeCardsEnabled: Boolean = true
        /**
         * An empty list means no ids are listed.
         */
        var screenshotDisabledCids: List<String> = emptyList()

        var isHideRegister: Boolean = false
        var isShowCustomerSupport: Boolean = false

        var isThemeSwitchingEnabled: Boolean = false
        var isNewPaymentFlowEnabled: Boolean = false

        var useSystemRateUs: Boolean = false

        var hyphenationDisabled: Boolean = false

        var autoTranslationFlows: Int = 0
        var autoTranslationLimit: Int = 0

        var showIssuesAutoCleanupOption: Boolean = false

        var isIapAllowed: Boolean = false

        var isDeleteAccountAvailable: Boolean = false

        var isReaderExternalLinksEnable: Boolean = false

        var rateUsPromptDisabled: Boolean = false
        var enableDirectPayment: Boolean = false

        var googlePlayIapEnabled: Boolean = false

        var useAnimatedSplashLogo: Boolean = false

        var isOnlineServicesCatalogEnabled: Boolean = false
        var showCountryFlagsInCatalog: Boolean = false

        var expiredHotSpotPopupDuration: Int = 0

        var commentsVideoAttachmentEnabled: Boolean = false
        var commentsImageAttachmentEnabled: Boolean = false

        var expiredHotSpotPopupAvailable: Boolean = false

        var isPuzzlesEnabled: Boolean = true

        /**
         * Builds the hash with the usual multiply-by-31 fold in declaration order, and Int
         * overflow wraps silently. On the JVM a Boolean hashes to 1231 for true and 1237 for
         * false. With the first two flags false, the running value is 1237 * 31 + 1237 = 39584.
         */
        override fun hashCode(): Int {
            var result = isSmartFlowEnabled.hashCode()
            result = 31 * result + isInterestSearchEnabled.hashCode()
            result = 31 * result + isSmartSearchEnabled.hashCode()
            result = 31 * result + isNewsfeedEnabled.hashCode()
            result = 31 * result + isBookmarksEnabled.hashCode()
            result = 31 * result + isBookmarksDialogEnabled.hashCode()
            result = 31 * result + isBookmarksPageSetsEnabled.hashCode()
            result = 31 * result + isGooglePlayEnabled.hashCode()
            result = 31 * result + isUserChannelEnabled.hashCode()
            result = 31 * result + isHideSharing.hashCode()
            result = 31 * result + isVoteEnabled.hashCode()
            result = 31 * result + isCommentsEnabled.hashCode()
            result = 31 * result + isHotspotsEnable.hashCode()
            result = 31 * result + isBeaconsEnabled.hashCode()
            result = 31 * result + isTranslateEnabled.hashCode()
            result = 31 * result + isSocialSigninEnabled.hashCode()
            result = 31 * result + isPianoSigninEnabled.hashCode()
            result = 31 * result + isGigyaEnabled.hashCode()
            result = 31 * result + isFavouriteEnabled.hashCode()
            result = 31 * result + isBrazeCardsEnabled.hashCode()
            // The list hash depends on both its elements and their order, so reordering the same
            // ids changes the result.
            result = 31 * result + screenshotDisabledCids.hashCode()
            result = 31 * result + isHideRegister.hashCode()
            result = 31 * result + isShowCustomerSupport.hashCode()
            result = 31 * result + isThemeSwitchingEnabled.hashCode()
            result = 31 * result + isNewPaymentFlowEnabled.hashCode()
            result = 31 * result + useSystemRateUs.hashCode()
            result = 31 * result + hyphenationDisabled.hashCode()
            // An Int's hash is its own value, so the Int fields are added directly without calling
            // hashCode.
            result = 31 * result + autoTranslationFlows
            result = 31 * result + autoTranslationLimit
            result = 31 * result + showIssuesAutoCleanupOption.hashCode()
            result = 31 * result + isIapAllowed.hashCode()
            result = 31 * result + isDeleteAccountAvailable.hashCode()
            result = 31 * result + isReaderExternalLinksEnable.hashCode()
            result = 31 * result + rateUsPromptDisabled.hashCode()
            result = 31 * result + enableDirectPayment.hashCode()
            result = 31 * result + googlePlayIapEnabled.hashCode()
            result = 31 * result + useAnimatedSplashLogo.hashCode()
            result = 31 * result + isOnlineServicesCatalogEnabled.hashCode()
            result = 31 * result + showCountryFlagsInCatalog.hashCode()
            result = 31 * result + expiredHotSpotPopupDuration
            result = 31 * result + commentsVideoAttachmentEnabled.hashCode()
            result = 31 * result + commentsImageAttachmentEnabled.hashCode()
            result = 31 * result + expiredHotSpotPopupAvailable.hashCode()
            result = 31 * result + isPuzzlesEnabled.hashCode()
            // A field that is left out of this fold never changes the hash.
            return result
        }
    }
}
