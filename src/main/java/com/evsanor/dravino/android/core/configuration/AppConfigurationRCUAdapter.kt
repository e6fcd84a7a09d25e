/*
 * Copies remotely supplied string settings into the shared, mutable AppConfiguration object. init
 * subscribes to two sources: string maps emitted by the repository, and the smart-flow JSON. The
 * JSON is first reduced to such a map through the path-to-key table held in featureFlagsMapping.
 * Both sources go through initOnlineParams, which hands the same map to one private from overload
 * per settings group and then runs postChecks. A key that is present overwrites its field, while
 * an absent key leaves the earlier value in place, so successive updates layer on top of each
 * other.
 */
package com.evsanor.dravino.android.core.configuration

import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.configuration.model.AppConfig
import com.evsanor.dravino.android.core.translation.AutoTranslationFlowUpdated
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfigLoaded
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.misc.tryParse

import io.reactivex.functions.Consumer

import java.util.Locale

/**
 * Holds no state of its own. All results are written into appConfiguration, and context is used
 * only to ask for Play Services availability in postChecks.
 */
class AppConfigurationRCUAdapter(
    private val context: Context,
    private val appConfiguration: AppConfiguration,
    private val repo: AppConfigurationRCURepository
) {
    /**
     * Reading-view settings. Each line runs only when its key is in the map. For typed fields the
     * field's current value is handed to tryParse together with the text, while string fields such
     * as watermark_format take the raw text unchanged.
     */
    private fun from(settings: AppConfiguration.ReadingSettings, params: Map<String, String>) {

        params["min_article_length"]?.let {settings.minArticleWidth = it.tryParse(settings.minArticleWidth) }
        params["article_toolbar_pageview_button_enable"]?.let {settings.isArticleToolbarPageViewButtonEnabled = it.tryParse(settings.isArticleToolbarPageViewButtonEnabled)}
        params["article_toolbar_listen_button_enable"]?.let {settings.isArticleToolbarListenButtonEnabled = it.tryParse(settings.isArticleToolbarListenButtonEnabled)}
        params["article_toolbar_copy_enable"]?.let {settings.isArticleToolbarCopyEnabled = it.tryParse(settings.isArticleToolbarCopyEnabled)}
        params["article_hashsymbol_in_hashtag_enable"]?.let {settings.isArticleHashsymbolInHashtagEnabled = it.tryParse(settings.isArticleHashsymbolInHashtagEnabled)}
        params["article_online_show_byline"]?.let {settings.isArticleOnlineShowByLine = it.tryParse(settings.isArticleOnlineShowByLine)}
        params["enable_watermarks"]?.let {settings.isAddWatermark = it.tryParse(settings.isAddWatermark)}
        params["settings_single_tap_zoom_default"]?.let { settings.singleTapZoomDefault = it.tryParse(settings.singleTapZoomDefault) }
        // This flag may be forced back to false by postChecks in simplified SDK mode, whatever the
        // remote value.
        params["newspaper_navigation_panel_enabled"]?.let { settings.isNavigationPanelEnabled = it.tryParse(settings.isNavigationPanelEnabled) }
        params["watermark_format"]?.let { settings.watermarkFormat = it }
        params["reading_localtts_default"]?.let { settings.localTTSDefault = it.tryParse(settings.localTTSDefault) }
        params["add_corner_pagemenu"]?.let { settings.addCornerPageMenu = it.tryParse(settings.addCornerPageMenu) }
        params["offline_actions_supported"]?.let { settings.isOfflineActionsSupported = it.tryParse(settings.isOfflineActionsSupported) }
        params["show_similar_article"]?.let { settings.showSimilarArticle = it.tryParse(settings.showSimilarArticle) }
        params["show_bookmark_section"]?.let { settings.showBookmarkSection = it.tryParse(settings.showBookmarkSection) }
        params["show_longtap_for_page"]?.let { settings.showLongTapMenuForEmptyArticle = it.tryParse(settings.showLongTapMenuForEmptyArticle) }
        params["open_article_separate_view"]?.let { settings.openArticleInSeparateFragment = it.tryParse(settings.openArticleInSeparateFragment) }
        // This line goes through toInt rather than tryParse, so the value must be a decimal
        // integer string. Other text makes toInt throw NumberFormatException, which propagates out
        // of initOnlineParams, so the later settings groups and postChecks are not reached in that
        // pass.
        params["channel_feed_article_access_mode"]?.let { settings.channelFeedArticleAccessMode = AppConfiguration.ChannelFeedAccessMode.valueOf(it.toInt())}
        params["newsfeed_api_enable_trial"]?.let { settings.channelFeedArticleAccessModeTrial = it.tryParse(settings.channelFeedArticleAccessModeTrial) }
        params["show_section"]?.let { settings.showSection = it.tryParse(settings.showSection) }
        params["article_show_section_for_newspaper"]?.let { settings.showSectionForNewspapers = it.tryParse(settings.showSectionForNewspapers) }
        params["pageview_impression_threshold"]?.let { settings.pageviewImpressionThreshold = it.tryParse(settings.pageviewImpressionThreshold) }
        params["settings_zoom_in_on_page_view_switch_enable"]?.let { settings.isZoomInOnPageViewSwitchEnabled = it.tryParse(settings.isZoomInOnPageViewSwitchEnabled) }

        params["book_location_divider"]?.let { settings.bookLocationDivider = it .tryParse(settings.bookLocationDivider) }
        params["newspaper_view_tips_enabled"]?.let { settings.tipsEnabled = it.tryParse(settings.tipsEnabled) }
        params["text_scaling_step"]?.let { settings.textScalingStep = it.tryParse(settings.textScalingStep) }
        params["text_scaling_exponential"]?.let { settings.textScalingExponential = it.tryParse(settings.textScalingExponential) }
        params["body_text_default_size"]?.let { settings.bodyTextDefaultSize = it.tryParse(settings.bodyTextDefaultSize) }
        params["subtitle_text_default_size"]?.let { settings.subtitleTextDefaultSize = it.tryParse(settings.subtitleTextDefaultSize) }
        params["title_text_default_size"]?.let { settings.titleTextDefaultSize = it.tryParse(settings.titleTextDefaultSize) }
        params["author_text_default_size"]?.let { settings.authorTextDefaultSize = it.tryParse(settings.authorTextDefaultSize) }
        params["animated_page_preview_enabled"]?.let { settings.animatedPagePreviewEnabled = it.tryParse(settings.animatedPagePreviewEnabled) }
        params["tags_enabled"]?.let { settings.tagsEnabled = it.tryParse(settings.tagsEnabled) }
    }

    /**
     * Walks a slash-separated path through nested JSON objects, one key per segment, and returns
     * the string form of what it lands on. For example, the path "flags/comments" on
     * {"flags":{"comments":false}} returns "false". The same path on {"flags":[1]} returns null,
     * because arrays are never descended into.
     */
    private fun getValueFromJsonPath(jsonElement: JsonElement, path: String): String? {
        var currentElement: JsonElement = jsonElement
        val keys = path.split("/")
        for (key in keys) {
            // Key matching is exact, as JsonObject.has is. A missing key or a non-object met along
            // the way ends the walk with null at once.
            if (currentElement is JsonObject && currentElement.has(key)) {
                currentElement = currentElement.get(key)
            } else {
                return null
            }
        }
        // An object, a JSON null, or an array without exactly one primitive has no string value and
        // gives null, as a missing key does.
        return runCatching { currentElement.asString }.getOrNull()
    }

    /**
     * Order matters here. features is applied before oemParams, so skip_library_hub_page there
     * sees a bookmarks flag that arrived in the same map. featureFlagsMapping comes last, so a new
     * online_config_mapping only changes how later smart-flow events are translated, not the map
     * being applied now.
     */
    private fun initOnlineParams(params: Map<String, String>) {
        from(appConfiguration.readingSettings, params)
        from(appConfiguration.analytics, params)
        from(appConfiguration.features, params)
        from(appConfiguration.navigationOptions, params)
        from(appConfiguration.settingsOptions, params)
        from(appConfiguration.aboutInfo, params)
        from(appConfiguration.oemParams, params)
        from(appConfiguration.publicationsHubBannersSettings, params)
        from(appConfiguration.onboardingSettings, params)
        from(appConfiguration.catalogSettings, params)
        from(appConfiguration.advertisementSettings, params)
        from(appConfiguration.featureFlagsMapping, params)

        // postChecks runs after all groups, so its overrides beat any remote value delivered in
        // this same pass.
        postChecks()
    }

    /**
     * Forces fields that depend on the device or on the app mode. It runs at the end of every
     * initOnlineParams call, so a remote value cannot undo these overrides for longer than one
     * pass.
     */
    private fun postChecks() {
        // Single-title mode turns onboarding off even when onboarding_supported has just arrived
        // as true.
        if (appConfiguration.oemParams.singleTitleMode) {
            appConfiguration.onboardingSettings.isOnboardingSupported = false
        }

        // Only a true flag is checked. If Play Services does not report SUCCESS on this device,
        // the flag is set to false. A false flag stays false until later params set it to true
        // again, and then it is checked again.
        if (appConfiguration.features.isGooglePlayEnabled) {
            appConfiguration.features.isGooglePlayEnabled =
                GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) ==
                        ConnectionResult.SUCCESS
        }

        // Simplified SDK mode is tested here, separately from the isSdkMode test in init. It
        // switches off sharing, bookmarks, favourites, Braze cards, comments and the navigation
        // panel. This runs after oemParams was applied, so skipLibraryHubPage in the same pass was
        // computed from the bookmarks flag before it was forced off.
        if (appConfiguration.appMode.isSdkSimplifiedMode) {
            appConfiguration.features.isHideSharing = true
            appConfiguration.features.isBookmarksEnabled = false
            appConfiguration.features.isFavouriteEnabled = false
            appConfiguration.features.isBrazeCardsEnabled = false
            appConfiguration.features.isCommentsEnabled = false
            appConfiguration.readingSettings.isNavigationPanelEnabled = false
        }
    }

    /**
     * Registers two subscriptions and returns at once; the settings change later, whenever a
     * source emits. Each call adds another pair of subscriptions, and every update is then applied
     * once per pair.
     */
    fun init() {
        // Each emitted AppConfig carries a string map in config, which is the same shape the
        // smart-flow path builds.
        repo.get()
            .subscribe(
                Consumer<AppConfig> {
                    // Repository maps are applied only outside SDK mode. In SDK mode the emissions
                    // are still received but ignored.
                    if (appConfiguration.appMode.isSdkMode.not()) {
                        initOnlineParams(it.config)
                    }
                }
            )

        // Unlike the repository path, this handler has no SDK-mode check. The event object itself
        // is not read; the config is taken from the SmartFlowConfig singleton as it stands when
        // the event arrives.
        RxBus.getDefault().observerFor(SmartFlowConfigLoaded::class.java).subscribe(Consumer<SmartFlowConfigLoaded> {
            // With no loaded value or no config, the event is ignored and nothing is applied.
            val json = SmartFlowConfig.getInstance().value?.config ?: return@Consumer
            val paramsForInit = mutableListOf<Pair<String, String>>()
            // Each mapping entry pairs a JSON path (the key) with a param name (the value). With
            // the mapping {"flags/comments": "comments_enabled"} and the config
            // {"flags":{"comments":false}}, this loop yields comments_enabled = "false".
            appConfiguration.featureFlagsMapping.mapping.forEach {
                val mappingValue = getValueFromJsonPath(json, it.key)
                if (mappingValue != null) {
                    paramsForInit.add(it.value to mappingValue)
                } else {
                    // A path that cannot be resolved still adds its param name, with an empty
                    // string as the value. Unlike an absent key, the matching from line therefore
                    // still runs with that text instead of being skipped.
                    paramsForInit.add(it.value to "")
                }
            }
            // toMap keeps the last pair when two mapping entries name the same param, so the later
            // path in iteration order wins.
            initOnlineParams(paramsForInit.toMap())
        })
    }

    /**
     * Analytics settings. The web id is stored as raw text, and the two flags go through tryParse
     * with their current values.
     */
    private fun from(settings: AppConfiguration.AnalyticsSettings, params: Map<String, String>) {
        params["enable_google_analytics"]?.let { settings.isEnableGoogleAnalytics = it.tryParse(settings.isEnableGoogleAnalytics) }
        params["send_user_id_as_user_property"]?.let { settings.isSendUserIdAsUserProperty = it.tryParse(settings.isSendUserIdAsUserProperty) }

        params["enable_google_analytics_web_id"]?.let { settings.googleAnalyticsWebId = it }
    }

    /**
     * Feature switches. Several of these are read again elsewhere: postChecks may override Google
     * Play, bookmarks, favourites, Braze cards, comments and sharing. The hide_register key is
     * also read by the OemBuildParams overload.
     */
    private fun from(settings: AppConfiguration.FeatureFlags, params: Map<String, String>) {
        // A true value here only holds for a moment: postChecks turns it off again when Play
        // Services is unavailable.
        params["enable_google_play"]?.let {settings.isGooglePlayEnabled = it.tryParse(settings.isGooglePlayEnabled)}
        params["hotspots_enable"]?.let {settings.isHotspotsEnable = it.tryParse(settings.isHotspotsEnable)}
        params["favourites_enabled"]?.let { settings.isFavouriteEnabled = it.tryParse(settings.isFavouriteEnabled)}
        params["braze_cards_enabled"]?.let { settings.isBrazeCardsEnabled = it.tryParse(settings.isBrazeCardsEnabled)}
        params["hide_sharing"]?.let {settings.isHideSharing = it.tryParse(settings.isHideSharing)}
        params["vote_enabled"]?.let{ settings.isVoteEnabled = it.tryParse(settings.isVoteEnabled) }
        params["comments_enabled"]?.let{ settings.isCommentsEnabled = it.tryParse(settings.isCommentsEnabled) }
        params["translate_enabled"]?.let {settings.isTranslateEnabled = it.tryParse(settings.isTranslateEnabled)}
        params["beacons_enabled"]?.let {settings.isBeaconsEnabled = it.tryParse(settings.isBeaconsEnabled)}
        // Comma-separated list in which each entry is trimmed and lowercased with Locale.US, so "
        // AbC, def" becomes ["abc", "def"]. Locale.US keeps the lowercasing independent of the
        // device language. The new list replaces the old one rather than extending it.
        params["screenshot_disabled_cid"]?.let{ settings.screenshotDisabledCids = it.split(",").map { it.trim().lowercase(Locale.US) }}
        params["rate_us_disable"]?.let{ settings.rateUsPromptDisabled = it.tryParse(settings.rateUsPromptDisabled) }
        // The same hide_register value also sets hideRegister in OemBuildParams, so the two fields
        // move together.
        params["hide_register"]?.let{ settings.isHideRegister = it.tryParse(settings.isHideRegister) }
        params["pref_feedback_show_support"]?.let { settings.isShowCustomerSupport = it.tryParse(settings.isShowCustomerSupport) }
        params["theme_switching_enabled"]?.let { settings.isThemeSwitchingEnabled = it.tryParse(settings.isThemeSwitchingEnabled)}
        params["smart_flow_enabled"]?.let { settings.isSmartFlowEnabled = it.tryParse(settings.isSmartFlowEnabled)}
        params["is_interest_search_enabled"]?.let { settings.isInterestSearchEnabled = it.tryParse(settings.isInterestSearchEnabled)}
        params["smart_search_enabled"]?.let { settings.isSmartSearchEnabled = it.tryParse(settings.isSmartSearchEnabled)}
        params["newsfeed_enabled"]?.let { settings.isNewsfeedEnabled = it.tryParse(settings.isNewsfeedEnabled)}
        // isBookmarksEnabled also feeds skip_library_hub_page in the oemParams group, which is
        // applied later in the same pass.
        params["is_bookmarks_enabled"]?.let { settings.isBookmarksEnabled = it.tryParse(settings.isBookmarksEnabled)}
        params["is_bookmarks_dialog"]?.let { settings.isBookmarksDialogEnabled = it.tryParse(settings.isBookmarksDialogEnabled)}
        params["is_bookmarks_pageset"]?.let { settings.isBookmarksPageSetsEnabled = it.tryParse(settings.isBookmarksPageSetsEnabled)}
        params["is_userchannel"]?.let { settings.isUserChannelEnabled = it.tryParse(settings.isUserChannelEnabled)}
        params["is_social_signin"]?.let { settings.isSocialSigninEnabled = it.tryParse(settings.isSocialSigninEnabled)}
        params["is_piano_signin"]?.let { settings.isPianoSigninEnabled = it.tryParse(settings.isPianoSigninEnabled)}
        params["new_paymentflow"]?.let { settings.isNewPaymentFlowEnabled = it.tryParse(settings.isNewPaymentFlowEnabled)}

        params["use_system_rateus"]?.let { settings.useSystemRateUs = it.tryParse(settings.useSystemRateUs) }
        params["enable_direct_payment"]?.let { settings.enableDirectPayment = it.tryParse(settings.enableDirectPayment) }
        params["hyphenation_disabled"]?.let { settings.hyphenationDisabled = it.tryParse(settings.hyphenationDisabled) }
        // The update event is posted after the field is set, so listeners read the new value. It
        // is posted whenever the key is present, even when the value equals the old one.
        params["auto_translation_flows"]?.let {
            settings.autoTranslationFlows = it.tryParse(settings.autoTranslationFlows)
            RxBus.getDefault().postEvent(AutoTranslationFlowUpdated())
        }
        params["auto_translation_pairs_limit"]?.let { settings.autoTranslationLimit = it.tryParse(settings.autoTranslationLimit) }
        params["show_issues_auto_cleanup_option"]?.let { settings.showIssuesAutoCleanupOption = it.tryParse(settings.showIssuesAutoCleanupOption) }
        params["is_iap_allowed"]?.let { settings.isIapAllowed = it.tryParse(settings.isIapAllowed) }
        params["is_delete_account_available"]?.let { settings.isDeleteAccountAvailable = it.tryParse(settings.isDeleteAccountAvailable) }
        params["enable_direct_payment"]?.let{ settings.enableDirectPayment = it.tryParse(settings.enableDirectPayment) }
        params["google_play_iap_enabled"]?.let { settings.googlePlayIapEnabled = it.tryParse(settings.googlePlayIapEnabled) }
        params["use_animated_splash_logo"]?.let { settings.useAnimatedSplashLogo = it.tryParse(settings.useAnimatedSplashLogo) }
        params["reader_external_links_enable"]?.let { settings.isReaderExternalLinksEnable = it.tryParse(settings.isReaderExternalLinksEnable) }
        params["gigya_enabled"]?.let { settings.isGigyaEnabled = it.tryParse(settings.isGigyaEnabled) }
        params["is_online_services_catalog_enabled"]?.let { settings.isOnlineServicesCatalogEnabled = it.tryParse(settings.isOnlineServicesCatalogEnabled) }
        params["show_country_flags_in_catalog"]?.let { settings.showCountryFlagsInCatalog = it.tryParse(settings.showCountryFlagsInCatalog) }
        params["expired_hotspot_popup_duration"]?.let { settings.expiredHotSpotPopupDuration = it.tryParse(settings.expiredHotSpotPopupDuration) }
        params["comments_video_attachments_enabled"]?.let { settings.commentsVideoAttachmentEnabled = it.tryParse(settings.commentsVideoAttachmentEnabled) }
        params["comments_image_attachments_enabled"]?.let { settings.commentsImageAttachmentEnabled = it.tryParse(settings.commentsImageAttachmentEnabled) }
        params["expired_hotspot_popup_available"]?.let { settings.expiredHotSpotPopupAvailable = it.tryParse(settings.expiredHotSpotPopupAvailable) }
        // Parsed with toBooleanStrictOrNull, so only the exact texts "true" and "false" count.
        // "TRUE" or "1" gives null, and the current value is kept.
        params["is_puzzles_enabled"]?.let { settings.isPuzzlesEnabled = it.toBooleanStrictOrNull() ?: settings.isPuzzlesEnabled }
    }

    /**
     * Catalog settings. priv_sort_cids is stored as raw text, unlike the cid lists in the other
     * groups, which are split and lowercased.
     */
    private fun from(settings: AppConfiguration.CatalogSettings, params: Map<String, String>) {
        params["present_issue_as_exemplar"]?.let { settings.presentIssueAsExemplar = it.tryParse(settings.presentIssueAsExemplar) }
        params["publication_list_as_archive"]?.let { settings.publicationListAsArchive = it.tryParse(settings.publicationListAsArchive) }
        params["non_contextual_search_enabled"]?.let { settings.nonContextualSearchEnabled = it.tryParse(settings.nonContextualSearchEnabled) }
        params["use_publication_details_order_view"]?.let { settings.usePublicationDetailsAsOrderView = it.tryParse(settings.usePublicationDetailsAsOrderView) }
        params["books_enabled"]?.let { settings.booksSection = it.tryParse(settings.booksSection) }
        // This key is camelCase, unlike the snake_case keys around it, and the remote map must use
        // exactly this spelling.
        params["defaultAppPanel"]?.let { settings.defaultAppPanel = it.tryParse(settings.defaultAppPanel) }
        params["issue_open_order_if_not_downloaded"]?.let { settings.issueOpenOrderIfNotDownloaded = it.tryParse(settings.issueOpenOrderIfNotDownloaded) }
        params["issue_open_order_allow_direct_open"]?.let { settings.issueOpenOrderAllowDirectOpen = it.tryParse(settings.issueOpenOrderAllowDirectOpen) }
        params["issue_balance_alert"]?.let { settings.issueBalanceAlert = it.tryParse(settings.issueBalanceAlert) }
        params["priv_sort_cids"]?.let { settings.cidPrivilege = it }
        params["show_trial_alert"]?.let { settings.isShowTrialAlert = it.tryParse(settings.isShowTrialAlert) }
        params["books_reset_interval"]?.let { settings.booksResetInterval = it.tryParse(settings.booksResetInterval) }
    }

    private fun from(settings: AppConfiguration.PublicationsHubBannersSettings, params: Map<String, String>) {
        params["pubhub_banners_order"]?.let { settings.publicationsHubBannersOrder = it }
    }

    /**
     * Build and integration parameters, with a mix of camelCase and snake_case keys. String fields
     * such as URLs, ids and API keys take the raw text, and flags and numbers go through tryParse.
     * The nested online view params are applied at the end from the same map.
     */
    private fun from(settings: AppConfiguration.OemBuildParams, params: Map<String, String>) {
        params["publisherChannel"]?.let( {settings.publisherChannel = it} )
        params["publisherPushTopicChannel"]?.let {settings.publisherPushTopicChannel = it}

        params["homeCollectionId"]?.let {settings.homeCollectionId = it}
        params["widgetCollectionId"]?.let {settings.widgetCollectionId = it}
        params["widgetToOpenCollectionId"]?.let {settings.widgetToOpenCollectionId = it}
        params["homeCollectionName"]?.let {settings.homeCollectionName = it}
        params["mandatoryAuthorization"]?.let {settings.mandatoryAuthorization = it.tryParse(settings.mandatoryAuthorization)}
        // singleTitleMode is read again in postChecks, where a true value switches onboarding off.
        params["singleTitleMode"]?.let {settings.singleTitleMode = it.tryParse(settings.singleTitleMode)}

        params["use_publications_for_home"]?.let { settings.usePublicationsForHome = it.tryParse(settings.usePublicationsForHome) }

        params["showFreeIcon"]?.let { settings.showFreeIcon = it.tryParse(settings.showFreeIcon)}
        params["showFreeIconOnboarding"]?.let { settings.showFreeIconOnboarding = it.tryParse(settings.showFreeIconOnboarding)}
        params["showSplashLogin"]?.let {settings.showSplashLogin = it.tryParse(settings.showSplashLogin)}
        params["bundlesSupported"]?.let { settings.bundlesSupported = it.tryParse(settings.bundlesSupported) }
        // Uses the same normalisation as screenshot_disabled_cid: split on commas, then each entry
        // is trimmed and lowercased with Locale.US.
        params["sample_issues_cids"]?.let { settings.sampleIssuesCids = it.split(",").map { it.trim().lowercase(Locale.US) } }
        params["useWebRegistration"]?.let { settings.useWebRegistration = it.tryParse(settings.useWebRegistration) }
        params["hide_register"]?.let { settings.hideRegister = it.tryParse(settings.hideRegister) }
        params["registrationUrl"]?.let { settings.registrationUrl = it }
        params["host_url"]?.let { settings.hostUrl = it }
        params["web_update_account_url"]?.let { settings.updateAccountUrl = it }
        params["select_best_front"]?.let { settings.selectBestFrontImage = it.tryParse(settings.selectBestFrontImage) }
        params["web_update_subscription_url"]?.let { settings.webUpdateSubscriptionUrl = it }
        // Here tryParse gets the literal 0 instead of the field's current value, and the resulting
        // Int is turned into a mode by valueOf.
        params["newsFeedApi"]?.let { settings.newsFeedApi = AppConfiguration.NewsFeedAPIMode.valueOf(it.tryParse(0)) }
        params["autodownloadPromptCount"]?.let { settings.autodownloadPromptCount = it.tryParse(settings.autodownloadPromptCount) }
        params["autodownloadPromptDaysDelay"]?.let { settings.autodownloadPromptDaysDelay = it.tryParse(settings.autodownloadPromptDaysDelay) }
        params["is_free_app"]?.let { settings.isFreeApp = it.tryParse(settings.isFreeApp)}

        // The parsed value is OR-ed with the inverted bookmarks flag, so with bookmarks disabled
        // the page is skipped whatever the remote value says: "false" still yields true. This only
        // runs when the key is present, so a later change to isBookmarksEnabled alone does not
        // update the field.
        params["skip_library_hub_page"]?.let { settings.skipLibraryHubPage = it.tryParse(settings.skipLibraryHubPage) ||
                !appConfiguration.features.isBookmarksEnabled}

        params["manage_devices_url"]?.let { settings.manageDevicesUrl = it }
        params["use_manage_devices_url"]?.let { settings.useManageDevicesUrl = it.tryParse(settings.useManageDevicesUrl) }

        params["password_recovery_url"]?.let { settings.passwordRecoveryUrl = it }
        params["show_gdpr_consent_banner"]?.let { settings.showGdprConsentBanner = it.tryParse(settings.showGdprConsentBanner) }

        params["is_nav_bar_config_exists"]?.let { settings.isNavBarConfigExists = it.tryParse(settings.isNavBarConfigExists) }
        params["is_popup_article_view_allowed"]?.let { settings.isPopupArticleView = it.tryParse(settings.isPopupArticleView) }

        params["piano_client_base_url"]?.let { settings.pianoClientBaseUrl = it }
        params["piano_client_id"]?.let { settings.pianoClientId = it }

        params["oauth_scope"]?.let { settings.oAuthScope = it }
        params["oauth_client_id"]?.let { settings.oAuthClientId = it }
        params["oauth_issuer_url"]?.let { settings.oAuthIssuerUrl = it }

        params["com_auth0_domain"]?.let { settings.auth0Domain = it }
        params["com_auth0_client_id"]?.let { settings.auth0ClientId = it }
        params["com_auth0_audience"]?.let { settings.auth0Audience = it }
        params["com_auth0_scope"]?.let { settings.auth0Scope = it }

        params["use_auth0_session_and_idtoken"]?.let { settings.useAuth0SessionAndIdToken = it.tryParse(settings.useAuth0SessionAndIdToken) }

        params["gigya_app_id"]?.let { settings.gigyaApiKey = it }

        params["is_change_password_enabled"]?.let { settings.isChangePasswordEnabled = it.tryParse(settings.isChangePasswordEnabled) }
        params["comscore_publisher_id"]?.let { settings.comscorePublisherId = it }

        params["treasure_data_api_key"]?.let { settings.treasureDataApiKey = it }
        params["treasure_data_database_name"]?.let { settings.treasureDataDatabaseName = it }
        params["treasure_data_table_name"]?.let { settings.treasureDataTableName = it }

        params["gigya_screen_set"]?.let { settings.gigyaScreenSet = it }
        params["gigya_start_screen"]?.let { settings.gigyaStartScreen = it }
        params["gigya_start_screen"]?.let { settings.gigyaStartScreen = it }
        // The text is handed straight to the enum's parse helper, without tryParse.
        params["publication_details_supplements_sort"]?.let { settings.publicationDetailsSupplementsSort = AppConfiguration.PublicationDetailsSupplementsSort.parse(it) }
        // Uses toInt directly, so a non-integer value throws NumberFormatException out of
        // initOnlineParams before the remaining groups and postChecks run.
        params["default_start_screen"]?.let { settings.defaultStartScreen = AppConfiguration.DefaultStartScreen.parse(it.toInt()) }
        params["home_toolbar_type"]?.let { settings.homeToolbarType = AppConfiguration.HomeToolbarType.parse(it) }
        // As with newsFeedApi, tryParse gets a literal rather than the field's current value, and
        // its Int result goes to the parse helper.
        params["home_layout_mode"]?.let { settings.homeLayoutMode = AppConfiguration.HomeLayoutMode.parse(it.tryParse(0)) }
        // Uses the same pattern, with the literal 2 as tryParse's second argument.
        params["splash_login_frequency"]?.let { settings.splashScreenLoginFrequency = AppConfiguration.SplashLoginFrequency.parse(it.tryParse(2)) }
        params["splash_login_frequency_days"]?.let { settings.splashScreenLoginFrequencyDays = it.tryParse(settings.splashScreenLoginFrequencyDays) }
        params["scale_featured_thumbnail_height_to_page_height"]?.let { settings.scaleFeaturedThumbnailHeightToPageHeight = it.tryParse(settings.scaleFeaturedThumbnailHeightToPageHeight) }
        params["use_custom_font_and_color_for_article_details"]?.let { settings.useCustomFontAndColorForArticleDetails = it.tryParse(settings.useCustomFontAndColorForArticleDetails) }
        params["show_translation_disclaimer"]?.let { settings.showTranslationDisclaimer = it.tryParse(settings.showTranslationDisclaimer) }
        params["enable_tabbed_search"]?.let { settings.enableTabbedSearch = it.tryParse(settings.enableTabbedSearch) }
        params["enable_search_for_catalog"]?.let { settings.enableSearchForCatalog = it.tryParse(settings.enableSearchForCatalog) }
        params["is_terms_and_conditions_confirm_required"]?.let { settings.isTermsAndConditionsConfirmRequired = it.tryParse(settings.isTermsAndConditionsConfirmRequired) }
        params["use_black_and_white_logos"]?.let { settings.useBlackAndWhiteLogos = it.tryParse(settings.useBlackAndWhiteLogos) }
        params["video_collection_id"]?.let { settings.videoCollectionId = it }
        params["show_notification_badge"]?.let { settings.showNotificationBadge = it.tryParse(settings.showNotificationBadge) }
        params["use_black_and_white_logos_for_about"]?.let { settings.useBlackAndWhiteLogosForAbout = it.tryParse(settings.useBlackAndWhiteLogosForAbout) }
        params["splash_duration"]?.let { settings.splashDuration = it.tryParse(settings.splashDuration) }
        params["use_issue_json_api"]?.let { settings.useIssueJsonApi = it.tryParse(settings.useIssueJsonApi) }
        params["use_native_hotspot_dialog"]?.let { settings.useNativeHotspotDialog = it.tryParse(settings.useNativeHotspotDialog) }
        params["show_publications_for_multiple_rss"]?.let { settings.showPublicationsForMultipleRSS = it.tryParse(settings.showPublicationsForMultipleRSS) }
        params["default_theme"]?.let { settings.defaultTheme = it.tryParse(settings.defaultTheme) }
        params["show_translation_disclaimer"]?.let { settings.showTranslationDisclaimer = it.tryParse(settings.showTranslationDisclaimer) }
        params["enable_spoor"]?.let { settings.enableSpoor = it.tryParse(settings.enableSpoor) }

        params["use_internal_ref_number_as_analytics_user_id"]?.let { settings.useInternalRefNumberAsAnalyticsUserId = it.tryParse(settings.useInternalRefNumberAsAnalyticsUserId) }

        params["braze_api_key"]?.let { settings.brazeApiKey = it }

        params["apps_flyer_api_key"]?.let { settings.appsFlyerApiKey = it }
        params["apps_flyer_invite_one_link_key"]?.let { settings.appsFlyerInviteOneLinkKey = it }
        params["apps_flyer_custom_domain"]?.let { settings.appsFlyerCustomDomain = it }
        params["apps_flyer_share_url"]?.let { settings.appsFlyerShareUrl = it }
        params["apps_flyer_deeplink_host"]?.let { settings.appsFlyerDeeplinkHost = it }

        params["amount_of_lines_for_paywall_article"]?.let { settings.amountOfLinesForPaywallArticle = it.tryParse(settings.amountOfLinesForPaywallArticle) }

        params["marfeel_api_key"]?.let { settings.marfeelApiKey = it }

        // The online view params live inside oemParams and are read from the same map, so they
        // only update when this overload runs.
        from(settings.onlineViewParams, params)
    }

    /**
     * Onboarding settings. isOnboardingSupported can still be overridden by postChecks when
     * singleTitleMode is on.
     */
    private fun from(settings: AppConfiguration.OnboardingSettings, params: Map<String, String>) {
        params["onboarding_supported"]?.let{ settings.isOnboardingSupported = it.tryParse(settings.isOnboardingSupported) }
        // Split on commas only: entries are not trimmed or lowercased, so "a, b" gives "a" and "
        // b". The list replaces the old one.
        params["onboarding_interest_placeholders_order"]?.let{ settings.interestPlaceholdersOrder = it.split(",") }
        params["onboarding_publication_placeholders_order"]?.let{ settings.publicationPlaceholdersOrder = it.split(",") }
    }

    /**
     * Links and text for the about screen, all copied as raw text with no checking.
     */
    private fun from(settings: AppConfiguration.AboutInfoSettings, params: Map<String, String>) {
        params["facebook_url"]?.let { settings.facebookUrl = it }
        params["twitter_url"]?.let { settings.twitterUrl = it }
        params["instagram_url"]?.let { settings.instagramUrl = it }
        params["youtube_url"]?.let { settings.youtubeUrl = it }
        params["privacy_policy_url"]?.let { settings.privacyPolicyUrl = it }
        params["legal_url"]?.let { settings.legalUrl = it }
        params["cookie_policy_url"]?.let { settings.cookiePolicyUrl = it }
        params["fair_usage"]?.let { settings.fairUsage = it }
    }

    /**
     * Settings-screen options. The feedback email and phone are raw text, and the rest go through
     * tryParse with their current values.
     */
    private fun from(settings: AppConfiguration.SettingsOption, params: Map<String, String>) {
        params["pref_feedback_email"]?.let { settings.prefFeedbackEmail = it }
        params["pref_feedback_phone_number"]?.let { settings.prefFeedbackPhoneNumber = it }
        params["settings_info_enable"]?.let { settings.isInfoEnabled = it.tryParse(settings.isInfoEnabled) }
        params["settings_tips_enable"]?.let { settings.isTipsEnabled = it.tryParse(settings.isTipsEnabled) }
        params["settings_background_updates_enable"]?.let { settings.isBackgroundUpdatesEnabled = it.tryParse(settings.isBackgroundUpdatesEnabled) }
        params["settings_data_storage_path_enable"]?.let { settings.isDataStoragePathEnabled = it.tryParse(settings.isDataStoragePathEnabled) }
        params["settings_smart_zoom_enable"]?.let { settings.isSmartZoomEnabled = it.tryParse(settings.isSmartZoomEnabled) }
        params["settings_fullscreen_enable"]?.let { settings.isFullscreenEnabled = it.tryParse(settings.isFullscreenEnabled) }
        params["settings_fullscreen_highlights_enable"]?.let { settings.isFullscreenHighlightsEnabled = it.tryParse(settings.isFullscreenHighlightsEnabled) }
        params["settings_postpone_sleep_enable"]?.let { settings.isPostponeSleepEnabled = it.tryParse(settings.isPostponeSleepEnabled) }
        // autoCleanupDefault has two source keys. When both are present, the auto_cleanup_default
        // line further down runs later and its value is the one kept.
        params["settings_autocleanup_default"]?.let { settings.autoCleanupDefault = it.tryParse(settings.autoCleanupDefault) }
        params["settings_account_management_enable"]?.let { settings.isAccountManagementEnabled = it.tryParse(settings.isAccountManagementEnabled) }
        params["settings_device_account_management_enable"]?.let { settings.isDeviceAccountManagementEnabled = it.tryParse(settings.isDeviceAccountManagementEnabled) }
        params["radio_support"]?.let { settings.isRadioSupport = it.tryParse(settings.isRadioSupport) }
        params["settings_local_tts_available"]?.let { settings.isLocalTTSAvailable = it.tryParse(settings.isLocalTTSAvailable) }
        params["settings_subscription_change_enable"]?.let { settings.isSubscriptionChangeAllowed = it.tryParse(settings.isSubscriptionChangeAllowed) }
        params["settings_creditcard_management_enable"]?.let { settings.isCreditCardManagementEnabled = it.tryParse(settings.isCreditCardManagementEnabled) }

        params["show_time_limited_license_dialog"]?.let { settings.showTimeLimitedLicenseDialog = it.tryParse(settings.showTimeLimitedLicenseDialog) }
        params["auto_cleanup_default"]?.let { settings.autoCleanupDefault = it.tryParse(settings.autoCleanupDefault) }
    }

    /**
     * Navigation switches, each changed only when its key is present.
     */
    private fun from(settings: AppConfiguration.NavigationOptions, params: Map<String, String>) {
        params["hotspot_map_enable"]?.let { settings.isHotSpotMapEnabled = it.tryParse(settings.isHotSpotMapEnabled) }
        params["settings_catalog_enable"]?.let { settings.isCatalogEnabled = it.tryParse(settings.isCatalogEnabled) }

        params["is_help_enabled"]?.let { settings.isHelpEnabled = it.tryParse(settings.isHelpEnabled) }
        params["is_settings_toolbar_enabled"]?.let { settings.isSettingsToolbarEnabled = it.tryParse(settings.isSettingsToolbarEnabled) }
    }

    /**
     * Reached only through the OemBuildParams overload. The URL and title are raw text, and the
     * location text is converted by OnlineViewLocation.parse.
     */
    private fun from(settings: AppConfiguration.OnlineViewParams, params: Map<String, String>) {
        params["onlineview_url"]?.let { settings.onlineViewUrl = it }
        params["onlineview_button_title"]?.let { settings.onlineViewTitle = it }
        params["onlineview_location"]?.let { settings.location = AppConfiguration.OnlineViewLocation.parse(it) }
    }

    /**
     * A single advertising switch, changed only when its key is present.
     */
    private fun from(settings: AppConfiguration.AdvertisementSettings, params: Map<String, String>) {
        params["advertisement_display_enabled"]?.let { settings.isAdvertisementDisplayEnabled = it.tryParse(settings.isAdvertisementDisplayEnabled) }
    }

    /**
     * Replaces the whole path-to-param table that the smart-flow handler in init uses. The text
     * must be a JSON object whose values are primitives, for example
     * {"flags/comments":"comments_enabled"}. Malformed JSON makes the parser throw, a non-object
     * makes asJsonObject throw, and an object or array value makes asString throw.
     */
    private fun from(settings: AppConfiguration.FeatureFlagsMapping, params: Map<String, String>) {
        params["online_config_mapping"]?.let { value ->
            settings.mapping = JsonParser.parseString(value).asJsonObject
                ?.entrySet()
                ?.associateBy({ it.key }, { it.value.asString })
                .orEmpty()
        }
    }
}
