/*
 * Groups a single settings holder under an outer class that declares nothing else. The nested
 * class takes every build setting as a required constructor argument and keeps each one as a
 * private mutable property. The arguments include strings, flags, integers, a list of ids, and
 * project types such as NewsFeedAPIMode and OnlineViewParams. None of them has a default, so a
 * caller must pass all of them, either in declaration order or by name. Named arguments matter
 * here because many neighbours share a type, such as adjacent Strings or Booleans, and a swapped
 * pair would still compile. Every parameter type is non-nullable, so a null argument fails at
 * compile time.
 */
package com.evsanor.dravino.android.core.configuration

/**
 * OemBuildParams is nested without the inner modifier, so it holds no reference to an
 * AppConfiguration instance and is built as AppConfiguration.OemBuildParams(...) without creating
 * the outer class. Because its properties are private, only code inside OemBuildParams can read or
 * reassign them, and the outer class cannot see them either. The trailing comma after the last
 * parameter is legal Kotlin, so a new setting can be appended without editing the line above it.
 * The sample ids arrive as a read-only List, and Kotlin keeps the caller's list object rather than
 * a copy.
 */
class AppConfiguration {
    // OEM build settings, held as private properties set by the constructor.
    class OemBuildParams(
        private var publisherChannel : String,

        private var publisherPushTopicChannel : String,

        private var homeCollectionId : String,

        private var widgetCollectionId : String,

        private var widgetToOpenCollectionId : String,

        private var homeCollectionName : String,

        private var mandatoryAuthorization : Boolean,

        private var singleTitleMode : Boolean,

        private var usePublicationsForHome : Boolean,

        private var showFreeIcon : Boolean,

        private var showSplashLogin : Boolean,

        private var bundlesSupported : Boolean,

        private var sampleIssuesCids : List<String>,

        private var useWebRegistration : Boolean,

        private var registrationUrl : String,

        private var hostUrl : String,

        private var updateAccountUrl : String,

        private var selectBestFrontImage : Boolean,

        private var hideRegister : Boolean,

        private var passwordRecoveryUrl : String,

        private var webUpdateSubscriptionUrl : String,

        private var newsFeedApi : NewsFeedAPIMode,

        private var autodownloadPromptCount : Int,

        private var autodownloadPromptDaysDelay : Int,

        private var isFreeApp : Boolean,

        private var skipLibraryHubPage : Boolean,

        private var isChangePasswordEnabled : Boolean,

        private var onlineViewParams : OnlineViewParams,

        private var manageDevicesUrl : String,

        private var useManageDevicesUrl : Boolean,

        private var  showFreeIconOnboarding : Boolean,

        private var checkDownloadLicense : Boolean,

        private var showGdprConsentBanner : Boolean,

        private var isPopupArticleView : Boolean,

        private var isNavBarConfigExists : Boolean,

        private var oAuthIssuerUrl : String,

        private var oAuthClientId : String,

        private var oAuthScope : String,

        private var pianoClientId : String,

        private var pianoClientBaseUrl : String,

        private var auth0ClientId : String,

        private var auth0Domain : String,

        private var auth0Scope : String,

        private var auth0Audience : String,

        private var useAuth0SessionAndIdToken : Boolean,

        private var brazeApiKey : String,

        private var appsFlyerApiKey : String,

        private var appsFlyerInviteOneLinkKey : String,

        private var appsFlyerCustomDomain : String,

        private var appsFlyerDeeplinkHost : String,

        private var appsFlyerShareUrl : String,

        private var marfeelApiKey : String,

        private var gigyaApiKey : String,

        private var comscorePublisherId : String,

        private var treasureDataApiKey : String,

        private var treasureDataDatabaseName : String,

        private var treasureDataTableName : String,

        private var gigyaScreenSet : String,

        private var gigyaStartScreen : String,

        private var publicationDetailsSupplementsSort : PublicationDetailsSupplementsSort,

        private var defaultStartScreen : DefaultStartScreen,

        private var homeToolbarType : HomeToolbarType,

        private var homeLayoutMode : HomeLayoutMode,

        private var splashScreenLoginFrequency : SplashLoginFrequency,

        private var splashScreenLoginFrequencyDays : Int,

        private var scaleFeaturedThumbnailHeightToPageHeight : Boolean,

        private var showTranslationDisclaimer : Boolean,

        private var enableSpoor : Boolean,

        private var useInternalRefNumberAsAnalyticsUserId : Boolean,

        private var amountOfLinesForPaywallArticle : Int,

        private var useCustomFontAndColorForArticleDetails : Boolean,

        private var enableTabbedSearch : Boolean,

        private var useBlackAndWhiteLogos : Boolean,

        private var useBlackAndWhiteLogosForAbout : Boolean,

        private var splashDuration : Int,

        private var useIssueJsonApi : Boolean,

        private var useNativeHotspotDialog : Boolean,

        private var showPublicationsForMultipleRSS : Boolean,

        private var defaultTheme : Int,

        private var enableSearchForCatalog : Boolean,

        private var isTermsAndConditionsConfirmRequired : Boolean,

        private var videoCollectionId : String,

        private var showNotificationBadge : Boolean,

        )
}
