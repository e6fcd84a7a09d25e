/*
 * Defines constant keys and codes that code on both sides of a value lookup must share, grouped
 * into one nested object per screen or feature. Nearly all are String keys. The only Int values
 * are BookReaderParams.REQUEST_CODE and the three PremiumConfirmationParams types. Each is a const
 * val, so its value is copied into every call site at compile time, and a changed value reaches
 * only code that is recompiled. Several objects reuse the same string, and that matters wherever
 * their keys meet in one container.
 */
package com.evsanor.dravino.android.navigation

/**
 * Has no members of its own. Each nested object is reached as NavigationParams.Name and needs no
 * NavigationParams instance.
 */
class NavigationParams {

    object AccountDetailsParams {

        /**
         * Same string as AccountsParams.EXTRA_SERVICE_ID. If both constants write to one key-value
         * container, the second write replaces the first, and either constant reads the other's
         * value.
         */
        const val KEY_SERVICE_ID = "service_id"
        const val KEY_NEED_SHOW_AVATAR = "need_show_avatar"
        /**
         * Differs from the "hideToolbar" used by CustomerServiceParams, DeviceManagementParams and
         * SettingsParams. String keys match case by case, so these never address the same entry.
         */
        const val KEY_HIDE_TOOLBAR = "hide_toolbar"
        const val ACCOUNT_UPDATE_KEY = "account_update_key"
        const val ACCOUNT_UPDATE_VALUE = "account_update_value"
    }

    object AccountsParams {
        const val EXTRA_SERVICE_ID = "service_id"
    }

    object ArticleViewParams {
        /**
         * Fully qualified, unlike the short keys elsewhere, so it cannot collide with
         * NewsfeedParams' "articleId" or NewspaperViewParams' "article_id".
         */
        const val EXTRA_ARTICLE_ID_NAME = "com.evsanor.dravino.android.ArticleId"
    }

    object AuthorizationParams {
        const val EXTRA_USERNAME = "username"
        const val EXTRA_PASSWORD = "password"
        const val EXTRA_RECOVERY_PASSWORD = "recovery_password"
        const val EXTRA_IS_SIGN_UP = "is_user_signing_up"
        const val EXTRA_SKIP_REGISTRATION_CONFIRMATION = "skip_registration_confirmation"
        /**
         * Upper case, while its siblings are lower snake case. A reader must use this constant,
         * because "server_url" would not match.
         */
        const val EXTRA_SERVER_URL = "SERVER_URL"
        const val EXTRA_PROVIDER = "provider"
        const val EXTRA_AUTH_KEY = "auth_key"
        const val EXTRA_IS_NEW_USER = "is_new_user"
        const val EXTRA_OPEN_BOOKMARKS = "open_bookmarks"
        const val EXTRA_BACK_COMMAND = "back_command"
        const val EXTRA_SHOW_ONBOARDING_TEXT = "show_onboarding_text"
        const val EXTRA_SHOW_SKIP_BUTTON = "show_skip_button"
        const val EXTRA_IS_SKIPPING_TO_EMAIL_LOGIN = "is_skipping_to_email_login"
    }

    object BookDetailsParams {
        const val KEY_BOOK_ID = "book_id"
    }

    object BookReaderParams {
        /**
         * An Int rather than a String key. Any code that compares it, for example against the
         * requestCode passed to NavigationResultCallback.onNavigationResult, depends on no other
         * code in the program using 10001.
         */
        const val REQUEST_CODE = 10001

        const val KEY_BOOK = "book"
        const val KEY_IS_SAMPLE = "is_sample"
        const val KEY_OPEN_DETAILS = "open_details"
    }

    object BooksListParams {
        /**
         * "filter" is also the value of PublicationsListParams.KEY_FILTER and
         * LocalStoreParams.EXTRA_FILTER.
         */
        const val KEY_FILTER = "filter"
        const val KEY_SHOW_POPUP_ON_MISSING_CONTENT = "show_popup_on_missing_content"
    }

    object ChannelsParams {
        const val CHANNEL_CIDS = "CHANNEL_CIDS"
        const val SELECTED_CID = "SELECTED_CID"
        const val CHANNELS_RESULT_KEY = "channels"
    }

