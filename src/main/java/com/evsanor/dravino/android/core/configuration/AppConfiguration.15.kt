/*
 * Holds the app's configuration value types, nested in AppConfiguration. ReadingSettings and
 * SdkModeOptions are mutable data classes that carry flags, sizes and texts. SDKAuthType links
 * each authentication kind to an integer code, and SdkModeOptions refers to it through its
 * authType field. None of these types holds logic beyond the enum's code lookup.
 */
package com.evsanor.dravino.android.core.configuration

class AppConfiguration {
    /**
     * None of the constructor parameters has a default, so every setting must be given when the
     * object is built. All fields are var, so they can be changed after construction, and that
     * also changes the results of equals and hashCode.
     */
    data class ReadingSettings(var minArticleWidth: Int,
                               var isAddWatermark: Boolean,
                               var watermarkFormat: String,
                               var isArticleToolbarPageViewButtonEnabled: Boolean,
                               var isArticleToolbarListenButtonEnabled: Boolean,
                               var isArticleToolbarCopyEnabled: Boolean,
                               var isArticleHashsymbolInHashtagEnabled: Boolean,
                               var isArticleOnlineShowByLine: Boolean,
                               var isOfflineActionsSupported: Boolean,
                               var showSimilarArticle: Boolean,
                               var isNavigationPanelEnabled: Boolean,
                               var showBookmarkSection: Boolean,
                               var addCornerPageMenu: Boolean,
                               var showLongTapMenuForEmptyArticle: Boolean,
                               var openArticleInSeparateFragment: Boolean,
                               var singleTapZoomDefault: Boolean,
                               var showSection: Boolean,
                               var showSectionForNewspapers: Boolean,
                               var channelFeedArticleAccessMode : ChannelFeedAccessMode,
                               var channelFeedArticleAccessModeTrial : Boolean,
                               var localTTSDefault: Boolean,
                               var isZoomInOnPageViewSwitchEnabled: Boolean,
                               var pageviewImpressionThreshold: Int,
                               var bookLocationDivider: Int,
                               var tipsEnabled: Boolean,
                               var bodyTextDefaultSize: Int,
                               var authorTextDefaultSize: Int,
                               var subtitleTextDefaultSize: Int,
                               var titleTextDefaultSize: Int,
                               var textScalingStep: Int,
                               var animatedPagePreviewEnabled: Boolean,
                               var tagsEnabled: Boolean,
                               var textScalingExponential: Boolean
    )

    /**
     * Each constant carries a fixed integer code: JWT is 0 and ServiceName is 1.
     */
    enum class SDKAuthType(val value: Int) {
        JWT(0),
        ServiceName(1);

        companion object {
            /**
             * This overloads the enum's built-in valueOf(String) by matching the integer code
             * instead of the name. It scans values() in declaration order and returns the first
             * constant whose code matches, so valueOf(1) gives ServiceName.
             */
            fun valueOf(value: Int): SDKAuthType? {
                for (type in SDKAuthType.values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                // No constant has this code, for example 2 or -1, so the lookup returns null and
                // does not throw.
                return null
            }
        }
    }

    /**
     * Only exitButtonText and authType have no defaults, so callers must always pass them, though
     * null is allowed. Adding an account is allowed by default, and every button flag is off.
     */
    data class SdkModeOptions(
        var allowAddAccount: Boolean = true,
        var disableSuggestInstallDraviNo: Boolean = false,

        var showExitButton: Boolean = false,
        var showHomeFeedButton: Boolean = false,
        var showCatalogButton: Boolean = false,
        var showMyLibraryButton: Boolean = false,
        var showAccountsButton: Boolean = false,
        var showSettingsButton: Boolean = false,
        var showBookmarksButton: Boolean = false,
        var exitButtonText: String?,
        var forceWakeLock: Boolean = false,


        var authType: AppConfiguration.SDKAuthType?
    )
}
