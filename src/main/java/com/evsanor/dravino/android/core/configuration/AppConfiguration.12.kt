/*
 * Groups the app's build-specific settings into one value object nested in AppConfiguration. The
 * settings cover channel and collection identifiers, feature toggles, service URLs, third-party
 * keys and client ids, prompt counts and delays, and several mode values of other types. Every
 * property is a var and none has a default, so all of them must be supplied when the object is
 * built, and any code holding the object can change them later. Because OemBuildParams is a data
 * class, its equals, hashCode, toString and copy are generated from every constructor property.
 * Two instances therefore compare equal only when all of their settings match, and copy(...) can
 * derive a variant that changes a few settings while keeping the rest. sampleIssuesCids is a
 * List<String?>, so code reading it must allow for null entries.
 */
package com.evsanor.dravino.android.core.configuration

/**
 * AppConfiguration declares no state or methods of its own and acts only as a namespace.
 * OemBuildParams is nested rather than declared inner, so it keeps no reference to an outer
 * instance. It is created directly as AppConfiguration.OemBuildParams(...) without first building
 * an AppConfiguration. Adding a property to the data class's constructor changes its generated
 * equality and copy, and every call site that constructs it must then pass the new value.
 */
class AppConfiguration {

    // Build-specific settings of the app
    data class OemBuildParams(
            var publisherChannel: String,
            var publisherPushTopicChannel: String,
            var homeCollectionId: String,
            var widgetCollectionId: String,
            var widgetToOpenCollectionId: String,
            var homeCollectionName: String,
            var mandatoryAuthorization: Boolean,
            var singleTitleMode: Boolean,
            var usePublicationsForHome: Boolean,
            var showFreeIcon: Boolean,
            var showSplashLogin: Boolean,
            var bundlesSupported: Boolean,
            var sampleIssuesCids: List<String?>,
            var useWebRegistration: Boolean,
            var registrationUrl: String,
            var hostUrl: String,
            var updateAccountUrl: String,
            var selectBestFrontImage: Boolean,
            var hideRegister: Boolean,
            var passwordRecoveryUrl: String,
            var webUpdateSubscriptionUrl: String,
            var newsFeedApi: NewsFeedAPIMode,
            var autodownloadPromptCount: Int,
            var autodownloadPromptDaysDelay: Int,
            var isFreeApp: Boolean,
            var skipLibraryHubPage: Boolean,
            var isChangePasswordEnabled: Boolean,
            var onlineViewParams: OnlineViewParams,
            var manageDevicesUrl: String,
            var useManageDevicesUrl: Boolean,
            var showFreeIconOnboarding: Boolean,
            var checkDownloadLicense: Boolean,
            var showGdprConsentBanner: Boolean,
            var isPopupArticleView: Boolean,

            var isNavBarConfigExists: Boolean,
            var oAuthIssuerUrl: String,
            var oAuthClientId: String,
            var oAuthScope: String,
            var pianoClientId: String,
            var pianoClientBaseUrl: String,
            var auth0ClientId: String,
            var auth0Domain: String,
            var auth0Scope: String,
            var auth0Audience: String,
            var useAuth0SessionAndIdToken: Boolean,
            var brazeApiKey: String,
            var appsFlyerApiKey: String,
            var appsFlyerInviteOneLinkKey: String,
            var appsFlyerCustomDomain: String,
            var appsFlyerDeeplinkHost: String,
            var appsFlyerShareUrl: String,
            var marfeelApiKey: String,
            var gigyaApiKey: String,
            var comscorePublisherId: String,
            var treasureDataApiKey: String,
            var treasureDataDatabaseName: String,
            var treasureDataTableName: String,
            var gigyaScreenSet: String,
            var gigyaStartScreen: String,
            var publicationDetailsSupplementsSort: PublicationDetailsSupplementsSort,
            var defaultStartScreen: DefaultStartScreen,
            var homeToolbarType: HomeToolbarType,
            var homeLayoutMode: HomeLayoutMode,
            var splashScreenLoginFrequency: SplashLoginFrequency,
            var splashScreenLoginFrequencyDays: Int,
            var scaleFeaturedThumbnailHeightToPageHeight: Boolean,
            var showTranslationDisclaimer: Boolean,
            var enableSpoor: Boolean,
            var useInternalRefNumberAsAnalyticsUserId: Boolean,
            var amountOfLinesForPaywallArticle: Int,
            var useCustomFontAndColorForArticleDetails: Boolean,
            var enableTabbedSearch: Boolean,
            var useBlackAndWhiteLogos: Boolean,
            var useBlackAndWhiteLogosForAbout: Boolean,
            var splashDuration: Int,
            var useIssueJsonApi: Boolean,
            var useNativeHotspotDialog: Boolean,
            var showPublicationsForMultipleRSS: Boolean,
            var defaultTheme: Int,
            var enableSearchForCatalog: Boolean,
            var isTermsAndConditionsConfirmRequired: Boolean,
            var videoCollectionId: String,
            var showNotificationBadge: Boolean
    )

}
