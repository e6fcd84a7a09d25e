package com.evsanor.dravino.android.core.configuration

/**
 * OemBuildParams is a nested class, not inner, so it can be created without an AppConfiguration
 * instance. It does no parsing or checking; callers populate it field by field.
 */
class AppConfiguration {

    /**
     * OEM build settings.
     */
    class OemBuildParams {
        /**
         * Every lateinit property below throws UninitializedPropertyAccessException if read before
         * it is assigned. Whatever fills this object must set each one, even if only to an empty
         * string, before anything reads it.
         */
        lateinit var publisherChannel: String
        lateinit var publisherPushTopicChannel: String
        lateinit var homeCollectionId: String
        lateinit var widgetCollectionId: String
        lateinit var widgetToOpenCollectionId: String
        lateinit var homeCollectionName: String
        /**
         * Kotlin does not allow lateinit on primitive types, so Boolean and Int settings get
         * explicit defaults instead. A flag the populating code never sets reads as false rather
         * than throwing.
         */
        var mandatoryAuthorization: Boolean = false
        var singleTitleMode: Boolean = false
        var usePublicationsForHome: Boolean = false
        var showFreeIcon: Boolean = false
        var showSplashLogin: Boolean = false

        var bundlesSupported = false

        /**
         * This list has no default, so a build with no sample issues still has to assign an empty
         * list. Leaving it unassigned makes any read of it, and toString, throw.
         */
        lateinit var sampleIssuesCids: List<String>

        var useWebRegistration = false
        lateinit var registrationUrl: String
        lateinit var hostUrl: String
        lateinit var updateAccountUrl: String
        var selectBestFrontImage: Boolean = false
        var hideRegister: Boolean = false

        lateinit var passwordRecoveryUrl: String
        lateinit var webUpdateSubscriptionUrl: String

        /**
         * Enum-typed settings such as this one are lateinit too. There is no fallback constant, so
         * a value must be chosen when the object is populated.
         */
        lateinit var newsFeedApi: NewsFeedAPIMode
        /**
         * Both counters default to 0, and no range is enforced here. Negative values are accepted
         * as set.
         */
        var autodownloadPromptCount = 0
        var autodownloadPromptDaysDelay = 0

        var isFreeApp: Boolean = false

        var skipLibraryHubPage: Boolean = false

        var isChangePasswordEnabled: Boolean = false

        /**
         * This holds a whole OnlineViewParams object. toString prints it through its own toString.
         */
        lateinit var onlineViewParams: OnlineViewParams

        lateinit var manageDevicesUrl: String
        var useManageDevicesUrl: Boolean = false
        var showFreeIconOnboarding: Boolean = false

        var checkDownloadLicense: Boolean = false

        var showGdprConsentBanner: Boolean = false


        /**
         * Article view popup style
         */
        var isPopupArticleView: Boolean = false

        /**
         * indicate if navbar config file exists or not
         */
        var isNavBarConfigExists: Boolean = false

        /**
         * The OAuth issuer URL for login
         */
        lateinit var oAuthIssuerUrl: String

        /**
         * The OAuth client id for login
         */
        lateinit var oAuthClientId: String

        /**
         * The OAuth scope for login
         */
        lateinit var oAuthScope: String

        /**
         * The piano client id
         */
        lateinit var pianoClientId: String

        /**
         * The piano endpoint URL
         */
        lateinit var pianoClientBaseUrl: String

        /**
         * The Auth0 client id
         */
        lateinit var auth0ClientId: String

        /**
         * The Auth0 domain
         */
        lateinit var auth0Domain: String

        /**
         * The Auth0 scope.
         */
        lateinit var auth0Scope: String

        /**
         * The Auth0 audience.
         */
        lateinit var auth0Audience: String

        /**
         * Unlike the other Auth0 settings just above, this one is a flag with a default. A build
         * without Auth0 configuration can leave it false without triggering an
         * uninitialized-property exception.
         */
        var useAuth0SessionAndIdToken = false

        /**
         * The Braze API key for Analytics Integration
         */
        lateinit var brazeApiKey: String

        /**
         * The AppsFlyer.apiKey for Analytics Integration
         */
        lateinit var appsFlyerApiKey: String

        /**
         * The AppsFlyer invite-one-link-key for Analytics Integration
         */
        lateinit var appsFlyerInviteOneLinkKey: String

        /**
         * The AppsFlyer custom domain for Analytics Integration
         */
        lateinit var appsFlyerCustomDomain: String

        /**
         * The AppsFlyer deep link host for Analytics Integration
         */
        lateinit var appsFlyerDeeplinkHost: String

        /**
         * The AppsFlyer share url for Analytics Integration
         */
        lateinit var appsFlyerShareUrl: String

        /**
         * The MarfeelApiKey for Analytics Integration
         */
        lateinit var marfeelApiKey: String

