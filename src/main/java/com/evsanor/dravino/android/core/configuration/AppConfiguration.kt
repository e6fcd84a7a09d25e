/*
 * Builds the app's whole configuration once, in the constructor, from Android resource values that
 * are parsed with toBoolean, toInt, enum parsers and comma splits. The init block reads the
 * resources group by group and packs each group into a data holder (mode, SDK options, feature
 * flags, navigation, catalog, settings, analytics, about links, reading, OEM parameters,
 * onboarding and a few small ones), masking several flags by offline mode, the SDK modes or Google
 * Play Services availability. The order is fixed: appMode feeds later flags, features feeds
 * skipLibraryHubPage, and oemParams feeds onboarding. The class also publishes device, OS, app and
 * session JSON on ReadingMapEntity statics and can force a process-wide locale, while the
 * companion's init sets the shared database name.
 */
package com.evsanor.dravino.android.core.configuration

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.utils.misc.Extensions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import java.util.Locale
import mode.ModeDetector
import timber.log.Timber

/**
 * The context is kept for the object's lifetime because applyLocale, buildOnlineViewParams,
 * isSmartFlowShouldBeEnabled and onConfigurationChanged read resources again after construction.
 * Every toInt in init throws NumberFormatException on a resource that is not plain integer text,
 * and nothing catches it, so one bad numeric resource stops the whole object from being built.
 */
class AppConfiguration(private val context: Context) {
    /**
     * Holds state shared by the whole process rather than by one AppConfiguration instance, so it
     * can be set up before any instance exists.
     */
    companion object {
        /**
         * Reading this before init has run throws UninitializedPropertyAccessException, because
         * lateinit has no default. Each later call to init overwrites it.
         */
        lateinit var databaseName: String

        /**
         * Picks the database name from the package name, but only for smart-edition builds; other
         * builds always get the fixed name below.
         */
        fun init(context: Context) {
            // Splits on every dot, so a package such as "com.example.app.extra" gives four
            // segments: "com", "example", "app", "extra".
            val segments = context.packageName.split(".")
            // Read from the resources of the context that is passed in, not from any
            // AppConfiguration instance, so it works before the constructor has run.
            val isSmartEdition = context.resources.getBoolean(R.bool.smart_edition)
            val name = "DraviNo"
            // The branches are tried in order. For a smart edition with more than two segments the
            // third one wins, so "com.example.app.extra" gives "app". For non-smart builds the
            // package name is ignored and the result is always "DraviNo".
            databaseName = when {
                isSmartEdition && segments.size > 2 -> segments[2]
                // Reached only for a smart edition with one or two segments, so "example.app"
                // gives "app" and a package with no dot gives the whole package name.
                isSmartEdition -> segments.last()
                else -> name
            }
        }
    }

    /**
     * Numeric codes for the SDK authentication type, read from the sdk_auth_type string resource
     * in the init block.
     */
    enum class SDKAuthType(val value: Int) {
        JWT(0),
        ServiceName(1);

        companion object {
            /**
             * An overload beside the enum's built-in valueOf(String). It returns null instead of
             * throwing when the code matches neither 0 nor 1 (for example 2 gives null), and that
             * null is stored unchanged in SdkModeOptions.authType.
             */
            fun valueOf(value: Int): SDKAuthType? = values().firstOrNull { it.value == value }
        }
    }

    /**
     * Read once at construction. A later forceLocale call does not refresh it, so it keeps the
     * text that was resolved under the locale active at that time.
     */
    val appName = context.getString(R.string.app_name)

    /**
     * Null means no override. Because it is declared above the init block, it is already null when
     * init ends with applyLocale, so that call does nothing at construction time. Only
     * forceLocale(String) sets it.
     */
    private var forceLocale: Locale? = null

    /**
     * These vals are each assigned exactly once inside init, and the compiler rejects any read in
     * init that comes before the assignment. Most holder classes have var fields, so callers can
     * still change their contents afterwards.
     */
    val appBuild: AppBuild
    val isBeta: Boolean
    /**
     * Assigned before any feature, navigation, reading or onboarding flag that reads
     * isOfflineMode, isSdkMode or isSdkSimplifiedMode. Moving those reads above its assignment
     * would not compile.
     */
    val appMode: AppMode
    val sdkSettings: SdkModeOptions
    val features: FeatureFlags
    val navigationOptions: NavigationOptions
    val catalogSettings: CatalogSettings
    val settingsOptions: SettingsOption
    val analytics: AnalyticsSettings
    val aboutInfo: AboutInfoSettings
    val readingSettings: ReadingSettings
    val publicationsHubBannersSettings: PublicationsHubBannersSettings
    /**
     * Unlike the other holders, its newsFeedApi field is rewritten inside init right after
     * construction whenever it parsed to Unknown.
     */
    val oemParams: OemBuildParams
    val onboardingSettings: OnboardingSettings
    val experimentSettings: ExperimentSettings
    val advertisementSettings: AdvertisementSettings
    val featureFlagsMapping: FeatureFlagsMapping

