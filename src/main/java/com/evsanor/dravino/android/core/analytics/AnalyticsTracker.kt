/*
 * Defines an analytics event contract in which every method has a body, so an implementation
 * overrides only the events it reports and calls to the rest do nothing. The one default that does
 * any work is the four-argument storiesNavigation, which forwards to the five-argument form.
 * Events take the current Activity, content models such as Article, Newspaper and MyLibraryItem,
 * or the nested enums, whose value strings differ from the constant names. No call order is
 * required by the interface itself.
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
 * Every member is a default method, so adding a new event here does not break existing
 * implementations.
 */
interface AnalyticsTracker {
    fun appFirstOpen() {}

    /**
     * The library item is nullable and the default ignores it, so an override must handle a null
     * item.
     */
    fun trackReplicaPage(libraryItem: MyLibraryItem?) {}

    /**
     * Override this five-argument form: the shorter overload below forwards here, so both kinds of
     * call arrive in one place.
     */
    fun storiesNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        previousArticle: Article?,
        isReplicaView: Boolean
    ) {}

    /**
     * Forwards with previousArticle set to null, so an override of the five-argument form also
     * sees these calls; overriding this one alone bypasses that path.
     */
    fun storiesNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        isReplicaView: Boolean
    ) = storiesNavigation(navigationType, direction, article, null, isReplicaView)

    fun richMediaTracking(
        type: MediaContent.MediaContentType,
        action: String,
        issueDate: String,
        issueSlug: String,
        pageNumber: String
    ) {}

    /**
     * This short overload is its own empty default and does not forward to the five-argument form,
     * so an implementation must override both to see every rich media event.
     */
    fun richMediaTracking(type: MediaContent.MediaContentType, action: String) {}

    /**
     * The Newspaper is nullable here and in view_item, view_item_list and add_payment_info, so
     * overrides must handle a missing one.
     */
    fun add_to_cart(item: PurchaseItem, content: Newspaper?) {}
    fun view_item(item: PurchaseItem, content: Newspaper?) {}
    fun view_item_list(content: Newspaper?) {}
    /**
     * Takes the total and currency directly instead of a PurchaseItem.
     */
    fun ecommerce_purchase(value: Double, currency: String) {}
    /**
     * The two add_payment_info overloads are independent empty defaults; neither calls the other.
     */
    fun add_payment_info() {}
    fun add_payment_info(item: PurchaseItem?, content: Newspaper?) {}
    fun screen_splash(context: Activity) {}

    fun screen_expired_free_trial(context: Activity) {}

    fun screen_explore_online_stories(context: Activity) {}
    fun screen_free_trial(context: Activity) {}
    fun screen_welcome(context: Activity) {}
    fun screen_home_latest_news(context: Activity) {}
    fun screen_home_latest_issues(context: Activity) {}
    fun screen_explore_supplement_screen(context: Activity) {}
    fun screen_explore_publication_details(context: Activity) {}
    fun screen_explore_editions_screen(context: Activity) {}
    fun screen_user_subscriptions(context: Activity) {}
    fun screen_auth_sign_in(context: Activity) {}
    /**
     * The only screen_ event that takes no Activity.
     */
    fun screen_auth_sign_up() {}
    fun screen_auth_social_sign_up(context: Activity) {}
    fun login(method: String, service: Service) {}
    fun sign_up(method: String) {}
    fun articleClosed() {}
    fun bookmarkChanged(article: Article, action: String) {}

    fun PR_Feed_Flow(context: Activity) {}

    /**
     * Each constant carries a readable label that may differ from its name, for example
     * HotSpotServices has the value "HotSpot Services"; read value when a label is needed.
     */
    enum class BannerType(val value: String) {
        PremiumTrial("Premium Trial"),
        HotSpotServices("HotSpot Services"),
        Personalization("Personalization"),
        PersonalizationCompleted("Personalization Completed"),
        Books("Books")
    }

    /**
     * Values are lowercase, unlike the banner type and context labels.
     */
    enum class BannerAction(val value: String) {
        Close("close"), Proceed("proceed"), Presented("presented")
    }


    enum class BannerContext(val value: String) {
        ForYou("For You"),
        Publications("Publications"),
        Accounts("Accounts")
    }

    fun PR_Threshold_10articlesFeed() {}


    fun PR_Threshold_30articlesFeed() {}
    fun PR_BundleSubscriptionPurchased() {}
    fun PR_DownloadCompleted(item: MyLibraryItem) {}
    fun PR_PremiumSubscriptionPurchased() {}
    fun PR_SingleIssuePurchased() {}
    fun PR_TrialSubscriptionStarted() {}
    fun PR_Issue_Flow(context: Activity, newspaper: MyLibraryItem) {}
    /**
     * One event covers every banner, told apart by the type, action and context enums.
     */
    fun PR_Banner(card: BannerType, action: BannerAction, context: BannerContext) {}

    fun PR_UI_SubscribeToReadButton(copy: String) {}
    fun PR_Signin_Form() {}
    fun PR_Signup_Form() {}

    fun PR_Threshold_10issuesopen() {}

    fun PR_Catalog(context: Activity, path: String) {}
    fun PR_Translated_Issue(
        issueCid: String,
        issueDate: String,
        to: String,
        from: String
    ) {
    }

    fun PR_Issue_Order(context: Activity, newspaper: Newspaper) {}
    fun PR_Favorite_Added(newspaper: Newspaper) {}
    fun PR_Favorite_Removed(newspaper: Newspaper) {}
    fun PR_Issue_Date_Changed(age: Int) {}
    fun PR_Listen(newspaper: Newspaper) {}
    fun PR_Downloaded(context: Activity) {}
    fun PR_SourceAndFeed() {}
    fun PR_Bookmarks(context: Activity, collection: Collection) {}
    fun PR_AutoDownload_Switched(newspaper: Newspaper, subscribed: Boolean) {}
    fun PR_Hotspot_Map(context: Activity) {}
    fun PR_MySubscriptions(activity: Activity) {}
    fun PR_Accounts() {}


    fun PR_Comments(context: Activity, article: Article) {}
    fun PR_Replica(context: Activity, newspaper: MyLibraryItem, campaignId: String?) {}
    fun PR_Search_Activated(context: Activity, term: String) {}
    /**
     * The search context enum records where the search was run.
     */
    fun PR_Search(context: Activity, term: String, contextName: SearchContext) {}
    fun PR_Search_Dropdown_Clicked(
        context: Activity,
        type: String,
        term: String
    ) {
    }

    //region Onboarding
    fun PR_Onboarding_Titles(context: Activity) {
    }

    fun PR_Onboarding_Interests(context: Activity) {
    }

    fun PR_Interests_Card() {}
    fun PR_Interest_Added(interest: String) {
    }

    fun PR_Interest_Removed(interest: String) {}
    fun PR_Onboarding_Finished() {}

    //endregion

    //region Article
    fun PR_Translate(from: String, to: String) {}
    fun PR_Auto_Translated_On(on: Boolean) {}
    fun PR_Auto_Translation_Pair_Remove(
        to: String,
        from: String,
        flowType: AutoTranslationPairFlowType
    ) {
    }

    fun PR_Auto_Translation_Pair_PopUp(action: AutoTranslationPairPopUpAction) {}
    fun PR_Auto_Translation_Pair(
        isAdded: Boolean,
        to: String,
        from: String,
        flowType: AutoTranslationPairFlowType
    ) {
    }

    fun PR_Article_Text(context: Activity, article: Article, fromWidget: Boolean) {
    }

    fun PR_Shared(content: SharedContent, title: String) {
    }
    //endregion

    //region Billing
    fun PR_BillingInfo_Form() {}

    //endregion


    //region Settings
    fun PR_Settings(section: String) {
    }

    fun PR_Email_Permission(permission: String, isGranted: Boolean) {
    }

    fun PR_All_Payment_Options() {}
    fun PR_Account_Delete(result: Boolean) {
    }

    fun PR_Payment_Confirmation_Displayed(type: PaymentConfirmationType) {}

    fun PR_Payment_Restore(contentId: String, contentName: String) {}

    //endregion

    fun BE_Replica_Page_Impression(libraryItem: MyLibraryItem?) {}

    fun PR_Main_Menu(selection: String) {}

    /**
     * Labels do not follow the names: BundleSubscription is "Bundle" and PremiumSubscription is
     * "Subscription".
     */
    enum class PaymentConfirmationType(val value: String) {
        SingleCopy("Single Copy"),
        BundleSubscription("Bundle"),
        PremiumSubscription("Subscription")
    }

    /**
     * Newspaper is labelled "Issue replica", while the other three labels match their names.
     */
    enum class SearchContext(val value: String) {
        ForYou("For You"),
        Publications("Publications"),
        OnboardingInterest("Onboarding Interests"),
        Newspaper("Issue replica")
    }

    /**
     * Upper-case constants with lowercase values.
     */
    enum class AutoTranslationPairPopUpAction(val value: String) {
        PRESENTED("presented"),
        ALLOWED("allowed"),
        DENIED("denied")

    }

    /**
     * Values are snake_case, unlike most other labels in this interface.
     */
    enum class AutoTranslationPairFlowType(val value: String) {
        DOWNLOADED_ARTICLE("downloaded_article"),
        DOWNLOADED_ISSUE("downloaded_issue"),
        SETTINGS("settings")
    }

    /**
     * The only nested enum without a value string, so a label for it can only come from the
     * constant name.
     */
    enum class SharedContent {
        Article, Issue, Comment, Campaign
    }

    /**
     * As a data class, equals and hashCode cover every constructor property, including the mutable
     * offerPosition and offerText, so setting them after construction changes equality. Both
     * default to null when no offer applies. Price and value are separate fields; the interface
     * does not derive one from the other or from quantity.
     */
    data class PurchaseItem(
        val itemId: String,
        val itemName: String,
        val itemCategory: PurchaseItemCategory,
        val price: Double,
        val currency: String,

        val quantity: Int,
        val value: Double,
        val isPremium: Boolean,
        var offerPosition: Int? = null,
        var offerText: String? = null
    )
    /**
     * Unknown gives a category for items that are neither subscription nor single copy.
     */
    enum class PurchaseItemCategory(val value: String) {
        Subscription("subscription"),
        SingleCopy("single_copy"),
        Unknown("unknown")
    }
}
