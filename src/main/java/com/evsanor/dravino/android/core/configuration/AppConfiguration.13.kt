/*
 * Holds the app's configuration types: mutable settings classes with defaults, the parameters for
 * an online view, onboarding and banner settings, and two enums. Each enum has a parse helper that
 * turns a stored string into an enum value. When the string cannot be mapped, parse logs the error
 * through Timber and returns a fallback value instead of throwing.
 */
package com.evsanor.dravino.android.core.configuration

import timber.log.Timber
class AppConfiguration {

    /**
     * Every field is a mutable var, so a caller can change settings in place after construction.
     * Most defaults come from Defaults.App; channelFeedArticleAccessMode defaults to the first
     * declared ChannelFeedAccessMode entry.
     */
    data class ReadingSettings(
        var minArticleWidth: Int = Defaults.App.MinArticleWidth,
        var isAddWatermark: Boolean = Defaults.App.IsAddWatermark,
        var watermarkFormat: String = Defaults.App.WatermarkFormat,
        var isArticleToolbarPageViewButtonEnabled: Boolean = Defaults.App.IsArticleToolbarPageViewButtonEnabled,
        var isArticleToolbarListenButtonEnabled: Boolean = Defaults.App.IsArticleToolbarListenButtonEnabled,
        var isArticleToolbarCopyEnabled: Boolean = Defaults.App.IsArticleToolbarCopyEnabled,
        var isArticleHashsymbolInHashtagEnabled: Boolean = Defaults.App.IsArticleHashsymbolInHashtagEnabled,
        var isArticleOnlineShowByLine: Boolean = Defaults.App.IsArticleOnlineShowByLine,
        var isOfflineActionsSupported: Boolean = Defaults.App.IsOfflineActionsSupported,
        var showSimilarArticle: Boolean = Defaults.App.ShowSimilarArticle,
        var isNavigationPanelEnabled: Boolean = Defaults.App.IsNavigationPanelEnabled,
        var showBookmarkSection: Boolean = Defaults.App.ShowBookmarkSection,
        var addCornerPageMenu: Boolean = Defaults.App.AddCornerPageMenu,
        var showLongTapMenuForEmptyArticle: Boolean = Defaults.App.ShowLongTapMenuForEmptyArticle,
        var openArticleInSeparateFragment: Boolean = Defaults.App.OpenArticleInSeparateFragment,
        var singleTapZoomDefault: Boolean = Defaults.App.SingleTapZoomDefault,
        var showSection: Boolean = Defaults.App.ShowSection,
        var showSectionForNewspapers: Boolean = Defaults.App.ShowSectionForNewspapers,
        var channelFeedArticleAccessMode: ChannelFeedAccessMode = ChannelFeedAccessMode.entries.first(),
        var channelFeedArticleAccessModeTrial: Boolean = Defaults.App.ChannelFeedArticleAccessModeTrial,
        var localTTSDefault: Boolean = Defaults.App.IsLocalTTSDefault,
        var isZoomInOnPageViewSwitchEnabled: Boolean = Defaults.App.IsZoomInOnPageViewSwitchEnabled,
        var pageviewImpressionThreshold: Int = Defaults.App.PageviewImpressionThreshold,
        var bookLocationDivider: Int = Defaults.App.BookLocationDivider,
        var tipsEnabled: Boolean = Defaults.App.TipsEnabled,
        var bodyTextDefaultSize: Int = Defaults.App.BodyTextDefaultSize,
        var authorTextDefaultSize: Int = Defaults.App.AuthorTextDefaultSize,
        var subtitleTextDefaultSize: Int = Defaults.App.SubtitleTextDefaultSize,
        var titleTextDefaultSize: Int = Defaults.App.TitleTextDefaultSize,
        var textScalingStep: Int = Defaults.App.TextScalingStep,
        var animatedPagePreviewEnabled: Boolean = Defaults.App.IsAnimatedPagePreviewEnabled,
        var tagsEnabled: Boolean = Defaults.App.IsTagsFieldEnabled,
        var textScalingExponential: Boolean = Defaults.App.IsTextScalingExponential,
    )

    /**
     * No field has a default, so a caller must supply the URL, the title and the location.
     */
    data class OnlineViewParams(
        var onlineViewUrl: String,
        var onlineViewTitle: String,
        var location: OnlineViewLocation
    )

    enum class OnlineViewLocation {
        More, About, Unknown;

        companion object {

            /**
             * Reads the string as an ordinal position, so "0" gives More, "1" gives About and "2"
             * gives Unknown. An empty string returns Unknown without logging anything.
             */
            fun parse(value: String): OnlineViewLocation {
                return try {
                    if (value.isEmpty()) {
                        return Unknown
                    }
                    // Any input that is not an integer, or an index outside 0..2 such as "5" or
                    // "-1", throws here. The catch then logs the exception and returns Unknown.
                    values()[value.toInt()]
                } catch (e: Exception) {
                    Timber.e(e)
                    return Unknown
                }
            }
        }
    }

    enum class PublicationDetailsSupplementsSort(val value: String) {
        Date("date"), Privilege("privilege"), Default("default");

        companion object {

            /**
             * Matching against value is exact and case-sensitive, so "date" gives Date but "Date"
             * or "" finds no match.
             */
            fun parse(value: String): PublicationDetailsSupplementsSort {
                return try {
                    // When nothing matches, first throws NoSuchElementException. The catch logs it
                    // and falls back to Privilege, not Default.
                    values().first { it.value == value }
                } catch (e: Exception) {
                    Timber.e(e)
                    Privilege
                }
            }
        }
    }

    /**
     * By default onboarding is off and both placeholder orders are empty lists.
     */
    data class OnboardingSettings(
        var isOnboardingSupported: Boolean = false,
        var interestPlaceholdersOrder: List<String> = emptyList(),
        var publicationPlaceholdersOrder: List<String> = emptyList(),
    )

    /**
     * The banner order is stored as one required String; this class does not parse or split it.
     */
    data class PublicationsHubBannersSettings(
        var publicationsHubBannersOrder: String
    )
}