    object CollectionParams {
        const val COLLECTION = "COLLECTION"
        /**
         * "CID" is upper case, so it differs from the lower-case "cid" keys in MyLibraryParams and
         * GiftCampaignParams.
         */
        const val CID = "CID"
        const val COLLECTION_PROFILE_ID = "COLLECTION_PROFILE_ID"
        const val COLLECTION_RESULT_KEY = "collections"
    }

    object CollectionsParams {
        const val COLLECTIONS = "COLLECTIONS"
        const val COLLECTIONS_CID = "COLLECTIONS_CID"
        const val COLLECTIONS_PROFILE_ID = "COLLECTIONS_PROFILE_ID"
        const val SELECTED_COLLECTION = "SELECTED_COLLECTION"
        const val SELECTED_COLLECTION_PROFILE_ID = "SELECTED_COLLECTION_PROFILE_ID"
    }

    object CustomerServiceParams {
        const val HIDE_TOOLBAR = "hideToolbar"
    }

    object DeviceManagementParams {
        const val HIDE_TOOLBAR = "hideToolbar"
    }

    object EditPersonalInfoParams {
        const val EXTRA_USER_INFO = "user_info"
    }

    object GiftCampaignParams {
        const val EXTRA_CAMPAIGN_CID = "cid"
        const val EXTRA_CAMPAIGN_ID = "campaignId"
    }

    object HomeParams {
        const val EXTRA_IS_HOME = "IS_HOME"
    }

    object HotspotMapParams {
        const val PARAM_SEARCH = "search"
        const val PARAM_NORTH_EAST_LNG = "northEastLng"
        const val PARAM_NORTH_EASY_LAT = "northEastLat"
        const val PARAM_SOUTH_WEST_LGN = "southWestLng"
        const val PARAM_SOUTH_WEST_LAT = "southWestLat"
    }

    object HotspotWelcomeParams {
        const val PARAM_USE_AS_EXPIRED = "use_as_expired"
    }

    object LocalStoreParams {
        /**
         * "mode" is shared with NewsfeedParams.EXTRA_MODE.
         */
        const val EXTRA_MODE = "mode"
        const val EXTRA_FILTER = "filter"
        const val EXTRA_FILTER_SEQUENCE = "sequence"
        const val EXTRA_PUBLICATION_TYPE = "publication_type"
        const val EXTRA_REPORT_LIST_INDEX = "list_index"
        /**
         * "issue_cid" is shared with PublicationDetailsParams.KEY_ISSUE_CID and
         * RadioParams.EXTRA_ISSUE_CID.
         */
        const val EXTRA_ISSUE_CID = "issue_cid"
        const val EXTRA_DOCUMENT_ID = "document_id"
        const val EXTRA_LANGUAGE_ISO_CODE = "language_iso_code"
        const val EXTRA_COUNTRY = "countrycode"
        const val EXTRA_REGION = "region"
        const val EXTRA_CATEGORY = "category"
        const val EXTRA_SEARCH_TEXT = "search_text"
    }

    object MyLibraryParams {
        /**
         * "cid" is also the value of GiftCampaignParams.EXTRA_CAMPAIGN_CID.
         */
        const val EXTRA_CID = "cid"
        /**
         * "title" is shared with NewOrderParams.EXTRA_TITLE.
         */
        const val EXTRA_TITLE = "title"
        /**
         * The value "issue_id" equals NewspaperViewParams.EXTRA_PARAM_ISSUE_ID, even though the
         * constant names differ.
         */
        const val EXTRA_OPEN_ISSUE = "issue_id"
        const val EXTRA_DATE = "date"
    }

    object NewOrderParams {
        /**
         * The "new_order_" prefix keeps this key and EXTRA_DATE apart from MyLibraryParams' "cid"
         * and "date". EXTRA_TITLE carries no prefix and still shares "title".
         */
        const val EXTRA_CID = "new_order_cid"
        const val EXTRA_DATE = "new_order_date"
        const val EXTRA_TITLE = "title"
        const val EXTRA_SERVICE_NAME = "service_name"
        const val EXTRA_EDITION_MODE = "edition_mode"
        const val EXTRA_SUBSCRIBE_BUTTON_ENABLED = "subscribe_button_enabled"
        const val EXTRA_FORCE_DOWNLOAD = "forceDownload"
        const val EXTRA_FAVORITES = "favorites"
    }

