/*
 * Shared logic for the app's navigation bar. Subclasses build and refresh the bar. This class adds
 * button views to the bar or to an optional top layout, or collects them as items in a popup
 * created on first use. Active state is kept in step across bar buttons and popup items, and the
 * last active bar button name is remembered. Button names are turned into fixed labels by
 * analyticsMapper, which is handed to every button and to the popup.
 */
package com.evsanor.dravino.android.navigation

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.view.NavigationBarButton
import com.evsanor.dravino.android.view.NavigationBarButtonProfile
import timber.log.Timber

abstract class NavigationBarController {

    /**
     * Written only by setNavigationButtonActive. It keeps its old value when no bar button ends up
     * active.
     */
    private var activeNavigationButtonName: NavigationBarButtonName? = null
    private var navigationBarPopup: NavigationBarPopup? = null

    /**
     * Default labels. BOOKMARKS and BOOKMARKS_ANON share one label, as do ACCOUNTS and
     * ACCOUNTS_TABLET. The when is exhaustive, so each new enum constant needs a label here.
     */
    open val analyticsMapper: AnalyticsNavigationBarButtonNameMapper = object : AnalyticsNavigationBarButtonNameMapper {
        override fun map(name: NavigationBarButtonName): String {
            return when (name) {
                NavigationBarButtonName.HOME -> "For You"
                NavigationBarButtonName.MY_LIBRARY -> "Downloaded"
                NavigationBarButtonName.MORE -> "More"
                NavigationBarButtonName.LOCAL_STORE -> "Browse"
                NavigationBarButtonName.BOOKMARKS -> "Bookmarks"
                NavigationBarButtonName.BOOKMARKS_ANON -> "Bookmarks"
                NavigationBarButtonName.VIDEO -> "Videos"
                NavigationBarButtonName.HOTSPOT_MAP -> "Hotspot Map"
                NavigationBarButtonName.ACCOUNTS -> "Accounts"
                NavigationBarButtonName.ACCOUNTS_TABLET -> "Accounts"
                NavigationBarButtonName.SETTINGS -> "Settings"
                NavigationBarButtonName.WEBVIEW -> "WebView"
                NavigationBarButtonName.BLOG -> "Blog"
                NavigationBarButtonName.SIGNIN -> "Sign in"
                NavigationBarButtonName.EXIT -> "Exit"
            }
        }
    }

    open fun isNavigationBarVisible() = true

    fun getNavigationBarPopup(): NavigationBarPopup? = navigationBarPopup

    abstract fun setupNavigationBar(routerFragment: RouterFragment?, dialogRouterFragment: RouterFragment?, context: Context, navigationBar: ViewGroup)

    abstract fun updateNavigationBar(routerFragment: RouterFragment?, dialogRouterFragment: RouterFragment?, navigationBar: ViewGroup, context: Context)

    open fun getNavigationBarTopLayout(navigationBar: ViewGroup?): ViewGroup? = null

    private fun isNavigationBarVertical(navigationBar: ViewGroup) =
            navigationBar is LinearLayout && navigationBar.orientation == LinearLayout.VERTICAL

    /**
     * Checks popup items first, then each child of the activity's navigation_bar view, and returns
     * false if neither has the name. The fragment must be attached because requireActivity is
     * used. Every bar child is cast to NavigationBarButton.
     */
    fun hasNavigationButton(fragment: BaseFragment, buttonName: NavigationBarButtonName): Boolean {
        val popup = navigationBarPopup
        if (popup != null) {
            val items = popup.items
            for (item in items) {
                if (item.name == buttonName) {
                    return true
                }
            }
        }
        val accountFragmentActivity = fragment.requireActivity()
        val navigationBar = accountFragmentActivity.findViewById<ViewGroup>(R.id.navigation_bar)
        if (navigationBar != null) {
            for (i in 0 until navigationBar.childCount) {
                val button = navigationBar.getChildAt(i) as NavigationBarButton
                if (button.buttonName == buttonName) {
                    return true
                }
            }
        }

        return false
    }

    fun isNavigationPopupVisible(): Boolean {
        return navigationBarPopup != null && navigationBarPopup!!.isPopupVisible()
    }

    /**
     * Acts only for fragments shown in the main router. It logs and returns if the fragment is
     * detached or the bar view is missing.
     */
    fun setNavigationButtonActive(fragment: BaseFragment, buttonName: NavigationBarButtonName) {
        if (fragment.routerFragment == null
                || fragment.routerFragment != fragment.mainRouter) {
            return
        }

        if (fragment.activity == null) {
            Timber.tag("setNavigationButtonActive").e("View controller is not attached to activity")
            return
        }
        val accountFragmentActivity = fragment.requireActivity()
        val navigationBar = accountFragmentActivity.findViewById<ViewGroup>(R.id.navigation_bar)
        if (navigationBar == null) {
            Timber.tag("setNavigationButtonActive").e("Cannot find navigationBar")
            return
        }

        // Only the matching popup item is marked active. If one matches, the MORE bar button is
        // lit too. Example: SETTINGS placed in the popup lights its popup item and the MORE
        // button.
        var hasPopupActive = false
        navigationBarPopup?.let { popup ->
            popup.items.forEach { item ->
                item.isActive = item.name == buttonName
                if (item.name == buttonName) {
                    hasPopupActive = true
                }
            }
        }

        for (i in 0 until navigationBar.childCount) {
            val button = navigationBar.getChildAt(i) as NavigationBarButton
            button.setActive(button.buttonName == buttonName ||
                    (hasPopupActive && button.buttonName == NavigationBarButtonName.MORE))
            // isActive is read after setActive, so the remembered name is the last active button
            // in child order.
            if (button.isActive) {
                activeNavigationButtonName = button.buttonName
            }
        }
    }

