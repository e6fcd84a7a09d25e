/*
 * Keeps the user's app settings and app-state flags in four private SharedPreferences files. The
 * main file is named by AppConfiguration.databaseName; the others hold tip visibility, per-issue
 * newspaper-view page modes keyed by cid, and run-time state such as onboarding, banners, counters
 * and translation pairs. The constructor loads a few often-read values (reading, books, theme and
 * sleep options) into fields, and their setters update the field and write to preferences
 * together. Most other getters read preferences on every call, with defaults taken from
 * AppConfiguration and its option objects, and GeneralInfo supplies the running app version. The
 * onboarding methods end by recomputing the banner rotation dates and asking the compound banner
 * presenter, when present, to refresh.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.banners.BannerPresenterInterface;
import com.evsanor.dravino.android.banners.CompoundBannerPresenter;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.events.AutoDeliveryChanged;
import com.evsanor.dravino.android.core.reader.books.BookLineHeight;
import com.evsanor.dravino.android.core.reader.books.BookTextAlignment;
import com.evsanor.dravino.android.core.translation.AutoTranslationLanguagePair;
import com.evsanor.dravino.android.deeplinking.DeepLinkItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.misc.TimeUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.log.AppUtils;
import app.text.StringHelpers;
import timber.log.Timber;

public class UserSettings {

    /**
     * Sleep-postpone choices in milliseconds, as getPostponeValues divides each by 1000 to get
     * seconds; 0 is labelled as the system setting. getPostponeSleepIndex maps the stored value
     * back to a position in this array, and getPostponeValues builds its labels in the same order.
     */
    public static final long[] POSTPONE_SLEEP_VALUES = {0, 15000, 30000, 60000, 120000, 300000};
    /**
     * Ordered steps used by increaseBooksFontSize and decreaseBooksFontSize through
     * changeBooksFontSize. If the stored size is not one of these values, findFontSizeIndex gives
     * -1, so increase jumps to the first entry (-1 + 1 = index 0, size 75) and decrease does
     * nothing (-2 is out of range).
     */
    public static final int[] BOOK_FONT_SIZE_VALUES = {75, 100, 125, 150, 175, 225};

    /**
     * Evaluated once when the class loads: the accordion opens automatically by default only when
     * GlobalConfiguration.SCREEN_SIZE is above 3. clear() resets the cached field to this value.
     */
    private static final boolean SHOW_ACCORDION_DEFAULT = GlobalConfiguration.SCREEN_SIZE > 3;

    public static final String LOCAL_STORE_VIEW_MODE = "local_store_view_mode";
    public static final String MYLIBRARY_VIEW_MODE = "mylibrary_view_mode";

    //first run
    private static final String APP_FIRST_RUN = "app_first_run";
    /**
     * Set true by appGoesBackground and false by appGoesForeground; moveFromBackground reads it
     * back with false as its default.
     */
    private static final String APP_BACKGROUND = "app_background";
    private static final String APP_UPDATE_VERSION_LAST_TIME_ASK = "update_version_last_time_ask";
    /**
     * Holds the app version for which doReviewOrDecline was called;
     * askedForReviewForCurrentVersion compares it with the running version.
     */
    private static final String ASK_FOR_REVIEW_FOR_VERSION = "ask_for_review_version";

    private static final String SCREEN_LOCK = "screen_lock";
    private static final String SEND_CRASH_REPORT = "SEND_CRASH_REPORT";
    private static final String SEND_CRASH_REPORT_ASKED = "SEND_CRASH_REPORT_ASKED";
    /**
     * Read with default true by isWifiOnly; containsWifiOnly tells whether the user ever stored a
     * value under this key.
     */
    private static final String DATA_ACCESS_WIFI = "data_access_wifi";

    /**
     * Start screen names stored under USER_START_ACTIVITY. getStartScreen returns one of these
     * four, or SCREEN_LOCALSTORE for any other stored string, and getStartFragment maps each to a
     * DeepLinkItem.
     */
    public static final String SCREEN_LOCALSTORE = "LocalStore";
    public static final String SCREEN_MYLIBRARY = "MyLibrary";
    public static final String SCREEN_MY_PUBLICATIONS = "MyPublications";
    public static final String SCREEN_NEWSFEED = "Newsfeed";
    private static final String LOCALSTORE_SORT = "localstore_sort";
    private static final String PREF_SHOW_HIGHLIGHT_FULL_SCREEN = "show_highlight_full_screen";

    /**
     * Five minutes in milliseconds, equal to the last entry of POSTPONE_SLEEP_VALUES (300000), so
     * a fresh install has postpone index 5.
     */
    private static final long POSTPONE_SLEEP_DEFAULT = 5 * 60 * 1000L;
    private static final String PREF_POSTPONE_SLEEP = "postpone_sleep";
    private static final String PREF_SELECTED_DIR = "selected_dir";
    private static final String PUSH_ID = "push_id";
    private static final String PREF_RATE_ASK = "rate_ask";
    private static final String PREF_RATE_ASK_DATE = "rate_ask_date";
    private static final String DEBUG_RATE = "debug_rate";

    private static final String PREF_THEME = "theme";
    /**
     * Stored as "version|installTimeMillis". storeVersionInstallInfo writes it, and
     * checkCurrentVersionInstalled and getCurrentVersionInstalled split it on '|'.
     */
    private static final String CURRENT_VERSION_INSTALLED_TIME = "current_version_installed_time";
    private static final String CURRENT_VERSION_LAST_TIME_ASK = "current_version_last_time_ask";
    private static final String UNHANDLED_CRASH_APP_VERSION = "unhandled_crash_app_version";

    private static final String HAD_LONG_SESSION = "had_long_session";
    private static final String SUBSCRIPTION_COUNTRY = "subscription_country";

    private static final String AUTO_DELIVERY = "auto_delivery";
    /**
     * Records whether the last stored auto-delivery value came from a manual change; while it is
     * true, setAutoDelivery ignores calls that are not manual.
     */
    private static final String AUTO_DELIVERY_MANUALLY = "auto_delivery_manually";

    private static final String PREF_BOOKS_RESET_CACHE_TIME = "books_reset_cache_time";
    private static final String PREF_BOOKS_FONTSIZE = "books_font_size";
    private static final String PREF_BOOK_LINE_HEIGHT = "books_line_height";
    private static final String PREF_BOOKS_READINGMODE = "books_reading_mode";
    private static final String PREF_BOOKS_SPREADMODE = "books_spread_mode";
    private static final String PREF_BOOKS_FONTFAMILY = "books_font_family";
    private static final String PREF_BOOKS_TEXT_ALIGNMENT = "books_text_alignment";
    private static final String PREF_BOOKS_CATALOG_CATEGORIES_ORDER = "books_catalog_categories_order";

    //tips
    public static final String TIP_LOCALSTORE_BREADCRUMBS = "localstore_breadcrumbs";
    /**
     * Tip keys in the tips preferences file. A stored true hides a tip, because isShowTips negates
     * the stored value and uses false as its default.
     */
    public static final String TIP_LOCALSTORE_DETAILS = "localstore_tools_details_invisibility";
    public static final String TIP_LOCALSTORE_FREE = "localstore_free_tools_invisibility";
    public static final String TIP_LOCALSTORE_FEATURED_DATE = "localstore_featured_date_tools_invisibility";
    public static final String TIP_MY_LIBRARY_DETAILS_PURCHASE_ADVICE = "mylibrary_detailed_purchase_advice_invisibility";
    public static final String TIP_MY_LIBRARY_LEFT_PANEL = "mylibrary_left_panel_invisibility";
    public static final String TIP_MY_LIBRARY_VIEW_MODES = "mylibrary_view_modes_invisibility";
    public static final String TIP_LOCALSTORE_ACCORDION = "localstore_accordion_tools_invisibility";
    public static final String TIP_NEWSPAPER_VIEW_HIGHLIGHT = "newspaper_view_highlight_invisibility";
    public static final String TIP_SMARTFLOW_EXPAND_GESTURES = "smartflow_expand_gestures_invisibility";
    public static final String TIP_SMARTFLOW_ACTION_MENU = "smartflow_action_menu_invisibility";
    public static final String TIP_NATIVE_SMARTFLOW_SWITCH_PAGE_VIEW = "native_smartflow_switch_pageview_invisibility";
    public static final String TIP_SMARTFLOW_SWITCH_PAGE_VIEW = "smartflow_switch_pageview_invisibility";
    public static final String TIP_SMARTFLOW_BOOKMARK = "smartflow_bookmark_invisibility";
    public static final String TIP_ORDER_FAVORITES = "order_favorites_invisibility";
    public static final String TIP_ORDER_AUTODELIVERY = "order_autodelivery_invisibility";
    public static final String TIP_HOTSPOT_MAP_DISTANCE = "hotspot_map_distance";
    public static final String TIP_HOTSPOT_CURRENT_LOCATION = "hotspot_map_current_location";
    public static final String TIP_HOTSPOT_MAP_LIST_HEADER = "hotspot_map_list_header";
    public static final String TIP_HOTSPOT_GENERAL = "hotspot_map_general";
    public static final String TIP_LEFT_MENU_HOME_FEED = "left_menu_home_feed_invisibility";
    public static final String TIP_RADIO = "radio_popup_invisibility";

    /**
     * Stored as a string set of AutoTranslationLanguagePair.toString() values and parsed back with
     * AutoTranslationLanguagePair.Companion.fromString.
     */
    private static final String AUTO_TRANSLATION_PAIRS = "auto_translation_pairs";
    private static final String LAST_USED_TRANSLATION_LANG = "last_used_translation_lang";
    private static final String AUTO_TRANSLATION_IN_SETTINGS = "auto_translation_in_settings";
    private static final String CAN_OFFER_AUTO_TRANSLATION = "can_offer_auto_translation";

    private static final String LAST_TIME_EXPIRED_HOTSPOT_POPUP_SHOWN = "last_time_expired_hotspot_popup_shown";
    /**
     * Read and written as a long by getExpiredHotSpotPopupShownCount and
     * setExpiredHotSpotPopupShownCount.
     */
    private static final String PREF_EXPIRED_HOTSPOT_POPUP_SHOWN_COUNT = "expired_hotspot_popup_shown_count";
    private static final String IS_SPLASH_PASSED = "is_splash_passed";

    private static final String NEED_TO_SHOW_GEOFENCING_REQUEST = "show_geofencing_request";
    private static final String NEED_TO_SHOW_NOTIFICATIONS_REQUEST = "show_notifications_request";
    private static final String NEED_TO_SHOW_SPLASH_LOGIN = "need_to_show_splash_login";
    private static final String LAST_TIME_SPLASH_LOGIN_SHOWN = "last_time_splash_login_shown";
    /**
     * Read with -1 as its default; hasLandingTabExperimentState separates "never stored" from any
     * stored value.
     */
    private static final String LANDING_TAB_EXPERIMENT_STATE = "landing_tab_experiment_state";
    private static final String LAST_HOME_FEED_TOKEN = "last_home_feed_token";
    private static final String LOCATION_PERMISSION_REQUESTED_LAST_TIME = "location_permission_requested_last_time";
    private static final String USER_START_ACTIVITY = "user_start_activity";
    private static final String NEWSFEED_DEFAULT_ASK = "user_start_activity_ask";
    private static final String SHOW_ACCORDION_AUTO = "show_accordion_auto";
    private static final String TOP_STORIES_WIDGET_ENABLED = "top_stories_widget_enabled";

    /**
     * Onboarding flags in the state file. setupOnboardingSettings fills the need-show flags only
     * when they are absent, and resetOnboardingState removes the state, need-show and passed
     * flags.
     */
    private static final String ONBOARDING_STATE = "show_onboarding_experiment_state";
    private static final String NEED_SHOW_ONBOARDING = "need_show_onboarding";
    private static final String NEED_SHOW_ONBOARDING_INTRO = "need_show_onboarding_intro";
    /**
     * Used as a prefix: the issue cid is appended to form one key per issue.
     */
    private static final String NEED_SHOW_ONBOARDING_FINISHED_BANNER = "need_show_onboarding_finished_banner";
    private static final String IS_ONBOARDING_PASSED = "is_onboarding_passed";
    private static final String ONBOARDING_UPGRADED_SHOWN = "onboarding_upgraded_shown";

    /**
     * Running totals kept in the state file. The 10 and 30 markers are stored separately as
     * booleans and are never set by the increase methods.
     */
    private static final String ARTICLE_READS_COUNT = "article_reads_count";
    private static final String ARTICLE_10_READS = "article_10_reads";
    private static final String ARTICLE_30_READS = "article_30_reads";
    private static final String ISSUE_OPENS_COUNT = "issue_opens_count";
    private static final String ISSUE_10_OPENS = "issue_10_opens";

    /**
     * Main preferences file. getCustom() hands it out directly, and storeCustomSetting can write
     * arbitrary keys into it.
     */
    private final SharedPreferences mpref;
    /**
     * Holds only tip keys with a true value for hidden tips, so resetTips can clear the whole file
     * to show all tips again.
     */
    private final SharedPreferences mprefTips;
    /**
     * Per-issue page-mode flags keyed by a prefix plus the issue cid. The setters store only true
     * and remove the key for false.
     */
    private final SharedPreferences mprefNewspaperView;
    /**
     * Run-time state (onboarding, banners, counters, prompts, translation) kept apart from user
     * preferences; clear() empties it as well.
     */
    private final SharedPreferences mprefState;

    /**
     * Cached copy of a stored value, loaded in the constructor. Its setter updates the field and
     * the preference together, so reading it costs no preference lookup.
     */
    private boolean mShowHighlightFullScreen;

    private long mPostponeSleep;
    private File mSelectedDir;

    private String mPushId;

    private boolean mSingleTapZoom;
    private boolean mShowAccordionAutomatically;
    /**
     * True for a debuggable build or a beta configuration; used only as the default when
     * isDebugMode reads the debug_mode key.
     */
    private final boolean mDebug;
    /**
     * Loaded from eink_mode at construction and used as the default when isEinkMode reads the same
     * key again.
     */
    private final boolean mEink;

    private int mThemeSelected;

    private String mBooksFontFamily;
    /**
     * Must match an entry of BOOK_FONT_SIZE_VALUES for the step methods to move it; the default
     * 125 is index 2.
     */
    private int mBooksFontSize;
    private float mBooksLineHeight;
    private String mBooksReadingMode;
    private String mBooksSpreadMode;
    private String mBooksTextAlignment;

    /**
     * Day timestamps that updateBannerRotation writes and compares with the current time to
     * alternate the open-onboarding and premium banners.
     */
    private static final String START_SHOW_OPEN_ONBOARDING_BANNER_DATE = "start_show_try_onboarding_banner_date";
    private static final String START_SHOW_PREMIUM_BANNER_DATE = "start_show_trial_banner_date";
    private static final String START_BANNER_ROTATION_DATE = "start_banner_rotation_date";

    private static final String IS_PREMIUM_PRODUCT_TRIAL_AVAILABLE = "is_trial_available";
    private static final String IS_SHOWING_BANNERS_ON_HOME_SCREEN = "is_showing_banners_on_homescreen";
    private static final String PREF_REQUEST_USER_INFO = "request_user_info";

    private final AppConfiguration mAppConfiguration;
    private final GeneralInfo generalInfo;
    private final Context mContext;

    /**
     * Reads every cached field once. A value written to the same keys later by other means, such
     * as storeCustomSetting or getCustom().edit(), does not reach the cached getters until a new
     * instance is created.
     */
    public UserSettings(Context context,
                        AppConfiguration appConfiguration,
                        GeneralInfo generalInfo) {
        mContext = context;
        mAppConfiguration = appConfiguration;
        this.generalInfo = generalInfo;

        // FLAG_DEBUGGABLE is set in debuggable builds; a beta configuration also turns on the
        // debug default.
        mDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 || appConfiguration.isBeta();
        // MODE_PRIVATE makes each file readable only by this app; the four files stay open for the
        // object's lifetime.
        mpref = context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE);
        mprefTips = context.getSharedPreferences("tips", Context.MODE_PRIVATE);
        mprefNewspaperView = context.getSharedPreferences("newspaper_view", Context.MODE_PRIVATE);
        mprefState = context.getSharedPreferences("state", Context.MODE_PRIVATE);

        mShowHighlightFullScreen = mpref.getBoolean(PREF_SHOW_HIGHLIGHT_FULL_SCREEN, true);
        mPushId = mpref.getString(PUSH_ID, "");
        // Any stored long is accepted here, even one not in POSTPONE_SLEEP_VALUES;
        // getPostponeSleepIndex then reports 0 for it.
        mPostponeSleep = mpref.getLong(PREF_POSTPONE_SLEEP, POSTPONE_SLEEP_DEFAULT);

        mSingleTapZoom = mpref.getBoolean(
                "single_tap_zoom",
                appConfiguration.getReadingSettings().getSingleTapZoomDefault());

        // A missing or empty path means no selected directory, so mSelectedDir stays null.
        // setSelectedDir(null) removes the key to get this result on the next load.
        final String selectedDirPath = mpref.getString(PREF_SELECTED_DIR, "");
        mSelectedDir = TextUtils.isEmpty(selectedDirPath) ? null : new File(selectedDirPath);
        // Same key as SHOW_ACCORDION_AUTO, which setShowAccordionAutomatically writes.
        mShowAccordionAutomatically = mpref.getBoolean("show_accordion_auto", SHOW_ACCORDION_DEFAULT);

        mThemeSelected = mpref.getInt(PREF_THEME, appConfiguration.getOemParams().getDefaultTheme());

        mBooksFontFamily = mpref.getString(PREF_BOOKS_FONTFAMILY, "default");
        mBooksFontSize = mpref.getInt(PREF_BOOKS_FONTSIZE, 125);
        mBooksReadingMode = mpref.getString(PREF_BOOKS_READINGMODE, "day");
        mBooksSpreadMode = mpref.getString(PREF_BOOKS_SPREADMODE, "auto");
        // Alignment is kept as the enum constant's name so getBooksTextAlignment can convert it
        // back with valueOf, which throws for a string that names no constant.
        mBooksTextAlignment = mpref.getString(PREF_BOOKS_TEXT_ALIGNMENT, BookTextAlignment.LEFT.name());
        mBooksLineHeight = mpref.getFloat(PREF_BOOK_LINE_HEIGHT, BookLineHeight.MEDIUM.getValue());
        mEink = mpref.getBoolean("eink_mode", false);
    }

    /**
     * Fills the two onboarding flags only when they were never stored. A fresh install (not an
     * application update) gets the full onboarding and no intro; an update gets the intro and no
     * full onboarding. Values that are already stored are kept, so repeated calls do not undo
     * later choices.
     */
    private void setupOnboardingSettings() {
        if (!hasNeedShowOnboarding()) {
            setNeedShowOnboarding(!generalInfo.isApplicationUpdate());
        }
        if (!hasNeedShowOnboardingIntro()) {
            setNeedShowOnboardingIntro(generalInfo.isApplicationUpdate());
        }
    }

    /**
     * Clears both start flags only; callers decide separately whether onboarding counts as passed.
     */
    private void disableOnboardingOnStartInternal() {
        setNeedShowOnboarding(false);
        setNeedShowOnboardingIntro(false);
    }

    /**
     * Returns the service-located presenter only when it is a CompoundBannerPresenter, otherwise
     * null, so updateBannerRotation can skip the refresh for any other presenter kind.
     */
    private CompoundBannerPresenter getCompoundBannerPresenter() {
        BannerPresenterInterface presenter = ServiceLocator.getInstance().getBannerPresenterInterface();
        if (presenter instanceof CompoundBannerPresenter) {
            return (CompoundBannerPresenter) presenter;
        } else {
            return null;
        }
    }

    /**
     * Advances the banner rotation at most once for each stored rotation date. On first use
     * (stored date 0), both the rotation date and the open-onboarding date become
     * TimeUtils.getStartDayTime(1). After that, once now passes the rotation date, the rotation
     * date moves to a new getStartDayTime(1). While onboarding is on but not passed and both
     * banner dates are in the past, the earlier banner date (premium on a tie) moves to that day.
     * Example: premium D2, onboarding D1 → onboarding becomes D3; on the next pass premium D2 is
     * the earlier date and moves.
     */
    private void updateBannerRotation() {
        long startRotationDate = startBannerRotationDate();
        long current = System.currentTimeMillis();
        // 0 is the getter's default, meaning the rotation was never started; the premium date is
        // left untouched in this branch.
        if (startRotationDate == 0) {
            long date = TimeUtils.getStartDayTime(1);
            setStartOpenOnboardingBannerDate(date);
            setStartBannerRotationDate(date);
        } else if (current > startRotationDate) {
            long dayTime = TimeUtils.getStartDayTime(1);
            setStartBannerRotationDate(dayTime);
            long premiumStartDate = startPremiumBannerDate();
            long startOpenOnboardingDate = startOpenOnboardingBannerDate();
            // The open-onboarding banner takes part only while onboarding state is true and
            // onboarding is not passed; otherwise the banner dates stay as they are and only the
            // rotation date moves.
            boolean isOpenOnboardingEnable = getOnboardingState() && !isOnboardingPassed();
            if (isOpenOnboardingEnable) {
                if (current > premiumStartDate && current > startOpenOnboardingDate) {
                    // When premium is the later date, the open-onboarding date moves, and
                    // otherwise the premium date moves, so each pass hands the newer date to the
                    // other banner.
                    boolean isPremiumAfterOpenPremium = premiumStartDate > startOpenOnboardingDate;
                    if (isPremiumAfterOpenPremium) {
                        setStartOpenOnboardingBannerDate(dayTime);
                    } else {
                        setStartPremiumBannerDate(dayTime);
                    }
                }
            }
        }
        // Runs on every call, including calls that changed no dates, so the presenter re-reads the
        // current dates each time.
        CompoundBannerPresenter presenter = getCompoundBannerPresenter();
        if (presenter != null) {
            presenter.updateActivePresenter();
        }
    }

    /**
     * Adds a pair only while fewer than limit pairs are stored; when the set is full, the new pair
     * is dropped without notice. A pair equal (by its equals) to one already stored leaves the set
     * unchanged. The stored set is rebuilt from the parsed copy returned by
     * getAutoTranslationLanguagePair, not edited in place.
     */
    public void addAutoTranslationLanguagePair(@NonNull AutoTranslationLanguagePair pair, int limit) {
        Set<AutoTranslationLanguagePair> languagePairList = getAutoTranslationLanguagePair();
        if (languagePairList.size() < limit) {
            languagePairList.add(pair);
            Set<String> set = new HashSet<>();
            for (AutoTranslationLanguagePair translationLanguagePair : languagePairList) {
                set.add(translationLanguagePair.toString());
            }
            // A new HashSet instance is written, as Android expects for putStringSet, rather than
            // changing the set that getStringSet returned.
            mprefState.edit().putStringSet(AUTO_TRANSLATION_PAIRS, set).apply();
        }
    }

    /**
     * After this call isNotAppFirstRun returns true; nothing in this class sets the key back to
     * false except clear().
     */
    public void appDidFirstRun() {
        AppUtils.putBoolPref(mpref, APP_FIRST_RUN, true);
    }

    public void appGoesBackground() {
        AppUtils.putBoolPref(mpref, APP_BACKGROUND, true);
    }

    public void appGoesForeground() {
        AppUtils.putBoolPref(mpref, APP_BACKGROUND, false);
    }

    public void askForUpdate() {
        mpref.edit().putLong(APP_UPDATE_VERSION_LAST_TIME_ASK, System.currentTimeMillis()).apply();
    }

    /**
     * Returns true when the stored version differs from the running one, which includes the case
     * where no version was ever stored (null). doReviewOrDecline stores the current version, and
     * the result is then false.
     */
    public boolean askedForReviewForCurrentVersion() {
        return !generalInfo.getAppVersion()
                .equals(mpref.getString(ASK_FOR_REVIEW_FOR_VERSION, null));
    }

    public long autodownloadPromptShownDate() {
        return mprefState.getLong("autodownload_prompt_shown_date", 0);
    }

    public void setAutodownloadPromptShownDate(long date) {
        AppUtils.putLongPref(mprefState, "autodownload_prompt_shown_date", date);
    }

    public boolean canOfferAutoTranslation() {
        return mprefState.getBoolean(CAN_OFFER_AUTO_TRANSLATION, true);
    }

    /**
     * In memory only: it starts empty with each instance, is never written to preferences and is
     * not emptied by clear().
     */
    private final Set<String> requestedUpdateCreditCardForServices = new HashSet<>();

    /**
     * Set.add returns true only the first time a serviceId is added, so this answers true once per
     * service for each instance and false after that.
     */
    public boolean canRequestUpdateCreditCardForService(String serviceId) {
        return requestedUpdateCreditCardForServices.add(serviceId);
    }

    private boolean autodownloadPromptDontShow() {
        return mprefState.getBoolean("autodownload_prompt_dont_show", false);
    }

    private void setAutodownloadPromptShownTimes(int value) {
        mprefState.edit().putInt("autodownload_prompt_shown_times", value).apply();
    }

    private int autodownloadPromptShownTimes() {
        return mprefState.getInt("autodownload_prompt_shown_times", 0);
    }

    /**
     * Limits how often the auto-download prompt appears. After setAutodownloadPromptDontShow it
     * never shows. Otherwise it allows up to getAutodownloadPromptCount showings in a window that
     * restarts once daysDelay days have passed since the last showing. A true result counts as a
     * showing and stamps the time, so call it only when the prompt will really be displayed.
     * Example: count 2, delay 3 → true, true, false, then true again 3 days after the last
     * showing.
     */
    public boolean canShowAutoDownloadPrompt() {
        if (autodownloadPromptDontShow()) {
            return false;
        }
        int showCount = mAppConfiguration.getOemParams().getAutodownloadPromptCount();
        int daysDelay = mAppConfiguration.getOemParams().getAutodownloadPromptDaysDelay();
        long now = System.currentTimeMillis();
        // 86400000 ms is one day. With no stored date (0) this holds at once and the counter
        // starts from zero; with delay 0 it holds on every call, so the count resets each time.
        if (now >= autodownloadPromptShownDate() + 86400000L * daysDelay) {
            setAutodownloadPromptShownTimes(0);
        }
        int shownTimes = autodownloadPromptShownTimes();
        if (shownTimes < showCount) {
            setAutodownloadPromptShownTimes(shownTimes + 1);
            setAutodownloadPromptShownDate(now);
            return true;
        }
        return false;
    }

    /**
     * Rewrites the install record when none exists or when its version part (before '|') differs
     * from the running version. storeVersionInstallInfo also resets the last review-ask time to 0.
     */
    public void checkCurrentVersionInstalled() {
        String currentVersionInstalled = mpref.getString(CURRENT_VERSION_INSTALLED_TIME, null);
        if (!Extensions.isNullOrEmpty(currentVersionInstalled)) {
            String[] split = currentVersionInstalled.split("\\|");
            if (!generalInfo.getAppVersion().equals(split[0])) {
                storeVersionInstallInfo();
            }
        } else {
            storeVersionInstallInfo();
        }
    }

    /**
     * Empties all four preference files and resets the cached fields listed here to their
     * defaults. apply() changes the in-memory preference values at once and writes to disk in the
     * background.
     */
    public void clear() {
        mpref.edit().clear().apply();
        mprefTips.edit().clear().apply();
        mprefNewspaperView.edit().clear().apply();
        mprefState.edit().clear().apply();

        mShowHighlightFullScreen = true;
        mPostponeSleep = POSTPONE_SLEEP_DEFAULT;
        mSelectedDir = null;
        mPushId = null;
        mSingleTapZoom = mAppConfiguration.getReadingSettings().getSingleTapZoomDefault();
        mShowAccordionAutomatically = SHOW_ACCORDION_DEFAULT;
    }

    /**
     * Tells whether a Wi-Fi-only choice was ever stored, since isWifiOnly returns true when the
     * key is absent.
     */
    public boolean containsWifiOnly() {
        return mpref.contains(DATA_ACCESS_WIFI);
    }

    public void debugRate() {
        AppUtils.putBoolPref(mpref, DEBUG_RATE, true);
    }

    /**
     * Moves through BOOK_FONT_SIZE_VALUES by change positions and ignores a step that leaves the
     * table. Example: 125 is index 2, so +1 gives 150 and -1 gives 100; at 225 (index 5), +1 gives
     * 6 and nothing changes.
     */
    private void changeBooksFontSize(int change) {
        int i = findFontSizeIndex();
        i += change;

        if (i >= 0 && i < BOOK_FONT_SIZE_VALUES.length) {
            setBooksFontSize(BOOK_FONT_SIZE_VALUES[i]);
        }
    }

    /**
     * Returns -1 when the current size is not in the table; see BOOK_FONT_SIZE_VALUES for how the
     * step methods treat that.
     */
    private int findFontSizeIndex() {
        for (int i = 0; i < BOOK_FONT_SIZE_VALUES.length; i++) {
            if (BOOK_FONT_SIZE_VALUES[i] == mBooksFontSize) {
                return i;
            }
        }
        return -1;
    }

    public void decreaseBooksFontSize() {
        changeBooksFontSize(-1);
    }

    /**
     * Marking onboarding as passed also removes the open-onboarding banner from the rotation in
     * updateBannerRotation.
     */
    public void disableOnboarding() {
        disableOnboardingOnStartInternal();
        setOnboardingPassed(true);
        updateBannerRotation();
    }

    /**
     * Unlike disableOnboarding and enableOnboarding, this leaves the passed flag as it is.
     */
    public void disableOnboardingOnStart() {
        disableOnboardingOnStartInternal();
        updateBannerRotation();
    }

    public void doNotShowRequestGeofencing() {
        AppUtils.putBoolPref(mprefState, NEED_TO_SHOW_GEOFENCING_REQUEST, false);
    }

    public void doNotShowRequestNotifications() {
        AppUtils.putBoolPref(mprefState, NEED_TO_SHOW_NOTIFICATIONS_REQUEST, false);
    }

    public void doReviewOrDecline() {
        mpref.edit().putString(ASK_FOR_REVIEW_FOR_VERSION, generalInfo.getAppVersion()).apply();
    }

    public void enableAutoTranslationInSettings(boolean value) {
        AppUtils.putBoolPref(mprefState, AUTO_TRANSLATION_IN_SETTINGS, value);
    }

    /**
     * Clears the start flags but marks onboarding as not passed, so with a true onboarding state
     * the open-onboarding banner takes part in rotation again.
     */
    public void enableOnboarding() {
        disableOnboardingOnStartInternal();
        setOnboardingPassed(false);
        updateBannerRotation();
    }

    public String getAuthRequestKey() {
        return mpref.getString("auth_request_key", null);
    }

    public int getAutoCleanUp() {
        // With nothing stored, the value comes from the configured SettingsOptions default, so
        // setAutoCleanUp treats that default as the current value.
        return mpref.getInt("auto_cleanup", mAppConfiguration.getSettingsOptions().getAutoCleanupDefault());
    }

    /**
     * Parses each stored string with fromString and skips strings that give null. Returns a new
     * set, so changes made to it are saved only when written back, as
     * addAutoTranslationLanguagePair and removeAutoTranslationLanguagePair do.
     */
    public Set<AutoTranslationLanguagePair> getAutoTranslationLanguagePair() {
        Set<String> savedSet = mprefState.getStringSet(AUTO_TRANSLATION_PAIRS, new HashSet<>());
        Set<AutoTranslationLanguagePair> languagePairList = new HashSet<>();
        for (String str : savedSet) {
            AutoTranslationLanguagePair pair = AutoTranslationLanguagePair.Companion.fromString(str);
            if (pair != null) {
                languagePairList.add(pair);
            }
        }
        return languagePairList;
    }

    public String getBooksCatalogCategoriesOrder() {
        return mprefState.getString(PREF_BOOKS_CATALOG_CATEGORIES_ORDER, "");
    }

    public String getBooksFontFamily() {
        return mBooksFontFamily;
    }

    public int getBooksFontSize() {
        return mBooksFontSize;
    }

    public float getBooksLineHeight() {
        return mBooksLineHeight;
    }

    public String getBooksReadingMode() {
        return mBooksReadingMode;
    }

    public long getBooksResetCacheTime() {
        return mprefState.getLong(PREF_BOOKS_RESET_CACHE_TIME, 0);
    }

    public String getBooksSpreadMode() {
        return mBooksSpreadMode;
    }

    public BookTextAlignment getBooksTextAlignment() {
        return BookTextAlignment.valueOf(mBooksTextAlignment);
    }

    /**
     * Returns the install time after '|' in the stored record, or 0 when no record exists.
     * Example: "1.0|5000" yields 5000.
     */
    public long getCurrentVersionInstalled() {
        String currentVersionInstalled = mpref.getString(CURRENT_VERSION_INSTALLED_TIME, null);
        if (!Extensions.isNullOrEmpty(currentVersionInstalled)) {
            String[] split = currentVersionInstalled.split("\\|");
            return Long.parseLong(split[1]);
        }
        return 0;
    }

    /**
     * Exposes the main preferences file itself; edits made through it bypass the cached fields
     * read in the constructor.
     */
    public SharedPreferences getCustom() {
        return mpref;
    }

    public String getDebugServerName() {
        return mpref.getString("debug_mode.server_mode", "Productive");
    }

    public long getExpiredHotSpotPopupShownCount() {
        return mprefState.getLong(PREF_EXPIRED_HOTSPOT_POPUP_SHOWN_COUNT, 0);
    }

    public int getFirebasePropertiesVersion() {
        return mprefState.getInt("firebase_properties_version", 0);
    }

    public boolean getGdprAccepted() {
        return mprefState.getBoolean("GdprAccepted", false);
    }

    /**
     * -1 means no state was stored; use hasLandingTabExperimentState to tell it apart from a
     * stored -1.
     */
    public int getLandingTabExperimentState() {
        return mprefState.getInt(LANDING_TAB_EXPERIMENT_STATE, -1);
    }

    public String getLastSavedHomeFeedToken() {
        return mpref.getString(LAST_HOME_FEED_TOKEN, null);
    }

    public long getLastTimeExpiredHotSpotPopupShown() {
        return mprefState.getLong(LAST_TIME_EXPIRED_HOTSPOT_POPUP_SHOWN, 0);
    }

    public long getLastTimeSplashLoginShown() {
        return mprefState.getLong(LAST_TIME_SPLASH_LOGIN_SHOWN, 0);
    }

    /**
     * Tries three sources in order: the stored sort name, the name in the local_store_sort_by
     * string resource, and finally Rate. valueOf throws for a name that is not a SortType
     * constant; the error is logged and the next source is tried, so the result is never null.
     */
    public NewspaperFilter.SortType getNewspaperSortType() {
        NewspaperFilter.SortType sortType = null;
        // The key must exist and be non-empty; an empty string goes straight to the resource
        // fallback instead of reaching valueOf.
        if (mpref.contains(LOCALSTORE_SORT) && !TextUtils.isEmpty(mpref.getString(LOCALSTORE_SORT, ""))) {
            try {
                sortType = NewspaperFilter.SortType.valueOf(mpref.getString(LOCALSTORE_SORT, ""));
            } catch (Throwable e) {
                Timber.e(e);
            }
        }

        if (sortType == null) {
            try {
                sortType = NewspaperFilter.SortType.valueOf(mContext.getString(R.string.local_store_sort_by));
            } catch (Throwable e) {
                Timber.e(e);
            }
        }

        if (sortType == null) {
            sortType = NewspaperFilter.SortType.Rate;
        }
        return sortType;
    }

    public boolean getOnboardingState() {
        return mprefState.getBoolean(ONBOARDING_STATE, false);
    }

    public int getPlaybackRate() {
        return mpref.getInt("playback_rate_v2", 100);
    }

    public long getPostponeSleep() {
        return mPostponeSleep;
    }

    /**
     * Finds the stored value in POSTPONE_SLEEP_VALUES. Any value not in the table maps to 0, which
     * is the system-setting entry.
     */
    public int getPostponeSleepIndex() {
        for (int i = 0; i < POSTPONE_SLEEP_VALUES.length; i++) {
            if (POSTPONE_SLEEP_VALUES[i] == getPostponeSleep()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds labels in the order of POSTPONE_SLEEP_VALUES, so a label's position is the index used
     * by getPostponeSleepIndex. Example: 15000 → 15 s → seconds label; 60000 → 1 min →
     * minutes_one; 300000 → 5 → minutes label with 5.
     */
    public CharSequence[] getPostponeValues() {
        CharSequence[] values = new CharSequence[POSTPONE_SLEEP_VALUES.length];
        for (int i = 0; i < POSTPONE_SLEEP_VALUES.length; i++) {
            long postponeSleep = POSTPONE_SLEEP_VALUES[i];
            if (postponeSleep == 0) {
                values[i] = mContext.getString(R.string.postpone_sleep_system);
            } else {
                long postpone_sleep_sec = postponeSleep / 1000;
                if (postpone_sleep_sec < 60) {
                    values[i] = mContext.getString(R.string.seconds, postpone_sleep_sec);
                } else {
                    // Integer division truncates, so a value that is not a whole number of minutes
                    // is shown rounded down; every table entry from 60000 up is a whole number of
                    // minutes.
                    int postpone_sleep_min = (int) (postpone_sleep_sec / 60);
                    if (postpone_sleep_min == 1) {
                        values[i] = mContext.getString(R.string.minutes_one);
                    } else {
                        values[i] = mContext.getString(R.string.minutes, postpone_sleep_min);
                    }
                }
            }
        }
        return values;
    }

    public int getPublicationsLastCaclulatedHeight() {
        return mpref.getInt("publications_last_calculated_height", 0);
    }

    public String getPushId() {
        return mPushId;
    }

    public File getSelectedDir() {
        return mSelectedDir;
    }

    public boolean getShowHighlightFullScreen() {
        return mShowHighlightFullScreen;
    }

    /**
     * Maps getStartScreen to a deep link. getStartScreen returns only these four names, so the
     * null default is not reached with the current code.
     */
    public DeepLinkItem getStartFragment() {
        String backscreen = getStartScreen();
        switch (backscreen) {
            case SCREEN_LOCALSTORE:
                return new DeepLinkItem.PublicationsCatalog();
            case SCREEN_MY_PUBLICATIONS:
                return new DeepLinkItem.MyPublications();
            case SCREEN_MYLIBRARY:
                return new DeepLinkItem.MyLibrary();
            case SCREEN_NEWSFEED:
                return new DeepLinkItem.Newsfeed();
            default:
                return null;
        }
    }

    /**
     * With nothing stored, the default comes from CatalogSettings.getDefaultAppPanel: 0 means
     * Newsfeed, and any other value means MyLibrary. A stored string outside the four known names
     * falls back to LocalStore.
     */
    public String getStartScreen() {
        String currentValue = mpref.getString(USER_START_ACTIVITY, mAppConfiguration.getCatalogSettings().getDefaultAppPanel() == 0 ? SCREEN_NEWSFEED : SCREEN_MYLIBRARY);
        switch (currentValue) {
            case SCREEN_NEWSFEED:
            case SCREEN_MYLIBRARY:
            case SCREEN_LOCALSTORE:
            case SCREEN_MY_PUBLICATIONS:
                return currentValue;
            default:
                return SCREEN_LOCALSTORE;
        }
    }

    /**
     * -1 when never stored; setStartScreen with resetLater true sets it to 0.
     */
    public int getStartScreenAsk() {
        return mpref.getInt(NEWSFEED_DEFAULT_ASK, -1);
    }

    public String getSubscriptionCountry() {
        return mpref.getString(SUBSCRIPTION_COUNTRY, null);
    }

    public int getTextViewScale() {
        return mpref.getInt("text_view_scale", 2);
    }

    public int getTextViewScaleNative() {
        return mpref.getInt("text_view_scale_native", 0);
    }

    public int getThemeSelected() {
        return mThemeSelected;
    }

    /**
     * Each label sits at its ThemeValues ordinal, so index i matches ThemeValues.values()[i]. The
     * array length of 3 must follow the enum's constant count.
     */
    @NonNull
    public CharSequence[] getThemeValues() {
        CharSequence[] res = new CharSequence[3];
        res[ThemeValues.LIGHT.ordinal()] = mContext.getString(R.string.theme_light);
        res[ThemeValues.DARK.ordinal()] = mContext.getString(R.string.theme_dark);
        res[ThemeValues.SYSTEM.ordinal()] = mContext.getString(R.string.theme_system);
        return res;
    }

    public boolean hadLongSession() {
        return mpref.getBoolean(HAD_LONG_SESSION, false);
    }

    /**
     * True only when reportCrash stored the same version that is running now; a crash under an
     * older version no longer counts after an update.
     */
    public boolean hasCrashedForCurrentVersion() {
        return generalInfo.getAppVersion()
                .equals(mpref.getString(UNHANDLED_CRASH_APP_VERSION, null));
    }

    public boolean hasLandingTabExperimentState() {
        return mprefState.contains(LANDING_TAB_EXPERIMENT_STATE);
    }

    public boolean hasNeedShowOnboarding() {
        return mprefState.contains(NEED_SHOW_ONBOARDING);
    }

    public boolean hasNeedShowOnboardingIntro() {
        return mprefState.contains(NEED_SHOW_ONBOARDING_INTRO);
    }

    public boolean hasOnboardingState() {
        return mprefState.contains(ONBOARDING_STATE);
    }

    /**
     * Reads, adds one and stores the result, returning the new count; the first call returns 1.
     * The 10 and 30 logged flags are not touched here.
     */
    public int increaseArticleReads() {
        int articleReadsCount = mprefState.getInt(ARTICLE_READS_COUNT, 0) + 1;
        mprefState.edit().putInt(ARTICLE_READS_COUNT, articleReadsCount).apply();
        return articleReadsCount;
    }

    public void increaseBooksFontSize() {
        changeBooksFontSize(1);
    }

    public int increaseIssueOpens() {
        int issueOpensCount = mprefState.getInt(ISSUE_OPENS_COUNT, 0) + 1;
        mprefState.edit().putInt(ISSUE_OPENS_COUNT, issueOpensCount).apply();
        return issueOpensCount;
    }

    public boolean is10ArticleReadsLogged() {
        return mprefState.getBoolean(ARTICLE_10_READS, false);
    }

    public boolean is10IssueOpensLogged() {
        return mprefState.getBoolean(ISSUE_10_OPENS, false);
    }

    public boolean is30ArticleReadsLogged() {
        return mprefState.getBoolean(ARTICLE_30_READS, false);
    }

    public boolean isAutoDelivery() {
        return mpref.getBoolean(AUTO_DELIVERY, false);
    }

    public boolean isAutoTranslationEnabledInSettings() {
        return mprefState.getBoolean(AUTO_TRANSLATION_IN_SETTINGS, true);
    }

    /**
     * A stored debug_mode value wins over the build-derived default in mDebug.
     */
    public boolean isDebugMode() {
        return mpref.getBoolean("debug_mode", mDebug);
    }

    public boolean isDebugRate() {
        return mpref.getBoolean(DEBUG_RATE, false);
    }

    public boolean isEinkMode() {
        return mpref.getBoolean("eink_mode", mEink);
    }

    /**
     * The key is the prefix followed directly by cid; the setter builds its key with
     * StringHelpers.concat from the same two parts.
     */
    public boolean isForceNewspaperViewDoublePageMode(String cid) {
        return mprefNewspaperView.getBoolean("force_double_page_mode_cid" + cid, false);
    }

    public boolean isHideMyLibraryBanner() {
        return mpref.getBoolean("mylib.banner.1", false);
    }

    public boolean isInternalStorageAvailable() {
        return mpref.getBoolean("DraviNo.UseInternalMemory", false);
    }

    public boolean isLocalTTsEngine() {
        return mpref.getBoolean("use_local_tts", mAppConfiguration.getReadingSettings().getLocalTTSDefault());
    }

    public boolean isNeedToShowSplashLogin() {
        return mprefState.getBoolean(NEED_TO_SHOW_SPLASH_LOGIN, true);
    }

    /**
     * The SmartFlow feature must be enabled first; only then does the stored choice apply, with
     * isSmartFlowShouldBeEnabled as its default.
     */
    public boolean isNewArticleView() {
        return mAppConfiguration.getFeatures().isSmartFlowEnabled() && mpref.getBoolean("new_article_view", mAppConfiguration.isSmartFlowShouldBeEnabled());
    }

    public boolean isNewspaperViewSinglePageMode(String cid) {
        return mprefNewspaperView.getBoolean("single_page_mode_cid" + cid, false);
    }

    /**
     * False on a fresh install and true once appDidFirstRun has been called.
     */
    public boolean isNotAppFirstRun() {
        return mpref.getBoolean(APP_FIRST_RUN, false);
    }

    public boolean isOnboardingPassed() {
        return mprefState.getBoolean(IS_ONBOARDING_PASSED, false);
    }

    public boolean isOnboardingUpgradedShown() {
        return mprefState.getBoolean(ONBOARDING_UPGRADED_SHOWN, false);
    }

    public boolean isRequestUserInfo() {
        return mpref.getBoolean(PREF_REQUEST_USER_INFO, false);
    }

    /**
     * Lock screen enabled by default
     */
    public boolean isScreenShotLocked() {
        return mpref.getBoolean(SCREEN_LOCK, true);
    }

    public boolean isSendCrashReport() {
        return mpref.getBoolean(SEND_CRASH_REPORT, true);
    }

    public boolean isSendCrashReportAsked() {
        return mpref.getBoolean(SEND_CRASH_REPORT_ASKED, false);
    }

    public boolean isShowAccordionAutomatically() {
        return mShowAccordionAutomatically;
    }

    /**
     * A tip is shown unless its key holds true, so setShowTips(tip, true) hides it and resetTips
     * shows every tip again.
     */
    public boolean isShowTips(String tip) {
        return !mprefTips.getBoolean(tip, false);
    }

    /**
     * True once the showings in the current window have reached the configured count, that is,
     * after the canShowAutoDownloadPrompt call that used the last allowed showing.
     */
    public boolean isShowingAutoDownloadPromptLastTime() {
        int showCount = mAppConfiguration.getOemParams().getAutodownloadPromptCount();
        int shownTimes = autodownloadPromptShownTimes();
        return shownTimes >= showCount;
    }

    public boolean isShowingBannersOnHomeScreen() {
        return mprefState.getBoolean(IS_SHOWING_BANNERS_ON_HOME_SCREEN, false);
    }

    public boolean isSingleTapToggleZoom() {
        return mSingleTapZoom;
    }

    public boolean isSmartZoomEnabled() {
        return mpref.getBoolean("smart_zoom", true);
    }

    public boolean isSplashPassed() {
        return mprefState.getBoolean(IS_SPLASH_PASSED, false);
    }

    public boolean isStartScreenSet() {
        return mpref.contains(USER_START_ACTIVITY);
    }

    public boolean isTopStoriesWIdgetEnabled() {
        return mprefState.getBoolean(TOP_STORIES_WIDGET_ENABLED, false);
    }

    public boolean isTrialAvailable() {
        return mprefState.getBoolean(IS_PREMIUM_PRODUCT_TRIAL_AVAILABLE, true);
    }

    public boolean isWifiOnly() {
        return mpref.getBoolean(DATA_ACCESS_WIFI, true);
    }

    public long lastTimeAskedForAppVersionUpdate() {
        return mpref.getLong(APP_UPDATE_VERSION_LAST_TIME_ASK, 0);
    }

    public long lastTimeAskedForReviewForCurrentVersion() {
        return mpref.getLong(CURRENT_VERSION_LAST_TIME_ASK, 0);
    }

    public long lastTimeLocationPermissionRequested() {
        return mpref.getLong(LOCATION_PERMISSION_REQUESTED_LAST_TIME, 0);
    }

    public String lastUsedTranslationLanguageIso() {
        return mprefState.getString(LAST_USED_TRANSLATION_LANG, "");
    }

    /**
     * Appends, in the given order, each value that is not already in tips and whose tip is not
     * hidden; null or empty values leave the list unchanged. tips is changed in place, so it must
     * be a mutable list.
     */
    public void loadTips(@NonNull List<String> tips, @Nullable String[] values) {
        if (values != null && values.length > 0) {
            for (String buf : values) {
                if (!tips.contains(buf)) {
                    if (isShowTips(buf)) {
                        tips.add(buf);
                    }
                }
            }
        }
    }

    public boolean moveFromBackground() {
        return mpref.getBoolean(APP_BACKGROUND, false);
    }

    /**
     * Delegates to the static NetworkConnectionManager check; no stored preference is involved.
     */
    public boolean needDisplayLargeFileDownloading() {
        return NetworkConnectionManager.needPauseItemDueNetworkSettings();
    }

    public boolean needShowOnboarding() {
        return mprefState.getBoolean(NEED_SHOW_ONBOARDING, false);
    }

    /**
     * Reads the per-issue key built from the prefix plus issueCid, false by default.
     */
    public boolean needShowOnboardingFinishedBanner(String issueCid) {
        return mprefState.getBoolean(NEED_SHOW_ONBOARDING_FINISHED_BANNER + issueCid, false);
    }

    public boolean needShowOnboardingIntro() {
        return mprefState.getBoolean(NEED_SHOW_ONBOARDING_INTRO, false);
    }

    public boolean needToShowRequestGeofencing() {
        return mprefState.getBoolean(NEED_TO_SHOW_GEOFENCING_REQUEST, true);
    }

    public boolean needToShowRequestNotifications() {
        return mprefState.getBoolean(NEED_TO_SHOW_NOTIFICATIONS_REQUEST, true);
    }

    /**
     * Rewrites the stored set without the entries equal to pair. Removing a pair that is not
     * stored writes back the same contents.
     */
    public void removeAutoTranslationLanguagePair(@NonNull AutoTranslationLanguagePair pair) {
        Set<AutoTranslationLanguagePair> languagePairList = getAutoTranslationLanguagePair();
        Set<String> set = new HashSet<>();
        for (AutoTranslationLanguagePair item : languagePairList) {
            if (!item.equals(pair)) {
                set.add(item.toString());
            }
        }
        mprefState.edit().putStringSet(AUTO_TRANSLATION_PAIRS, set).apply();
    }

    public void reportAskForReview() {
        mpref.edit().putLong(CURRENT_VERSION_LAST_TIME_ASK, System.currentTimeMillis()).apply();
    }

    public void reportCrash() {
        mpref.edit().putString(UNHANDLED_CRASH_APP_VERSION, generalInfo.getAppVersion()).apply();
    }

    public void reportLocationPermissionRequested() {
        mpref.edit().putLong(LOCATION_PERMISSION_REQUESTED_LAST_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Removes the state, need-show and passed flags so the matching has-checks report false and
     * setupOnboardingSettings fills the need-show flag again. The intro flag is kept.
     */
    public void resetOnboardingState() {
        mprefState
                .edit()
                .remove(ONBOARDING_STATE)
                .remove(NEED_SHOW_ONBOARDING)
                .remove(IS_ONBOARDING_PASSED)
                .apply();
    }

    public void resetTips() {
        mprefTips.edit().clear().apply();
    }

    public void saveHomeFeedToken(String token) {
        // Stored in the main file, so clear() also discards the saved token.
        AppUtils.putStringPref(LAST_HOME_FEED_TOKEN, mpref, token);
    }

    public void savePublicationsLastCalculatedHeight(int value) {
        mpref.edit().putInt("publications_last_calculated_height", value).apply();
    }

    public void set10ArticleReadsLogged() {
        AppUtils.putBoolPref(mprefState, ARTICLE_10_READS, true);
    }

    public void set10IssueOpensLogged() {
        AppUtils.putBoolPref(mprefState, ISSUE_10_OPENS, true);
    }

    public void set30ArticleReadsLogged() {
        AppUtils.putBoolPref(mprefState, ARTICLE_30_READS, true);
    }

    public void setAuthRequestKey(String value) {
        AppUtils.putStringPref("auth_request_key", mpref, value);
    }

    public void setAutoCleanUp(int value) {
        // Writes only when the value differs from the current one, including the configured
        // default. Picking the default while nothing is stored therefore stores nothing, and the
        // value keeps following the configuration.
        if (value != getAutoCleanUp()) {
            mpref.edit().putInt("auto_cleanup", value).apply();
        }
    }

    /**
     * A manual change always applies and marks the value as manual. A non-manual change applies
     * only while no manual choice is recorded, and it writes the manual flag as false.
     * AutoDeliveryChanged is posted on RxBus only when the value actually flips. Example: turned
     * on manually → (manual true, on); a later automatic call with false is ignored.
     */
    public void setAutoDelivery(boolean value, boolean manually) {
        // Computed before the write so the comparison uses the old stored value.
        boolean isChanged = isAutoDelivery() != value;

        if (manually || !mpref.getBoolean(AUTO_DELIVERY_MANUALLY, false)) {
            mpref.edit()
                    .putBoolean(AUTO_DELIVERY_MANUALLY, manually)
                    .putBoolean(AUTO_DELIVERY, value)
                    .apply();

            if (isChanged) {
                RxBus.getDefault().postEvent(new AutoDeliveryChanged());
            }
        }
    }

    public void setAutodownloadPromptDontShow() {
        AppUtils.putBoolPref(mprefState, "autodownload_prompt_dont_show", true);
    }

    public void setBooksCatalogCategoriesOrder(String order) {
        AppUtils.putStringPref(PREF_BOOKS_CATALOG_CATEGORIES_ORDER, mprefState, order);
    }

    public void setBooksFontFamily(String font) {
        if (mBooksFontFamily != font) {
            mBooksFontFamily = font;
            AppUtils.putStringPref(PREF_BOOKS_FONTFAMILY, mpref, font);
        }
    }

    public void setBooksFontSize(int size) {
        if (mBooksFontSize != size) {
            mBooksFontSize = size;
            mpref.edit().putInt(PREF_BOOKS_FONTSIZE, size).apply();
        }
    }

    /**
     * Stores the enum's float value, not its name, so getBooksLineHeight returns the number that
     * was loaded.
     */
    public void setBooksLineHeight(BookLineHeight lineHeight) {
        mBooksLineHeight = lineHeight.getValue();
        mpref.edit().putFloat(PREF_BOOK_LINE_HEIGHT, lineHeight.getValue()).apply();
    }

    public void setBooksReadingMode(String mode) {
        if (mBooksReadingMode != mode) {
            mBooksReadingMode = mode;
            AppUtils.putStringPref(PREF_BOOKS_READINGMODE, mpref, mode);
        }
    }

    public void setBooksResetCacheTime(long time) {
        AppUtils.putLongPref(mprefState, PREF_BOOKS_RESET_CACHE_TIME, time);
    }

    public void setBooksSpreadMode(String mode) {
        if (mBooksSpreadMode != mode) {
            mBooksSpreadMode = mode;
            AppUtils.putStringPref(PREF_BOOKS_SPREADMODE, mpref, mode);
        }
    }

    public void setBooksTextAlignment(BookTextAlignment alignment) {
        if (mBooksTextAlignment != null) {
            mBooksTextAlignment = alignment.name();
            mpref.edit().putString(PREF_BOOKS_TEXT_ALIGNMENT, alignment.name()).apply();
        }
    }

    public void setCanOfferAutoTranslation(boolean value) {
        AppUtils.putBoolPref(mprefState, CAN_OFFER_AUTO_TRANSLATION, value);
    }

    public void setDebugMode(boolean value) {
        AppUtils.putBoolPref(mpref, "debug_mode", value);
    }

    public void setDebugServerName(String appEnvName) {
        AppUtils.putStringPref("debug_mode.server_mode", mpref, appEnvName);
    }

    public void setEinkMode(boolean value) {
        AppUtils.putBoolPref(mpref, "eink_mode", value);
    }

    public void setExpiredHotSpotPopupShownCount(long count) {
        AppUtils.putLongPref(mprefState, PREF_EXPIRED_HOTSPOT_POPUP_SHOWN_COUNT, count);
    }

    public void setFirebasePropertiesVersion(int value) {
        mprefState.edit().putInt("firebase_properties_version", value).apply();
    }

    /**
     * Only true is stored. False removes the key, so the getter's default of false applies and the
     * file does not keep an entry for every cid that was turned off.
     */
    public void setForceNewspaperViewDoublePageMode(String cid, boolean value) {
        String prefKey = StringHelpers.concat("force_double_page_mode_cid", cid);
        if (value) {
            AppUtils.putBoolPref(mprefNewspaperView, prefKey, true);
        } else {
            mprefNewspaperView.edit().remove(prefKey).apply();
        }
    }

    /**
     * value must not be null, because putBoolean takes a primitive and a null Boolean fails on
     * unboxing.
     */
    public void setGdprAccepted(Boolean value) {
        mprefState.edit().putBoolean("GdprAccepted", value).apply();
    }

    public void setHadLongSession() {
        AppUtils.putBoolPref(mpref, HAD_LONG_SESSION, true);
    }

    public void setHideMyLibraryBanner(boolean value) {
        AppUtils.putBoolPref(mpref, "mylib.banner.1", value);
    }

    public void setInternalStorageAvailable(boolean value) {
        AppUtils.putBoolPref(mpref, "DraviNo.UseInternalMemory", value);
    }

    public void setLandingTabExperimentState(int value) {
        mprefState.edit().putInt(LANDING_TAB_EXPERIMENT_STATE, value).apply();
    }

    public void setLastTimeExpiredHotSpotPopupShown(long time) {
        AppUtils.putLongPref(mprefState, LAST_TIME_EXPIRED_HOTSPOT_POPUP_SHOWN, time);
    }

    public void setLastTimeSplashLoginShown(long time) {
        AppUtils.putLongPref(mprefState, LAST_TIME_SPLASH_LOGIN_SHOWN, time);
    }

    public void setLastUsedTranslationLanguageIso(String iso) {
        AppUtils.putStringPref(LAST_USED_TRANSLATION_LANG, mprefState, iso);
    }

    public void setLocalTtsEngine(boolean value) {
        AppUtils.putBoolPref(mpref, "use_local_tts", value);
    }

    public void setNeedShowOnboarding(boolean needShowOnboarding) {
        AppUtils.putBoolPref(mprefState, NEED_SHOW_ONBOARDING, needShowOnboarding);
    }

    public void setNeedShowOnboardingFinishedBanner(boolean needShowOnboardingFinishedBanner, String issueCid) {
        mprefState.edit().putBoolean(NEED_SHOW_ONBOARDING_FINISHED_BANNER + issueCid, needShowOnboardingFinishedBanner).apply();
    }

    public void setNeedShowOnboardingIntro(boolean needShowOnboardingIntro) {
        AppUtils.putBoolPref(mprefState, NEED_SHOW_ONBOARDING_INTRO, needShowOnboardingIntro);
    }

    public void setNeedToShowSplashLogin(boolean value) {
        AppUtils.putBoolPref(mprefState, NEED_TO_SHOW_SPLASH_LOGIN, value);
    }

    public void setNewArticleView(boolean value) {
        AppUtils.putBoolPref(mpref, "new_article_view", value);
    }

    public void setNewspaperSortType(@NonNull NewspaperFilter.SortType value) {
        mpref.edit().putString(LOCALSTORE_SORT, value.name()).apply();
    }

    /**
     * Same store-true, remove-on-false scheme as setForceNewspaperViewDoublePageMode, in the same
     * newspaper-view file.
     */
    public void setNewspaperViewSinglePageMode(String cid, boolean value) {
        String prefKey = StringHelpers.concat("single_page_mode_cid", cid);
        if (value) {
            AppUtils.putBoolPref(mprefNewspaperView, prefKey, true);
        } else {
            mprefNewspaperView.edit().remove(prefKey).apply();
        }
    }

    public void setOnboardingPassed(boolean onboardingPassed) {
        AppUtils.putBoolPref(mprefState, IS_ONBOARDING_PASSED, onboardingPassed);
    }

    public void setOnboardingState(boolean onboardingState) {
        AppUtils.putBoolPref(mprefState, ONBOARDING_STATE, onboardingState);
    }

    public void setOnboardingUpgradedShown(boolean shown) {
        AppUtils.putBoolPref(mprefState, ONBOARDING_UPGRADED_SHOWN, shown);
    }

    public void setPlaybackRate(int value) {
        mpref.edit().putInt("playback_rate_v2", value).apply();
    }

    /**
     * Accepts any long; a value outside POSTPONE_SLEEP_VALUES makes getPostponeSleepIndex report
     * 0.
     */
    public void setPostponeSleep(long mPostponeSleep) {
        this.mPostponeSleep = mPostponeSleep;
        AppUtils.putLongPref(mpref, PREF_POSTPONE_SLEEP, mPostponeSleep);
    }

    /**
     * The cached field and the stored value are updated together, so getPushId reflects the change
     * without reloading.
     */
    public void setPushId(String mPushId) {
        this.mPushId = mPushId;
        AppUtils.putStringPref(PUSH_ID, mpref, mPushId);
    }

    public void setRateAsk(int value) {
        // The value and the current time go into one editor, so both are applied together.
        mpref.edit().putInt(PREF_RATE_ASK, value).putLong(PREF_RATE_ASK_DATE, System.currentTimeMillis()).apply();
    }

    public void setRequestUserInfo(boolean requestUserInfo) {
        AppUtils.putBoolPref(mpref, PREF_REQUEST_USER_INFO, requestUserInfo);
    }

    /**
     * Inverts screen lock status
     */
    public void setScreenShotLock() {
        // Toggles instead of setting: it reads the current value (default true) and writes its
        // opposite, so the first call on a fresh install turns the lock off.
        mpref.edit().putBoolean(SCREEN_LOCK, !isScreenShotLocked()).apply();
    }

    /**
     * null removes the key, so the next constructor reads an empty path and restores null.
     */
    public void setSelectedDir(File selectedDir) {
        mSelectedDir = selectedDir;
        if (mSelectedDir != null) {
            mpref.edit().putString(PREF_SELECTED_DIR, mSelectedDir.getAbsolutePath()).apply();
        } else {
            mpref.edit().remove(PREF_SELECTED_DIR).apply();
        }
    }

    public void setSendCrashReport(boolean value) {
        AppUtils.putBoolPref(mpref, SEND_CRASH_REPORT, value);
    }

    public void setSendCrashReportAsked(boolean value) {
        AppUtils.putBoolPref(mpref, SEND_CRASH_REPORT_ASKED, value);
    }

    public void setShowAccordionAutomatically(boolean showAccordionAutomatically) {
        mShowAccordionAutomatically = showAccordionAutomatically;

        AppUtils.putBoolPref(mpref, SHOW_ACCORDION_AUTO, mShowAccordionAutomatically);
    }

    public void setShowHighlightFullScreen(boolean showHighlightFullScreen) {
        mShowHighlightFullScreen = showHighlightFullScreen;
        AppUtils.putBoolPref(mpref, PREF_SHOW_HIGHLIGHT_FULL_SCREEN, mShowHighlightFullScreen);
    }

    /**
     * A null list is ignored; each tip is stored through the single-tip overload.
     */
    public void setShowTips(List<String> tips, boolean value) {
        if (tips != null) {
            for (String tip : tips) {
                setShowTips(tip, value);
            }
        }
    }

    /**
     * true hides the tip and false shows it, matching the negation in isShowTips.
     */
    public void setShowTips(String tip, boolean value) {
        AppUtils.putBoolPref(mprefTips, tip, value);
    }

    public void setShowingBannersOnHomeScreen(boolean value) {
        AppUtils.putBoolPref(mprefState, IS_SHOWING_BANNERS_ON_HOME_SCREEN, value);
    }

    public void setSingleTapToggleZoom(boolean enabled) {
        mSingleTapZoom = enabled;

        AppUtils.putBoolPref(mpref, "single_tap_zoom", mSingleTapZoom);
    }

    public void setSmartZoomEnabled(boolean enabled) {
        AppUtils.putBoolPref(mpref, "smart_zoom", enabled);
    }

    public void setSplashPassed(boolean splashPassed) {
        AppUtils.putBoolPref(mprefState, IS_SPLASH_PASSED, splashPassed);
    }

    public void setStartBannerRotationDate(long date) {
        AppUtils.putLongPref(mprefState, START_BANNER_ROTATION_DATE, date);
    }

    public void setStartOpenOnboardingBannerDate(long date) {
        AppUtils.putLongPref(mprefState, START_SHOW_OPEN_ONBOARDING_BANNER_DATE, date);
    }

    public void setStartPremiumBannerDate(long date) {
        AppUtils.putLongPref(mprefState, START_SHOW_PREMIUM_BANNER_DATE, date);
    }

    /**
     * Same as setStartScreen(buf, true), which also sets the start-screen ask value to 0.
     */
    public void setStartScreen(@NonNull String buf) {
        setStartScreen(buf, true);
    }

    /**
     * Both keys go into one editor, so the start screen and the ask value are applied together.
     * With resetLater false, the ask value is left as it is.
     */
    public void setStartScreen(String value, boolean resetLater) {
        SharedPreferences.Editor editor = mpref.edit();
        editor.putString(USER_START_ACTIVITY, value);
        if (resetLater) {
            editor.putInt(NEWSFEED_DEFAULT_ASK, 0);
        }
        editor.apply();
    }

    public void setStartScreenAsk(int value) {
        mpref.edit().putInt(NEWSFEED_DEFAULT_ASK, value).apply();
    }

    public void setSubscriptionCountry(String country) {
        // The literal "reset" removes the stored country instead of storing it. country must not
        // be null, since equals is called on it.
        if (country.equals("reset")) {
            mpref.edit().remove(SUBSCRIPTION_COUNTRY).apply();
        } else {
            AppUtils.putStringPref(SUBSCRIPTION_COUNTRY, mpref, country);
        }
    }

    public void setTextViewScale(int scale) {
        mpref.edit().putInt("text_view_scale", scale).apply();
    }

    public void setTextViewScaleNative(int scale) {
        mpref.edit().putInt("text_view_scale_native", scale).apply();
    }

    /**
     * Writes only when the value changes, and keeps the cached field in step for getThemeSelected.
     */
    public void setThemeSelected(int value) {
        if (mThemeSelected != value) {
            mThemeSelected = value;
            mpref.edit().putInt(PREF_THEME, value).apply();
        }
    }

    public void setTopStoriesWidgetEnabled(boolean value) {
        AppUtils.putBoolPref(mprefState, TOP_STORIES_WIDGET_ENABLED, value);
    }

    public void setTrialAvailable(boolean isTrialAvailable) {
        AppUtils.putBoolPref(mprefState, IS_PREMIUM_PRODUCT_TRIAL_AVAILABLE, isTrialAvailable);
    }

    public void setWifiOnly(boolean enabled) {
        AppUtils.putBoolPref(mpref, DATA_ACCESS_WIFI, enabled);
    }

    public long startBannerRotationDate() {
        return mprefState.getLong(START_BANNER_ROTATION_DATE, 0);
    }

    public long startOpenOnboardingBannerDate() {
        return mprefState.getLong(START_SHOW_OPEN_ONBOARDING_BANNER_DATE, 0);
    }

    public long startPremiumBannerDate() {
        return mprefState.getLong(START_SHOW_PREMIUM_BANNER_DATE, 0);
    }

    /**
     * Stores a string under the narrowest type that parses: long, then float, then boolean (only
     * the words true or false, in any case), else the raw string. Example: "42" → long, "1.5" →
     * float, "TRUE" → boolean true, "abc" → string. Each failed attempt is logged. Readers must
     * use the getter type chosen here.
     */
    public void storeCustomSetting(String name, String value) {
        try {
            mpref.edit().putLong(name, Long.parseLong(value)).apply();
        } catch (NumberFormatException e) {
            Timber.e(e);
            try {
                mpref.edit().putFloat(name, Float.parseFloat(value)).apply();
            } catch (NumberFormatException e2) {
                Timber.e(e2);
                try {
                    // Boolean.parseBoolean returns false for any other text instead of throwing,
                    // so the two words are checked first, and other text is sent to the string
                    // fallback through this exception.
                    if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value)) {
                        throw new NumberFormatException(value);
                    }
                    mpref.edit().putBoolean(name, Boolean.parseBoolean(value)).apply();
                } catch (NumberFormatException e3) {
                    Timber.e(e3);
                    AppUtils.putStringPref(name, mpref, value);
                }
            }
        }
    }

    /**
     * Writes "version|currentMillis" and resets the last review-ask time to 0, so
     * lastTimeAskedForReviewForCurrentVersion starts over for each new version.
     */
    private void storeVersionInstallInfo() {
        mpref.edit()
                .putString(CURRENT_VERSION_INSTALLED_TIME,
                        generalInfo.getAppVersion() + '|' +
                                System.currentTimeMillis())
                .apply();
        AppUtils.putLongPref(mpref, CURRENT_VERSION_LAST_TIME_ASK, 0);
    }

    /**
     * Fills any missing onboarding flags, then recomputes the banner rotation and refreshes the
     * compound presenter.
     */
    public void updateOnboardingSettings() {
        setupOnboardingSettings();
        updateBannerRotation();
    }

    //Custom
    public SharedPreferences getCustom(String pref) {
        // Opens any named private preferences file. clear() affects only the four files held by
        // this object, not files opened here.
        return mContext.getSharedPreferences(pref, Context.MODE_PRIVATE);
    }

    /**
     * The constant order fixes the label positions in getThemeValues.
     */
    public enum ThemeValues {LIGHT, DARK, SYSTEM}
}
