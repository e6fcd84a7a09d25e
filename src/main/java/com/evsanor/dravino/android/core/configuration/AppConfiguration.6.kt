/*
 * Holds the app's configuration types. Enums turn raw integer or string codes into modes and fall
 * back to a fixed constant when no code matches. Data classes hold navigation options, feature
 * flag values and a string-to-string mapping. A mutable holder carries build parameters. Its
 * lateinit properties must be assigned before they are read, because reading one earlier throws
 * UninitializedPropertyAccessException.
 */
package com.evsanor.dravino.android.core.configuration

import timber.log.Timber
class AppConfiguration {

    /**
     * Each constant carries a numeric code. Callers look a mode up by that code through the Int
     * overload below, not through the generated valueOf(String), which matches constant names.
     */
    enum class NewsFeedAPIMode(val value: Int) {
        Unknown(-1),
        None(0),
        HomeFeed(1),
        PublicationsRSSFeed(2),
        Channel(3),
        Bookmarks(4);

        companion object {
            /**
             * Scans the constants in declaration order and returns the first whose code equals the
             * input, or Unknown when none does. For example, 3 gives Channel and 7 gives Unknown,
             * so a bad code never throws here.
             */
            fun valueOf(value: Int): NewsFeedAPIMode =
                    NewsFeedAPIMode.values().firstOrNull { it.value == value } ?: Unknown
        }
    }

    enum class HomeToolbarType(val value: String) {
        Sticky("sticky"),
        Fixed("fixed");

        companion object {
            /**
             * first throws NoSuchElementException when no constant matches. The exception is
             * caught, logged through Timber and turned into Sticky. Matching is exact and
             * case-sensitive, so "fixed" gives Fixed, while "Fixed" or "" gives Sticky.
             */
            fun parse(value: String): HomeToolbarType {
                try {
                    return HomeToolbarType.values().first { it.value == value }
                } catch (e: Exception) {
                    Timber.e(e)
                    return Sticky
                }
            }
        }

    }

    /**
     * The codes are not in declaration order: MULTIPLE_RSS is 2 but is declared last. parse
     * matches on value, so reordering the constants changes ordinal() but not which code maps to
     * which mode.
     */
    enum class HomeLayoutMode(val value: Int) {
        PUBLICATIONS_AND_RSS(0),
        RSS_ONLY(1),
        MULTIPLE_RSS_ONLY_TABS(3),
        MULTIPLE_RSS_ONLY_HAMBURGER(4),
        MULTIPLE_RSS(2);

        companion object {

            /**
             * Uses the same catch-and-default pattern as HomeToolbarType.parse. An unmatched code
             * such as 5 is logged and gives PUBLICATIONS_AND_RSS, whose code is 0.
             */
            fun parse(value: Int): HomeLayoutMode {
                try {
                    return HomeLayoutMode.values().first { it.value == value }
                } catch (e: Exception) {
                    Timber.e(e)
                    return PUBLICATIONS_AND_RSS
                }
            }

            /**
             * Returns true for the codes 2, 3 and 4, and false for PUBLICATIONS_AND_RSS and
             * RSS_ONLY. The extension is declared inside the companion object, so callers outside
             * it must import it to use it.
             */
            fun HomeLayoutMode.isMultipleRSS(): Boolean =
                this == MULTIPLE_RSS || this == MULTIPLE_RSS_ONLY_HAMBURGER || this == MULTIPLE_RSS_ONLY_TABS
        }
    }

    /**
     * Every option defaults to false. The properties are vars, so an instance can be created empty
     * and switched on field by field.
     */
    data class NavigationOptions(
            var isHelpEnabled: Boolean = false,
            var isHotSpotMapEnabled: Boolean = false,
            var isSettingsToolbarEnabled: Boolean = false,
            var isCatalogEnabled: Boolean = false
    )

    /**
     * mapping is a var, so the whole map can be swapped out. The Map type itself is read-only
     * through this reference.
     */
    data class FeatureFlagsMapping(var mapping: Map<String, String>)

