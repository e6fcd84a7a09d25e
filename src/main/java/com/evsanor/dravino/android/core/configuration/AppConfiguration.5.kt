/*
 * Holds the app's feature switches in a mutable data class that gives every flag a default. A
 * private helper builds one from nine short-named booleans. The helper copies each argument to the
 * matching property and leaves every other flag at its declared default, so a caller sets only the
 * switches it passes.
 */
package com.evsanor.dravino.android.core.configuration

/**
 * parse is a plain constructor parameter, not a property, so only initializers of this class can
 * reach it.
 */
class AppConfiguration(parse: (Json, String?) -> RootConfigurationJson?) {

    /**
     * The call inside has the same name as this helper but resolves to the nested class's
     * constructor, because named arguments such as isHideRegister exist only on the constructor.
     * If they were renamed to match this helper's parameters, the call would recurse instead.
     * Example: FeatureFlags(commentsEnabled = true) gives isCommentsEnabled true, isIapAllowed
     * true (its own default) and isGigyaEnabled false.
     */
    private fun FeatureFlags(
            hideRegister: Boolean = false,
            commentsEnabled: Boolean = false,
            userChannelEnabled: Boolean = false,
            translateEnabled: Boolean = false,
            smartflowEnabled: Boolean = false,
            interestSearchEnabled: Boolean = false,
            isSmartSearchEnabled: Boolean = false,
            gigyaEnabled: Boolean = false,
            useSystemRateUs: Boolean = false
    ): FeatureFlags = FeatureFlags(
            isHideRegister = hideRegister,
            isCommentsEnabled = commentsEnabled,
            isUserChannelEnabled = userChannelEnabled,
            isTranslateEnabled = translateEnabled,
            isSmartFlowEnabled = smartflowEnabled,
            isInterestSearchEnabled = interestSearchEnabled,
            isSmartSearchEnabled = isSmartSearchEnabled,
            isGigyaEnabled = gigyaEnabled,
            useSystemRateUs = useSystemRateUs
    )

    /**
     * Most Booleans default to false. Five default to true: showIssuesAutoCleanupOption,
     * isIapAllowed, isDeleteAccountAvailable, isReaderExternalLinksEnable and
     * rateUsPromptDisabled. expiredHotSpotPopupDuration starts at 7 and the other Ints at 0. Every
     * property is a var, so the generated equals and hashCode follow the current values and can
     * change after construction.
     */
    data class FeatureFlags(
            var isSmartFlowEnabled: Boolean = false,
            var isInterestSearchEnabled: Boolean = false,
            var isSmartSearchEnabled: Boolean = false,
            var isNewsfeedEnabled: Boolean = false,
            var isBookmarksEnabled: Boolean = false,
            var isBookmarksDialogEnabled: Boolean = false,
            var isBookmarksPageSetsEnabled: Boolean = false,
            var isGooglePlayEnabled: Boolean = false,
            var isUserChannelEnabled: Boolean = false,
            var isHideSharing: Boolean = false,
            var isVoteEnabled: Boolean = false,
            var isCommentsEnabled: Boolean = false,
            var isHotspotsEnable: Boolean = false,
            var isBeaconsEnabled: Boolean = false,
            var isTranslateEnabled: Boolean = false,
            var isSocialSigninEnabled: Boolean = false,
            var isPianoSigninEnabled: Boolean = false,
            var isGigyaEnabled: Boolean = false,
            var isFavouriteEnabled: Boolean = false,
            var isBrazeCardsEnabled: Boolean = false,
            var screenshotDisabledCids: List<String> = emptyList(),
            var isHideRegister: Boolean = false,
            var isShowCustomerSupport: Boolean = false,
            var isThemeSwitchingEnabled: Boolean = false,
            var isNewPaymentFlowEnabled: Boolean = false,
            var useSystemRateUs: Boolean = false,
            var hyphenationDisabled: Boolean = false,
            var autoTranslationFlows: Int = 0,
            var autoTranslationLimit: Int = 0,
            var showIssuesAutoCleanupOption: Boolean = true,
            var isIapAllowed: Boolean = true,
            var isDeleteAccountAvailable: Boolean = true,
            var isReaderExternalLinksEnable: Boolean = true,
            var rateUsPromptDisabled: Boolean = true,
            var enableDirectPayment: Boolean = false,
            var googlePlayIapEnabled: Boolean = false,
            var useAnimatedSplashLogo: Boolean = false,
            var isOnlineServicesCatalogEnabled: Boolean = false,
            var showCountryFlagsInCatalog: Boolean = false,
            var expiredHotSpotPopupDuration: Int = 7,
            var commentsVideoAttachmentEnabled: Boolean = false,
            var commentsImageAttachmentEnabled: Boolean = false,
            var expiredHotSpotPopupAvailable: Boolean = false,
            var isPuzzlesEnabled: Boolean = false
    )

}
