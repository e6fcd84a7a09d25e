/*
 * Turns a stored number into an online view location, and holds one build's OEM settings with
 * their defaults. OnlineViewLocation.parse finds an enum constant by its position and returns
 * Unknown instead of throwing. OemBuildParams is a mutable holder in which every field has a
 * default, so it can be built with no arguments and then filled in field by field. Its
 * onlineViewParams default already uses OnlineViewLocation.Unknown, so that constant must stay
 * defined.
 */
package com.evsanor.dravino.android.core.configuration

import timber.log.Timber
// This file is an excerpt of the AppConfiguration class (part 10 of 16). It holds the
// OnlineViewLocation enum with its parser, and the OemBuildParams class with its default values.
// Members of AppConfiguration used here, declared in other parts:
//   companion object
//   enum class DefaultStartScreen
//   enum class HomeLayoutMode
//   enum class HomeToolbarType
//   enum class NewsFeedAPIMode
//   class OnlineViewParams
//   enum class PublicationDetailsSupplementsSort
//   enum class SplashLoginFrequency
class AppConfiguration {

    enum class OnlineViewLocation {
        /**
         * The order of these constants decides how values parse: "0" gives More, "1" gives About
         * and "2" gives Unknown. Inserting or reordering constants changes what every stored value
         * means.
         */
        More, About, Unknown;

        companion object {
            // Parses the ordinal of a location; empty or invalid values give Unknown.
            fun parse(value: String): OnlineViewLocation {
                // Both kinds of bad input end up in the catch. A non-numeric string such as "abc"
                // or " 1" makes toInt throw, and a number outside 0..2, such as "3" or "-1", makes
                // the array index throw.
                return try {
                    // Empty input is checked first, so it returns Unknown without raising and
                    // logging an exception.
                    if (value.isEmpty())
                        Unknown
                    else
                        OnlineViewLocation.values()[value.toInt()]
                } catch (ex: Exception) {
                    // Each caught failure is logged before Unknown is returned, so bad values show
                    // up in the logs while the caller still gets a usable constant.
                    Timber.e(ex)
                    Unknown
                }
            }
        }
    }

    /**
     * Every property is a var with a default, mostly "", false, 0 or an empty list. The exceptions
     * are cachePImageToDisk, both tablet ad overlays, enableSpectrumUpsell and
     * showConfigureFavoritesItemsText, which start true; ipusapSlotCount, which starts at 2; and
     * the enum fields, which start at named constants. It is a plain class rather than a data
     * class, so instances compare by identity and have no generated copy. categoryLanguageIds is
     * the only nullable property, even though its default is "".
     */
    class OemBuildParams(
        var oemId: String = "",
        var oemPackageName: String = "",
        var scpAccountKey: String = "",
        var scpAccountKeyDebug: String = "",
        var scpClientKey: String = "",
        var scpsAccountKey: String = "",
        var billingUseSandboxWhenDebug: Boolean = false,
        var billingGuestFullyUnlocked: Boolean = false,
        var forceBrowserLoginWhenFullUnlock: Boolean = false,
        var disableLoginOnSplashPage: Boolean = false,
        var autoLoginInFreeVersion: Boolean = false,
        var enableUrlProcessingForAuth: Boolean = false,
        var nonScpAuthUrls: List<String> = emptyList(),
        var hasSupplementsSections: Boolean = false,
        var supplementsSectionTitleFormat: String = "",
        var supplementsSectionDefaultTitle: String = "",
        var supplementsSectionAll: String = "",
        var showExpandableSupplementsSections: Boolean = false,
        var enableMultilevelTOCSupport: Boolean = false,
        var deepLinkingUrlSchemeAuthority: String = "",
        var deepLinkingUrlFilter: String = "",
        var newsfeedAPIMode: NewsFeedAPIMode = NewsFeedAPIMode.None,
        var rssCachePersistancePeriod: Int = 0,
        var rssCachePersistancePeriodFallBack: Int = 0,
        var cacheTOCToDisk: Boolean = false,
        var checkTopicsSubscriptionVersion: Boolean = false,
        var cachePImageToDisk: Boolean = true,
        var onlineViewParams: OnlineViewParams = OnlineViewParams("", "", OnlineViewLocation.Unknown),
        var loginPageTitle: String = "",
        var enableValidation: Boolean = false,
        var showLoginErrorMessage: Boolean = false,
        var enableReCaptchaForLogin: Boolean = false,
        var enableReCaptchaForSignUp: Boolean = false,
        var enableSSLSettings: Boolean = false,
        var enableSSLPinningInDebug: Boolean = false,
        var sslPinningCertsList: String = "",
        var aboutPageUrl: String = "",
        var feedbackPageUrl: String = "",
        var privacyPolicyUrl: String = "",
        var termsOfServiceUrl: String = "",
        var helpPageUrl: String = "",
        var disclaimerPageUrl: String = "",
        var faqPageUrl: String = "",
        var contactPageUrl: String = "",
        var searchLegacyMode: Boolean = false,
        var searchPageUrl: String = "",
        var categoryLanguageIds: String? = "",
        var loginCompleteUrl: String = "",
        var signUpPageUrl: String = "",
        var forgotPasswordUrl: String = "",
        var subscriptionPageUrl: String = "",
        var accountPageUrl: String = "",
        var logoutUrl: String = "",
        var supportEmail: String = "",
        var shareUrlTemplate: String = "",
        var defaultCountryCode: String = "",
        var defaultLanguage: String = "",
        var appStoreUrl: String = "",
        var splashBackgroundColor: String = "",
        var publicationDetailsSupplementsSort: PublicationDetailsSupplementsSort = PublicationDetailsSupplementsSort.Privilege,
        var defaultStartScreen: DefaultStartScreen = DefaultStartScreen.Home,
        var homeToolbarType: HomeToolbarType = HomeToolbarType.Sticky,
        var homeLayoutMode: HomeLayoutMode = HomeLayoutMode.PUBLICATIONS_AND_RSS,
        var autoLoginFrequency: SplashLoginFrequency = SplashLoginFrequency.Once,
        var timerAutoLogoutAfterNumberOfDays: Int = 0,
        var showPublicationSearchButtonOnHome: Boolean = false,
        var hasShelfView: Boolean = false,
        var checkEpaperPurchases: Boolean = false,
        var hasSubscriptions: Boolean = false,
        var edgeOfScanThreshold: Int = 0,
        var disableSplashBottomBtn: Boolean = false,
        var skipGalleryMode: Boolean = false,
        var showTabletAppAdTopOverlay: Boolean = true,
        var showTabletAppAdBottomOverlay: Boolean = true,
        var shelfEditionRemovalTimeout: Int = 0,
        var useUserDefaultsForCrop: Boolean = false,
        var useNewWallpaperApi: Boolean = false,
        var oemCategoryUseFullTitle: Boolean = false,
        var ipusapSlotCount: Int = 2,
        var enableSpectrumUpsell: Boolean = true,
        var showCompactPhoneShelfView: Boolean = false,
        var genericSignOnUrl: String = "",
        var showConfigureFavoritesItemsText: Boolean = true) {
    }
}