    fun getActiveNavigationButton(): NavigationBarButtonName? {
        return activeNavigationButtonName
    }

    /**
     * Sends the button either to the popup or onto the bar. The id is not passed along for popup
     * items.
     */
    fun addNavigationButton(id: Int,
                            toPopup: Boolean,
                            name: NavigationBarButtonName,
                            context: Context,
                            navigationBar: ViewGroup,
                            titleRes: Int,
                            iconRes: Int,
                            activeIconRes: Int,
                            action: View.OnClickListener?) {
        if (toPopup) {
            addNavigationButtonToPopup(name, context, titleRes, iconRes, activeIconRes, action)
        } else {
            addNavigationButton(id, name, context, navigationBar, titleRes, iconRes, activeIconRes, action)
        }
    }

    /**
     * ACCOUNTS_TABLET gets the profile button, and every other name, null included, gets a plain
     * button. The vertical flag is true only when the bar is a vertical LinearLayout.
     */
    fun addNavigationButton(navId: Int,
                            defaultName: NavigationBarButtonName?,
                            context: Context,
                            navigationBar: ViewGroup,
                            textResId: Int,
                            iconResId: Int,
                            iconSelectedResId: Int,
                            clickListener: View.OnClickListener?) {
        val id = navId
        val name = defaultName
        val titleRes = textResId
        val iconRes = iconResId
        val activeIconRes = iconSelectedResId
        val action = clickListener
        val navigationBarButton =
                when (name) {
                    NavigationBarButtonName.ACCOUNTS_TABLET -> NavigationBarButtonProfile(context)
                    else -> NavigationBarButton(context, null)
                }
        navigationBarButton.init(id, name, titleRes, iconRes, activeIconRes, isNavigationBarVertical(navigationBar), action, analyticsMapper)
        navigationBar.addView(navigationBarButton)
    }

    fun addNavigationButtonToTop(id: Int,
                                 name: NavigationBarButtonName,
                                 context: Context,
                                 navigationBar: ViewGroup,
                                 titleRes: Int,
                                 iconRes: Int,
                                 activeIconRes: Int,
                                 action: View.OnClickListener?) {
        // Nothing is added unless a subclass supplies a top layout; the default returns null.
        val layout = getNavigationBarTopLayout(navigationBar)
        if (layout != null) {
            val navigationBarButton =
                    when (name) {
                        NavigationBarButtonName.ACCOUNTS_TABLET -> NavigationBarButtonProfile(context)
                        else -> NavigationBarButton(context, null)
                    }
            navigationBarButton.init(id, name, titleRes, iconRes, activeIconRes, isNavigationBarVertical(navigationBar), action, analyticsMapper)
            layout.addView(navigationBarButton)
        }
    }

    fun addNavigationButtonToPopup(name: NavigationBarButtonName?,
                                   context: Context?,
                                   titleRes: Int,
                                   iconRes: Int,
                                   activeIconRes: Int,
                                   action: View.OnClickListener?) {
        // Creates the popup on first use. With a null context the popup stays null, and the safe
        // call below then drops the item.
        if (navigationBarPopup == null) {
            setupNavigationBarPopup(context as Activity?)
        }

        // A null name adds nothing, but the popup may already have been created above.
        if (name != null) {
            navigationBarPopup?.items?.add(
                    NavigationBarPopup.NavigationItem(name, titleRes, iconRes, activeIconRes, action)
            )
        }
    }

    private fun setupNavigationBarPopup(activity: Activity?) {
        if (activity == null) {
            return
        }

        navigationBarPopup = NavigationBarPopup(activity, analyticsMapper)
    }

    enum class NavigationBarButtonName {
        HOME, MY_LIBRARY, MORE, LOCAL_STORE, BOOKMARKS, BOOKMARKS_ANON,
        HOTSPOT_MAP, ACCOUNTS, ACCOUNTS_TABLET, WEBVIEW, VIDEO,
        SETTINGS, BLOG, SIGNIN, EXIT
    }

    /**
     * Replaces the popup without touching active state. Setting null lets the next popup addition
     * create a fresh popup.
     */
    fun setNavigationBarPopup(navigationBarPopup: NavigationBarPopup?) {
        this.navigationBarPopup = navigationBarPopup
    }

    /**
     * Turns a button name into the label passed to buttons and the popup.
     */
    interface AnalyticsNavigationBarButtonNameMapper {
        fun map(name: NavigationBarButtonName): String
    }
}
