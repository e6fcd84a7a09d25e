/*
 * Builds and opens the app's screens on the routers of a NavigationActivity, leaving intents,
 * controller tags and the screens in its abstract members to the concrete subclass. Most open
 * methods make a fragment through fragmentFactory or a newInstance call, add a request code or
 * result target where one is asked for, and then do one of three things: replace the router's
 * content for a top-level page, add the fragment on top of it, or call show for a dialog screen.
 * Context-based overloads look up the dialog router through the companion helpers, which unwrap
 * the context to its NavigationActivity. openFragment maps a DeepLinkItem onto these same methods.
 * The sharedObjects map is the only mutable state: getRadioArguments stores an object under a new
 * key and getSharedObject takes it out again.
 */
package com.evsanor.dravino.android.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.campaigns.CampaignFragment
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.core.utils.fullscreen
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment
import com.evsanor.dravino.android.accounts.authorization.fragments.EmailConsentFragment
import com.evsanor.dravino.android.fragment.ArticleDetailsFragment
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.MyLibraryFragment
import com.evsanor.dravino.android.fragment.WebViewerFragment
import com.evsanor.dravino.android.navigation.fragment.FragmentFactory
import com.evsanor.dravino.android.oem.core.DeviceAuthorizationChecker
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment
import com.evsanor.dravino.android.core.net.CollectionsService
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.Collections
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.view.model.UserInfo

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pdfdownload.PdfDocumentController
import timber.log.Timber

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Opens every SDK screen. Screens go to one of the two routers of the hosting NavigationActivity:
 * the main router holds the tab content, the dialog router holds what opens over it. A requestCode
 * of -1 means that no result is expected.
 */