    init {
        // Runs first, before any resource is parsed, so the ReadingMapEntity statics are already
        // set even if a later parse in this constructor throws.
        initAppDeviceConfigurationJson()
        // Only ConnectionResult.SUCCESS counts as available; every other status counts as
        // unavailable. The result gates googleSignIn and mapEnabled and is not stored anywhere.
        val isGoogleServiceEnabled = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        // Built before catalog settings, because updateOrderCheck reads its isKyoskoymas flag.
        appBuild = AppBuild.create(context)
        isBeta = context.resources.getBoolean(R.bool.is_beta)
        val smartEdition = context.resources.getBoolean(R.bool.smart_edition)
        val offlineMode = context.resources.getBoolean(R.bool.offline_mode)
        val sdkMode = context.resources.getBoolean(R.bool.sdk_mode)
        val sdkSimplified = context.resources.getBoolean(R.bool.sdk_simplified)
        // The detector's Boolean result goes into the second constructor slot of AppMode, which is
        // isInstantApp.
        val detectedMode = ModeDetector.detect(context)
        // The arguments are positional in this order: smartEdition, detectedMode as isInstantApp,
        // offlineMode, sdkMode, sdkSimplified. Swapping two of them would still compile, because
        // all five are Boolean.
        appMode = AppMode(smartEdition, detectedMode, offlineMode, sdkMode, sdkSimplified)
        // Sdk modes options
        val sdkAllowAddAccount = context.resources.getBoolean(R.bool.sdk_allow_add_account)
        val sdkDisableSuggestInstallDraviNo = context.resources.getBoolean(R.bool.sdk_disable_suggest_install_dravino)
        val sdkHomeFeedButton = context.resources.getBoolean(R.bool.sdk_homefeed_button)
        val sdkCatalogButton = context.resources.getBoolean(R.bool.sdk_catalog_button)
        val sdkMyLibraryButton = context.resources.getBoolean(R.bool.sdk_mylibrary_button)
        val sdkAccountsButton = context.resources.getBoolean(R.bool.sdk_accounts_button)
        val sdkSettingsButton = context.resources.getBoolean(R.bool.sdk_settings_button)
        val sdkBookmarksButton = context.resources.getBoolean(R.bool.sdk_bookmarks_button)
        val sdkExitButton = context.resources.getBoolean(R.bool.sdk_exit_button)
        // The exit button label is passed through as resolved text; it is not checked for
        // emptiness.
        val sdkExitButtonText = context.getString(R.string.sdk_exit_button_text)
        // The resource must be integer text or toInt throws. A valid number other than 0 or 1
        // yields a null authType, not an exception.
        val sdkAuthType = SDKAuthType.valueOf(context.getString(R.string.sdk_auth_type).toInt())
        // The ten arguments before authType are positional and follow the declaration order of
        // SdkModeOptions. forceWakeLock is skipped and keeps false, which is why authType has to
        // be passed by name.
        sdkSettings = SdkModeOptions(sdkAllowAddAccount, sdkDisableSuggestInstallDraviNo, sdkExitButton, sdkHomeFeedButton, sdkCatalogButton, sdkMyLibraryButton, sdkAccountsButton, sdkSettingsButton, sdkBookmarksButton, sdkExitButtonText, authType = sdkAuthType)
        // end SdkModeOptions

        // Features start
        val socialSignIn = context.getString(R.string.enable_social_signin).toBoolean()
        val pianoSso = context.getString(R.string.enable_piano_signin).toBoolean()
        val gigyaEnabled = context.getString(R.string.gigya_enabled).toBoolean()
        // Both parts must be true. Because of short-circuiting, the smart_flow_enabled string is
        // not even read when the module-included boolean is false.
        val smartFlowEnabled = context.resources.getBoolean(R.bool.smart_flow_module_included) && context.getString(R.string.smart_flow_enabled).toBoolean()
        val interestSearch = context.getString(R.string.is_interest_search_enabled).toBoolean()
        // Offline mode turns smart search off whatever the resource says; the same rule applies to
        // channelFeed on the next line.
        val smartSearch = context.getString(R.string.smart_search_enabled).toBoolean() && !appMode.isOfflineMode
        val channelFeed = context.getString(R.string.user_channel_enabled).toBoolean() && !appMode.isOfflineMode
        // Needs all three: the string flag; either the phone flag or a
        // GlobalConfiguration.SCREEN_SIZE of 3 or more; and not offline. For example, flag "true",
        // phone flag false and SCREEN_SIZE 2 give false. SCREEN_SIZE is read only at this moment,
        // and onConfigurationChanged does not recompute it here.
        val newsFeed = context.getString(R.string.newsfeed_enabled).toBoolean()
                && (context.resources.getBoolean(R.bool.newsfeed_enabled_phone) || GlobalConfiguration.SCREEN_SIZE >= 3)
                && !appMode.isOfflineMode
        // Offline mode and SDK simplified mode both force this off. A false value here also forces
        // skipLibraryHubPage to true further down.
        val bookmarks = context.getString(R.string.bookmarks_enabled).toBoolean() && !appMode.isOfflineMode && !appMode.isSdkSimplifiedMode
        val bookmarksDialog = context.getString(R.string.bookmarks_dialog_enabled).toBoolean()
        val pages = context.getString(R.string.bookmarks_pagesets_enabled).toBoolean()
        val disableRateUs = context.getString(R.string.rate_us_disable).toBoolean()
        // True only when the build enables it and Google Play Services reported SUCCESS above.
        val googleSignIn = context.resources.getBoolean(R.bool.enable_google_play) && isGoogleServiceEnabled
        val newspaperOnLibraryHubEnabled = context.getString(R.string.hotspots_enable).toBoolean()
        // Turned off in SDK simplified mode regardless of the resource, like commentsEnabled
        // below.
        val addingToFavourites = context.getString(R.string.favourites_enabled).toBoolean() && !appMode.isSdkSimplifiedMode
        val inAppNotifications = context.getString(R.string.braze_cards_enabled).toBoolean()
        // Unlike its neighbours this uses OR: it is true when hide_sharing is true or when the app
        // is in SDK simplified mode. It fills FeatureFlags.isHideSharing by position.
        val shareImageToTelegram = context.getString(R.string.hide_sharing).toBoolean() || appMode.isSdkSimplifiedMode
        val voteEnabled = context.getString(R.string.vote_enabled).toBoolean()
        val commentsEnabled = context.getString(R.string.comments_enabled).toBoolean() && !appMode.isSdkSimplifiedMode
        val beaconsEnabled = context.getString(R.string.beacons_enabled).toBoolean()
        val translateEnabled = context.getString(R.string.translate_enabled).toBoolean()
        // Each comma-separated id is trimmed and lower-cased, so " AB12, Cd34" becomes ["ab12",
        // "cd34"]. A blank resource gives a one-element list holding an empty string, not an empty
        // list. Locale.US keeps the case mapping the same whatever default locale applyLocale may
        // have set.
        val screenshotDisabledCids = context.getString(R.string.screenshot_disabled_cid).split(",").map { it.trim().lowercase(Locale.US) }
        // The same hide_register resource is read again for oemParams.hideRegister, so both fields
        // always start with the same value.
        val registrationDisabled = context.getString(R.string.hide_register).toBoolean()
        val showContactSupport = context.getString(R.string.pref_feedback_show_support).toBoolean()
        val themeSwitchingEnabled = context.getString(R.string.theme_switching_enabled).toBoolean()
        val systemRatingEnabled = context.getString(R.string.use_system_rateus).toBoolean()
        val tooltipHyphenationDisabled = context.getString(R.string.hyphenation_disabled).toBoolean()
        // Both translation values must be integer text or construction fails with
        // NumberFormatException.
        val autoTranslationFlows = context.getString(R.string.auto_translation_flows).toInt()
        val autoTranslationPairsLimit = context.getString(R.string.auto_translation_pairs_limit).toInt()
        val autoCleanupEnabled = context.getString(R.string.show_issues_auto_cleanup_option).toBoolean()
        // Read from a string resource, so only the text "true" (in any letter case) enables it;
        // any other value gives false.
        val iAredInAppPurchasesAllowed = context.getString(R.string.is_iap_allowed).toBoolean()
        val deleteAccountAvailable = context.getString(R.string.is_delete_account_available).toBoolean()
        val directPaymentEnabled = context.getString(R.string.enable_direct_payment).toBoolean()
        val googlePlayIapEnabled = context.getString(R.string.google_play_iap_enabled).toBoolean()
        val animatedSplashLogo = context.getString(R.string.use_animated_splash_logo).toBoolean()
        val readerExternalLinksEnabled = context.resources.getBoolean(R.bool.reader_external_links_enable)
        val onlineServicesCatalogEnabled = context.resources.getBoolean(R.bool.is_online_services_catalog_enabled)
        val showCountryFlagsInCatalog = context.resources.getBoolean(R.bool.show_country_flags_in_catalog)
        // An integer resource is typed, so no string parsing happens here and no
        // NumberFormatException can come from this line.
        val expiredHotspotPopupDuration = context.resources.getInteger(R.integer.expired_hotspot_popup_duration)
        val puzzlesEnabled = context.resources.getBoolean(R.bool.is_puzzles_enabled)
        val commentsVideoAttachmentsEnabled = context.resources.getBoolean(R.bool.comments_video_attachments_enabled)
        val commentsImageAttachmentsEnabled = context.resources.getBoolean(R.bool.comments_image_attachments_enabled)
        val expiredHotspotPopupAvailable = context.resources.getBoolean(R.bool.expired_hotspot_popup_available)
        // The first 24 arguments are positional and must match FeatureFlags' declaration order;
        // isNewPaymentFlowEnabled is not passed and keeps false. Inserting a Boolean field among
        // the first 24 would silently shift values without a compile error.
        features = FeatureFlags(
                smartFlowEnabled,
                interestSearch,
                smartSearch,
                newsFeed,
                bookmarks,
                bookmarksDialog,
                pages,
                googleSignIn,
                channelFeed,
                shareImageToTelegram,
                voteEnabled,
                commentsEnabled,
                newspaperOnLibraryHubEnabled,
                beaconsEnabled,
                translateEnabled,
                socialSignIn,
                pianoSso,
                gigyaEnabled,
                addingToFavourites,
                inAppNotifications,
                screenshotDisabledCids,
                registrationDisabled,
                showContactSupport,
                themeSwitchingEnabled,
                useSystemRateUs = systemRatingEnabled,
                hyphenationDisabled = tooltipHyphenationDisabled,
                autoTranslationFlows = autoTranslationFlows,
                autoTranslationLimit = autoTranslationPairsLimit,
                showIssuesAutoCleanupOption = autoCleanupEnabled,
                isIapAllowed = iAredInAppPurchasesAllowed,
                isDeleteAccountAvailable = deleteAccountAvailable,
                isReaderExternalLinksEnable = readerExternalLinksEnabled,
                rateUsPromptDisabled = disableRateUs,
                enableDirectPayment = directPaymentEnabled,
                googlePlayIapEnabled = googlePlayIapEnabled,
                useAnimatedSplashLogo = animatedSplashLogo,
                isOnlineServicesCatalogEnabled = onlineServicesCatalogEnabled,
                showCountryFlagsInCatalog = showCountryFlagsInCatalog,
                expiredHotSpotPopupDuration = expiredHotspotPopupDuration,
                commentsVideoAttachmentEnabled = commentsVideoAttachmentsEnabled,
                commentsImageAttachmentEnabled = commentsImageAttachmentsEnabled,
                expiredHotSpotPopupAvailable = expiredHotspotPopupAvailable,
                isPuzzlesEnabled = puzzlesEnabled)
        // Features end

        // Navigation options start
        val helpEnabled = !appMode.isOfflineMode && context.getString(R.string.help_enabled).toBoolean()
        // All four conditions are needed: the resource flag, not SDK mode, not offline, and Google
        // Play Services available.
        val mapEnabled = context.getString(R.string.hotspot_map_enable).toBoolean() && !appMode.isSdkMode && !appMode.isOfflineMode && isGoogleServiceEnabled
        val settingToolbar = context.resources.getBoolean(R.bool.settings_toolbar_enabled)
        // resources.getString and context.getString resolve the same resource, so the two forms
        // used in this block are interchangeable.
        val settingCatalog = context.resources.getString(R.string.settings_catalog_enable).toBoolean()
        // Positional order: help, hotspot map, settings toolbar, catalog. isCatalogEnabled is the
        // flag that showLocalStore later checks.
        navigationOptions = NavigationOptions(helpEnabled, mapEnabled, settingToolbar, settingCatalog)
        // End navigation options

        // Catalog settings start
        val defaultAppPanel = context.getString(R.string.default_app_panel).toInt()
        // Read from a typed boolean resource; its neighbours parse string resources with toBoolean
        // instead.
        val booksSectionVisible = context.resources.getBoolean(R.bool.catalog_books_section)
        val usePublicationDetailsAsOrder = context.resources.getBoolean(R.bool.use_publication_details_as_order_screen)
        val presentIssueAsExemplar = context.getString(R.string.present_issue_as_exemplar).toBoolean()
        val archivePublicationList = context.getString(R.string.publication_list_as_archive).toBoolean()
        val nonContextualSearchEnabled = context.getString(R.string.non_contextual_search_enabled).toBoolean()
        val openIssueOrderIfNotDownloaded = context.resources.getString(R.string.issue_open_order_if_not_downloaded).toBoolean()
        // 15 minutes or one day, in milliseconds
        val updateOrderCheck = if (appBuild.isKyoskoymas) 15 * 60 * 1000 else 24 * 60 * 60 * 1000
        val enableIssueDirectDownloading = context.resources.getString(R.string.issue_open_order_allow_direct_open).toBoolean()
        // Must be integer text, like every other toInt read in this block.
        val balanceAlertTime = context.getString(R.string.issue_balance_alert).toInt()
        // Kept as raw text; unlike the cid lists elsewhere in this file, it is neither split nor
        // lower-cased.
        val catalogPrivateMask = context.getString(R.string.priv_sort_cids)

        val showTrialAlertForPublicationsUnlock = context.resources.getBoolean(R.bool.show_trial_alert)
        // Fills booksResetInterval, whose declared default is also 86400000.
        val noBooksMinInterval = context.resources.getString(R.string.books_reset_interval).toInt()

        // All thirteen arguments are positional. enableIssueDirectDownloading fills
        // issueOpenOrderAllowDirectOpen, updateOrderCheck fills updateInterval and
        // catalogPrivateMask fills cidPrivilege.
        catalogSettings = CatalogSettings(
                defaultAppPanel,
                booksSectionVisible,
                usePublicationDetailsAsOrder,
                presentIssueAsExemplar,
                archivePublicationList,
                nonContextualSearchEnabled,
                openIssueOrderIfNotDownloaded,
                enableIssueDirectDownloading,
                updateOrderCheck,
                balanceAlertTime,
                catalogPrivateMask,
                showTrialAlertForPublicationsUnlock,
                noBooksMinInterval)
        // Catalog settings end

        // Settings options start
        val autoCleanupDefaultValue = context.getString(R.string.settings_autocleanup_default).toInt()
        // Support email and phone are stored as resolved text and are not checked for format.
        val supportEmail = context.getString(R.string.pref_feedback_email)
        val supportPhone = context.getString(R.string.pref_feedback_phone_number)
        val infoEnabled = context.getString(R.string.settings_info_enable).toBoolean()
        val tipsEnabled = context.getString(R.string.settings_tips_enable).toBoolean()
        // Read before storagePathChooseEnabled, but passed after it, to match SettingsOption's
        // declaration order.
        val backgroundUpdateEnabled = context.getString(R.string.settings_background_updates_enable).toBoolean()
        val storagePathChooseEnabled = context.getString(R.string.settings_data_storage_path_enable).toBoolean()
        val smartZoomEnabled = context.getString(R.string.settings_smart_zoom_enable).toBoolean()
        val fullscreenEnabled = context.getString(R.string.settings_fullscreen_enable).toBoolean()
        val fullscreenHighlightsEnabled = context.getString(R.string.settings_fullscreen_highlights_enable).toBoolean()
        val postponeSleepEnabled = context.getString(R.string.settings_postpone_sleep_enable).toBoolean()
        val accountManagementEnabled = context.getString(R.string.settings_account_management_enable).toBoolean()
        val deviceAccountManagementEnabled = context.getString(R.string.settings_device_account_management_enable).toBoolean()
        val radioSupport = context.getString(R.string.radio_support).toBoolean()
        val localTTSEnabled = context.getString(R.string.settings_local_tts_available).toBoolean()
        val subscriptionChangeEnabled = context.getString(R.string.settings_subscription_change_enable).toBoolean()
        val creditCardManagementEnabled = context.getString(R.string.settings_creditcard_management_enable).toBoolean()
        val showLicenseTimeAfterDownload = context.getString(R.string.show_time_limited_license_dialog).toBoolean()

        // Eighteen positional arguments that follow SettingsOption's field order, not the order in
        // which the values were read above.
        settingsOptions = SettingsOption(
                infoEnabled,
                tipsEnabled,
                storagePathChooseEnabled,
                backgroundUpdateEnabled,
                smartZoomEnabled,
                fullscreenEnabled,
                fullscreenHighlightsEnabled,
                postponeSleepEnabled,
                supportEmail,
                supportPhone,
                autoCleanupDefaultValue,
                accountManagementEnabled,
                deviceAccountManagementEnabled,
                radioSupport,
                localTTSEnabled,
                subscriptionChangeEnabled,
                creditCardManagementEnabled,
                showLicenseTimeAfterDownload)
        // Settings options end

        // Analytics start
        val googleAnalyticsEnabled = context.getString(R.string.enable_google_analytics).toBoolean()
        val useUserIdAsUserProperty = context.getString(R.string.send_user_id_as_user_property).toBoolean()
        val googleAnalyticsWebId = context.getString(R.string.enable_google_analytics_web_id)
        // Positional order: analytics enabled, user id as user property, web id.
        analytics = AnalyticsSettings(googleAnalyticsEnabled, useUserIdAsUserProperty, googleAnalyticsWebId)
        // Analytics options end

        // About info start
        val privacyPolicyUrl = context.getString(R.string.privacy_policy_url)
        val termsOfUseUrl = context.getString(R.string.terms_of_use_url)
        val cookiePolicyUrl = context.getString(R.string.cookie_policy_url)
        val fairUsage = context.getString(R.string.fair_usage)
        val facebookUrl = context.getString(R.string.facebook_url)
        val twitterUrl = context.getString(R.string.twitter_url)
        val instagramUrl = context.getString(R.string.instagram_url)
        val youtubeUrl = context.getString(R.string.youtube_url)
        // Positional, so the four social links come first, then privacy policy, then termsOfUseUrl
        // in the legalUrl slot, then cookie policy and fair usage. This order differs from the
        // order of the reads above.
        aboutInfo = AboutInfoSettings(facebookUrl, twitterUrl, instagramUrl, youtubeUrl, privacyPolicyUrl, termsOfUseUrl, cookiePolicyUrl, fairUsage)
        // About info end

        // Reading options start
        val watermarksEnabled = context.getString(R.string.enable_watermarks).toBoolean()
        val watermarksFormat = context.getString(R.string.watermark_format)
        val useBrowsingView = context.getString(R.string.article_toolbar_pageview_button_enable).toBoolean()
        val audioArticleVisible = context.getString(R.string.article_toolbar_listen_button_enable).toBoolean()
        val enableArticleTopToolbarTextCopy = context.getString(R.string.article_toolbar_copy_enable).toBoolean()
        val hashSymbolInHashtagEnabled = context.getString(R.string.article_hashsymbol_in_hashtag_enable).toBoolean()
        val showArticleByline = context.getString(R.string.article_online_show_byline).toBoolean()
        val enableLocalTTS = context.getString(R.string.reading_localtts_default).toBoolean()
        // Integer text, passed first by position into ReadingSettings.minArticleWidth.
        val minArticleLength = context.getString(R.string.min_article_length).toInt()
        val showRelatedArticles = context.resources.getString(R.string.show_related_articles).toBoolean()
        // Turned off in SDK simplified mode regardless of the resource.
        val newspaperNavigationPanelEnabled = context.getString(R.string.newspaper_navigation_panel_enabled).toBoolean() && !appMode.isSdkSimplifiedMode
        val showBookmarks = context.resources.getString(R.string.article_show_bookmark_section).toBoolean()
        val singleTapZoom = context.getString(R.string.settings_single_tap_zoom_default).toBoolean()
        val showLongPressMenuForEmptyArticle = context.resources.getString(R.string.article_show_long_tap_menu_for_empty_article).toBoolean()
        val articleInSeparateViewController = context.resources.getBoolean(R.bool.article_open_in_separate_viewcontroller)
        val showArticles = context.resources.getBoolean(R.bool.article_show_section)
        val showArticlesForNewspaper = context.resources.getBoolean(R.bool.article_show_section_for_newspaper)
        // The text is parsed as an integer and mapped with the lenient valueOf. For example "2"
        // gives RequiresSubscription and "7" falls back to Free, while "abc" throws before valueOf
        // is reached.
        val channelFeedArticleAccessMode = ChannelFeedAccessMode.valueOf(context.getString(R.string.channel_feed_article_access_mode).toInt())
        val articleApiEnableTrial = context.getString(R.string.newsfeed_api_enable_trial).toBoolean()
        val unzoomOnPageViewSwitch = context.resources.getString(R.string.settings_zoom_in_on_page_view_switch_enable).toBoolean()
        // Each text-size, divider and scaling value from here down must be integer text or
        // construction fails.
        val bookLocationDivider = context.resources.getString(R.string.book_location_divider).toInt()
        val newspaperViewTips = context.resources.getString(R.string.newspaper_view_tips_enabled).toBoolean()
        val bodyTextDefaultSize = context.resources.getString(R.string.body_text_default_size).toInt()
        val authorTextDefaultSize = context.resources.getString(R.string.author_text_default_size).toInt()
        val subtitleTextDefaultSize = context.resources.getString(R.string.subtitle_text_default_size).toInt()
        val titleTextDefaultSize = context.resources.getString(R.string.title_text_default_size).toInt()
        val textScalingStep = context.resources.getString(R.string.text_scaling_step).toInt()
        val animatedPageView = context.resources.getString(R.string.animated_page_preview_enabled).toBoolean()
        val tagsEnabled = context.resources.getString(R.string.tags_enabled).toBoolean()
        val textScalingExponential = context.resources.getString(R.string.text_scaling_exponential).toBoolean()
        // The first eight arguments are positional and the rest are named.
        // isOfflineActionsSupported, addCornerPageMenu and pageviewImpressionThreshold are never
        // passed, so they keep false, false and 5000.
        readingSettings = ReadingSettings(
                minArticleLength,
                watermarksEnabled,
                watermarksFormat,
                useBrowsingView,
                audioArticleVisible,
                enableArticleTopToolbarTextCopy,
                hashSymbolInHashtagEnabled,
                showArticleByline,
                showSimilarArticle = showRelatedArticles,
                isNavigationPanelEnabled = newspaperNavigationPanelEnabled,
                showBookmarkSection = showBookmarks,
                showLongTapMenuForEmptyArticle = showLongPressMenuForEmptyArticle,
                openArticleInSeparateFragment = articleInSeparateViewController,
                singleTapZoomDefault = singleTapZoom,
                showSection = showArticles,
                showSectionForNewspapers = showArticlesForNewspaper,
                channelFeedArticleAccessMode = channelFeedArticleAccessMode,
                channelFeedArticleAccessModeTrial = articleApiEnableTrial,
                localTTSDefault = enableLocalTTS,
                isZoomInOnPageViewSwitchEnabled = unzoomOnPageViewSwitch,
                bookLocationDivider = bookLocationDivider,
                tipsEnabled = newspaperViewTips,
                bodyTextDefaultSize = bodyTextDefaultSize,
                authorTextDefaultSize = authorTextDefaultSize,
                subtitleTextDefaultSize = subtitleTextDefaultSize,
                titleTextDefaultSize = titleTextDefaultSize,
                textScalingStep = textScalingStep,
                animatedPagePreviewEnabled = animatedPageView,
                tagsEnabled = tagsEnabled,
                textScalingExponential = textScalingExponential)
        // Reading options end

        val pubhubBannerOrder = context.getString(R.string.pubhub_banners_order)
        // Single-field holder, assigned before the OEM block, which does not depend on it.
        publicationsHubBannersSettings = PublicationsHubBannersSettings(pubhubBannerOrder)

        // Start oem settings
        val publisherSubscriptionChannel = context.getString(R.string.publisher_channel_id)
        val pushTopic = context.getString(R.string.publisher_push_topic_id)
        val homeCollectionId = context.getString(R.string.home_collection_id)
        val widgetCollectionId = context.getString(R.string.widget_collection_id)
        val widgetLongClickCollectionId = context.getString(R.string.widget_to_open_collection_id)
        val homeCollectionName = context.getString(R.string.home_collection_name)
        val mandatoryAuth = context.getString(R.string.mandatory_authentication).toBoolean()
        val singleTitleMode = context.getString(R.string.single_title_mode).toBoolean()
        val useRegionalEditions = context.getString(R.string.use_publications_for_home).toBoolean()
        val nightModeIconsEnabled = context.getString(R.string.show_free_icon).toBoolean()
        val nightModeOnboardingAvailable = context.getString(R.string.show_free_icon_onboarding).toBoolean()
        val showLoginInSplash = context.getString(R.string.show_login_in_splash).toBoolean()
        val bundlesSupport = context.getString(R.string.bundles_support).toBoolean()
        // Uses the same normalization as screenshotDisabledCids: split on commas, trimmed, and
        // lower-cased with Locale.US.
        val sampleCIDs = context.getString(R.string.sample_issues_cids).split(",").map { it.trim().lowercase(Locale.US) }
        val webRegistration = context.getString(R.string.web_registration).toBoolean()
        // Comes from the same resource as registrationDisabled in the feature block.
        val hideRegistration = context.getString(R.string.hide_register).toBoolean()
        val webRegistrationUrl = context.getString(R.string.registration_url)
        val webHostUrl = context.getString(R.string.host_url)
        val updateAccountUrl = context.getString(R.string.web_update_account_url)
        val selectBestFront = context.getString(R.string.select_best_front).toBoolean()
        val passwordRecoveryUrl = context.getString(R.string.password_recovery_url)
        val updateSubscriptionUrl = context.getString(R.string.web_update_subscription_url)
        // True when the resource says so or when bookmarks are off, so offline mode (which
        // disables bookmarks) always skips the page. It reads features, so it must stay below the
        // features assignment.
        val skipLibraryHubPage = context.getString(R.string.skip_library_hub_page).toBoolean() || !features.isBookmarksEnabled
        val isPasswordChangeEnabled = context.getString(R.string.is_change_password_enabled).toBoolean()
        // Reads three more resources through the helper below; it is the only value in the OEM
        // group that is built by a method.
        val onlineViewParams = buildOnlineViewParams()
        val manageDeviceUrl = context.getString(R.string.manage_devices_url)
        val useManageDevicesUrl = context.getString(R.string.use_manage_devices_url).toBoolean()
        val downloadLicense = context.getString(R.string.check_download_license).toBoolean()
        val showGdprConsentBanner = context.getString(R.string.show_gdpr_consent_banner).toBoolean()
        val articleInPopupAllowed = context.getString(R.string.is_popup_article_view_allowed).toBoolean()
        val isNavBarConfigExists = context.getString(R.string.is_nav_bar_config_exists).toBoolean()
        val pianoClientId = context.getString(R.string.piano_client_id)
        val oauthIssuerUrl = context.getString(R.string.oauth_issuer_url)
        val oauthClientId = context.getString(R.string.oauth_client_id)
        val oauthScope = context.getString(R.string.oauth_scope)
        val pianoClientBaseUrl = context.getString(R.string.piano_client_base_url)

        val auth0ClientId = context.getString(R.string.com_auth0_client_id)
        val auth0Domain = context.getString(R.string.com_auth0_domain)
        val auth0Scope = context.getString(R.string.com_auth0_scope)
        val auth0Audience = context.getString(R.string.com_auth0_audience)
        val useAuth0SessionAndIdToken = context.getString(R.string.use_auth0_session_and_idtoken).toBoolean()

        // Service keys, ids and URLs from here to the sort settings are stored as raw resolved
        // text, with no validation or trimming.
        val brazeKey = context.getString(R.string.braze_api_key)
        val appsFlyerKey = context.getString(R.string.apps_flyer_api_key)
        val appsFlyerInvitelinkKey = context.getString(R.string.apps_flyer_invite_one_link_key)
        val appsFlyerCustomDomain = context.getString(R.string.apps_flyer_custom_domain)
        val appsFlyerDeepLinkHost = context.getString(R.string.apps_flyer_deeplink_host)
        val appsFlyerShareUrl = context.getString(R.string.apps_flyer_share_url)
        val marfeelKey = context.getString(R.string.marfeel_api_key)

        val gigyaAppId = context.getString(R.string.gigya_app_id)
        val gigyaScreenSet = context.getString(R.string.gigya_screen_set)
        val gigyaStartScreen = context.getString(R.string.gigya_start_screen)
        val comscoreId = context.getString(R.string.comscore_publisher_id)

        val treasureDataApiKey = context.getString(R.string.treasure_data_api_key)
        val treasureDataDatabaseName = context.getString(R.string.treasure_data_database_name)
        val treasureDataTableName = context.getString(R.string.treasure_data_table_name)

        // An unmatched text is logged and falls back to Privilege, not to Default.
        val supplementsOrderBy = PublicationDetailsSupplementsSort.parse(context.getString(R.string.publication_details_supplements_sort))
        // The text must be an integer or toInt throws before parse runs. A number with no matching
        // screen is logged and becomes Home.
        val homeStartScreen = DefaultStartScreen.parse(context.getString(R.string.default_start_screen).toInt())
        // Matching is exact and case-sensitive, so "Sticky" with a capital letter falls back to
        // Sticky only through the logged exception path.
        val homeToolbarType = HomeToolbarType.parse(context.getString(R.string.home_toolbar_type))
        // Parsed by value, not by position, so 3 gives MULTIPLE_RSS_ONLY_TABS even though that
        // constant is declared third.
        val homeLayoutMode = HomeLayoutMode.parse(context.getString(R.string.home_layout_mode).toInt())
        // An unknown frequency code silently becomes Once; this parser logs nothing.
        val splashLoginFrequency = SplashLoginFrequency.parse(context.getString(R.string.splash_login_frequency).toInt())
        val splashLoginDelayAfterVisits = context.getString(R.string.splash_login_frequency_days).toInt()
        val scaleThumbnailHeightToPageHeight = context.getString(R.string.scale_featured_thumbnail_height_to_page_height).toBoolean()
        val showTranslationDisclaimer = context.getString(R.string.show_translation_disclaimer).toBoolean()
        val spoorEnabled = context.getString(R.string.enable_spoor).toBoolean()
        val useInternalRefNumberAsAnalyticsUserId = context.getString(R.string.use_internal_ref_number_as_analytics_user_id).toBoolean()
        val amountOfLinesForPaywallArticle = context.getString(R.string.amount_of_lines_for_paywall_article).toInt()
        val useCustomFontsAndColorsForArticleDetails = context.getString(R.string.use_custom_font_and_color_for_article_details).toBoolean()
        val enableTabbedSearch = context.getString(R.string.enable_tabbed_search).toBoolean()
        val enableSearchForCatalog = context.getString(R.string.enable_search_for_catalog).toBoolean()
        val isTermsAndConditionConfirmRequired = context.getString(R.string.is_terms_and_conditions_confirm_required).toBoolean()
        val videoCollectionId = context.getString(R.string.video_collection_id)
        val isNotificationBadgeVisible = context.getString(R.string.show_notification_badge).toBoolean()

        val useBlackAndWhiteLogo = context.getString(R.string.use_black_and_white_logos).toBoolean()
        val useBlackAndWhiteLogoForAbout = context.getString(R.string.use_black_and_white_logos_for_about).toBoolean()

        val useIssueJSONApi = context.getString(R.string.use_issue_json_api).toBoolean()
        val useNativeHotspotDialog = context.getString(R.string.use_native_hotspot_dialog).toBoolean()
        val showPublicationsForMultipleRss = context.getString(R.string.show_publications_for_multiple_rss).toBoolean()
        // Splash duration must be integer text; it is stored as is.
        val splashDuration = context.getString(R.string.splash_duration).toInt()
        // Stored as a raw Int; it is not mapped to any enum here.
        val defaultThemeTypeInt = context.getString(R.string.default_theme).toInt()

        // Every argument is named, so this call does not depend on the declaration order of
        // OemBuildParams.
        oemParams = OemBuildParams(
                publisherChannel = publisherSubscriptionChannel,
                publisherPushTopicChannel = pushTopic,
                homeCollectionId = homeCollectionId,
                widgetCollectionId = widgetCollectionId,
                widgetToOpenCollectionId = widgetLongClickCollectionId,
                homeCollectionName = homeCollectionName,
                mandatoryAuthorization = mandatoryAuth,
                singleTitleMode = singleTitleMode,
                usePublicationsForHome = useRegionalEditions,
                showFreeIcon = nightModeIconsEnabled,
                showSplashLogin = showLoginInSplash,
                bundlesSupported = bundlesSupport,
                sampleIssuesCids = sampleCIDs,
                useWebRegistration = webRegistration,
                registrationUrl = webRegistrationUrl,
                hostUrl = webHostUrl,
                updateAccountUrl = updateAccountUrl,
                selectBestFrontImage = selectBestFront,
                hideRegister = hideRegistration,
                passwordRecoveryUrl = passwordRecoveryUrl,
                webUpdateSubscriptionUrl = updateSubscriptionUrl,
                newsFeedApi = NewsFeedAPIMode.valueOf(Extensions.tryParse(context.getString(R.string.newsfeed_api), 0)),
                autodownloadPromptCount = context.getString(R.string.autodownload_prompt_count).toInt(),
                autodownloadPromptDaysDelay = context.getString(R.string.autodownload_prompt_days_delay).toInt(),
                isFreeApp = context.getString(R.string.is_free_app).toBoolean(),
                skipLibraryHubPage = skipLibraryHubPage,
                isChangePasswordEnabled = isPasswordChangeEnabled,
                onlineViewParams = onlineViewParams,
                manageDevicesUrl = manageDeviceUrl,
                useManageDevicesUrl = useManageDevicesUrl,
                showFreeIconOnboarding = nightModeOnboardingAvailable,
                checkDownloadLicense = downloadLicense,
                showGdprConsentBanner = showGdprConsentBanner,
                isPopupArticleView = articleInPopupAllowed,
                isNavBarConfigExists = isNavBarConfigExists,
                oAuthIssuerUrl = oauthIssuerUrl,
                oAuthClientId = oauthClientId,
                oAuthScope = oauthScope,
                pianoClientId = pianoClientId,
                pianoClientBaseUrl = pianoClientBaseUrl,
                auth0ClientId = auth0ClientId,
                auth0Domain = auth0Domain,
                auth0Scope = auth0Scope,
                auth0Audience = auth0Audience,
                useAuth0SessionAndIdToken = useAuth0SessionAndIdToken,
                brazeApiKey = brazeKey,
                appsFlyerApiKey = appsFlyerKey,
                appsFlyerInviteOneLinkKey = appsFlyerInvitelinkKey,
                appsFlyerCustomDomain = appsFlyerCustomDomain,
                appsFlyerDeeplinkHost = appsFlyerDeepLinkHost,
                appsFlyerShareUrl = appsFlyerShareUrl,
                marfeelApiKey = marfeelKey,
                gigyaApiKey = gigyaAppId,
                comscorePublisherId = comscoreId,
                treasureDataApiKey = treasureDataApiKey,
                treasureDataDatabaseName = treasureDataDatabaseName,
                treasureDataTableName = treasureDataTableName,
                gigyaScreenSet = gigyaScreenSet,
                gigyaStartScreen = gigyaStartScreen,
                publicationDetailsSupplementsSort = supplementsOrderBy,
                defaultStartScreen = homeStartScreen,
                homeToolbarType = homeToolbarType,
                homeLayoutMode = homeLayoutMode,
                splashScreenLoginFrequency = splashLoginFrequency,
                splashScreenLoginFrequencyDays = splashLoginDelayAfterVisits,
                scaleFeaturedThumbnailHeightToPageHeight = scaleThumbnailHeightToPageHeight,
                showTranslationDisclaimer = showTranslationDisclaimer,
                enableSpoor = spoorEnabled,
                useInternalRefNumberAsAnalyticsUserId = useInternalRefNumberAsAnalyticsUserId,
                amountOfLinesForPaywallArticle = amountOfLinesForPaywallArticle,
                useCustomFontAndColorForArticleDetails = useCustomFontsAndColorsForArticleDetails,
                enableTabbedSearch = enableTabbedSearch,
                useBlackAndWhiteLogos = useBlackAndWhiteLogo,
                useBlackAndWhiteLogosForAbout = useBlackAndWhiteLogoForAbout,
                splashDuration = splashDuration,
                useIssueJsonApi = useIssueJSONApi,
                useNativeHotspotDialog = useNativeHotspotDialog,
                showPublicationsForMultipleRSS = showPublicationsForMultipleRss,
                defaultTheme = defaultThemeTypeInt,
                enableSearchForCatalog = enableSearchForCatalog,
                isTermsAndConditionsConfirmRequired = isTermsAndConditionConfirmRequired,
                videoCollectionId = videoCollectionId,
                showNotificationBadge = isNotificationBadgeVisible
        )
        // if newsFeedApi is Unknown it wasn't configured, so derive it from the home collection or publisher channel
        if (oemParams.newsFeedApi == NewsFeedAPIMode.Unknown) {
            // Fallback for an unmatched newsFeedApi code: a non-empty home collection id wins,
            // then a non-empty publisher channel, otherwise None. For example, an empty home id
            // and channel "abc" give Channel.
            if (oemParams.homeCollectionId.isNotEmpty())
                oemParams.newsFeedApi = NewsFeedAPIMode.Bookmarks
            else if (oemParams.publisherChannel.isNotEmpty())
                oemParams.newsFeedApi = NewsFeedAPIMode.Channel
            else
                oemParams.newsFeedApi = NewsFeedAPIMode.None
        }

        // Single-title builds never enroll in onboarding, so this must come after oemParams is
        // built.
        val enrollInOnboarding = context.getString(R.string.enroll_in_onboarding).toBoolean() && !oemParams.singleTitleMode
        // Split on commas without trimming or lower-casing, so " a, b" keeps its spaces. A blank
        // resource gives one empty element.
        val interestOrder = context.getString(R.string.onboarding_interest_placeholders_order).split(",")
        val publicationOrder = context.getString(R.string.onboarding_publication_placeholders_order).split(",")
        onboardingSettings = OnboardingSettings(enrollInOnboarding, interestOrder, publicationOrder)
        // End oem settings

        //Start Experiment settings
        val offset = 0
        // The three experiment values are fixed zeros, not resources; they fill the fields by
        // position and match their defaults.
        val articleLoadingTimeHour = 0
        val findNearestHistogramTimeHour = 0
        experimentSettings = ExperimentSettings(offset, articleLoadingTimeHour, findNearestHistogramTimeHour)
        //End Experiment settings

        //Start Advertisement settings
        val googleAdvert = context.getString(R.string.google_advert).toBoolean()
        // Only the string "true" (in any letter case) turns advertisement display on.
        advertisementSettings = AdvertisementSettings(googleAdvert)
        //End Advertisement settings

        //Start FeatureFlags settings
        val featureFlags = emptyMap<String, String>()
        // The mapping always starts empty; no resource is read for it.
        featureFlagsMapping = FeatureFlagsMapping(featureFlags)
        //End FeatureFlags settings

        applyLocale()
    }

