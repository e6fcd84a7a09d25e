/*
 * Routes the OEM app's screens. Each override either builds an Intent for an activity that the
 * caller starts, or creates a fragment and hands it to a RouterFragment. The hand-off is one of
 * four kinds: add with a fullscreen or vertical-slide animation, plain add, replace, or show as a
 * dialog. Most methods take a nullable router and do nothing when it is null. Arguments travel as
 * Bundles or Intent extras under string keys such as "CID" and "IS_HOME". getControllerTag reads
 * "IS_HOME" so that home and non-home PublicationsFragment instances get different tags.
 */
package com.evsanor.dravino.android.oem.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.core.utils.fullscreen
import com.evsanor.dravino.android.core.utils.verticalSlide
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.flow.articles.ArticleCategoryFragment
import com.evsanor.dravino.android.flow.articles.ArticleFragment
import com.evsanor.dravino.android.flow.articles.ArticleSimilarFragment
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.navigation.NavigationParams
import com.evsanor.dravino.android.navigation.fragment.FragmentFactory
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.oem.collection.fragment.OemCollectionFragment
import com.evsanor.dravino.android.oem.collection.fragment.OemVideosFragment
import com.evsanor.dravino.android.oem.core.DeviceAuthorizationChecker
import com.evsanor.dravino.android.oem.fragment.more.MoreFragment
import com.evsanor.dravino.android.publications.books.BookReaderActivity
import com.evsanor.dravino.android.publications.fragment.PublicationsFragment
import com.evsanor.dravino.android.publications.fragment.SearchFragment
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.OnlineFeedDataProviderFactory
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment

import pdfdownload.PdfDocumentController

/**
 * Open for subclassing; PageControllerFactory returns either this class or KyMNavigationController
 * through the same OemNavigationController type.
 */