        /**
         * The Gigya API key
         */
        lateinit var gigyaApiKey: String

        /**
         * The comScore publisher id value
         */
        lateinit var comscorePublisherId: String

        /**
         * The API Key to connect to treasure data
         */
        lateinit var treasureDataApiKey: String

        /**
         * The Database name to put the data for treasure data
         */
        lateinit var treasureDataDatabaseName: String

        /**
         * The Table name in the database to put the data for treasure data
         */
        lateinit var treasureDataTableName: String

        /**
         * The Gigya screen set name
         */
        lateinit var gigyaScreenSet: String

        /**
         * The first Gigya page shown for the user authentication
         */
        lateinit var gigyaStartScreen: String

        /**
         * Set a sort type required for supplements guidance on publication details screen
         */
        lateinit var publicationDetailsSupplementsSort: PublicationDetailsSupplementsSort

        /**
         * The default start screen
         */
        lateinit var defaultStartScreen: DefaultStartScreen

        /**
         * Which toolbar to show on Home screen
         */
        lateinit var homeToolbarType: HomeToolbarType

        /**
         * How Titles rendered on Home screen.
         */
        lateinit var homeLayoutMode: HomeLayoutMode

        /**
         * Login frequency on splash screen
         */
        lateinit var splashScreenLoginFrequency: SplashLoginFrequency

        /**
         * Splash screen login frequency in days
         */
        var splashScreenLoginFrequencyDays: Int = 0

        /**
         * Whether to scale featured thumbnail height to page height.
         */
        var scaleFeaturedThumbnailHeightToPageHeight: Boolean = false

        /**
         * Whether to show machine translation disclaimer
         */
        var showTranslationDisclaimer: Boolean = false

        /**
         * Whether to enable Spoor Analytics integration
         */
        var enableSpoor: Boolean = false

        /**
         * Whether the analytics user id uses the internal ref number
         */
        var useInternalRefNumberAsAnalyticsUserId: Boolean = false

        /**
         * The amount of lines of an article shown behind a paywall.
         */
        var amountOfLinesForPaywallArticle: Int = 0

        /**
         * Whether or not the SDKs article details views should have custom colors and fonts
         */
        var useCustomFontAndColorForArticleDetails: Boolean = false

        /**
         * Whether to enable Tabbed Search
         */
        var enableTabbedSearch: Boolean = false

        /**
         * Whether to use black and white logos
         */
        var useBlackAndWhiteLogos: Boolean = false

        /**
         * Whether to use black and white logos on the About screen
         */
        var useBlackAndWhiteLogosForAbout: Boolean = false

        /**
         * Splash screen duration
         */
        var splashDuration: Int = 0

        /**
         * Whether to use the issue JSON API
         */
        var useIssueJsonApi: Boolean = false

        /**
         * Use Native Android dialog for hotspot longpress.
         */
        var useNativeHotspotDialog: Boolean = false

        /**
         * Default theme upon launching the app
         */
        var defaultTheme: Int = 0

        /**
         * These three flags have no doc comments. Like the other Booleans they default to false
         * when left unset.
         */
        var showPublicationsForMultipleRSS: Boolean = false

        var enableSearchForCatalog: Boolean = false

        var isTermsAndConditionsConfirmRequired: Boolean = false
        /**
         * Unlike the flags around it, videoCollectionId is lateinit. It must be assigned even for
         * builds that have no video collection.
         */
        lateinit var videoCollectionId: String
        var showNotificationBadge: Boolean = false