    /**
     * Does nothing when no locale is forced. Otherwise it changes the JVM default locale for the
     * whole process, then pushes a copy of the current configuration carrying the forced locale
     * into this context's resources, so later resource lookups resolve in that locale.
     */
    private fun applyLocale() {
        // The local copy lets the rest of the method use a non-null value. The property itself is
        // read again below, and it holds the same locale.
        val forceLocale = forceLocale ?: return
        Locale.setDefault(forceLocale)
        // Works on a copy so the live configuration object is not mutated before
        // updateConfiguration receives it.
        val config = Configuration(context.resources.configuration)
        config.setLocale(this.forceLocale)
        // updateConfiguration is deprecated on newer Android versions; the annotation only hides
        // that compiler warning.
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /**
     * Gathers the online-view URL, button title and location into one holder. It is called from
     * init while the OEM group is being built.
     */
    private fun buildOnlineViewParams(): OnlineViewParams {
        val onlineUrl = context.getString(R.string.online_url)
        val onlineButtonTitle = context.getString(R.string.online_button_title)
        val onlineViewLocationString = context.getString(R.string.onlineview_location)
        // The location text is an index into OnlineViewLocation, parsed leniently by the parse
        // method of that enum.
        val onlineViewLocation = OnlineViewLocation.parse(onlineViewLocationString)
        return OnlineViewParams(onlineUrl, onlineButtonTitle, onlineViewLocation)
    }

    /**
     * Creates a fresh AppDeviceConfigurationJson from the context and overwrites all four
     * ReadingMapEntity static fields. It runs at construction and again from
     * onConfigurationChanged.
     */
    private fun initAppDeviceConfigurationJson() {
        val appDeviceConfigurationJson = AppDeviceConfigurationJson(context)
        ReadingMapEntity.deviceJson = appDeviceConfigurationJson.device()
        ReadingMapEntity.osJson = appDeviceConfigurationJson.os()
        ReadingMapEntity.appJson = appDeviceConfigurationJson.app()
        ReadingMapEntity.sessionJson = appDeviceConfigurationJson.session()
    }

    // Accepts "language" or "language-country"; an empty value clears the forced locale.
    fun forceLocale(locale: String) {
        // An empty value only clears the field; applyLocale then returns early, so the previously
        // applied default locale and configuration are not reverted.
        if (TextUtils.isEmpty(locale)) {
            forceLocale = null
        } else {
            // The string is split at the first hyphen only. "en-US" gives Locale("en", "US") and
            // "zh-Hant-TW" gives language "zh" with country "Hant-TW". A leading hyphen (index 0)
            // or an underscore is not split, and the whole string becomes the language.
            val index = locale.indexOf("-")
            if (index > 0) {
                forceLocale = Locale(
                    locale.substring(0, index),
                    locale.substring(index + 1)
                )
            } else {
                forceLocale = Locale(locale)
            }
        }
        // Applies the new choice right away, using the same path that onConfigurationChanged uses.
        applyLocale()
    }

    /**
     * Reads smart_flow_default on every call instead of caching it, so it follows the current
     * resources, including a forced locale. It is separate from features.isSmartFlowEnabled.
     */
    fun isSmartFlowShouldBeEnabled(): Boolean {
        val stringValue = context.getString(R.string.smart_flow_default)
        return stringValue.toBoolean()
    }

    /**
     * Puts the forced locale back first, then rebuilds the ReadingMapEntity JSON, then
     * re-initializes GlobalConfiguration. The holders built in init, such as features, are not
     * recomputed here.
     */
    fun onConfigurationChanged() {
        applyLocale()
        initAppDeviceConfigurationJson()
        GlobalConfiguration.init(context)
    }

    /**
     * True when the catalog is enabled and either the app is not in SDK mode or the SDK catalog
     * button is shown. For example, catalog on, SDK mode on and button off give false.
     */
    fun showLocalStore(): Boolean {
        return navigationOptions.isCatalogEnabled &&
                (!appMode.isSdkMode || sdkSettings.showCatalogButton)
    }

    /**
     * Every field is nullable with a null default, although init always passes resolved strings.
     */
    data class AboutInfoSettings(
        var facebookUrl: String? = null,
        var twitterUrl: String? = null,
        var instagramUrl: String? = null,
        var youtubeUrl: String? = null,
        var privacyPolicyUrl: String? = null,
        var legalUrl: String? = null,
        var cookiePolicyUrl: String? = null,
        var fairUsage: String? = null
    )

    /**
     * Set from the google_advert string in init.
     */
    data class AdvertisementSettings(
        var isAdvertisementDisplayEnabled: Boolean = false
    )

    /**
     * Filled positionally in init, so the field order here must match the arguments passed there.
     */
    data class AnalyticsSettings(
        var isEnableGoogleAnalytics: Boolean = false,
        var isSendUserIdAsUserProperty: Boolean = false,
        var googleAnalyticsWebId: String? = null
    )

    /**
     * Parsed by position, so the text "0" gives More, "1" gives About and "2" gives Unknown
     * itself. Adding or reordering constants changes what existing resource values mean.
     */
    enum class OnlineViewLocation {
        More, // = 0
        About, // = 1
        Unknown;

        companion object {

            /**
             * Every failure path ends in Unknown, and only exceptions are logged.
             */
            fun parse(value: String): OnlineViewLocation {
                return try {
                    // An empty string short-circuits to Unknown without logging.
                    if (value.isEmpty()) {
                        Unknown
                    } else {
                        // A non-numeric text throws NumberFormatException, and "-1" or "5" throw
                        // an index exception; both are caught below.
                        values()[value.toInt()]
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    Unknown
                }
            }
        }
    }

     /**
      * Each flag is a prefix test on the app_id resource. The three prefixes differ within their
      * first characters, so at most one flag can be true.
      */
     data class AppBuild(val isKyoskoymas: Boolean, val isFinancialTimes: Boolean, val isTimesUK: Boolean) {
         companion object {
             fun create(context: Context): AppBuild {
                 val appId = context.getString(R.string.app_id)
                 return AppBuild(appId.startsWith("com.evsanor.kioskoymas.android.hc"),
                         appId.startsWith("com.ft.ftepaper.android"),
                         appId.startsWith("uk.co.thetimes.epaper"))
             }
         }
     }

     /**
      * The getter is given the JVM name getIsSmartEdition because the default name,
      * isSmartEdition, would clash with the explicit isSmartEdition() function below. Removing the
      * annotation causes a platform declaration clash.
      */
     data class AppMode(
             @get:JvmName("getIsSmartEdition") val isSmartEdition: Boolean,
             val isInstantApp: Boolean,
             val isOfflineMode: Boolean,
             var isSdkMode: Boolean,
             var isSdkSimplifiedMode: Boolean
     ) {
         /**
          * Returns the same value as the property, under the method name that the getter would
          * otherwise have taken.
          */
         fun isSmartEdition(): Boolean = isSmartEdition
     }

     /**
      * updateInterval and booksResetInterval default to 86400000 ms, the same one-day figure
      * chosen in init for builds that are not Kyoskoymas.
      */
     data class CatalogSettings(
         var defaultAppPanel: Int,
         var booksSection: Boolean,
         var usePublicationDetailsAsOrderView: Boolean,
         var presentIssueAsExemplar: Boolean = false,
         var publicationListAsArchive: Boolean = false,
         var nonContextualSearchEnabled: Boolean = false,
         var issueOpenOrderIfNotDownloaded: Boolean = false,
         var issueOpenOrderAllowDirectOpen: Boolean = false,
         var updateInterval: Int = 86400000,
         var issueBalanceAlert: Int = 0,
         var cidPrivilege: String = "",
         var isShowTrialAlert: Boolean = false,
         var booksResetInterval: Int = 86400000
    )

     /**
      * Codes read from channel_feed_article_access_mode; the lenient lookup in the companion below
      * turns any unmatched code into Free.
      */
     enum class ChannelFeedAccessMode(val value: Int) {
         Free(0),
         RequiresLogin(1),
         RequiresSubscription(2);

         companion object {
             // Unknown values fall back to Free.
             fun valueOf(value: Int): ChannelFeedAccessMode =
                     ChannelFeedAccessMode.values().firstOrNull { it.value == value } ?: Free
         }
     }

    /**
     * Maps the default_start_screen integer to a start screen.
     */
    enum class DefaultStartScreen(val value: Int) {
        Home(0),
        Library(1),
        Catalog(2);

        companion object {
            /**
             * first throws NoSuchElementException when no constant matches; the exception is
             * caught, logged with Timber, and Home is returned.
             */
            fun parse(value: Int): DefaultStartScreen {
                return try {
                    values().first { it.value == value }
                } catch (e: Exception) {
                    Timber.e(e);
                    DefaultStartScreen.Home
                }
            }
        }
    }

    /**
     * Filled in init with three fixed zeros, which equal these defaults.
     */
    data class ExperimentSettings(
        var signInTextsVariant: Int = 0,
        var onboardingBannerTextsVariant: Int = 0,
        var publicationDetailsSubscribeButtonText: Int = 0,
    )

    /**
     * Unknown (-1) marks a code that is not configured or not matched. init replaces it with
     * Bookmarks, Channel or None, so it does not survive construction.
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
             * Any code outside -1 to 4 maps to Unknown, which then triggers the fallback in init.
             */
            fun valueOf(value: Int): NewsFeedAPIMode =
                    NewsFeedAPIMode.values().firstOrNull { it.value == value } ?: Unknown
        }
    }