open class OemNavigationController(
    context: Context,
    appConfiguration: AppConfiguration,
    serviceManager: ServiceManager,
    serviceReachability: ServiceReachability,
    fragmentFactory: FragmentFactory
) :
    NavigationController(
        context,
        serviceManager,
        appConfiguration,
        serviceReachability,
        fragmentFactory
    ) {

    /**
     * The book reader runs in its own activity; the book and the sample flag travel as its extras.
     */
    override fun getBookReaderView(book: Book?, isSample: Boolean?): Intent =
        Intent(context, BookReaderActivity::class.java).putExtras(
            bundleOf(
                NavigationParams.BookReaderParams.KEY_BOOK to book,
                NavigationParams.BookReaderParams.KEY_IS_SAMPLE to (isSample == true)
            )
        )

    /**
     * The tag starts from the class's hashCode. For PublicationsFragment only, the "IS_HOME"
     * flag's Boolean hashCode (1231 for true, 1237 for false) is added when the argument is an
     * Intent or a Bundle. For example, a home Intent gives hash + 1231 and a non-home Bundle gives
     * hash + 1237. A null or other argument adds nothing. Int addition wraps on overflow, so the
     * sum is always a number.
     */
    override fun getControllerTag(className: Class<*>, arg: Any?): String {
        return if (className == PublicationsFragment::class.java) {
            var tag = className.hashCode()
            if (arg is Intent) {
                // openHome sends its arguments as an Intent with IS_HOME set to true, so this
                // branch is the one that marks the home instance.
                tag += arg.getBooleanExtra("IS_HOME", false).hashCode()
            }
            if (arg is Bundle) {
                tag += arg.getBoolean("IS_HOME", false).hashCode()
            }
            tag.toString()
        } else {
            className.hashCode().toString()
        }
    }

    /**
     * Builds a new Intent on each access, from mainClass.
     */
    override val mainActivity: Intent
        get() = Intent(context, mainClass)

    override val mainClass: Class<out Activity> = Main::class.java

    /**
     * NEW_TASK lets the intent start from a non-activity context. CLEAR_TOP finishes activities
     * above an existing NewspaperView in the task instead of stacking another one.
     */
    override fun getNewspaperView(item: MyLibraryItem, campaignId: String?): Intent {
        return Intent(context, NewspaperView::class.java)
            .putExtra("issue_id", item.issue.id)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    /**
     * True if SearchFragment sits in the main router's back stack, the dialog router's, or the
     * given router's, checked in that order and stopping at the first hit.
     */
    override fun hasSearchFragmentInBackstack(
        context: Context?,
        routerFragment: RouterFragment?
    ): Boolean = hasFragmentInBackstack(SearchFragment::class.java, getMainRouter(context)) ||
            hasFragmentInBackstack(SearchFragment::class.java, getDialogRouter(context)) ||
            hasFragmentInBackstack(SearchFragment::class.java, routerFragment)

    /**
     * The section's id also serves as the category name passed to the fragment.
     */
    override fun openArticleCategory(routerFragment: RouterFragment?, section: HomeFeedSection) =
        routerFragment?.add(
            ArticleCategoryFragment.getInstance(section, section.id)
        ) { fullscreen() } ?: Unit

    /**
     * Opens nothing unless the section, the name and the router are all non-null; the result is
     * then Unit.
     */
    override fun openArticleCategory(
        routerFragment: RouterFragment?,
        section: HomeFeedSection?,
        sectionName: String?
    ) = if (section != null && sectionName != null && routerFragment != null) {
        routerFragment.add(
            ArticleCategoryFragment.getInstance(section, sectionName)
        ) { fullscreen() }
    } else Unit

    /**
     * Opens nothing unless both the article and the router are non-null.
     */
    override fun openArticleSimilarArticles(routerFragment: RouterFragment?, article: Article?) =
        if (article != null && routerFragment != null) {
            routerFragment.add(
                ArticleSimilarFragment.getInstance(article)
            ) { fullscreen() }
        } else Unit

    override fun openArticleView(
        dialogRouterFragment: RouterFragment?,
        translation: TranslationLanguages.Translation?,
        mode: FlowMode?,
        newspaperMode: Boolean,
        forcePopupArticleDetailsView: Boolean,
        article: Article,
        pdfDocumentController: PdfDocumentController?,
        dataProvider: DataProvider?,
        fromWidget: Boolean
    ) {
        // Without a dialog router no fragment is created.
        if (dialogRouterFragment != null) {
            val fragment = ArticleFragment.newInstance(
                translation,
                mode,
                newspaperMode,
                forcePopupArticleDetailsView
            )
            // The article, PDF controller and data provider are set on the instance after
            // newInstance, not passed in its arguments.
            fragment.article = article
            fragment.pdfController = pdfDocumentController
            // Falls back to the online feed provider when none is given
            fragment.dataProvider = dataProvider ?: OnlineFeedDataProviderFactory.provider
            dialogRouterFragment.add(fragment) { verticalSlide() }
        }
    }

    /**
     * Bookmarks have no screen of their own here; they open My Library.
     */
    override fun openBookmarks(routerFragment: RouterFragment?) {
        openMyLibrary(routerFragment)
    }

    override fun openCollectionView(dialogRouterFragment: RouterFragment?, cid: String) {
        val args = Bundle()
        args.putString("CID", cid)
        openCollection(dialogRouterFragment, args)
    }

    /**
     * A null cid or profileId is still stored, as a null string, under its key.
     */
    override fun openCollectionView(
        dialogRouterFragment: RouterFragment?,
        cid: String?,
        collection: Collection,
        profileId: String?
    ) {
        val args = Bundle().apply {
            putString("CID", cid)
            putParcelable("COLLECTION", collection)
            putString("COLLECTION_PROFILE_ID", profileId)
        }
        openCollection(dialogRouterFragment, args)
    }

    /**
     * Shared by both openCollectionView overloads. The collection always slides in vertically, and
     * nothing happens when the router is null.
     */
    private fun openCollection(
        dialogRouterFragment: RouterFragment?,
        args: Bundle
    ) = dialogRouterFragment?.add(
        OemCollectionFragment.newInstance(args)
    ) { verticalSlide() } ?: Unit

    override fun openHome(
        routerFragment: RouterFragment?,
        mode: String,
        section: DeepLinkItem.Newsfeed.Section?,
        articleId: String?,
        fromWidget: Boolean,
        animation: NavigationController.FragmentAnimation?
    ) {
        // An Intent rather than a Bundle carries the home arguments. Its IS_HOME extra of true is
        // what getControllerTag reads to tell the home PublicationsFragment apart.
        val bundle = Intent().apply {
            putExtra("IS_HOME", true)
            putExtra("from_widget", fromWidget)
            putExtra("section", section)
        }
        openHome(routerFragment, bundle, animation)
    }

    override fun openLibrary(routerFragment: RouterFragment?) {
        // When the OEM flag skipLibraryHubPage is set, the hub page is skipped and the see-all
        // list replaces the router's content with empty arguments, tagged by getControllerTag.
        // Otherwise the My Library hub opens.
        if (appConfiguration.oemParams.skipLibraryHubPage) {
            val fragment = fragmentFactory.createMyLibrarySeeAllFragment(bundleOf())
            routerFragment?.replace(fragment, getControllerTag(fragment))
        } else {
            openMyLibrary(routerFragment, null)
        }
    }

    override fun openMore(routerFragment: RouterFragment?) {
        routerFragment?.replace(MoreFragment())
    }

    override fun openRegistration(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        requestCode: Int
    ) {
        // Web registration wins when it is enabled and the URL is non-empty. The method returns
        // early, so no registration fragment is built. A null router passes a null activity to the
        // viewer.
        with(appConfiguration.oemParams) {
            val registrationUrl = registrationUrl
            if (useWebRegistration && registrationUrl.isNotEmpty()) {
                launchExternalWebViewer(routerFragment?.activity, registrationUrl)
                return
            }
        }
        // When the caller supplies arguments, that same Bundle object is modified.
        val bundle = arguments ?: Bundle()
        // A requestCode of -1 means no result is requested, so the key is left out.
        if (requestCode != -1) {
            bundle.putInt("requestForResult", requestCode)
        }
        val fragment = fragmentFactory.createRegistrationFragment(bundle)
        // On tablets the fragment shows as a dialog in the router's child fragment manager under
        // the tag "RegistrationFragment". On phones it is added to the router. With a null router
        // nothing is shown in either case.
        if (GlobalConfiguration.isTablet()) {
            val fragmentManager = routerFragment?.childFragmentManager
            if (fragmentManager != null) {
                fragment.show(fragmentManager, "RegistrationFragment")
            }
        } else {
            routerFragment?.add(fragment)
        }
    }

    override fun openSettings(
        routerFragment: RouterFragment?,
        section: Int?,
        debugEnabled: Boolean
    ) {
        // A null section opens section 1.
        val args = bundleOf(
            "open_section" to (section ?: 1),
            "debug_enabled" to debugEnabled
        )
        val fragment = SettingsFragment.newInstance(args)
        routerFragment?.replace(fragment)
    }

    override fun openVideos(routerFragment: RouterFragment?) {
        routerFragment?.replace(OemVideosFragment.newInstance(bundleOf()))
    }

    override fun openWebViewFragment(routerFragment: RouterFragment?, article: Article?) {
        val fragment = fragmentFactory.createWebViewFragment(article)
        routerFragment?.replace(fragment)
    }

    /**
     * Creates a new checker on each call; subclasses can override this to supply their own.
     */
    override fun buildDeviceAuthorizationChecker(activity: Activity): DeviceAuthorizationChecker =
        DeviceAuthorizationChecker(activity)
}