    object NewsfeedParams {
        const val EXTRA_MODE = "mode"
        const val EXTRA_ARTICLE_ID = "articleId"
        const val EXTRA_SECTION = "section"
        const val EXTRA_BOOKMARK_ID = "bookmarkId"
        const val EXTRA_FROM_WIDGET = "from_widget"
        const val EXTRA_REOPEN_WITHOUT_FEED = "no_feed"
    }

    object NewspaperViewParams {
        const val EXTRA_PARAM_ISSUE_ID = "issue_id"
        const val EXTRA_PARAM_MID = "issue_mid"
        const val EXTRA_PARAM_FOLDER = "issue_folder"
        const val EXTRA_PARAM_PASSWORD = "issue_password"
        const val EXTRA_PARAM_ARTICLE_ID = "article_id"
        const val EXTRA_PARAM_CAMPAIGN_ID = "campaign_id"
        const val EXTRA_PARAM_KEY_FILE_PATH = "key_codes_file_path"
        const val EXTRA_PAGE_NUMBER = "page_number"
        const val MY_LIBRARY = "my_library_text"
    }

    object OnboardingIntroParams {
        /**
         * Same string as OnboardingParams.MODE_KEY, so both objects address one entry.
         * MODE_UPGRADE and MODE_INTRO are distinct strings, so an equality check tells them apart.
         */
        const val MODE_KEY = "MODE_KEY"
        const val MODE_UPGRADE = "MODE_UPGRADE"
        const val MODE_INTRO = "MODE_INTRO"
    }

    object OnboardingParams {
        const val RESULT_HAS_CHANGES = "RESULT_HAS_CHANGES"

        /**
         * Every string in this object equals its own constant name. The five MODE_ values and the
         * five DESTINATION_SCREEN_ values are all distinct, so a plain string comparison selects
         * exactly one case.
         */
        const val MODE_FULL = "MODE_FULL"
        const val MODE_KEY = "MODE_KEY"
        const val MODE_EDIT_INTERESTS = "MODE_EDIT_INTERESTS"
        const val MODE_ADD_INTERESTS = "MODE_ADD_INTERESTS"
        const val MODE_EDIT_PUBLICATIONS = "MODE_EDIT_PUBLICATIONS"

        const val DESTINATION_SCREEN_HOME = "DESTINATION_SCREEN_HOME"
        const val DESTINATION_SCREEN_LOCAL_STORE = "DESTINATION_SCREEN_LOCAL_STORE"
        const val DESTINATION_SCREEN_KEY = "DESTINATION_SCREEN_KEY"
        const val DESTINATION_SCREEN_SIGN_UP = "DESTINATION_SCREEN_SIGN_UP"
        const val DESTINATION_SCREEN_BACK = "DESTINATION_SCREEN_BACK"
    }

    object PaymentConfirmationParams {
        const val EXTRA_SERVICE = "extra_service"
        const val EXTRA_CREATED_SERVICE = "extra_created_service"
    }

    object PaymentOptionsParams {
        const val EXTRA_NOT_ALLOW_BUYING_SINGLE_ISSUE = "not_allow_buying_single_issue"
        const val EXTRA_SHOW_SINGLE_ISSUE_AS_LATEST = "show_single_issue_as_latest"
        const val EXTRA_CIDS = "cids"
    }

    object PermissionParams {
        const val PERMISSION_RESULT_KEY = "permissions"
    }

    object PremiumConfirmationParams {
        /**
         * Unlike its sibling keys, this value is camel case with a leading capital.
         */
        const val TYPE_KEY = "PremiumConfirmationFragmentType"
        const val NEWSPAPER_INFO = "NEWSPAPER_INFO"
        const val ISSUE_SCHEDULE_KEY = "ISSUE_SCHEDULE_KEY"
        const val SKIP_DOWNLOAD = "SKIP_DOWNLOAD"
        const val SHOW_CANCELATION_WARNING = "SHOW_CANCELATION_WARNING"
        const val INCLUDE_SUPPLEMENTS = "INCLUDE_SUPPLEMENTS"