        /**
         * This reads every lateinit property, so calling it, for example by logging the object,
         * throws if any one of them is still unassigned. When adding a property, decide whether it
         * belongs here, since nothing ties this list to the declarations. Its order already
         * differs slightly: defaultTheme is printed after showPublicationsForMultipleRSS.
         */
        override fun toString(): String = "OemBuildParams(" +
                "publisherChannel=$publisherChannel, " +
                "publisherPushTopicChannel=$publisherPushTopicChannel, " +
                "homeCollectionId=$homeCollectionId, " +
                "widgetCollectionId=$widgetCollectionId, " +
                "widgetToOpenCollectionId=$widgetToOpenCollectionId, " +
                "homeCollectionName=$homeCollectionName, " +
                "mandatoryAuthorization=$mandatoryAuthorization, " +
                "singleTitleMode=$singleTitleMode, " +
                "usePublicationsForHome=$usePublicationsForHome, " +
                "showFreeIcon=$showFreeIcon, " +
                "showSplashLogin=$showSplashLogin, " +
                "bundlesSupported=$bundlesSupported, " +
                "sampleIssuesCids=$sampleIssuesCids, " +
                "useWebRegistration=$useWebRegistration, " +
                "registrationUrl=$registrationUrl, " +
                "hostUrl=$hostUrl, " +
                "updateAccountUrl=$updateAccountUrl, " +
                "selectBestFrontImage=$selectBestFrontImage, " +
                "hideRegister=$hideRegister, " +
                "passwordRecoveryUrl=$passwordRecoveryUrl, " +
                "webUpdateSubscriptionUrl=$webUpdateSubscriptionUrl, " +
                "newsFeedApi=$newsFeedApi, " +
                "autodownloadPromptCount=$autodownloadPromptCount, " +
                "autodownloadPromptDaysDelay=$autodownloadPromptDaysDelay, " +
                "isFreeApp=$isFreeApp, " +
                "skipLibraryHubPage=$skipLibraryHubPage, " +
                "isChangePasswordEnabled=$isChangePasswordEnabled, " +
                "onlineViewParams=$onlineViewParams, " +
                "manageDevicesUrl=$manageDevicesUrl, " +
                "useManageDevicesUrl=$useManageDevicesUrl, " +
                "showFreeIconOnboarding=$showFreeIconOnboarding, " +
                "checkDownloadLicense=$checkDownloadLicense, " +
                "showGdprConsentBanner=$showGdprConsentBanner, " +
                "isPopupArticleView=$isPopupArticleView, " +
                "isNavBarConfigExists=$isNavBarConfigExists, " +
                "oAuthIssuerUrl=$oAuthIssuerUrl, " +
                "oAuthClientId=$oAuthClientId, " +
                "oAuthScope=$oAuthScope, " +
                "pianoClientId=$pianoClientId, " +
                "pianoClientBaseUrl=$pianoClientBaseUrl, " +
                "auth0ClientId=$auth0ClientId, " +
                "auth0Domain=$auth0Domain, " +
                "auth0Scope=$auth0Scope, " +
                "auth0Audience=$auth0Audience, " +
                "useAuth0SessionAndIdToken=$useAuth0SessionAndIdToken, " +
                "brazeApiKey=$brazeApiKey, " +
                "appsFlyerApiKey=$appsFlyerApiKey, " +
                "appsFlyerInviteOneLinkKey=$appsFlyerInviteOneLinkKey, " +
                "appsFlyerCustomDomain=$appsFlyerCustomDomain, " +
                "appsFlyerDeeplinkHost=$appsFlyerDeeplinkHost, " +
                "appsFlyerShareUrl=$appsFlyerShareUrl, " +
                "marfeelApiKey=$marfeelApiKey, " +
                "gigyaApiKey=$gigyaApiKey, " +
                "comscorePublisherId=$comscorePublisherId, " +
                "treasureDataApiKey=$treasureDataApiKey, " +
                "treasureDataDatabaseName=$treasureDataDatabaseName, " +
                "treasureDataTableName=$treasureDataTableName, " +
                "gigyaScreenSet=$gigyaScreenSet, " +
                "gigyaStartScreen=$gigyaStartScreen, " +
                "publicationDetailsSupplementsSort=$publicationDetailsSupplementsSort, " +
                "defaultStartScreen=$defaultStartScreen, " +
                "homeToolbarType=$homeToolbarType, " +
                "homeLayoutMode=$homeLayoutMode, " +
                "splashScreenLoginFrequency=$splashScreenLoginFrequency, " +
                "splashScreenLoginFrequencyDays=$splashScreenLoginFrequencyDays, " +
                "scaleFeaturedThumbnailHeightToPageHeight=$scaleFeaturedThumbnailHeightToPageHeight, " +
                "showTranslationDisclaimer=$showTranslationDisclaimer, " +
                "enableSpoor=$enableSpoor, " +
                "useInternalRefNumberAsAnalyticsUserId=$useInternalRefNumberAsAnalyticsUserId, " +
                "amountOfLinesForPaywallArticle=$amountOfLinesForPaywallArticle, " +
                "useCustomFontAndColorForArticleDetails=$useCustomFontAndColorForArticleDetails, " +
                "enableTabbedSearch=$enableTabbedSearch, " +
                "useBlackAndWhiteLogos=$useBlackAndWhiteLogos, " +
                "useBlackAndWhiteLogosForAbout=$useBlackAndWhiteLogosForAbout, " +
                "splashDuration=$splashDuration, " +
                "useIssueJsonApi=$useIssueJsonApi, " +
                "useNativeHotspotDialog=$useNativeHotspotDialog, " +
                "showPublicationsForMultipleRSS=$showPublicationsForMultipleRSS, " +
                "defaultTheme=$defaultTheme, " +
                "enableSearchForCatalog=$enableSearchForCatalog, " +
                "isTermsAndConditionsConfirmRequired=$isTermsAndConditionsConfirmRequired, " +
                "videoCollectionId=$videoCollectionId, " +
                "showNotificationBadge=$showNotificationBadge" +
                ")"
    }
}
