/*
 * Holds a flat set of build options as mutable properties on a nested class. Each property starts
 * from a neutral default of false, zero, an empty string or an empty list, except one day count
 * that starts at 1 and seven lateinit references that have no default at all. Callers fill the
 * properties after construction and then read them. The only logic is a hash code built from the
 * property values. Because that hash reads all seven lateinit properties, every one of them must
 * be assigned before hashCode is called.
 */
package com.evsanor.dravino.android.core.configuration

/**
 * Serves only as an enclosing namespace and declares no state of its own, so the nested class is
 * reached as AppConfiguration.OemBuildParams.
 */
class AppConfiguration {

    /**
     * Plain holder with a no-argument constructor. Nothing validates the values, so URL, key and
     * id strings stay empty and counts can go negative if a caller sets them so.
     */
    class OemBuildParams {
        var isFreeApp: Boolean = false
        var publisherChannel: String = ""
        var publisherPushTopicChannel: String = ""
        var homeCollectionId: String = ""
        var widgetCollectionId: String = ""
        var widgetToOpenCollectionId: String = ""
        var homeCollectionName: String = ""
        var mandatoryAuthorization: Boolean = false
        var singleTitleMode: Boolean = false
        var usePublicationsForHome: Boolean = false
        var showFreeIcon: Boolean = false
        var showSplashLogin: Boolean = false
        var autodownloadPromptCount: Int = 0
        var autodownloadPromptDaysDelay: Int = 0
        var isChangePasswordEnabled: Boolean = false
        var bundlesSupported: Boolean = false
        /**
         * Hashed by content. A List's hash code depends on its elements and their order, so
         * ["a","b"] and ["b","a"] usually hash differently.
         */
        var sampleIssuesCids: List<String> = emptyList()
        var useWebRegistration: Boolean = false
        var registrationUrl: String = ""
        var hostUrl: String = ""
        var updateAccountUrl: String = ""
        var selectBestFrontImage: Boolean = false
        var hideRegister: Boolean = false
        var passwordRecoveryUrl: String = ""
        var webUpdateSubscriptionUrl: String = ""
        /**
         * Like the other lateinit properties below, reading this before it is set throws
         * UninitializedPropertyAccessException, and hashCode reads it.
         */
        lateinit var newsFeedApi: NewsFeedAPIMode
        var skipLibraryHubPage: Boolean = false
        lateinit var onlineViewParams: OnlineViewParams
        var manageDevicesUrl: String = ""
        var useManageDevicesUrl: Boolean = false
        lateinit var defaultStartScreen: DefaultStartScreen
        var showFreeIconOnboarding: Boolean = false
        var checkDownloadLicense: Boolean = false
        var showGdprConsentBanner: Boolean = false
        var isPopupArticleView: Boolean = false

        var gigyaStartScreen: String = ""
        var isNavBarConfigExists: Boolean = false
        var oAuthIssuerUrl: String = ""
        var oAuthClientId: String = ""
        var oAuthScope: String = ""
        var pianoClientId: String = ""
        var pianoClientBaseUrl: String = ""
        var auth0ClientId: String = ""
        var auth0Domain: String = ""
        var auth0Scope: String = ""
        var auth0Audience: String = ""
        var useAuth0SessionAndIdToken: Boolean = false
        var brazeApiKey: String = ""
        var appsFlyerApiKey: String = ""
        var appsFlyerInviteOneLinkKey: String = ""
        var appsFlyerCustomDomain: String = ""
        var appsFlyerDeeplinkHost: String = ""
        var appsFlyerShareUrl: String = ""
        var marfeelApiKey: String = ""
        var gigyaApiKey: String = ""
        var comscorePublisherId: String = ""
        var treasureDataApiKey: String = ""
        var treasureDataDatabaseName: String = ""
        var treasureDataTableName: String = ""
        var gigyaScreenSet: String = ""
        var isTermsAndConditionsConfirmRequired: Boolean = false
        lateinit var publicationDetailsSupplementsSort: PublicationDetailsSupplementsSort