abstract class NavigationController(
    protected val context: Context,
    protected val serviceManager: ServiceManager,
    protected val appConfiguration: AppConfiguration,
    protected val serviceReachability: ServiceReachability,
    protected val fragmentFactory: FragmentFactory
) {

    /**
     * Custom animation resources of one transaction, in FragmentTransaction.setCustomAnimations
     * order.
     */
    class FragmentAnimation(val enter: Int, val exit: Int, val popEnter: Int, val popExit: Int)

    /** Objects handed to screens that can't take them through a Bundle (radio data providers). */
    private val sharedObjects = mutableMapOf<Int, Any>()
    /**
     * Keys come from incrementAndGet, so the first stored object gets key 1, the next key 2, and
     * no key repeats within one controller. An entry leaves sharedObjects only when
     * getSharedObject is called with its key.
     */
    private val sharedObjectKeys = AtomicInteger()

    abstract val mainActivity: Intent
    abstract val mainClass: Class<out Activity>

    /**
     * Returns the Intent without starting it, so the caller chooses how the reader is launched.
     */
    abstract fun getNewspaperView(item: MyLibraryItem, campaignId: String?): Intent
    abstract fun getBookReaderView(book: Book?, isSample: Boolean?): Intent
    /**
     * Every tag that this class passes to a router comes from this method. The overload below
     * passes the fragment's arguments as arg; openHome(router, intent) passes the Intent itself.
     */
    abstract fun getControllerTag(className: Class<*>, arg: Any?): String
    abstract fun hasSearchFragmentInBackstack(context: Context?, routerFragment: RouterFragment?): Boolean
    abstract fun buildDeviceAuthorizationChecker(activity: Activity): DeviceAuthorizationChecker

    abstract fun openArticleCategory(routerFragment: RouterFragment?, section: HomeFeedSection)
    abstract fun openArticleCategory(routerFragment: RouterFragment?, section: HomeFeedSection?, sectionName: String?)
    abstract fun openArticleSimilarArticles(routerFragment: RouterFragment?, article: Article?)
    /**
     * article is the only parameter without a default, so callers name just the options they need.
     */
    abstract fun openArticleView(
        dialogRouterFragment: RouterFragment?,
        translation: TranslationLanguages.Translation? = null,
        mode: FlowMode? = null,
        newspaperMode: Boolean = false,
        forcePopupArticleDetailsView: Boolean = false,
        article: Article,
        pdfDocumentController: PdfDocumentController? = null,
        dataProvider: DataProvider? = null,
        fromWidget: Boolean = false
    )
    abstract fun openBookmarks(routerFragment: RouterFragment?)
    abstract fun openCollectionView(dialogRouterFragment: RouterFragment?, cid: String)
    abstract fun openCollectionView(
        dialogRouterFragment: RouterFragment?,
        cid: String?,
        collection: Collection,
        profileId: String?
    )
    /**
     * The one-argument openHome passes "TopNews" as mode, and openFragment passes the Newsfeed
     * link's mode, section, article id and widget flag.
     */
    abstract fun openHome(
        routerFragment: RouterFragment?,
        mode: String,
        section: DeepLinkItem.Newsfeed.Section? = null,
        articleId: String? = null,
        fromWidget: Boolean = false,
        animation: FragmentAnimation? = null
    )
    abstract fun openLibrary(routerFragment: RouterFragment?)
    abstract fun openMore(routerFragment: RouterFragment?)
    abstract fun openRegistration(routerFragment: RouterFragment?, arguments: Bundle?, requestCode: Int)
    abstract fun openSettings(routerFragment: RouterFragment?, section: Int?, debugEnabled: Boolean)
    abstract fun openVideos(routerFragment: RouterFragment?)
    abstract fun openWebViewFragment(routerFragment: RouterFragment?, article: Article?)

    /**
     * The tag depends on the fragment's arguments at the time of the call, so arguments have to be
     * set before tagging. openSearch, for example, writes its extra flag first and only then asks
     * for the tag.
     */
    fun getControllerTag(fragment: Fragment): String =
        getControllerTag(fragment.javaClass, fragment.arguments)

    /**
     * isInstance also matches subclasses of className. A null router or a null backstack gives
     * false.
     */
    fun hasFragmentInBackstack(className: Class<*>, routerFragment: RouterFragment?): Boolean =
        routerFragment?.backstack?.any { className.isInstance(it) } ?: false

    // Dialog screens are shown as dialogs over the router on tablets and pushed onto it on phones.
    protected fun show(
        routerFragment: RouterFragment?,
        fragment: DialogFragment,
        func: FragmentTransaction.() -> Unit = {}
    ) {
        // Without a router the fragment is dropped without an error. This is what happens to the
        // context-based overloads when the context does not lead to a NavigationActivity.
        if (routerFragment == null) return
        if (GlobalConfiguration.isTablet()) {
            // func is not applied on this path, so transaction options such as fullscreen() and
            // the animation lambdas only take effect when the screen is pushed on a phone.
            fragment.show(routerFragment.childFragmentManager, getControllerTag(fragment))
        } else {
            // Here func configures the transaction, and the fragment is added on top of whatever
            // the router already holds.
            routerFragment.add(fragment, getControllerTag(fragment), func)
        }
    }

    /**
     * A null Bundle is replaced by a new one, while a non-null Bundle is changed in place, so the
     * caller's own Bundle gets the key. Example: null with 5 gives a Bundle holding
     * requestForResult = 5; any Bundle with -1 comes back without the key.
     */
    private fun Bundle?.withRequestCode(requestCode: Int): Bundle = (this ?: Bundle()).apply {
        if (requestCode != -1) putInt("requestForResult", requestCode)
    }

    /**
     * Only a BaseDialogFragment gets a target, and only when the callback is a BaseFragment or a
     * BaseDialogFragment. Any other callback, or null, leaves the fragment untargeted. apply
     * returns the same fragment.
     */
    private fun Fragment.targeting(callback: NavigationResultCallback?) = apply {
        if (this is BaseDialogFragment) {
            when (callback) {
                is BaseFragment -> setTargetBaseFragment(callback)
                is BaseDialogFragment -> setTargetBaseFragment(callback)
            }
        }
    }

    // Home, catalog, library, more

    fun openHome(routerFragment: RouterFragment?) = openHome(routerFragment, "TopNews")

    /**
     * The fragment is built from intent.extras, but the tag is built from the Intent object
     * itself.
     */
    fun openHome(routerFragment: RouterFragment?, intent: Intent, animation: FragmentAnimation? = null) {
        val fragment = fragmentFactory.createHomeFragment(intent.extras)
        routerFragment?.replace(fragment, getControllerTag(fragment.javaClass, intent), OpenHomeAnimation(animation))
        // Runs the replace at once, so the home fragment is in place when this returns. No other
        // method in this class does this.
        routerFragment?.childFragmentManager?.executePendingTransactions()
    }

    /**
     * Opens another home screen over the current one, e.g. the issues of the home publications
     * without the feed ("no_feed").
     */
    fun reopenHome(routerFragment: RouterFragment?, arguments: Bundle?, animation: FragmentAnimation? = null) {
        // add instead of replace keeps the current home below the new one, and going back returns
        // to it.
        val fragment = fragmentFactory.createHomeFragment(arguments)
        routerFragment?.add(fragment, getControllerTag(fragment), func = ReopenHomeLambda(animation))
    }

    /**
     * A new Intent has no extras, so the factory gets null arguments.
     */
    fun openLocalStore(routerFragment: RouterFragment?) = openLocalStore(routerFragment, Intent())

    fun openLocalStore(routerFragment: RouterFragment?, intent: Intent, animation: FragmentAnimation? = null) {
        val fragment = fragmentFactory.createLocalStoreFragment(intent.extras)
        routerFragment?.replace(fragment, getControllerTag(fragment), OpenLocalStoreAnimation(animation))
    }

    /**
     * Example: a library deep link with a cid builds MyLibraryFragment directly. When the cid is
     * null or the arguments are null, the factory's library fragment is used.
     */
    fun openMyLibrary(routerFragment: RouterFragment?, arguments: Bundle? = null, animation: FragmentAnimation? = null) {
        // A title's issue (cid, date) goes to the library whose model opens it, or orders and downloads it
        val fragment = if (arguments?.getString(NavigationParams.MyLibraryParams.EXTRA_CID) != null) MyLibraryFragment.newInstance(arguments)
        else fragmentFactory.createMyLibraryFragment(arguments)
        routerFragment?.replace(fragment, getControllerTag(fragment), OpenMyLibraryAnimation(animation))
    }

    /**
     * Added with no tag, no animation and empty arguments.
     */
    fun openMyLibrarySeeAll(routerFragment: RouterFragment?) {
        routerFragment?.add(fragmentFactory.createMyLibrarySeeAllFragment(Bundle()))
    }

    /**
     * Replaces the router content without a tag or an animation.
     */
    fun openAbout(routerFragment: RouterFragment?) {
        routerFragment?.replace(fragmentFactory.createAboutFragment())
    }

    /**
     * Opens the settings with no section and with debug switched off.
     */
    fun openSettings(routerFragment: RouterFragment?) = openSettings(routerFragment, null, false)

    /**
     * TRANSLATION_OPEN is always true here, and the screen is added full screen.
     */
    fun openOpenTranslationSettings(routerFragment: RouterFragment?) {
        routerFragment?.add(
            fragmentFactory.createTranslationSettingsFragment(bundleOf(NavigationParams.SettingsParams.TRANSLATION_OPEN to true))
        ) { fullscreen() }
    }

    // Account

    fun openAuthorization(context: Context?) = openAuthorization(getDialogRouter(context), null, -1)

    /**
     * Resolves the dialog router from the context. When there is none, the screen is built and
     * then dropped by show.
     */
    fun openAuthorization(context: Context?, requestCode: Int) = openAuthorization(getDialogRouter(context), null, requestCode)

    /**
     * The issues travel in the arguments under get_issues_result; a null response gives empty
     * arguments.
     */
    fun openAuthorization(context: Context?, issues: GetIssuesResponse?) =
        openAuthorization(getDialogRouter(context), issuesArguments(issues), -1)

    /**
     * Both router overloads pass null arguments; without a request code, -1 is used and no result
     * is expected.
     */
    fun openAuthorization(routerFragment: RouterFragment?) = openAuthorization(routerFragment, null, -1)

    fun openAuthorization(routerFragment: RouterFragment?, requestCode: Int) =
        openAuthorization(routerFragment, null, requestCode)

    /**
     * isSignUp opens the form on the sign-up side; openBookmarks sends the user to the bookmarks
     * after signing in.
     */
    fun openAuthorization(routerFragment: RouterFragment?, isSignUp: Boolean, openBookmarks: Boolean, backCommand: String?) =
        openAuthorization(
            routerFragment,
            bundleOf(
                NavigationParams.AuthorizationParams.EXTRA_IS_SIGN_UP to isSignUp,
                NavigationParams.AuthorizationParams.EXTRA_OPEN_BOOKMARKS to openBookmarks,
                NavigationParams.AuthorizationParams.EXTRA_BACK_COMMAND to backCommand
            ),
            -1
        )

    /**
     * All openAuthorization overloads end here. The request code is written into the arguments,
     * the callback becomes the target if it qualifies, and the screen is opened through show.
     */
    fun openAuthorization(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        requestCode: Int,
        callback: NavigationResultCallback? = null,
        animation: FragmentAnimation? = null
    ) {
        // The caller's arguments Bundle, if given, receives requestForResult itself.
        val fragment = fragmentFactory.createAuthorizationFragment(arguments.withRequestCode(requestCode))
        // A callback that is neither a BaseFragment nor a BaseDialogFragment gets no result.
        fragment.targeting(callback)
        show(routerFragment, fragment, OpenAuthorizationAnimation(animation))
    }

    /**
     * Same steps as openAuthorization, but the callback cannot be null and the transaction gets a
     * different animation lambda.
     */
    fun openAuthorizationWithCallback(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        requestCode: Int,
        callback: NavigationResultCallback,
        animation: FragmentAnimation? = null
    ) {
        val fragment = fragmentFactory.createAuthorizationFragment(arguments.withRequestCode(requestCode))
        fragment.targeting(callback)
        show(routerFragment, fragment, OpenAuthorizationWithCallbackAnimation(animation))
    }

    /**
     * Passes no issues, so the registration screen gets only the return-to-payment flag.
     */
    fun openRegistration(context: Context?, returnToPayment: Boolean) =
        openRegistration(getDialogRouter(context), null, returnToPayment)

    fun openRegistration(routerFragment: RouterFragment?, issues: GetIssuesResponse?, returnToPayment: Boolean) {
        // issuesArguments always returns a new Bundle, so the flag added next lands only in this
        // call's arguments.
        val arguments = issuesArguments(issues)
        arguments.putBoolean(NavigationParams.RegistrationParams.EXTRA_RETURN_TO_PAYMENT, returnToPayment)
        // Goes to the abstract openRegistration with -1, so no result is expected.
        openRegistration(routerFragment, arguments, -1)
    }

    /**
     * Opened with empty arguments.
     */
    fun openRequestAccountInfo(routerFragment: RouterFragment?, animation: FragmentAnimation? = null) {
        show(routerFragment, fragmentFactory.createRequestAccountInfoFragment(Bundle()), OpenRequestAccountInfoLambda(animation))
    }

    /**
     * No request code is set. The listener gets results only if it is a BaseFragment or a
     * BaseDialogFragment, matching the rule in targeting.
     */
    fun openEmailConsent(routerFragment: RouterFragment?, listener: EmailConsentFragment.Listener?, animation: FragmentAnimation? = null) {
        val fragment = fragmentFactory.createEmailConsentFragment()
        when (listener) {
            is BaseFragment -> fragment.setTargetBaseFragment(listener)
            is BaseDialogFragment -> fragment.setTargetBaseFragment(listener)
        }
        show(routerFragment, fragment, OpenEmailConsentAnimation(animation))
    }

    /**
     * Dialog screen: a dialog on tablets, and pushed on phones with the animation lambda.
     */
    fun openPushNotification(routerFragment: RouterFragment?, animation: FragmentAnimation? = null) {
        show(routerFragment, fragmentFactory.createPushNotificationsFragment(), OpenPushNotificationLambda(animation))
    }

    /**
     * Shown the same way as the push notification screen, with its own animation lambda.
     */
    fun openGeofencingPermission(routerFragment: RouterFragment?, animation: FragmentAnimation? = null) {
        show(routerFragment, fragmentFactory.createGeofencingPermissionFragment(), OpenGeofencingPermissionAnimation(animation))
    }

    /**
     * Always added to the router, even on tablets, because it does not go through show.
     */
    fun openAccounts(routerFragment: RouterFragment?, serviceId: Long?, animation: FragmentAnimation? = null) {
        routerFragment?.add(fragmentFactory.createAccountsFragment(serviceId), func = OpenAccountsAnimation(animation))
    }

    /**
     * A missing primary service passes a null service id.
     */
    fun openAccountsWithPrimaryService(routerFragment: RouterFragment?) =
        openAccounts(routerFragment, serviceManager.primaryService?.id)

    /**
     * Shown without an animation lambda, so show falls back to its empty default transaction.
     */
    fun openChangePassword(routerFragment: RouterFragment?, service: Service?, userInfo: UserInfo?, requestCode: Int) {
        val fragment = fragmentFactory.createChangePasswordFragment(
            bundleOf(
                NavigationParams.RegistrationParams.EXTRA_PREFERRED_SERVICE to service,
                NavigationParams.EditPersonalInfoParams.EXTRA_USER_INFO to userInfo
            ).withRequestCode(requestCode)
        )
        show(routerFragment, fragment)
    }

    /**
     * EXTRA_PREFERRED_SERVICE holds the service id as a Long here, while openChangePassword puts
     * the Service object under the same key.
     */
    fun openEditPersonalInfo(
        routerFragment: RouterFragment?,
        serviceId: Long,
        userInfo: UserInfo?,
        requestCode: Int,
        target: BaseFragment?
    ) {
        val fragment = fragmentFactory.createEditPersonalInfoFragment(
            bundleOf(
                NavigationParams.RegistrationParams.EXTRA_PREFERRED_SERVICE to serviceId,
                NavigationParams.EditPersonalInfoParams.EXTRA_USER_INFO to userInfo
            ).withRequestCode(requestCode)
        )
        // The target is set only when one is given. Unlike targeting, no check on the fragment's
        // type is made here.
        target?.let { fragment.setTargetBaseFragment(it) }
        show(routerFragment, fragment)
    }

    /**
     * Built by DeviceManagementFragment.newInstance rather than the factory, and added to the
     * router rather than shown.
     */
    fun openDeviceManagement(routerFragment: RouterFragment?, arguments: Bundle?, animation: FragmentAnimation? = null) {
        routerFragment?.add(DeviceManagementFragment.newInstance(arguments), func = OpenDeviceManagementAnimation(animation))
    }

    /**
     * Opened after an activation failed because of the device limit: the list lets the user free
     * a slot. The result data comes from the failed activation.
     */
    fun openDeviceManagement(routerFragment: RouterFragment?, data: Bundle?, fromActivation: Boolean) =
        openDeviceManagement(routerFragment, Bundle(data ?: Bundle()).apply {
            // Copies the data into a new Bundle, so the failed activation's result is left
            // unchanged. Example: fromActivation true gives HIDE_TOOLBAR false, so the toolbar
            // stays.
            putBoolean(NavigationParams.DeviceManagementParams.HIDE_TOOLBAR, !fromActivation)
        })

    /**
     * Added directly; hideToolbar goes to newInstance, not into a Bundle built here.
     */
    fun openAutoDelivery(routerFragment: RouterFragment?, serviceId: Long?, hideToolbar: Boolean, animation: FragmentAnimation? = null) {
        routerFragment?.add(AutoDeliveryFragment.newInstance(serviceId, hideToolbar), func = OpenAutoDeliveryNestedAnimation(animation))
    }

    // Onboarding

    /**
     * Returns the opened screen so the caller can set its listener or target.
     */
    fun openOnboarding(routerFragment: RouterFragment?, arguments: Bundle?, requestCode: Int, animation: FragmentAnimation? = null): BaseFragment {
        // The fragment is returned even when the router is null, in which case it was never added.
        val fragment = fragmentFactory.createOnboardingFragment(arguments.withRequestCode(requestCode))
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenOnboardingAnimation(animation))
        return fragment
    }

    /**
     * Same pattern as openOnboarding: the request code goes into the arguments and the fragment is
     * returned to the caller.
     */
    fun openOnboardingIntro(routerFragment: RouterFragment?, arguments: Bundle?, requestCode: Int, animation: FragmentAnimation? = null): BaseFragment {
        val fragment = fragmentFactory.createOnboardingIntroFragment(arguments.withRequestCode(requestCode))
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenOnboardingIntroAnimation(animation))
        return fragment
    }

    /**
     * Shown with no request code and no animation; bannerScreen goes straight to the factory.
     */
    fun openOnboardingFinishedDialogController(routerFragment: RouterFragment?, bannerScreen: String) {
        show(routerFragment, fragmentFactory.createOnboardingFinishedDialogFragment(bannerScreen))
    }

    // Payments

    fun openPaymentOptions(routerFragment: RouterFragment?, arguments: Bundle?, requestCode: Int, animation: FragmentAnimation?) {
        // Unlike most open methods, animation has no default here and must be passed, even as
        // null.
        show(routerFragment, fragmentFactory.createPaymentOptionsFragment(arguments.withRequestCode(requestCode)), OpenPaymentOptionsLambda(animation))
    }

    /**
     * open, so a subclass can route the plain payment options elsewhere. The base version expects
     * no result and uses no animation.
     */
    open fun openPaymentOptions(routerFragment: RouterFragment?, arguments: Bundle?) =
        openPaymentOptions(routerFragment, arguments, -1, null)

    /**
     * The premium landing is the payment flow of services that use it; the others get the
     * payment options.
     */
    fun startPaymentFlow(routerFragment: RouterFragment?, arguments: Bundle?) {
        // The feature flag alone decides. Both branches pass the same arguments and expect no
        // result.
        if (appConfiguration.features.isNewPaymentFlowEnabled) {
            openPremiumLanding(routerFragment, arguments, -1)
        } else {
            openPaymentOptions(routerFragment, arguments)
        }
    }

    /**
     * Dialog screen; the request code goes into the arguments before show.
     */
    fun openPremiumLanding(routerFragment: RouterFragment?, arguments: Bundle?, requestCode: Int, animation: FragmentAnimation? = null) {
        show(routerFragment, fragmentFactory.createPremiumLandingFragment(arguments.withRequestCode(requestCode)), OpenPremiumLandingLambda(animation))
    }

    /**
     * Same pattern as the premium landing.
     */
    fun openPremiumConfirmation(routerFragment: RouterFragment?, arguments: Bundle?, requestCode: Int, animation: FragmentAnimation? = null) {
        show(routerFragment, fragmentFactory.createPremiumConfirmationFragment(arguments.withRequestCode(requestCode)), OpenPremiumConfirmationLambda(animation))
    }

    /**
     * Pushed rather than shown, and returned so the caller can set a target on it.
     */
    fun openTrialAccess(routerFragment: RouterFragment?, arguments: Bundle?, requestCode: Int, animation: FragmentAnimation? = null): BaseFragment {
        val fragment = fragmentFactory.createTrialAccessFragment(arguments.withRequestCode(requestCode))
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenTrialAccessLambda(animation))
        return fragment
    }

    /**
     * The package name comes from the activity, or from the controller's context when no activity
     * is given.
     */
    fun openMarket(activity: Activity?) {
        val packageName = (activity ?: context).packageName
        // The market: scheme is tried first.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        try {
            startActivity(activity, market)
        } catch (e: ActivityNotFoundException) {
            // Reached only when no app handles the market: link; the web store address gets the
            // same package name.
            startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    // Orders

    fun openNewOrder(routerFragment: RouterFragment?, cid: String, date: Date?) =
        openNewOrder(routerFragment, cid, null, date)

    /**
     * formatIssueDate turns the Date into yyyyMMdd digits; a null date leaves the date extra null.
     * This call passes -1 and ends in the overload without forced download.
     */
    fun openNewOrder(routerFragment: RouterFragment?, cid: String, serviceName: String?, date: Date?) =
        openNewOrder(routerFragment, cid, serviceName, date?.let { formatIssueDate(it) }, -1)

    /**
     * Told apart from the overload below only by the parameter types: here the date comes second
     * and a title is added. No service name is set.
     */
    fun openNewOrder(routerFragment: RouterFragment?, cid: String, date: Date?, title: String?, editionMode: Boolean) =
        openNewOrder(routerFragment, bundleOf(
            NavigationParams.NewOrderParams.EXTRA_CID to cid,
            NavigationParams.NewOrderParams.EXTRA_DATE to date?.let { formatIssueDate(it) },
            NavigationParams.NewOrderParams.EXTRA_TITLE to title,
            NavigationParams.NewOrderParams.EXTRA_EDITION_MODE to editionMode
        ), -1)

    /**
     * Puts in the service name instead of a title; the cid may be null.
     */
    fun openNewOrder(routerFragment: RouterFragment?, cid: String?, serviceName: String?, date: Date?, editionMode: Boolean) =
        openNewOrder(routerFragment, bundleOf(
            NavigationParams.NewOrderParams.EXTRA_CID to cid,
            NavigationParams.NewOrderParams.EXTRA_SERVICE_NAME to serviceName,
            NavigationParams.NewOrderParams.EXTRA_DATE to date?.let { formatIssueDate(it) },
            NavigationParams.NewOrderParams.EXTRA_EDITION_MODE to editionMode
        ), -1)

    /**
     * The date here is already a formatted String, and forced download is off.
     */
    fun openNewOrder(routerFragment: RouterFragment?, cid: String?, serviceName: String?, date: String?, requestCode: Int) =
        openNewOrder(routerFragment, cid, serviceName, date, false, requestCode)

    /**
     * Builds all four extras, so forceDownload reaches the order screen, as it does for NewOrder
     * deep links.
     */
    fun openNewOrder(
        routerFragment: RouterFragment?,
        cid: String?,
        serviceName: String?,
        date: String?,
        forceDownload: Boolean,
        requestCode: Int
    ) = openNewOrder(routerFragment, bundleOf(
        NavigationParams.NewOrderParams.EXTRA_CID to cid,
        NavigationParams.NewOrderParams.EXTRA_SERVICE_NAME to serviceName,
        NavigationParams.NewOrderParams.EXTRA_DATE to date,
        NavigationParams.NewOrderParams.EXTRA_FORCE_DOWNLOAD to forceDownload
    ), requestCode)

    /**
     * The catalog setting picks the publication details screen instead of the order screen. Both
     * get the same arguments, and since only one branch runs, the request code is written once.
     */
    fun openNewOrder(routerFragment: RouterFragment?, arguments: Bundle?, requestCode: Int, animation: FragmentAnimation? = null) {
        val fragment = if (appConfiguration.catalogSettings.usePublicationDetailsAsOrderView)
            fragmentFactory.createPublicationDetailsFragment(arguments.withRequestCode(requestCode))
        else fragmentFactory.createNewOrderFragment(arguments.withRequestCode(requestCode))
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenNewOrderAnimation(animation))
    }

    // Publications and books

    fun openPublicationsDetails(routerFragment: RouterFragment?, cid: String?, serviceName: String?, date: Date?) {
        // The date is formatted as yyyyMMdd. The service name uses the order screen's key.
        val fragment = fragmentFactory.createPublicationDetailsFragment(
            bundleOf(
                NavigationParams.PublicationDetailsParams.KEY_ISSUE_CID to cid,
                NavigationParams.PublicationDetailsParams.KEY_ISSUE_DATE to date?.let { formatIssueDate(it) },
                NavigationParams.NewOrderParams.EXTRA_SERVICE_NAME to serviceName
            )
        )
        // Added full screen on every device, with no request code.
        routerFragment?.add(fragment, getControllerTag(fragment)) { fullscreen() }
    }

    /**
     * Every argument goes to the factory as it stands. showPopupOnMissingContent is set only by
     * PublicationsList deep links.
     */
    fun openPublicationsList(
        routerFragment: RouterFragment?,
        filter: NewspaperFilter,
        haveIssues: Boolean,
        showOnlyTitles: Boolean,
        showPopupOnMissingContent: Boolean = false,
        animation: FragmentAnimation? = null
    ) {
        val fragment = fragmentFactory.createPublicationsListFragment(filter, haveIssues, showOnlyTitles, showPopupOnMissingContent)
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenPublicationsListLambda(animation))
    }

    /**
     * Filter-based issue list, pushed on the router.
     */
    fun openPublicationsIssues(routerFragment: RouterFragment?, filter: NewspaperFilter, animation: FragmentAnimation? = null) {
        val fragment = fragmentFactory.createPublicationsIssuesFragment(filter)
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenPublicationsIssuesLambda(animation))
    }

    /**
     * Not opened from the downloaded issues, and not limited to titles.
     */
    fun openPublicationsSearch(routerFragment: RouterFragment?, filter: NewspaperFilter) =
        openSearch(routerFragment, false, filter, false)

    /**
     * The filter travels under the publications list key.
     */
    fun openPublicationsFilter(routerFragment: RouterFragment?, filter: NewspaperFilter) {
        val fragment = fragmentFactory.createPublicationsCategoryFragment(
            bundleOf(NavigationParams.PublicationsListParams.KEY_FILTER to filter)
        )
        routerFragment?.add(fragment, getControllerTag(fragment))
    }

    /**
     * Keeps whatever arguments the factory set and adds the flag to them.
     */
    fun openSearch(routerFragment: RouterFragment?, openedFromDownloaded: Boolean, filter: NewspaperFilter, showOnlyTitles: Boolean) {
        val fragment = fragmentFactory.createPublicationsSearchFragment(filter, showOnlyTitles)
        fragment.arguments = (fragment.arguments ?: Bundle()).apply {
            putBoolean(NavigationParams.SearchParams.EXTRA_OPENED_FROM_DOWNLOADED, openedFromDownloaded)
        }
        // Tagged after the flag was added, so the tag sees the final arguments.
        routerFragment?.add(fragment, getControllerTag(fragment))
    }

    /**
     * A null initialQuery is stored as null in the arguments.
     */
    fun openTabbedSearch(routerFragment: RouterFragment?, openedFromDownloaded: Boolean, initialQuery: String? = null, animation: FragmentAnimation? = null) {
        val fragment = fragmentFactory.createSearchFragment(
            bundleOf(
                NavigationParams.SearchParams.EXTRA_OPENED_FROM_DOWNLOADED to openedFromDownloaded,
                NavigationParams.SearchParams.EXTRA_INITIAL_QUERY to initialQuery
            )
        )
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenTabbedSearchLambda(animation))
    }

    /**
     * A null filter is stored as null, which is what the BooksList deep link passes.
     */
    fun openBooksList(routerFragment: RouterFragment?, filter: NewspaperFilter?, showPopupOnMissingContent: Boolean = false, animation: FragmentAnimation? = null) {
        val fragment = fragmentFactory.createBooksFragment(
            bundleOf(
                NavigationParams.BooksListParams.KEY_FILTER to filter,
                NavigationParams.BooksListParams.KEY_SHOW_POPUP_ON_MISSING_CONTENT to showPopupOnMissingContent
            )
        )
        // The animation lambda is passed in third position rather than as func =.
        routerFragment?.add(fragment, getControllerTag(fragment), OpenBooksListAnimation(animation))
    }

    /**
     * Book details go to the router the caller passes, which is the dialog router for deep links.
     */
    fun openBookDetailsFragment(routerFragment: RouterFragment?, arguments: Bundle?, animation: FragmentAnimation? = null) {
        val fragment = fragmentFactory.createBookDetailsFragment(arguments)
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenBookDetailsAnimation(animation))
    }

    /**
     * Replaces the router content instead of adding on top of it.
     */
    fun openBookReaderFragment(routerFragment: RouterFragment?, arguments: Bundle?, animation: FragmentAnimation?) {
        val fragment = fragmentFactory.createBookReaderFragment(arguments)
        routerFragment?.replace(fragment, getControllerTag(fragment), OpenBookReaderAnimation(animation))
    }

    /**
     * A null filter is stored as null, as passed by the Games deep link.
     */
    fun openPuzzleList(routerFragment: RouterFragment?, filter: NewspaperFilter?, animation: FragmentAnimation? = null) {
        val fragment = fragmentFactory.createPuzzleListFragment(bundleOf(NavigationParams.PublicationsListParams.KEY_FILTER to filter))
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenPuzzleListLambda(animation))
    }

    /**
     * fullscreen() applies only on phones, since show ignores func on tablets.
     */
    fun openCollections(routerFragment: RouterFragment?, arguments: Bundle?) {
        show(routerFragment, fragmentFactory.createCollectionsFragment(arguments)) { fullscreen() }
    }

    /**
     * Same handling as openCollections.
     */
    fun openChannels(routerFragment: RouterFragment?, arguments: Bundle?) {
        show(routerFragment, fragmentFactory.createChannelsFragment(arguments)) { fullscreen() }
    }

    /**
     * CampaignFragment is built directly. Both Gift and CampaignLanding deep links come here.
     */
    fun openCampaignLanding(routerFragment: RouterFragment?, campaignId: String?, animation: FragmentAnimation? = null) {
        val fragment = CampaignFragment.newInstance(bundleOf(CampaignFragment.EXTRA_ID to campaignId))
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenCampaignLandingAnimation(animation))
    }

    // Hotspots

    fun openHotspotMap(routerFragment: RouterFragment?, arguments: Bundle) {
        // Replaces the router content, so the map becomes the router's page.
        val fragment = fragmentFactory.createHotspotMapFragment(arguments)
        routerFragment?.replace(fragment, getControllerTag(fragment))
    }

    /**
     * search is the text the map searches for first; empty or null shows the hotspots around the
     * user.
     */
    fun openHotspotMap(routerFragment: RouterFragment?, search: String?) =
        openHotspotMap(routerFragment, if (search.isNullOrEmpty()) Bundle() else bundleOf(NavigationParams.HotspotMapParams.PARAM_SEARCH to search))

    /**
     * Added on top with empty arguments; the animation is an object passed without being
     * constructed.
     */
    fun openHotspotMapDialog(routerFragment: RouterFragment?) {
        routerFragment?.add(fragmentFactory.createHotspotMapFragment(Bundle()), func = OpenHotspotMapDialogAnimation)
    }

    /**
     * useAsExpired goes straight to the factory.
     */
    fun openHotspotWelcome(routerFragment: RouterFragment?, useAsExpired: Boolean) {
        show(routerFragment, fragmentFactory.createHotspotWelcomeFragment(useAsExpired))
    }

    // Articles, comments and radio

    fun openSingleArticle(routerFragment: RouterFragment?, article: Article?, articleId: String?) {
        // article may be null when only articleId is known, as with ArticleDetails deep links.
        routerFragment?.add(ArticleDetailsFragment.getInstance(article, articleId), func = OpenSingleArticleLambda)
    }

    fun openComments(
        context: Context?,
        article: Article,
        postId: String?,
        clearPrevious: Boolean,
        callback: CommentsThreadDialogFragment.CommentsCountListener?
    ) {
        // With no dialog router nothing opens, and the callback is not set.
        val router = getDialogRouter(context) ?: return
        // Popups already open are closed before the thread is added.
        if (clearPrevious) router.closePopupFragments()
        // The comments screen is told whether the calling activity is the reader.
        val fragment = fragmentFactory.createCommentsFragment(article, postId, getActivity(context) is NewspaperView)
        // The callback is set before show so it is in place before the fragment is added.
        fragment.commentUpdatesCallback = callback
        show(router, fragment) { fullscreen() }
    }

    /**
     * remove means each key answers once: a second call with the same key returns null.
     */
    fun getSharedObject(key: Int): Any? = sharedObjects.remove(key)

    /**
     * The data provider or article goes to the radio by key, since it can't travel in a Bundle.
     */
    fun getRadioArguments(articleId: String?, sharedObject: Any): Bundle {
        // Example: the first call stores the object under 1 and returns a Bundle with the article
        // id and key 1.
        val key = sharedObjectKeys.incrementAndGet()
        sharedObjects[key] = sharedObject
        return bundleOf(
            NavigationParams.RadioParams.EXTRA_ISSUE_ARTICLE to articleId,
            NavigationParams.RadioParams.EXTRA_SHARED_OBJECT_KEY to key
        )
    }

    /**
     * Plain values only; nothing goes into sharedObjects here.
     */
    fun getRadioArguments(title: String?, cid: String?, date: String?, serviceName: String?, backToPageView: Boolean): Bundle =
        bundleOf(
            NavigationParams.RadioParams.EXTRA_ISSUE_TITLE to title,
            NavigationParams.RadioParams.EXTRA_ISSUE_CID to cid,
            NavigationParams.RadioParams.EXTRA_ISSUE_DATE to date,
            NavigationParams.RadioParams.EXTRA_ISSUE_SERVICE to serviceName,
            NavigationParams.RadioParams.EXTRA_ISSUE_BACK_PAGEVIEW to backToPageView
        )

    /**
     * Radio is pushed on the router; the request code goes into the arguments.
     */
    fun openRadio(routerFragment: RouterFragment?, arguments: Bundle?, requestCode: Int, animation: FragmentAnimation? = null) {
        val fragment = fragmentFactory.createRadioFragment(arguments.withRequestCode(requestCode))
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenRadioLambda(animation))
    }

    /**
     * Issue fields are packed by getRadioArguments and go to the method above.
     */
    fun openRadio(
        routerFragment: RouterFragment?,
        title: String?,
        cid: String?,
        date: String?,
        serviceName: String?,
        backToPageView: Boolean,
        requestCode: Int
    ) = openRadio(routerFragment, getRadioArguments(title, cid, date, serviceName, backToPageView), requestCode)

    // Web

    open fun openWebViewer(routerFragment: RouterFragment?, arguments: Bundle?, animation: FragmentAnimation? = null) {
        // Opened on whichever router the caller gives; this method is open.
        val fragment = WebViewerFragment.newInstance(arguments)
        routerFragment?.add(fragment, getControllerTag(fragment), func = OpenWebViewerLambda(animation))
    }

    /**
     * Opens the URL in the in-app web viewer over the current screen; without a NavigationActivity
     * the system browser opens it.
     */
    open fun launchExternalWebViewer(context: Context?, url: String?) {
        // A null or empty URL opens nothing.
        if (url.isNullOrEmpty()) return
        val router = getDialogRouter(context)
        if (router != null) {
            openWebViewer(router, bundleOf(WebViewerFragment.EXTRA_URL to url))
        } else {
            // Reached when the context has no NavigationActivity dialog router.
            launchExternalBrowser(context, url)
        }
    }

    fun launchExternalBrowser(context: Context?, url: String?) {
        if (url.isNullOrEmpty()) return
        // getActivity can return null, in which case startActivity falls back to the controller's
        // context with FLAG_ACTIVITY_NEW_TASK.
        startActivity(getActivity(context), Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    // Deep links

    /**
     * Opens the screen a deep link or command names: pages go to the main router, screens over
     * them to the dialog router.
     */
    fun openFragment(mainRouter: RouterFragment?, dialogRouter: RouterFragment?, item: DeepLinkItem) {
        // Pages such as lists, maps, library and catalog replace or fill the main router, while
        // screens over them use the dialog router. FindHotspot and HotSpot both open the map
        // without a search; null as String? selects the search overload. Purchase links set
        // EXTRA_IS_LONG and go through startPaymentFlow. A Newsfeed link with a profileId loads
        // that profile's collections on the io scheduler and picks the one whose id is the
        // bookmarkId. An empty or missing bookmarkId becomes latest-news, and a missing match,
        // missing service or error makes a bare collection for that id. The collection opens on
        // the main thread only if the dialog router is null or still added.
        when (item) {
            is DeepLinkItem.ArticleDetails -> openSingleArticle(dialogRouter, null, item.articleId)
            is DeepLinkItem.BookDetails -> openBookDetailsFragment(dialogRouter, bundleOf(NavigationParams.BookDetailsParams.KEY_BOOK_ID to item.bookId))
            is DeepLinkItem.BooksList -> openBooksList(mainRouter, null, item.showPopupOnMissingContent)
            is DeepLinkItem.CampaignLanding -> openCampaignLanding(dialogRouter, item.campaignId)
            is DeepLinkItem.FindHotspot -> openHotspotMap(mainRouter, null as String?)
            is DeepLinkItem.Games -> openPuzzleList(mainRouter, null)
            is DeepLinkItem.Gift -> openCampaignLanding(dialogRouter, item.campaignId)
            is DeepLinkItem.HotSpot -> openHotspotMap(mainRouter, null as String?)
            is DeepLinkItem.HotSpotMap -> openHotspotMap(mainRouter, hotspotMapArguments(item))
            is DeepLinkItem.IapPurchase -> startPaymentFlow(dialogRouter, bundleOf(
                NavigationParams.PremiumLandingParams.EXTRA_IS_LONG to true,
                NavigationParams.PremiumLandingParams.EXTRA_PRODUCT_ID to item.productId
            ))
            is DeepLinkItem.MyLibrary -> openMyLibrary(mainRouter, bundleOf(
                NavigationParams.MyLibraryParams.EXTRA_CID to item.cid,
                NavigationParams.MyLibraryParams.EXTRA_DATE to item.date
            ))
            is DeepLinkItem.MyPublications -> openLibrary(mainRouter)
            is DeepLinkItem.NewOrder -> openNewOrder(dialogRouter, item.cid, null, item.date, item.forceDownload, -1)
            is DeepLinkItem.Newsfeed -> if (item.profileId != null) {
                // A channel link: the channel's collection, its latest news when the link names none, with the name
                // the profile's collections give it
                val id = item.bookmarkId?.ifEmpty { null } ?: "latest-news"
                (serviceManager.primaryService?.let { service ->
                    CollectionsService.getCollections(service, item.profileId, true).subscribeOn(Schedulers.io())
                        .map { json -> Collections.parse(json.asJsonArray, false).firstOrNull { it.id == id } ?: Collection.createCollection(id) }
                } ?: Single.just(Collection.createCollection(id)))
                    .onErrorReturn { Timber.e(it); Collection.createCollection(id) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { collection -> if (dialogRouter == null || dialogRouter.isAdded) openCollectionView(dialogRouter, null, collection, item.profileId) }
            } else {
                // A Newsfeed link without a profile opens the home feed with the link's mode,
                // section, article and widget flag, and the default animation.
                openHome(mainRouter, item.mode, item.section, item.articleId, item.fromWidget)
            }
            is DeepLinkItem.PublicationsCatalog -> openLocalStore(mainRouter, Intent().putExtras(bundleOf(
                NavigationParams.LocalStoreParams.EXTRA_MODE to item.mode,
                NavigationParams.LocalStoreParams.EXTRA_COUNTRY to item.country,
                NavigationParams.LocalStoreParams.EXTRA_REGION to item.region,
                NavigationParams.LocalStoreParams.EXTRA_PUBLICATION_TYPE to item.type,
                NavigationParams.LocalStoreParams.EXTRA_LANGUAGE_ISO_CODE to item.language,
                NavigationParams.LocalStoreParams.EXTRA_CATEGORY to item.category,
                NavigationParams.LocalStoreParams.EXTRA_FILTER_SEQUENCE to ArrayList(item.filterSequence)
            )))
            is DeepLinkItem.PublicationsList -> openPublicationsList(mainRouter, item.newspaperFilter, false, false, item.showPopupOnMissingContent)
            is DeepLinkItem.PublicationsWithDocument -> openLocalStore(mainRouter, Intent().putExtra(NavigationParams.LocalStoreParams.EXTRA_DOCUMENT_ID, item.documentId))
            is DeepLinkItem.Reader -> getActivity(mainRouter?.context)?.let { activity ->
                activity.startActivity(Intent(activity, NewspaperView::class.java).putExtra(NavigationParams.NewspaperViewParams.EXTRA_PARAM_ISSUE_ID, item.myLibraryItemId))
            }
            is DeepLinkItem.Search -> openTabbedSearch(mainRouter, false, item.initialQuery)
            is DeepLinkItem.StartTrial -> openLocalStore(mainRouter, Intent().putExtra("trial_path", item.trialPath))
            is DeepLinkItem.WebPage -> openWebViewer(dialogRouter, bundleOf(WebViewerFragment.EXTRA_URL to item.url))
            is DeepLinkItem.Authorization -> openAuthorization(dialogRouter, bundleOf(
                NavigationParams.AuthorizationParams.EXTRA_PROVIDER to item.signInProvider
            ), -1)
        }
    }

    /**
     * The search, if given, is stored on its own, separately from the bounds.
     */
    private fun hotspotMapArguments(item: DeepLinkItem.HotSpotMap): Bundle = Bundle().apply {
        item.search?.let { putString(NavigationParams.HotspotMapParams.PARAM_SEARCH, it) }
        // Each of the four coordinate strings is parsed, and any unparsable or missing one becomes
        // null.
        val bounds = listOf(item.northLatitude, item.northLongitude, item.southLatitude, item.southLongitude).map { it?.toDoubleOrNull() }
        // The map is fitted to the bounds only when all four coordinates are numbers.
        if (bounds.all { it != null }) {
            // Example: "52.1", "4.3", "51.9", "x" leaves one null, so no bounds are stored and the
            // map gets only the search.
            putDouble(NavigationParams.HotspotMapParams.PARAM_NORTH_EASY_LAT, bounds[0]!!)
            putDouble(NavigationParams.HotspotMapParams.PARAM_NORTH_EAST_LNG, bounds[1]!!)
            putDouble(NavigationParams.HotspotMapParams.PARAM_SOUTH_WEST_LAT, bounds[2]!!)
            putDouble(NavigationParams.HotspotMapParams.PARAM_SOUTH_WEST_LGN, bounds[3]!!)
        }
    }

    /**
     * Always a new Bundle, so callers may add to it.
     */
    private fun issuesArguments(issues: GetIssuesResponse?): Bundle =
        if (issues == null) Bundle() else bundleOf("get_issues_result" to issues)

    /**
     * An activity starts the intent in its own task.
     */
    private fun startActivity(activity: Activity?, intent: Intent) {
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        /**
         * A new formatter on each call, so no formatter instance is shared. Locale.US keeps the
         * eight digits ASCII, and the device's default time zone decides the day.
         */
        private fun formatIssueDate(date: Date): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)

        /** The activity behind a view or fragment context; null for the application context. */
        @JvmStatic
        fun getActivity(context: Context?): Activity? {
            // Walks the chain of base contexts. Example: a ContextThemeWrapper around an activity
            // is unwrapped in one step.
            var current = context
            while (current is ContextWrapper) {
                // Activity is itself a ContextWrapper, so it is checked before unwrapping further.
                if (current is Activity) return current
                current = current.baseContext
            }
            // Reached when the chain ends at a context that is not a wrapper, or when the context
            // is null.
            return null
        }

        /**
         * Null when the activity is not a NavigationActivity.
         */
        @JvmStatic
        fun getNavigationActivity(context: Context?): NavigationActivity? = getActivity(context) as? NavigationActivity

        /**
         * The router that holds the tab pages.
         */
        @JvmStatic
        fun getMainRouter(context: Context?): RouterFragment? = getNavigationActivity(context)?.mainRouter

        /**
         * The router for screens over the pages. Null here makes the context-based overloads above
         * open nothing, except web URLs, which fall back to the browser.
         */
        @JvmStatic
        fun getDialogRouter(context: Context?): RouterFragment? = getNavigationActivity(context)?.dialogRouter
    }
}
