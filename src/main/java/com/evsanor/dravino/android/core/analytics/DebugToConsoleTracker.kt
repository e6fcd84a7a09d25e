/*
 * Writes analytics events to the debug log instead of sending them to any analytics backend,
 * implementing the general, self-publishing, search and games tracker interfaces. Each override
 * builds one message from the event name and some of its arguments, then logs it at debug level
 * through Timber under one shared tag; many arguments, such as Activity contexts and several
 * flags, are accepted but never logged. A few overrides hand the call to the AnalyticsTracker
 * default implementation instead of logging. The only state is the injected HotzoneController,
 * which the two sponsor-PDF events read to add the current hotspot id and category, so the methods
 * do not depend on being called in any order.
 */
package com.evsanor.dravino.android.core.analytics

import android.app.Activity
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerType
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerAction
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.BannerContext
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PaymentConfirmationType
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.SearchContext
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.AutoTranslationPairPopUpAction
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.AutoTranslationPairFlowType
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.SharedContent
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

import timber.log.Timber
/**
 * The hotzone controller is read only by the two sponsor-PDF methods at the end; every other
 * method works from its arguments alone.
 */
class DebugToConsoleTracker(private val hotzoneController: HotzoneController) : AnalyticsTracker,
    SelfPubAnalyticsTracker, SearchAnalyticsTracker, GamesAnalyticsTracker {

    /**
     * Timber's tag() applies only to the next log call, so each method sets it again before
     * logging; filtering logcat by this tag shows every event from this tracker.
     */
    private val TAG = "Analytics"

    /**
     * All four arguments are logged as key=value pairs, so a game play with issueId 12 and
     * categoryId 3 ends in "issueId=12, categoryId=3".
     */
    override fun PR_GAME_PLAY(
        gameSlug: String,
        gameTitle: String,
        issueId: Int,
        categoryId: Int
    ) {
        Timber
            .tag(TAG)
            .d("PR_GAME_PLAY gameSlug=$gameSlug, gameTitle=$gameTitle, issueId=$issueId, categoryId=$categoryId")
    }

    /**
     * Each content field falls back to its own placeholder, so a null content logs "view_item_list
     * <NO CONTENT_ID> <NO CONTENT_NAME> <NO CONTENT_CATEGORY>", and a content without a type still
     * logs its cid and slug.
     */
    override fun view_item_list(content: Newspaper?) {
        Timber.tag(TAG).d(
            "view_item_list " +
                    (content?.cid ?: "<NO CONTENT_ID>") + " " +
                    (content?.slug ?: "<NO CONTENT_NAME>") + " " +
                    (content?.type?.analyticsName ?: "<NO CONTENT_CATEGORY>")
        )
    }

    /**
     * Logs nothing itself; whatever the AnalyticsTracker default does for this event is what
     * happens here.
     */
    override fun PR_DownloadCompleted(item: MyLibraryItem) {
        super<AnalyticsTracker>.PR_DownloadCompleted(item)
    }

    /**
     * Passes the nullable item on unchanged to the AnalyticsTracker default, adding no log line of
     * its own.
     */
    override fun BE_Replica_Page_Impression(item: MyLibraryItem?) {
        super<AnalyticsTracker>.BE_Replica_Page_Impression(item)
    }

    override fun appFirstOpen() {
        Timber.tag(TAG).d("app_opened")
    }

    /**
     * The message holds two spaces before "method=", unlike login, which uses one.
     */
    override fun sign_up(method: String) {
        Timber.tag(TAG).d("event_sign_up" + "  method=$method")
    }

    /**
     * Only the method is logged; the service argument is ignored.
     */
    override fun login(method: String, service: Service) {
        Timber.tag(TAG).d("event_login" + " method=$method")
    }

    /**
     * Like the other screen_* events here, the Activity is ignored and only the constant event
     * name is written.
     */
    override fun screen_splash(context: Activity) {
        Timber.tag(TAG).d("screen_splash")
    }

    override fun screen_welcome(context: Activity) {
        Timber.tag(TAG).d("screen_welcome")
    }

    override fun screen_auth_sign_in(context: Activity) {
        Timber.tag(TAG).d("screen_auth_sign_in")
    }

    override fun screen_auth_social_sign_up(context: Activity) {
        Timber.tag(TAG).d("screen_auth_social_sign_up")
    }

    override fun screen_auth_sign_up() {
        Timber.tag(TAG).d("screen_auth_sign_up")
    }

    override fun screen_free_trial(context: Activity) {
        Timber.tag(TAG).d("screen_free_trial")
    }

    override fun screen_home_latest_issues(context: Activity) {
        Timber.tag(TAG).d("screen_home_latest_issues")
    }

    override fun screen_home_latest_news(context: Activity) {
        Timber.tag(TAG).d("screen_home_latest_news")
    }

    override fun screen_user_subscriptions(context: Activity) {
        Timber.tag(TAG).d("screen_user_subscriptions")
    }

    override fun screen_explore_supplement_screen(context: Activity) {
        Timber.tag(TAG).d("screen_explore_supplement_screen")
    }

    /**
     * Logs the slug of the library item's issue, so the item must carry an issue for this call to
     * succeed.
     */
    override fun PR_Issue_Flow(context: Activity, newspaper: MyLibraryItem) {
        Timber.tag(TAG).d("screen_PR_Issue_Flow " + newspaper.issue.slug)
    }

    override fun screen_expired_free_trial(context: Activity) {
        Timber.tag(TAG).d("screen_expired_free_trial")
    }

    override fun screen_explore_online_stories(context: Activity) {
        Timber.tag(TAG).d("screen_explore_online_stories")
    }

    /**
     * "%.2f" rounds to two decimals with the default locale, so 4.999 with "EUR" logs
     * "ecommerce_purchase 5.00 EUR", and a comma-decimal locale prints "5,00".
     */
    override fun ecommerce_purchase(value: Double, currency: String) {
        Timber
            .tag(TAG)
            .d("ecommerce_purchase " + ("%.2f".format(value)) + " " + currency)
    }

    /**
     * Fields are space-separated in a fixed order: id, name, category value, price, currency,
     * quantity, value, then the three content fields; price and value are formatted to two
     * decimals while quantity is logged as given.
     */
    override fun add_to_cart(item: PurchaseItem, content: Newspaper?) {
        Timber.tag(TAG).d(
            "add_to_cart " +
                    item.itemId + " " +
                    item.itemName + " " +
                    item.itemCategory.value + " " +
                    "%.2f".format(item.price) + " " +
                    item.currency + " " +
                    item.quantity + " " +
                    "%.2f".format(item.value) + " " +
                    (content?.cid ?: "<NO CONTENT_ID>") + " " +
                    (content?.slug ?: "<NO CONTENT_NAME>") + " " +
                    (content?.type?.analyticsName ?: "<NO CONTENT_CATEGORY>")
        )
    }

    /**
     * Same layout as add_to_cart without the price, currency, quantity and value fields; a missing
     * content again logs the three placeholders.
     */
    override fun view_item(item: PurchaseItem, content: Newspaper?) {
        Timber.tag(TAG).d(
            "view_item " +
                    item.itemId + " " +
                    item.itemName + " " +
                    item.itemCategory.value + " " +
                    (content?.cid ?: "<NO CONTENT_ID>") + " " +
                    (content?.slug ?: "<NO CONTENT_NAME>") + " " +
                    (content?.type?.analyticsName ?: "<NO CONTENT_CATEGORY>")
        )
    }

    /**
     * String templates print a null item or content field as the word "null", for example
     * "item_id=null item_name=null cid=null".
     */
    override fun add_payment_info(item: PurchaseItem?, content: Newspaper?) {
        Timber.tag(TAG).d("add_payment_info item_id=${item?.itemId} item_name=${item?.itemName} cid=${content?.cid}")
    }

    /**
     * The overload without arguments logs only the event name.
     */
    override fun add_payment_info() {
        Timber.tag(TAG).d("add_payment_info")
    }

    override fun PR_TrialSubscriptionStarted() {
        Timber.tag(TAG).d("PR_TrialSubscriptionStarted")
    }

    override fun PR_PremiumSubscriptionPurchased() {
        Timber.tag(TAG).d("PR_PremiumSubscriptionPurchased")
    }

    override fun PR_SingleIssuePurchased() {
        Timber.tag(TAG).d("PR_SingleIssuePurchased")
    }

    override fun PR_BundleSubscriptionPurchased() {
        Timber.tag(TAG).d("PR_BundleSubscriptionPurchased")
    }

    override fun PR_UI_SubscribeToReadButton(copy: String) {
        Timber.tag(TAG).d("PR_UI_SubscribeToReadButton $copy")
    }

    /**
     * The on flag is not part of the message, so turning translation on and off log the same line.
     */
    override fun PR_Auto_Translated_On(on: Boolean) {
        Timber.tag(TAG).d("PR_Auto_Translated_On")
    }

    /**
     * Logs the confirmation type's value property rather than its name.
     */
    override fun PR_Payment_Confirmation_Displayed(type: PaymentConfirmationType) {
        Timber.tag(TAG).d("PR_Payment_Confirmation_Displayed: ${type.value}")
    }

    override fun PR_SourceAndFeed() {
        Timber.tag(TAG).d("PR_SourceAndFeed")
    }

    override fun PR_Onboarding_Titles(context: Activity) {
        Timber.tag(TAG).d("screen_PR_Onboarding_Titles")
    }

    override fun PR_Onboarding_Interests(context: Activity) {
        Timber.tag(TAG).d("screen_PR_Onboarding_Interests")
    }

    override fun PR_Signin_Form() {
        Timber.tag(TAG).d("event_PR_Signin_Form")
    }

    override fun PR_Signup_Form() {
        Timber.tag(TAG).d("event_PR_Signup_Form")
    }

    /**
     * The section string is appended after one space with no further formatting.
     */
    override fun PR_Settings(section: String) {
        Timber.tag(TAG).d("screen_PR_Settings " + section)
    }

    /**
     * The library item is ignored; only the event name is logged.
     */
    override fun trackReplicaPage(libraryItem: MyLibraryItem?) {
        Timber.tag(TAG).d("trackReplicaPage")
    }

    override fun PR_Catalog(context: Activity, path: String) {
        Timber.tag(TAG).d("screen_PR_Catalog " + path)
    }

    override fun PR_Bookmarks(context: Activity, collection: Collection) {
        Timber.tag(TAG).d("screen_PR_Bookmarks " + collection.name)
    }

    override fun PR_Comments(context: Activity, article: Article) {
        Timber.tag(TAG).d("screen_PR_Comments " + article.slug)
    }

    override fun PR_BillingInfo_Form() {
        Timber.tag(TAG).d("PR_BillingInfo_Form")
    }

    /**
     * The action comes before the article slug, for example "PR_Bookmark_Changed added for
     * some-slug".
     */
    override fun bookmarkChanged(article: Article, action: String) {
        Timber
            .tag(TAG)
            .d("PR_Bookmark_Changed $action for ${article.slug}")
    }

    override fun PR_Article_Text(context: Activity, article: Article, fromWidget: Boolean) {
        Timber
            .tag(TAG)
            .d("screen_PR_Article_Text ${article.slug} fromWidget=$fromWidget")
    }

    override fun PR_Accounts() {
        Timber.tag(TAG).d("screen_PR_Accounts")
    }

    /**
     * The result flag is dropped, so successful and failed deletions look alike in the log.
     */
    override fun PR_Account_Delete(result: Boolean) {
        Timber.tag(TAG).d("PR_Account_Delete")
    }

    override fun PR_Interests_Card() {
        Timber.tag(TAG).d("PR_Interests_Card")
    }

    override fun PR_Interest_Added(interest: String) {
        Timber.tag(TAG).d("PR_Interest_Added $interest")
    }

    override fun PR_Interest_Removed(interest: String) {
        Timber.tag(TAG).d("PR_Interest_Removed $interest")
    }

    override fun PR_Issue_Order(context: Activity, newspaper: Newspaper) {
        Timber.tag(TAG).d("screen_PR_Issue_Order " + newspaper.slug)
    }

    override fun PR_Favorite_Added(newspaper: Newspaper) {
        Timber.tag(TAG).d("PR_Favorite_Added " + newspaper.slug)
    }

    override fun PR_Favorite_Removed(newspaper: Newspaper) {
        Timber.tag(TAG).d("PR_Favorite_Removed " + newspaper.slug)
    }

    override fun PR_Feed_Flow(context: Activity) {
        Timber.tag(TAG).d("screen_PR_Feed_Flow")
    }

    override fun PR_Downloaded(context: Activity) {
        Timber.tag(TAG).d("screen_PR_Downloaded")
    }

    override fun PR_Email_Permission(permission: String, isGranted: Boolean) {
        Timber.tag(TAG).d("PR_Email_Permission $permission $isGranted")
    }

    override fun PR_Payment_Restore(contentId: String, contentName: String) {
        Timber.tag(TAG).d("PR_Payment_Restore $contentId $contentName")
    }

    override fun screen_explore_editions_screen(context: Activity) {
        Timber.tag(TAG).d("screen_explore_editions_screen")
    }

    override fun screen_explore_publication_details(context: Activity) {
        Timber.tag(TAG).d("screen_explore_publication_details")
    }

    override fun PR_Listen(newspaper: Newspaper) {
        Timber.tag(TAG).d("screen_PR_Listen ${newspaper.slug}")
    }

    override fun PR_Main_Menu(selection: String) {
        Timber.tag(TAG).d("PR_Main_Menu $selection")
    }

    override fun PR_Replica(context: Activity, newspaper: MyLibraryItem, campaignId: String?) {
        Timber.tag(TAG).d("screen_PR_Replica ${newspaper.issue.slug}")
    }

    /**
     * The threshold events take no arguments and log only their name.
     */
    override fun PR_Threshold_10articlesFeed() {
        Timber.tag(TAG).d("PR_Threshold_10articlesFeed")
    }

    override fun PR_Threshold_30articlesFeed() {
        Timber.tag(TAG).d("PR_Threshold_30articlesFeed")
    }

    override fun PR_Threshold_10issuesopen() {
        Timber.tag(TAG).d("PR_Threshold_10issuesopen")
    }

    /**
     * Each of the three banner arguments is logged through its value property, in the order card,
     * action, context.
     */
    override fun PR_Banner(card: BannerType, action: BannerAction, context: BannerContext) {
        Timber.tag(TAG).d("PR_Banner ${card.value} ${action.value} ${context.value}")
    }

    /**
     * The issue id, date and language arguments are not logged, only the event name.
     */
    override fun PR_Translated_Issue(issueCid: String, issueDate: String, to: String, from: String) {
        Timber.tag(TAG).d("PR_Translated_Issue")
    }

    override fun PR_Translate(from: String, to: String) {
        Timber.tag(TAG).d("PR_Translate $from to $to")
    }

    /**
     * The added flag, languages and flow type are all dropped; the remove and pop-up events below
     * likewise log their name alone.
     */
    override fun PR_Auto_Translation_Pair(isAdded: Boolean, to: String, from: String, flowType: AutoTranslationPairFlowType) {
        Timber.tag(TAG).d("PR_Auto_Translation_Pair")
    }

    override fun PR_Auto_Translation_Pair_Remove(to: String, from: String, flowType: AutoTranslationPairFlowType) {
        Timber.tag(TAG).d("PR_Auto_Translation_Pair_Remove")
    }

    override fun PR_Auto_Translation_Pair_PopUp(action: AutoTranslationPairPopUpAction) {
        Timber.tag(TAG).d("PR_Auto_Translation_Pair_PopUp")
    }

    override fun PR_AutoDownload_Switched(newspaper: Newspaper, subscribed: Boolean) {
        Timber.tag(TAG).d("PR_AutoDownload_Switched " + newspaper.slug + " " + subscribed)
    }

    /**
     * SearchContext is joined by string concatenation, so its toString output appears after "on",
     * not a value property as in PR_Banner.
     */
    override fun PR_Search(context: Activity, term: String, contextName: SearchContext) {
        Timber.tag(TAG).d("screen_PR_Search " + term + " on " + contextName)
    }

    override fun PR_Search_Activated(context: Activity, term: String) {
        Timber.tag(TAG).d("PR_Search_Activated $term")
    }

    override fun PR_Search_Dropdown_Clicked(context: Activity, type: String, term: String) {
        Timber.tag(TAG).d("PR_Search_Dropdown_Clicked $type $term")
    }

    override fun PR_Search_Results() {
        Timber.tag(TAG).d("PR_Search_Results")
    }

    /**
     * Logs the article count followed by the all-tab flag, for example "PR_Search_Article_Loaded
     * 25 true".
     */
    override fun PR_Search_Article_Loaded(totalArticleCount: Int, allTab: Boolean) {
        Timber.tag(TAG).d("PR_Search_Article_Loaded $totalArticleCount $allTab")
    }

    override fun PR_Search_Article_Click(allTab: Boolean) {
        Timber.tag(TAG).d("PR_Search_Article_Click $allTab")
    }

    override fun PR_Search_Article_Tab_Click() {
        Timber.tag(TAG).d("PR_Search_Article_Tab_Click")
    }

    override fun PR_Search_Article_SeeAll_Click() {
        Timber.tag(TAG).d("PR_Search_Article_SeeAll_Click")
    }

    override fun PR_Search_Publication_Click(allTab: Boolean) {
        Timber.tag(TAG).d("PR_Search_Publication_Click $allTab")
    }

    override fun PR_Search_Publication_Tab_Click() {
        Timber.tag(TAG).d("PR_Search_Publication_Tab_Click")
    }

    override fun PR_Search_Publication_SeeAll_Click() {
        Timber.tag(TAG).d("PR_Search_Publication_SeeAll_Click")
    }

    override fun PR_Search_Interest_Tab_Click() {
        Timber.tag(TAG).d("PR_Search_Interest_Tab_Click")
    }

    override fun PR_Search_Interest_SeeAll_Click() {
        Timber.tag(TAG).d("PR_Search_Interest_SeeAll_Click")
    }

    override fun PR_Search_Interest_Click(allTab: Boolean) {
        Timber.tag(TAG).d("PR_Search_Interest_Click $allTab")
    }

    override fun PR_Search_History_Term_Click() {
        Timber.tag(TAG).d("PR_Search_History_Term_Click")
    }

    override fun PR_Issue_Date_Changed(age: Int) {
        Timber.tag(TAG).d("PR_Issue_Date_Changed age=$age")
    }

    /**
     * Both storiesNavigation overloads write the same text; article, previous article and replica
     * flag are dropped, so the log cannot show which overload ran.
     */
    override fun storiesNavigation(navigationType: String, direction: String, article: Article, previousArticle: Article?, isReplicaView: Boolean) {
        Timber.tag(TAG).d("storiesNavigation $navigationType $direction")
    }

    override fun storiesNavigation(navigationType: String, direction: String, article: Article, isReplicaView: Boolean) {
        Timber.tag(TAG).d("storiesNavigation $navigationType $direction")
    }

    /**
     * Delegates to the AnalyticsTracker default without logging.
     */
    override fun articleClosed() {
        super<AnalyticsTracker>.articleClosed()
    }

    override fun PR_MySubscriptions(activity: Activity) {
        Timber.tag(TAG).d("screen_PR_MySubscriptions")
    }

    override fun PR_All_Payment_Options() {
        Timber.tag(TAG).d("PR_All_Payment_Options")
    }

    /**
     * SharedContent is printed through its toString output before the title.
     */
    override fun PR_Shared(content: SharedContent, title: String) {
        Timber.tag(TAG).d("PR_Shared $content $title")
    }

    override fun PR_Onboarding_Finished() {
        Timber.tag(TAG).d("PR_Onboarding_Finished")
    }

    override fun PR_Hotspot_Map(context: Activity) {
        Timber.tag(TAG).d("screen_PR_Hotspot_Map")
    }

    /**
     * The five-argument overload defers to the AnalyticsTracker default, while the two-argument
     * overload below logs the type and action itself.
     */
    override fun richMediaTracking(type: MediaContent.MediaContentType, contentId: String, contentName: String, action: String, label: String) {
        super<AnalyticsTracker>.richMediaTracking(type, contentId, contentName, action, label)
    }

    override fun richMediaTracking(type: MediaContent.MediaContentType, action: String) {
        Timber.tag(TAG).d("richMediaTracking $type $action")
    }

    override fun PR_SearchBookClick(allTab: Boolean) {
        Timber.tag(TAG).d("PR_SearchBookClick $allTab")
    }

    override fun PR_SearchBookTabClick() {
        Timber.tag(TAG).d("PR_SearchBookTabClick")
    }

    override fun PR_SearchBookSeeAllClick() {
        Timber.tag(TAG).d("PR_SearchBookSeeAllClick")
    }

    // Hotspot id and industry fall back to "0" when the last hotzone status has none
    override fun PR_SponsorPDF_tap_WelcomeMessage(listPosition: Int, title: String) {
        // isNullOrEmpty treats an empty id like a null one, so "" is also logged as "0"; the kept
        // branch calls getLastStatus() again instead of reusing the status it checked.
        val hotspotId = if (hotzoneController.getLastStatus().id.isNullOrEmpty()) "0" else hotzoneController.getLastStatus().id
        val category =
            if (hotzoneController.getLastStatus().category.isNullOrEmpty()) "0" else hotzoneController.getLastStatus().category
        // listPosition is logged as passed in, and the message ends with a trailing space after
        // the category.
        Timber.tag(TAG).d("PR_SponsorPDF_tap_WelcomeMessage for $title, listPosition=$listPosition, hotspotId=$hotspotId, industry=$category ")
    }

    /**
     * The Activity is ignored; hotspot id and category are looked up the same way as in the
     * welcome-message event, with the same "0" fallback.
     */
    override fun PR_SponsorPDF_tap_Carousel(activity: Activity, listPosition: Int, title: String) {
        val hotspotId = if (hotzoneController.getLastStatus().id.isNullOrEmpty()) "0" else hotzoneController.getLastStatus().id
        val category =
            if (hotzoneController.getLastStatus().category.isNullOrEmpty()) "0" else hotzoneController.getLastStatus().category
        Timber.tag(TAG).d("PR_SponsorPDF_tap_Carousel for $title, listPosition=$listPosition, hotspotId=$hotspotId, industry=$category ")
    }

}