        lateinit var homeToolbarType: HomeToolbarType

        lateinit var homeLayoutMode: HomeLayoutMode
        lateinit var splashScreenLoginFrequency: SplashLoginFrequency
        /**
         * Inferred as Int and, unlike the other counters, starts at 1 rather than 0. It goes into
         * the hash as its raw value.
         */
        var splashScreenLoginFrequencyDays = 1
        var scaleFeaturedThumbnailHeightToPageHeight: Boolean = false
        var showTranslationDisclaimer: Boolean = false
        var enableSpoor: Boolean = false
        var useInternalRefNumberAsAnalyticsUserId: Boolean = false
        var amountOfLinesForPaywallArticle: Int = 0
        var useCustomFontAndColorForArticleDetails: Boolean = false
        var enableTabbedSearch: Boolean = false
        var useBlackAndWhiteLogos: Boolean = false
        var useBlackAndWhiteLogosForAbout: Boolean = false
        var splashDuration: Int = 0
        var videoCollectionId: String = ""
        var useIssueJsonApi: Boolean = false
        var useNativeHotspotDialog: Boolean = false
        var showPublicationsForMultipleRSS = false
        var defaultTheme: Int = 0
        var enableSearchForCatalog: Boolean = false
        var showNotificationBadge: Boolean = false