    /**
     * No parameter has a default, so each construction site must pass every value. Data class
     * equality and copy() cover all of them, the integer limits and the screenshotDisabledCids
     * list included.
     */
    data class FeatureFlags(var isSmartFlowEnabled: Boolean,
                            var isInterestSearchEnabled: Boolean,
                            var isSmartSearchEnabled: Boolean,
                            var isNewsfeedEnabled: Boolean,
                            var isBookmarksEnabled: Boolean,
                            var isBookmarksDialogEnabled: Boolean,
                            var isBookmarksPageSetsEnabled: Boolean,
                            var isGooglePlayEnabled: Boolean,
                            var isUserChannelEnabled: Boolean,
                            var isHideSharing: Boolean,
                            var isVoteEnabled: Boolean,
                            var isCommentsEnabled: Boolean,
                            var isHotspotsEnable: Boolean,
                            var isBeaconsEnabled: Boolean,
                            var isTranslateEnabled: Boolean,
                            var isSocialSigninEnabled: Boolean,
                            var isPianoSigninEnabled: Boolean,
                            var isGigyaEnabled: Boolean,
                            var isFavouriteEnabled: Boolean,
                            var isBrazeCardsEnabled: Boolean,
                            var screenshotDisabledCids: List<String>,
                            var isHideRegister: Boolean,
                            var isShowCustomerSupport: Boolean,
                            var isThemeSwitchingEnabled: Boolean,
                            var isNewPaymentFlowEnabled: Boolean,
                            var useSystemRateUs: Boolean,
                            var hyphenationDisabled: Boolean,
                            var autoTranslationFlows: Int,
                            var autoTranslationLimit: Int,
                            var showIssuesAutoCleanupOption: Boolean,
                            var isIapAllowed: Boolean,
                            var isDeleteAccountAvailable: Boolean,
                            var isReaderExternalLinksEnable: Boolean,
                            var rateUsPromptDisabled: Boolean,
                            var enableDirectPayment: Boolean,
                            var googlePlayIapEnabled: Boolean,
                            var useAnimatedSplashLogo: Boolean,
                            var isOnlineServicesCatalogEnabled: Boolean,
                            var showCountryFlagsInCatalog: Boolean,
                            var expiredHotSpotPopupDuration: Int,
                            var commentsVideoAttachmentEnabled: Boolean,
                            var commentsImageAttachmentEnabled: Boolean,
                            var expiredHotSpotPopupAvailable: Boolean,
                            var isPuzzlesEnabled: Boolean)

    /**
     * Primitive fields start at false or 0. The lateinit String, List and enum fields have no
     * value until they are assigned.
     */
    class OemBuildParams {
        lateinit var publisherChannel: String
        lateinit var publisherPushTopicChannel: String
        lateinit var homeCollectionId: String
        lateinit var widgetCollectionId: String
        lateinit var widgetToOpenCollectionId: String
        lateinit var homeCollectionName: String
        var mandatoryAuthorization: Boolean = false
        var singleTitleMode: Boolean = false
        var usePublicationsForHome: Boolean = false
        var showFreeIcon: Boolean = false
        var showSplashLogin: Boolean = false
        var bundlesSupported: Boolean = false
        lateinit var sampleIssuesCids: List<String>
        var useWebRegistration: Boolean = false
        lateinit var registrationUrl: String
        lateinit var hostUrl: String
        lateinit var updateAccountUrl: String
        var selectBestFrontImage: Boolean = false
        var hideRegister: Boolean = false
        lateinit var passwordRecoveryUrl: String
        lateinit var webUpdateSubscriptionUrl: String
        // When this is filled from an integer code through NewsFeedAPIMode.valueOf, an
        // unrecognised code is stored as Unknown rather than left unassigned.
        lateinit var newsFeedApi: NewsFeedAPIMode
        // autodownloadPromptCount and autodownloadPromptDaysDelay both default to 0 until
        // assigned.
        var autodownloadPromptCount: Int = 0
        var autodownloadPromptDaysDelay: Int = 0
        var isFreeApp: Boolean = false
        var skipLibraryHubPage: Boolean = false
        var isChangePasswordEnabled: Boolean = false
        lateinit var onlineViewParams: OnlineViewParams
        lateinit var manageDevicesUrl: String
        var useManageDevicesUrl: Boolean = false
        var showFreeIconOnboarding: Boolean = false
        var checkDownloadLicense: Boolean = false
        var showGdprConsentBanner: Boolean = false
        var isPopupArticleView: Boolean = false
        var isNavBarConfigExists: Boolean = false
        lateinit var oAuthIssuerUrl: String
        lateinit var oAuthClientId: String
        lateinit var oAuthScope: String
        lateinit var pianoClientId: String
        lateinit var pianoClientBaseUrl: String
        lateinit var auth0ClientId: String
        lateinit var auth0Domain: String
        lateinit var auth0Scope: String
        lateinit var auth0Audience: String
        var useAuth0SessionAndIdToken: Boolean = false
        lateinit var brazeApiKey: String
        lateinit var appsFlyerApiKey: String
        lateinit var appsFlyerInviteOneLinkKey: String
        lateinit var appsFlyerCustomDomain: String
        lateinit var appsFlyerDeeplinkHost: String
        lateinit var appsFlyerShareUrl: String
        lateinit var marfeelApiKey: String
    }

}
