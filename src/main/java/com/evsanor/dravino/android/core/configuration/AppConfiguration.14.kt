/*
 * Groups the app's reading options into one data class whose every property has a default, so
 * callers can name only the values they want to override. Because it is a data class, it gets
 * equals, hashCode, toString and copy from its constructor properties. Properties declared with
 * var can be changed on an existing instance, and every holder of that same instance sees the
 * change. Properties declared with val are fixed at construction and can only be changed by
 * copying.
 */
package com.evsanor.dravino.android.core.configuration

/**
 * ReadingSettings is a nested class, not an inner one, so it is created as
 * AppConfiguration.ReadingSettings() without an AppConfiguration instance. For example,
 * ReadingSettings(bodyTextDefaultSize = 18) keeps titleTextDefaultSize at 26.
 */
class AppConfiguration {
    // Reading options, with the defaults used when a value is not given.
    data class ReadingSettings(
        var minArticleWidth: Int = 0,
        val isAddWatermark: Boolean = true,
        var watermarkFormat: String = "",
        val isArticleToolbarPageViewButtonEnabled: Boolean = false,
        val isArticleToolbarListenButtonEnabled: Boolean = false,
        val isArticleToolbarCopyEnabled: Boolean = false,
        val isArticleHashsymbolInHashtagEnabled: Boolean = false,
        val isArticleOnlineShowByLine: Boolean = false,
        var isOfflineActionsSupported: Boolean = false,
        var showSimilarArticle: Boolean = false,
        var isNavigationPanelEnabled: Boolean = true,
        var showBookmarkSection: Boolean = true,
        val addCornerPageMenu: Boolean = false,
        var showLongTapMenuForEmptyArticle: Boolean = false,
        var openArticleInSeparateFragment: Boolean = true,
        var singleTapZoomDefault: Boolean = false,
        var showSection: Boolean = false,
        var showSectionForNewspapers: Boolean = false,
        val channelFeedArticleAccessMode: ChannelFeedAccessMode = ChannelFeedAccessMode.Free,
        var channelFeedArticleAccessModeTrial: Boolean = false,
        var localTTSDefault: Boolean = false,
        var isZoomInOnPageViewSwitchEnabled: Boolean = true,
        var pageviewImpressionThreshold: Int = 5000,
        val bookLocationDivider: Int = 1000,
        var tipsEnabled: Boolean = true,
        val bodyTextDefaultSize: Int = 16,
        val authorTextDefaultSize: Int = 14,
        var subtitleTextDefaultSize: Int = 18,
        var titleTextDefaultSize: Int = 26,
        var textScalingStep: Int = 1,
        val animatedPagePreviewEnabled : Boolean = true,
        var tagsEnabled: Boolean = true,
        var textScalingExponential : Boolean = false)
}
