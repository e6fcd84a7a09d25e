/*
 * Every override builds a Bundle and passes it through log, which reaches Firebase through one
 * lazily created instance. Item events share itemParams and screen events share screen. A failure
 * to create the instance, or to send an event, is caught and written to Timber, so no exception
 * reaches the caller.
 */
package com.evsanor.dravino.android.core.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

/**
 * Reports the SDK's events to the host app's Firebase Analytics: the events AnalyticsTracker names
 * after Firebase's own (login, sign_up, add_to_cart, view_item, view_item_list, purchase,
 * add_payment_info) under those names, and the screen_* calls as screen_view. Without Firebase set
 * up in the app, events are dropped (logged once), so the other trackers still receive them.
 */
class FirebaseAnalyticsTracker(private val context: Context) : AnalyticsTracker {

    /**
     * Created on first use. If getInstance throws, the warning is written and null is stored; lazy
     * does not try again, so every later event is skipped by the safe call in log without another
     * warning.
     */
    private val analytics: FirebaseAnalytics? by lazy {
        try {
            FirebaseAnalytics.getInstance(context.applicationContext ?: context)
        } catch (e: Throwable) {
            Timber.w(e, "Firebase Analytics is not available; SDK events are not sent to it")
            null
        }
    }

    /**
     * The default params is an empty Bundle, so add_payment_info() sends the event with no
     * parameters. Throwable is caught rather than Exception, so errors raised inside the library
     * also stop here.
     */
    private fun log(name: String, params: Bundle = Bundle()) {
        try {
            analytics?.logEvent(name, params)
        } catch (e: Throwable) {
            Timber.w(e, "Firebase event %s not sent", name)
        }
    }

    /**
     * Either argument may be null and then adds nothing; with both null the Bundle is empty.
     * Example: view_item_list passes no item, so only ITEM_BRAND (the title) and ITEM_LIST_ID (the
     * cid) are set.
     */
    private fun itemParams(item: PurchaseItem?, content: Newspaper?) = Bundle().apply {
        item?.let {
            putString(FirebaseAnalytics.Param.ITEM_ID, it.itemId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, it.itemName)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it.itemCategory.value)
            putDouble(FirebaseAnalytics.Param.PRICE, it.price)
            putString(FirebaseAnalytics.Param.CURRENCY, it.currency)
            // QUANTITY is put as a Long, so the Int quantity is widened first.
            putLong(FirebaseAnalytics.Param.QUANTITY, it.quantity.toLong())
            putDouble(FirebaseAnalytics.Param.VALUE, it.value)
        }
        content?.let {
            putString(FirebaseAnalytics.Param.ITEM_BRAND, it.title)
            putString(FirebaseAnalytics.Param.ITEM_LIST_ID, it.cid)
        }
    }

    /**
     * SCREEN_CLASS is the activity's simple class name, and it is left out when no activity is
     * given, as in screen_auth_sign_up.
     */
    private fun screen(name: String, activity: Activity?) = log(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, name)
        activity?.let { putString(FirebaseAnalytics.Param.SCREEN_CLASS, it.javaClass.simpleName) }
    })

    /**
     * The service argument is not sent; only the method goes into the event.
     */
    override fun login(method: String, service: Service) =
        log(FirebaseAnalytics.Event.LOGIN, Bundle().apply { putString(FirebaseAnalytics.Param.METHOD, method) })

    override fun sign_up(method: String) =
        log(FirebaseAnalytics.Event.SIGN_UP, Bundle().apply { putString(FirebaseAnalytics.Param.METHOD, method) })

    override fun add_to_cart(item: PurchaseItem, content: Newspaper?) = log(FirebaseAnalytics.Event.ADD_TO_CART, itemParams(item, content))
    override fun view_item(item: PurchaseItem, content: Newspaper?) = log(FirebaseAnalytics.Event.VIEW_ITEM, itemParams(item, content))
    override fun view_item_list(content: Newspaper?) = log(FirebaseAnalytics.Event.VIEW_ITEM_LIST, itemParams(null, content))
    override fun add_payment_info() = log(FirebaseAnalytics.Event.ADD_PAYMENT_INFO)
    override fun add_payment_info(item: PurchaseItem?, content: Newspaper?) =
        log(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, itemParams(item, content))

    /**
     * Only the value and the currency are sent, with no item parameters.
     */
    override fun ecommerce_purchase(value: Double, currency: String) = log(FirebaseAnalytics.Event.PURCHASE, Bundle().apply {
        putDouble(FirebaseAnalytics.Param.VALUE, value)
        putString(FirebaseAnalytics.Param.CURRENCY, currency)
    })

    /**
     * Each string below becomes the SCREEN_NAME parameter of one screen_view event.
     */
    override fun screen_splash(context: Activity) = screen("splash", context)
    override fun screen_expired_free_trial(context: Activity) = screen("expired_free_trial", context)
    override fun screen_explore_online_stories(context: Activity) = screen("explore_online_stories", context)
    override fun screen_free_trial(context: Activity) = screen("free_trial", context)
    override fun screen_welcome(context: Activity) = screen("welcome", context)
    override fun screen_home_latest_news(context: Activity) = screen("home_latest_news", context)
    override fun screen_home_latest_issues(context: Activity) = screen("home_latest_issues", context)
    override fun screen_explore_supplement_screen(context: Activity) = screen("explore_supplement_screen", context)
    override fun screen_explore_publication_details(context: Activity) = screen("explore_publication_details", context)
    override fun screen_explore_editions_screen(context: Activity) = screen("explore_editions_screen", context)
    override fun screen_user_subscriptions(context: Activity) = screen("user_subscriptions", context)
    override fun screen_auth_sign_in(context: Activity) = screen("auth_sign_in", context)
    override fun screen_auth_sign_up() = screen("auth_sign_up", null)
    override fun screen_auth_social_sign_up(context: Activity) = screen("auth_social_sign_up", context)
}