        /**
         * These three Ints are 0, 1 and 2, with no duplicates. A new type must take an unused
         * number, or comparisons against existing types will match it.
         */
        const val TYPE_SUBSCRIPTION = 0
        const val TYPE_ISSUE_SUBSCRIPTION = 1
        const val TYPE_SINGLE_ISSUE = 2
    }

    object PremiumLandingParams {
        const val EXTRA_NEWSPAPER_INFO = "newspaper_info"
        const val EXTRA_PRODUCT_ID = "product_id"
        const val EXTRA_IS_LONG = "is_long"
        const val EXTRA_PROCESS_AFTER_SIGN_IN = "process_after_sign_in"
    }

    object PublicationCategoryParams {
        const val KEY_CATEGORY_TYPE = "category_type"
    }

    object PublicationDetailsParams {
        const val KEY_ISSUE_CID = "issue_cid"
        const val KEY_ISSUE_DATE = "issue_date"
    }

    object PublicationsListParams {
        /**
         * Both strings are identical to BooksListParams' two keys, so either object's constants
         * address the same entries.
         */
        const val KEY_FILTER = "filter"
        const val KEY_SHOW_POPUP_ON_MISSING_CONTENT = "show_popup_on_missing_content"
    }

    object PuzzleParams {
        const val GAME_UPDATE_KEY = "game_update_key"
    }

    object RadioParams {
        /**
         * "issue_date" is shared with PublicationDetailsParams.KEY_ISSUE_DATE.
         */
        const val EXTRA_ISSUE_DATE = "issue_date"
        const val EXTRA_ISSUE_PAGE = "issue_page"
        const val EXTRA_ISSUE_SERVICE = "issue_service_name"
        const val EXTRA_ISSUE_CID = "issue_cid"
        const val EXTRA_ISSUE_TITLE = "issue_title"
        const val EXTRA_ISSUE_ARTICLE = "issue_article_id"
        const val EXTRA_ISSUE_ARTICLE_LANGUAGE = "issue_article_language"
        const val EXTRA_ISSUE_BACK_PAGEVIEW = "issue_back_pageview"
        const val EXTRA_SHARED_OBJECT_KEY = "shared_object_key"
    }

    object RegistrationParams {
        const val EXTRA_NAVIGATE_TRIAL_SUBSCRIPTION = "promo_subscription"
        const val EXTRA_NAVIGATE_TRIAL_DIALOG = "navigate_to_trial_dialog"
        const val EXTRA_APPLY_DISCOUNT_PROMOCODE = "apply_discount_promocode"
        const val EXTRA_RETURN_TO_PAYMENT = "return_to_payment"
        const val EXTRA_PREFERRED_SERVICE = "preferred_service"
        const val EXTRA_AUTHORIZED_ON_OTHER_HOST = "authorized_on_other_host"
        /**
         * "registration_result" and "registration" are different strings, so these two constants
         * never address the same entry.
         */
        const val REGISTRATION_RESULT = "registration_result"
        const val REGISTRATION_RESULT_KEY = "registration"
    }

    object SearchParams {
        const val EXTRA_INITIAL_QUERY = "initial_query"
        const val EXTRA_OPENED_FROM_DOWNLOADED = "opened_from_downloaded"
    }

    object SettingsParams {
        const val HIDE_TOOLBAR = "hideToolbar"
        const val TRANSLATION_OPEN = "translation_open"
        const val EXTRA_OPEN_SECTION = "open_section"
        const val EXTRA_DEBUG_ENABLED = "debug_enabled"
    }

    object TextViewFeedParams {
        const val KEY_MY_LIBRARY_ITEM_ID = "my_library_item_id"
    }

    object TrialAccessParams {
        /**
         * Both values differ from their constant names. Searching for the stored string therefore
         * finds these constants under other names.
         */
        const val CONFIG_COMPLIMENTARY_EXPIRED = "IS_FREE_TRIAL_EXPIRED"
        const val CONFIG_DAYS_LEFT = "DAYS_LEFT_ON_FREE_TRIAL"
    }
}