        /**
         * Folds the properties into one Int with the multiply-by-31-then-add scheme, so the result
         * depends on both the values and the fixed order of the steps. Moving a line changes the
         * hash of every instance. Int arithmetic wraps on overflow without error. Because all
         * properties are vars, changing one after the object has been used as a HashMap key or
         * HashSet element leaves it filed under its old hash.
         */
        override fun hashCode(): Int {
            // Seeds the accumulator with the first string's hash. The steps follow their own
            // order, not declaration order: isFreeApp is declared first but folded in much later.
            var result = publisherChannel.hashCode()
            result = 31 * result + publisherPushTopicChannel.hashCode()
            result = 31 * result + homeCollectionId.hashCode()
            result = 31 * result + widgetCollectionId.hashCode()
            result = 31 * result + widgetToOpenCollectionId.hashCode()
            result = 31 * result + homeCollectionName.hashCode()
            // Booleans contribute their JVM hash codes, 1231 for true and 1237 for false. For
            // example, with result at 2, a true value gives 31 * 2 + 1231 = 1293.
            result = 31 * result + mandatoryAuthorization.hashCode()
            result = 31 * result + singleTitleMode.hashCode()
            result = 31 * result + usePublicationsForHome.hashCode()
            result = 31 * result + showFreeIcon.hashCode()
            result = 31 * result + showSplashLogin.hashCode()
            result = 31 * result + bundlesSupported.hashCode()
            result = 31 * result + sampleIssuesCids.hashCode()
            result = 31 * result + useWebRegistration.hashCode()
            result = 31 * result + registrationUrl.hashCode()
            result = 31 * result + hostUrl.hashCode()
            result = 31 * result + updateAccountUrl.hashCode()
            result = 31 * result + selectBestFrontImage.hashCode()
            result = 31 * result + hideRegister.hashCode()
            result = 31 * result + passwordRecoveryUrl.hashCode()
            result = 31 * result + webUpdateSubscriptionUrl.hashCode()
            // Throws UninitializedPropertyAccessException if newsFeedApi was never assigned. The
            // same holds for the other six lateinit reads further down.
            result = 31 * result + newsFeedApi.hashCode()
            // Int properties are added directly, since an Int's hash is its own value. With result
            // at 5 and a count of 3, this step gives 31 * 5 + 3 = 158.
            result = 31 * result + autodownloadPromptCount
            result = 31 * result + autodownloadPromptDaysDelay
            result = 31 * result + isFreeApp.hashCode()
            result = 31 * result + skipLibraryHubPage.hashCode()
            result = 31 * result + isChangePasswordEnabled.hashCode()
            // Delegates to the hashCode of the OnlineViewParams instance, so whatever that type
            // hashes on feeds into this result.
            result = 31 * result + onlineViewParams.hashCode()
            result = 31 * result + manageDevicesUrl.hashCode()
            result = 31 * result + useManageDevicesUrl.hashCode()
            result = 31 * result + showFreeIconOnboarding.hashCode()
            result = 31 * result + checkDownloadLicense.hashCode()
            result = 31 * result + showGdprConsentBanner.hashCode()
            result = 31 * result + isPopupArticleView.hashCode()
            result = 31 * result + isNavBarConfigExists.hashCode()
            result = 31 * result + oAuthIssuerUrl.hashCode()
            result = 31 * result + oAuthClientId.hashCode()
            result = 31 * result + oAuthScope.hashCode()
            result = 31 * result + pianoClientId.hashCode()
            result = 31 * result + pianoClientBaseUrl.hashCode()
            result = 31 * result + auth0ClientId.hashCode()
            result = 31 * result + auth0Domain.hashCode()
            result = 31 * result + auth0Scope.hashCode()
            result = 31 * result + auth0Audience.hashCode()
            result = 31 * result + useAuth0SessionAndIdToken.hashCode()
            result = 31 * result + brazeApiKey.hashCode()
            result = 31 * result + appsFlyerApiKey.hashCode()
            result = 31 * result + appsFlyerInviteOneLinkKey.hashCode()
            result = 31 * result + appsFlyerCustomDomain.hashCode()
            result = 31 * result + appsFlyerDeeplinkHost.hashCode()
            result = 31 * result + appsFlyerShareUrl.hashCode()
            result = 31 * result + marfeelApiKey.hashCode()
            result = 31 * result + gigyaApiKey.hashCode()
            result = 31 * result + comscorePublisherId.hashCode()
            result = 31 * result + treasureDataApiKey.hashCode()
            result = 31 * result + treasureDataDatabaseName.hashCode()
            result = 31 * result + treasureDataTableName.hashCode()
            result = 31 * result + gigyaScreenSet.hashCode()
            result = 31 * result + gigyaStartScreen.hashCode()
            result = 31 * result + publicationDetailsSupplementsSort.hashCode()
            result = 31 * result + defaultStartScreen.hashCode()
            result = 31 * result + homeToolbarType.hashCode()
            result = 31 * result + homeLayoutMode.hashCode()
            // Last of the lateinit reads. The day count that follows is added as a plain Int.
            result = 31 * result + splashScreenLoginFrequency.hashCode()
            result = 31 * result + splashScreenLoginFrequencyDays
            result = 31 * result + scaleFeaturedThumbnailHeightToPageHeight.hashCode()
            result = 31 * result + showTranslationDisclaimer.hashCode()
            result = 31 * result + enableSpoor.hashCode()
            result = 31 * result + useInternalRefNumberAsAnalyticsUserId.hashCode()
            result = 31 * result + amountOfLinesForPaywallArticle
            result = 31 * result + useCustomFontAndColorForArticleDetails.hashCode()
            result = 31 * result + enableTabbedSearch.hashCode()
            result = 31 * result + useBlackAndWhiteLogos.hashCode()
            result = 31 * result + useBlackAndWhiteLogosForAbout.hashCode()
            result = 31 * result + splashDuration
            result = 31 * result + useIssueJsonApi.hashCode()
            result = 31 * result + useNativeHotspotDialog.hashCode()
            result = 31 * result + showPublicationsForMultipleRSS.hashCode()
            // Theme value enters unchanged, so two configurations differing only here differ in
            // hash by that difference times the powers of 31 from the remaining steps.
            result = 31 * result + defaultTheme
            result = 31 * result + enableSearchForCatalog.hashCode()
            result = 31 * result + isTermsAndConditionsConfirmRequired.hashCode()
            result = 31 * result + videoCollectionId.hashCode()
            result = 31 * result + showNotificationBadge.hashCode()
            // Any Int is a possible result, including negative values after wraparound. Rerunning
            // on unchanged properties yields the same value.
            return result
        }

    }
}
