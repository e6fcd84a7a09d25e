/*
 * Fans analytics events out to a list of trackers, so the rest of the app can treat one object as
 * a single tracker. The constructor fills the list from the injected set, and register appends to
 * it later. Every override walks that list in order and forwards its arguments unchanged. Events
 * declared on the base AnalyticsTracker go to every entry. Events from the narrower interfaces go
 * only to entries that also implement that interface, picked out with filterIsInstance. Nothing is
 * stored or replayed, so a tracker sees only the calls made after it joins the list.
 */
package com.evsanor.dravino.android.core.analytics

import android.app.Activity

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

/**
 * Implements all eleven interfaces it forwards, so callers can hold it as any one of them. It can
 * receive every sub-interface event even when only some registered trackers handle it.
 */
class AnalyticsService(registeredTrackers: Set<AnalyticsTracker>) :
    AnalyticsTracker,
    SelfPubAnalyticsTracker,
    SearchAnalyticsTracker,
    BooksAnalyticsTracker,
    AndroidAutoAnalyticsTracker,
    VideoCarouselAnalyticsTracker,
    WidgetAnalyticsTracker,
    PaymentBarrierPopupAnalyticsTracker,
    PaymentConversionAnalyticsTracker,
    AdgetAnalyticsTracker,
    GamesAnalyticsTracker {

    /**
     * Typed as the base interface, so only base methods can be called on entries directly; the
     * narrower events need filterIsInstance to cast them. Order is the set's iteration order, then
     * later registrations in call order.
     */
    private val trackers = mutableListOf<AnalyticsTracker>()

    /**
     * Copies the set's contents instead of keeping the set, so register can grow the collection
     * afterwards. An empty set is accepted, and every event is then a no-op until something is
     * registered.
     */
    init {
        trackers.addAll(registeredTrackers)
    }

    /**
     * Appends without a duplicate check and returns the list's add result, which for this list is
     * always true. A tracker registered twice is called twice per event, and one added here misses
     * every event dispatched before the call.
     */
    fun register(tracker: AnalyticsTracker) = trackers.add(tracker)

    override fun login(method: String, service: Service) {
        // Base events follow this shape: each entry is called in list order with the same
        // arguments. If one tracker throws, the exception leaves this method, and the entries
        // after it are not called for that event.
        trackers.forEach { it.login(method, service) }
    }

    override fun sign_up(method: String) {
        trackers.forEach { it.sign_up(method) }
    }

    override fun appFirstOpen() {
        trackers.forEach { it.appFirstOpen() }
    }

    /**
     * The item is nullable and passed on as is; nothing here checks for null, so each tracker
     * decides what a null item means. trackReplicaPage takes the same type but is a separate
     * event, and neither method calls the other.
     */
    override fun BE_Replica_Page_Impression(libraryItem: MyLibraryItem?) {
        trackers.forEach { it.BE_Replica_Page_Impression(libraryItem) }
    }

    override fun PR_Account_Delete(result: Boolean) {
        // The Boolean result is forwarded to every tracker, so trackers see both outcomes through
        // this one event.
        trackers.forEach { it.PR_Account_Delete(result) }
    }

    override fun PR_Accounts() {
        trackers.forEach { it.PR_Accounts() }
    }

    override fun PR_All_Payment_Options() {
        trackers.forEach { it.PR_All_Payment_Options() }
    }

    /**
     * The Activity is handed straight to each tracker during the loop; this class keeps no
     * reference to it afterwards.
     */
    override fun PR_Article_Text(context: Activity, article: Article, fromWidget: Boolean) {
        trackers.forEach { it.PR_Article_Text(context, article, fromWidget) }
    }

    override fun PR_AutoDownload_Switched(newspaper: Newspaper, subscribed: Boolean) {
        trackers.forEach { it.PR_AutoDownload_Switched(newspaper, subscribed) }
    }

    override fun PR_Auto_Translated_On(on: Boolean) {
        trackers.forEach { it.PR_Auto_Translated_On(on) }
    }

    override fun PR_Auto_Translation_Pair(
        isAdded: Boolean,
        to: String,
        from: String,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType
    ) {
        trackers.forEach { it.PR_Auto_Translation_Pair(isAdded, to, from, flowType) }
    }

    override fun PR_Auto_Translation_Pair_PopUp(action: AnalyticsTracker.AutoTranslationPairPopUpAction) {
        trackers.forEach { it.PR_Auto_Translation_Pair_PopUp(action) }
    }

    override fun PR_Auto_Translation_Pair_Remove(
        to: String,
        from: String,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType
    ) {
        trackers.forEach { it.PR_Auto_Translation_Pair_Remove(to, from, flowType) }
    }

    /**
     * The three enum arguments are forwarded as they are; no combination of card, action and
     * context is rejected here.
     */
    override fun PR_Banner(
        card: AnalyticsTracker.BannerType,
        action: AnalyticsTracker.BannerAction,
        context: AnalyticsTracker.BannerContext
    ) {
        trackers.forEach { it.PR_Banner(card, action, context) }
    }

    override fun PR_BillingInfo_Form() {
        trackers.forEach { it.PR_BillingInfo_Form() }
    }

    override fun PR_BookLimitMessage() {
        // Sub-interface events follow this shape: filterIsInstance builds a new list of only the
        // entries that implement BooksAnalyticsTracker, and only those are called. With three
        // registered trackers where one implements it, this call reaches one tracker, while a base
        // event such as PR_Accounts reaches all three. Entries without the interface are skipped
        // silently.
        trackers.filterIsInstance<BooksAnalyticsTracker>().forEach { it.PR_BookLimitMessage() }
    }

    override fun PR_Book_Order(bookId: Int, bookAuthor: String, bookTitle: String) {
        trackers.filterIsInstance<BooksAnalyticsTracker>()
            .forEach { it.PR_Book_Order(bookId, bookAuthor, bookTitle) }
    }

    override fun PR_Book_Read(bookId: Int, bookAuthor: String, bookTitle: String) {
        trackers.filterIsInstance<BooksAnalyticsTracker>()
            .forEach { it.PR_Book_Read(bookId, bookAuthor, bookTitle) }
    }

    override fun PR_Bookmarks(context: Activity, collection: Collection) {
        trackers.forEach { it.PR_Bookmarks(context, collection) }
    }

    override fun PR_BundleSubscriptionPurchased() {
        trackers.forEach { it.PR_BundleSubscriptionPurchased() }
    }

    override fun PR_Car_Catalog(screenName: String) {
        // Car events reach only AndroidAutoAnalyticsTracker entries; the screen name string is
        // passed through untouched.
        trackers.filterIsInstance<AndroidAutoAnalyticsTracker>().forEach { it.PR_Car_Catalog(screenName) }
    }

    override fun PR_Car_Downloaded() {
        trackers.filterIsInstance<AndroidAutoAnalyticsTracker>().forEach { it.PR_Car_Downloaded() }

    }

    override fun PR_Car_Feed_Flow() {
        trackers.filterIsInstance<AndroidAutoAnalyticsTracker>().forEach { it.PR_Car_Feed_Flow() }
    }

    override fun PR_Car_Listen(cid: String) {
        trackers.filterIsInstance<AndroidAutoAnalyticsTracker>().forEach { it.PR_Car_Listen(cid) }
    }

    override fun PR_Car_MyLibrary() {
        trackers.filterIsInstance<AndroidAutoAnalyticsTracker>().forEach { it.PR_Car_MyLibrary() }
    }

    override fun PR_Catalog(context: Activity, path: String) {
        trackers.forEach { it.PR_Catalog(context, path) }
    }

    override fun PR_Comments(context: Activity, article: Article) {
        trackers.forEach { it.PR_Comments(context, article) }
    }

    override fun PR_DownloadCompleted(item: MyLibraryItem) {
        trackers.forEach { (it.PR_DownloadCompleted(item)) }
    }

    override fun PR_Downloaded(context: Activity) {
        trackers.forEach { it.PR_Downloaded(context) }
    }

    override fun PR_Email_Permission(permission: String, isGranted: Boolean) {
        trackers.forEach { it.PR_Email_Permission(permission, isGranted) }
    }

    override fun PR_Favorite_Added(newspaper: Newspaper) {
        trackers.forEach { it.PR_Favorite_Added(newspaper) }
    }

    override fun PR_Favorite_Removed(newspaper: Newspaper) {
        trackers.forEach { it.PR_Favorite_Removed(newspaper) }
    }

    override fun PR_Feed_Flow(context: Activity) {
        trackers.forEach { it.PR_Feed_Flow(context) }
    }

    override fun PR_GAME_PLAY(gameSlug: String, gameTitle: String, issueId: Int, categoryId: Int) {
        // Reaches only GamesAnalyticsTracker entries; both numeric ids are forwarded as given,
        // with no range check here.
        trackers.filterIsInstance<GamesAnalyticsTracker>().forEach { it.PR_GAME_PLAY(gameSlug, gameTitle, issueId, categoryId) }
    }

    override fun PR_GiftedIssueAdget(campaignId: String?) {
        // A null campaignId is forwarded as null, and only to AdgetAnalyticsTracker entries.
        trackers.filterIsInstance<AdgetAnalyticsTracker>().forEach { it.PR_GiftedIssueAdget(campaignId) }
    }

    override fun PR_GiftedIssueVideoPlayed(duration: Long, campaignId: String?) {
        // The duration is forwarded as the same Long, with no unit conversion or check for zero.
        trackers.filterIsInstance<AdgetAnalyticsTracker>().forEach { it.PR_GiftedIssueVideoPlayed(duration, campaignId) }
    }

    override fun PR_Hotspot_Map(context: Activity) {
        trackers.forEach { it.PR_Hotspot_Map(context) }
    }

    override fun PR_Interest_Added(interest: String) {
        trackers.forEach { it.PR_Interest_Added(interest) }
    }

    override fun PR_Interest_Removed(interest: String) {
        trackers.forEach { it.PR_Interest_Removed(interest) }
    }

    override fun PR_Interests_Card() {
        trackers.forEach { (it.PR_Interests_Card()) }
    }

    override fun PR_Issue_Date_Changed(age: Int) {
        trackers.forEach { it.PR_Issue_Date_Changed(age) }
    }

    override fun PR_Issue_Flow(context: Activity, newspaper: MyLibraryItem) {
        trackers.forEach { it.PR_Issue_Flow(context, newspaper) }
    }

    override fun PR_Issue_Order(context: Activity, newspaper: Newspaper) {
        trackers.forEach { it.PR_Issue_Order(context, newspaper) }
    }

    override fun PR_Listen(newspaper: Newspaper) {
        trackers.forEach { it.PR_Listen(newspaper) }
    }

    override fun PR_Main_Menu(selection: String) {
        trackers.forEach { it.PR_Main_Menu(selection) }
    }

    override fun PR_MySubscriptions(activity: Activity) {
        trackers.forEach { it.PR_MySubscriptions(activity) }
    }

    override fun PR_Onboarding_Finished() {
        trackers.forEach { it.PR_Onboarding_Finished() }
    }

    override fun PR_Onboarding_Interests(context: Activity) {
        trackers.forEach { it.PR_Onboarding_Interests(context) }
    }

    override fun PR_Onboarding_Titles(context: Activity) {
        trackers.forEach { it.PR_Onboarding_Titles(context) }
    }

    override fun PR_Payment_Confirmation_Displayed(type: AnalyticsTracker.PaymentConfirmationType) {
        trackers.forEach { it.PR_Payment_Confirmation_Displayed(type) }
    }

    override fun PR_Payment_Restore(contentId: String, contentName: String) {
        trackers.forEach { it.PR_Payment_Restore(contentId, contentName) }
    }

    override fun PR_PremiumSubscriptionPurchased() {
        trackers.forEach { it.PR_PremiumSubscriptionPurchased() }
    }

    /**
     * Goes to every tracker, so the nullable campaignId also reaches trackers that never receive
     * the Adget events.
     */
    override fun PR_Replica(context: Activity, newspaper: MyLibraryItem, campaignId: String?) {
        trackers.forEach { it.PR_Replica(context, newspaper, campaignId) }
    }

    override fun PR_Search(context: Activity, term: String, contextName: AnalyticsTracker.SearchContext) {
        // Unlike the click, tab and result events below, this one is called on every tracker, as
        // are PR_Search_Activated and PR_Search_Dropdown_Clicked. That compiles only because these
        // three are declared on the base interface rather than on SearchAnalyticsTracker.
        trackers.forEach { it.PR_Search(context, term, contextName) }
    }

    override fun PR_SearchBookClick(allTab: Boolean) {
        // The allTab flag is forwarded unchanged, and only to SearchAnalyticsTracker entries; the
        // other search click events with an allTab flag do the same.
        trackers.filterIsInstance<SearchAnalyticsTracker>()
            .forEach { it.PR_SearchBookClick(allTab) }
    }

    override fun PR_SearchBookSeeAllClick() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_SearchBookSeeAllClick() }
    }

    override fun PR_SearchBookTabClick() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_SearchBookTabClick() }
    }

    override fun PR_Search_Activated(context: Activity, term: String) {
        trackers.forEach { it.PR_Search_Activated(context, term) }
    }

    override fun PR_Search_Article_Click(allTab: Boolean) {
        trackers.filterIsInstance<SearchAnalyticsTracker>()
            .forEach { it.PR_Search_Article_Click(allTab) }
    }

    override fun PR_Search_Article_Loaded(totalArticleCount: Int, allTab: Boolean) {
        // The count is forwarded as given; a zero or negative totalArticleCount is not filtered
        // out here.
        trackers.filterIsInstance<SearchAnalyticsTracker>()
            .forEach { it.PR_Search_Article_Loaded(totalArticleCount, allTab) }
    }

    override fun PR_Search_Article_SeeAll_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Article_SeeAll_Click() }
    }

    override fun PR_Search_Article_Tab_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Article_Tab_Click() }
    }

    override fun PR_Search_Dropdown_Clicked(context: Activity, type: String, term: String) {
        trackers.forEach { it.PR_Search_Dropdown_Clicked(context, type, term) }
    }

    override fun PR_Search_History_Term_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_History_Term_Click() }
    }

    override fun PR_Search_Interest_Click(allTab: Boolean) {
        trackers.filterIsInstance<SearchAnalyticsTracker>()
            .forEach { it.PR_Search_Interest_Click(allTab) }
    }

    override fun PR_Search_Interest_SeeAll_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Interest_SeeAll_Click() }
    }

    override fun PR_Search_Interest_Tab_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Interest_Tab_Click() }
    }

    override fun PR_Search_Publication_Click(allTab: Boolean) {
        trackers.filterIsInstance<SearchAnalyticsTracker>()
            .forEach { it.PR_Search_Publication_Click(allTab) }
    }

    override fun PR_Search_Publication_SeeAll_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Publication_SeeAll_Click() }
    }

    override fun PR_Search_Publication_Tab_Click() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Publication_Tab_Click() }
    }

    override fun PR_Search_Results() {
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.PR_Search_Results() }
    }

    override fun PR_Settings(section: String) {
        trackers.forEach { it.PR_Settings(section) }
    }

    override fun PR_Shared(content: AnalyticsTracker.SharedContent, title: String) {
        trackers.forEach { it.PR_Shared(content, title) }
    }

    override fun PR_Signin_Form() {
        trackers.forEach { it.PR_Signin_Form() }
    }

    override fun PR_Signup_Form() {
        trackers.forEach { it.PR_Signup_Form() }
    }

    override fun PR_SingleIssuePurchased() {
        trackers.forEach { it.PR_SingleIssuePurchased() }
    }

    override fun PR_SourceAndFeed() {
        trackers.forEach { it.PR_SourceAndFeed() }
    }

    override fun PR_SponsorPDF_tap_Carousel(
        activity: Activity,
        listPosition: Int,
        title: String
    ) {
        // Reaches only SelfPubAnalyticsTracker entries. listPosition is forwarded without
        // adjustment, so trackers receive whatever indexing the caller used.
        trackers.filterIsInstance<SelfPubAnalyticsTracker>()
            .forEach { it.PR_SponsorPDF_tap_Carousel(activity, listPosition, title) }
    }

    override fun PR_SponsorPDF_tap_WelcomeMessage(
        listPosition: Int,
        title: String
    ) {
        trackers.filterIsInstance<SelfPubAnalyticsTracker>()
            .forEach { it.PR_SponsorPDF_tap_WelcomeMessage(listPosition, title) }
    }

    override fun PR_Threshold_10articlesFeed() {
        // The threshold events carry no data. Deciding when a threshold is crossed happens before
        // this call, since this method only forwards.
        trackers.forEach { it.PR_Threshold_10articlesFeed() }
    }

    override fun PR_Threshold_10issuesopen() {
        trackers.forEach { it.PR_Threshold_10issuesopen() }
    }

    override fun PR_Threshold_30articlesFeed() {
        trackers.forEach { it.PR_Threshold_30articlesFeed() }
    }

    override fun PR_Translate(from: String, to: String) {
        trackers.forEach { it.PR_Translate(from, to) }
    }

    override fun PR_Translated_Issue(issueCid: String, issueDate: String, to: String, from: String) {
        trackers.forEach { it.PR_Translated_Issue(issueCid, issueDate, to, from) }
    }

    override fun PR_TrialSubscriptionStarted() {
        trackers.forEach { it.PR_TrialSubscriptionStarted() }
    }

    override fun PR_UI_SubscribeToReadButton(copy: String) {
        trackers.forEach { it.PR_UI_SubscribeToReadButton(copy) }
    }

    /**
     * Value and currency are forwarded separately, with no rounding or currency validation; a
     * value of 0.0 is passed on like any other.
     */
    override fun ecommerce_purchase(value: Double, currency: String) {
        trackers.forEach { it.ecommerce_purchase(value, currency) }
    }

    override fun PR_Widget(widgetType: WidgetAnalyticsTracker.WidgetType, widgetAction: WidgetAnalyticsTracker.WidgetAction) {
        // Filtered to WidgetAnalyticsTracker, so a tracker that implements only the base interface
        // never sees widget events.
        trackers.filterIsInstance<WidgetAnalyticsTracker>().forEach { it.PR_Widget(widgetType, widgetAction) }
    }

    /**
     * Each of the two add_payment_info overloads forwards to the tracker overload with the same
     * parameters. Calling the no-argument form does not reach a tracker's two-argument form, and
     * the reverse is also true.
     */
    override fun add_payment_info() {
        trackers.forEach { it.add_payment_info() }
    }

    /**
     * Both arguments may be null and are passed on unchanged; there is no fallback to the
     * no-argument overload when they are.
     */
    override fun add_payment_info(item: AnalyticsTracker.PurchaseItem?, content: Newspaper?) {
        trackers.forEach { it.add_payment_info(item, content) }
    }

    override fun add_to_cart(item: AnalyticsTracker.PurchaseItem, content: Newspaper?) {
        trackers.forEach { it.add_to_cart(item, content) }
    }

    override fun articleClosed() {
        trackers.forEach { it.articleClosed() }
    }

    override fun bookmarkChanged(article: Article, action: String) {
        trackers.forEach { it.bookmarkChanged(article, action) }
    }

    override fun paymentPopupBarrierCanceled() {
        // The four popup barrier events reach only PaymentBarrierPopupAnalyticsTracker entries.
        // Only paymentPopupBarrierShown carries data, the issue title.
        trackers.filterIsInstance<PaymentBarrierPopupAnalyticsTracker>()
            .forEach { it.paymentPopupBarrierCanceled() }
    }

    override fun paymentPopupBarrierNegativeButtonClick() {
        trackers.filterIsInstance<PaymentBarrierPopupAnalyticsTracker>()
            .forEach { it.paymentPopupBarrierNegativeButtonClick() }
    }

    override fun paymentPopupBarrierPositiveButtonClick() {
        trackers.filterIsInstance<PaymentBarrierPopupAnalyticsTracker>()
            .forEach { it.paymentPopupBarrierPositiveButtonClick() }
    }

    override fun paymentPopupBarrierShown(issueTitle: String) {
        trackers.filterIsInstance<PaymentBarrierPopupAnalyticsTracker>()
            .forEach { it.paymentPopupBarrierShown(issueTitle) }
    }

    override fun view_item(item: AnalyticsTracker.PurchaseItem, content: Newspaper?) {
        trackers.forEach { it.view_item(item, content) }
    }

    override fun view_item_list(content: Newspaper?) {
        trackers.forEach { it.view_item_list(content) }
    }

    override fun videoFeedCarouselView() {
        // The video events reach only VideoCarouselAnalyticsTracker entries; the view events carry
        // no data, and the tap events forward their ids as given.
        trackers.filterIsInstance<VideoCarouselAnalyticsTracker>().forEach { it.videoFeedCarouselView() }
    }

    override fun videoFeedGridView() {
        trackers.filterIsInstance<VideoCarouselAnalyticsTracker>().forEach { it.videoFeedGridView() }
    }

    override fun videoFeedTapped(videoId: String, articleId: String, videoSource: VideoCarouselAnalyticsTracker.ScreenSource) {
        // The ScreenSource value is passed through as is; this class does not read it or choose
        // behaviour based on it.
        trackers.filterIsInstance<VideoCarouselAnalyticsTracker>().forEach { it.videoFeedTapped(videoId, articleId, videoSource) }
    }

    override fun videoReadArticleTapped(videoId: String, articleId: String) {
        trackers.filterIsInstance<VideoCarouselAnalyticsTracker>().forEach { it.videoReadArticleTapped(videoId, articleId) }
    }

    override fun errorShown() {
        // Every conversion event in this group filters to PaymentConversionAnalyticsTracker. Any
        // order of calls is accepted, because nothing here records which step came before.
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.errorShown() }
    }

    override fun landingOpened() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.landingOpened() }
    }

    override fun registrationConfirmed() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.registrationConfirmed() }
    }

    override fun registrationSubmitted() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.registrationSubmitted() }
    }

    override fun subscriptionConfirmed() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.subscriptionConfirmed() }
    }

    override fun subscriptionSubmitted() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.subscriptionSubmitted() }
    }

    override fun paymentLandingOpened() {
        trackers.filterIsInstance<PaymentConversionAnalyticsTracker>().forEach { it.paymentLandingOpened() }
    }

    override fun screen_auth_sign_in(context: Activity) {
        // The screen events forward the Activity to every tracker; screen_auth_sign_up is the only
        // one in this group that takes no Activity.
        trackers.forEach { it.screen_auth_sign_in(context) }
    }

    override fun screen_auth_sign_up() {
        trackers.forEach { it.screen_auth_sign_up() }
    }

    override fun screen_auth_social_sign_up(context: Activity) {
        trackers.forEach { it.screen_auth_social_sign_up(context) }
    }

    override fun screen_expired_free_trial(context: Activity) {
        trackers.forEach { it.screen_expired_free_trial(context) }
    }

    override fun screen_explore_editions_screen(context: Activity) {
        trackers.forEach { it.screen_explore_editions_screen(context) }
    }

    override fun screen_explore_online_stories(context: Activity) {
        trackers.forEach { it.screen_explore_online_stories(context) }
    }

    override fun screen_explore_publication_details(context: Activity) {
        trackers.forEach { it.screen_explore_publication_details(context) }
    }

    override fun screen_explore_supplement_screen(context: Activity) {
        trackers.forEach { it.screen_explore_supplement_screen(context) }
    }

    override fun screen_free_trial(context: Activity) {
        trackers.forEach { it.screen_free_trial(context) }
    }

    override fun screen_home_latest_issues(context: Activity) {
        trackers.forEach { it.screen_home_latest_issues(context) }
    }

    override fun screen_home_latest_news(context: Activity) {
        trackers.forEach { it.screen_home_latest_news(context) }
    }

    override fun screen_splash(context: Activity) {
        trackers.forEach { it.screen_splash(context) }
    }

    override fun screen_user_subscriptions(context: Activity) {
        trackers.forEach { it.screen_user_subscriptions(context) }
    }

    override fun screen_welcome(context: Activity) {
        trackers.forEach { it.screen_welcome(context) }
    }

    override fun richMediaTracking(type: MediaContent.MediaContentType, action: String) {
        // The action is a free string forwarded unchanged; nothing here checks it against the
        // media type.
        trackers.forEach { it.richMediaTracking(type, action) }
    }

    override fun storiesNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        previousArticle: Article?,
        isReplicaView: Boolean
    ) {
        // The two storiesNavigation overloads each forward to the tracker overload of the same
        // arity, so a tracker that handles only one of them misses calls made through the other.
        // This five-argument form also carries a previousArticle that may be null.
        trackers.forEach { it.storiesNavigation(navigationType, direction, article, previousArticle, isReplicaView) }
    }

    override fun storiesNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        isReplicaView: Boolean
    ) {
        // The four-argument form has no previous article and is not routed into the five-argument
        // form with a null value.
        trackers.forEach { it.storiesNavigation(navigationType, direction, article, isReplicaView) }
    }

    override fun trackReplicaPage(libraryItem: MyLibraryItem?) {
        // Forwards the nullable item to every tracker untouched; BE_Replica_Page_Impression is not
        // fired as part of this call.
        trackers.forEach { it.trackReplicaPage(libraryItem) }
    }
}