    /**
     * Toolbar kinds matched by their exact lower-case text.
     */
    enum class HomeToolbarType(val value: String) {
        Sticky("sticky"),
        Fixed("fixed");

        companion object {
            /**
             * An unmatched value is logged and becomes Sticky.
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
     * The declaration order differs from the numeric values: MULTIPLE_RSS is declared last but has
     * value 2. Persist and compare value, not ordinal.
     */
    enum class HomeLayoutMode(val value: Int) {
        PUBLICATIONS_AND_RSS(0),
        RSS_ONLY(1),
        MULTIPLE_RSS_ONLY_TABS(3),
        MULTIPLE_RSS_ONLY_HAMBURGER(4),
        MULTIPLE_RSS(2);

        companion object {

            /**
             * An unmatched code is logged and becomes PUBLICATIONS_AND_RSS.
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
             * True for values 2, 3 and 4, false for 0 and 1. Because it is declared inside the
             * companion, callers need it in scope, for example by importing it from
             * HomeLayoutMode.Companion.
             */
            fun HomeLayoutMode.isMultipleRSS(): Boolean =
                this == MULTIPLE_RSS || this == MULTIPLE_RSS_ONLY_HAMBURGER || this == MULTIPLE_RSS_ONLY_TABS
        }
    }

    /**
     * init passes all four fields positionally; isCatalogEnabled gates showLocalStore.
     */
    data class NavigationOptions(
            var isHelpEnabled: Boolean = false,
            var isHotSpotMapEnabled: Boolean = false,
            var isSettingsToolbarEnabled: Boolean = false,
            var isCatalogEnabled: Boolean = false
    )

    /**
     * init always creates this with an empty map.
     */
    data class FeatureFlagsMapping(var mapping: Map<String, String>)

    /**
     * Only isNewPaymentFlowEnabled has a default, and it sits after the 24 fields that init passes
     * by position, so that positional call still lines up.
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
                            var isNewPaymentFlowEnabled: Boolean = false,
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

    // OEM build settings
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
        var sampleIssuesCids: List<String>,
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

    /**
     * Built only through buildOnlineViewParams; location is the parsed, lenient value.
     */
    data class OnlineViewParams(
        var onlineViewUrl: String,
        var onlineViewTitle: String,
        var location: OnlineViewLocation
    )

    /**
     * Sort keys matched against their exact lower-case text.
     */
    enum class PublicationDetailsSupplementsSort(val value: String) {
        Date("date"), Privilege("privilege"), Default("default");

        companion object {

            /**
             * Any unmatched text, including a different letter case, is logged and yields
             * Privilege rather than Default.
             */
            fun parse(value: String): PublicationDetailsSupplementsSort {
                return try {
                    values().first { it.value == value }
                } catch (e: Exception) {
                    Timber.e(e)
                    Privilege
                }
            }
        }
    }

    /**
     * init passes all three values; the defaults are only used when callers construct one
     * directly.
     */
    data class OnboardingSettings(
        var isOnboardingSupported: Boolean = false,
        var interestPlaceholdersOrder: List<String> = emptyList(),
        var publicationPlaceholdersOrder: List<String> = emptyList(),
    )

    /**
     * Holds the banner order as one unsplit string.
     */
    data class PublicationsHubBannersSettings(
        var publicationsHubBannersOrder: String
    )

    // Reading options, with the defaults used when a value is not given.
    data class ReadingSettings(
        var minArticleWidth: Int = 0,
        var isAddWatermark: Boolean = true,
        var watermarkFormat: String = "",
        var isArticleToolbarPageViewButtonEnabled: Boolean = false,
        var isArticleToolbarListenButtonEnabled: Boolean = false,
        var isArticleToolbarCopyEnabled: Boolean = false,
        var isArticleHashsymbolInHashtagEnabled: Boolean = false,
        var isArticleOnlineShowByLine: Boolean = false,
        var isOfflineActionsSupported: Boolean = false,
        var showSimilarArticle: Boolean = false,
        var isNavigationPanelEnabled: Boolean = true,
        var showBookmarkSection: Boolean = true,
        var addCornerPageMenu: Boolean = false,
        var showLongTapMenuForEmptyArticle: Boolean = false,
        var openArticleInSeparateFragment: Boolean = true,
        var singleTapZoomDefault: Boolean = false,
        var showSection: Boolean = false,
        var showSectionForNewspapers: Boolean = false,
        var channelFeedArticleAccessMode: ChannelFeedAccessMode = ChannelFeedAccessMode.Free,
        var channelFeedArticleAccessModeTrial: Boolean = false,
        var localTTSDefault: Boolean = false,
        var isZoomInOnPageViewSwitchEnabled: Boolean = true,
        var pageviewImpressionThreshold: Int = 5000,
        var bookLocationDivider: Int = 1000,
        var tipsEnabled: Boolean = true,
        var bodyTextDefaultSize: Int = 16,
        var authorTextDefaultSize: Int = 14,
        var subtitleTextDefaultSize: Int = 18,
        var titleTextDefaultSize: Int = 26,
        var textScalingStep: Int = 1,
        var animatedPagePreviewEnabled : Boolean = true,
        var tagsEnabled: Boolean = true,
        var textScalingExponential : Boolean = false)

    /**
     * exitButtonText and authType have no defaults. Because authType follows the defaulted
     * forceWakeLock, init must pass it by name.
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

    /**
     * autoCleanupDefault defaults to -1, but init always overwrites it with the parsed
     * settings_autocleanup_default value.
     */
    data class SettingsOption(
        var isInfoEnabled: Boolean = false,
        var isTipsEnabled: Boolean = false,
        var isDataStoragePathEnabled: Boolean = false,
        var isBackgroundUpdatesEnabled: Boolean = false,
        var isSmartZoomEnabled: Boolean = false,
        var isFullscreenEnabled: Boolean = false,
        var isFullscreenHighlightsEnabled: Boolean = false,
        var isPostponeSleepEnabled: Boolean = false,
        var prefFeedbackEmail: String? = null,
        var prefFeedbackPhoneNumber: String? = null,
        var autoCleanupDefault: Int = -1,
        var isAccountManagementEnabled: Boolean = false,
        var isDeviceAccountManagementEnabled: Boolean = false,
        var isRadioSupport: Boolean = false,
        var isLocalTTSAvailable: Boolean = false,
        var isSubscriptionChangeAllowed: Boolean = false,
        var isCreditCardManagementEnabled: Boolean = false,
        var showTimeLimitedLicenseDialog: Boolean = false
    )

    /**
     * Declared from the highest code down to 0; lookup is by value, so this order has no effect on
     * parsing.
     */
    enum class SplashLoginFrequency(val value: Int) {
        EveryTime(3),
        EveryDay(2),
        Once(1),
        Never(0);

        companion object {
            // Unknown values fall back to Once.
            fun parse(value: Int): SplashLoginFrequency {
                // first throws when nothing matches, for example code 5, and the catch turns that
                // into Once.
                return try {
                    SplashLoginFrequency.values().first { it.value == value }
                } catch (e: Exception) {
                    // This fallback is the only one in the file that does not log the exception.
                    Once
                }
            }
        }
    }
}
