/*
 * Acts as the listener of an article details view and connects it to the popup presenter, tools
 * block, bookmarking, translation dialogs and an animated page preview. A host calls showArticle,
 * which records the article and its service through setArticle, rebinds the tools block, registers
 * this object on the details view, shows the article and then animates the page preview. Shared
 * state is currentArticle and service, and currentArticle is lateinit, so callbacks that read it
 * need setArticle or showArticle to have run first. One ArticlePopupPresenter, built at
 * construction, serves comments, popups, radio and progress dialogs until destroy releases it.
 */
package com.evsanor.dravino.android.reading.nativeflow

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.core.resources.TranslationLanguages.Translation
import com.evsanor.dravino.android.core.translation.AutoTranslationType
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentViewFlow
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateAlertDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.model.canBookmark
import com.evsanor.dravino.android.reading.nativeflow.model.quickBookmarkArticle
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.search.SearchParams
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale
import kotlin.math.roundToInt

/**
 * Views are supplied as lambdas, so each use reads whatever instance the host holds at that
 * moment; a null result turns the dependent call into a no-op.
 */
abstract class ArticleDetailsViewListenerImpl(
    private val fragment: BaseFragment,
    private val articleDetailsView: () -> ArticleDetailsView?,
    private val articleToolsBlock: () -> ArticleToolsBlock?,
    private val dataProvider: DataProvider?,
    private val animatedPagePreview: () -> AnimatedPagePreview?
) : ArticleDetailsView.Listener {

    /**
     * Created once by the init block and used by every popup, comment, radio and progress call
     * below.
     */
    private var popupPresenter: ArticlePopupPresenter? = null
    /**
     * Starts as the locator's global service and is replaced with the article's own service each
     * time setArticle runs; sharing and showArticle read it.
     */
    var service: Service? =  ServiceLocator.getInstance().service
    /**
     * Must be assigned through setArticle before onFullLoaded, showAddCommentView, the no-argument
     * showTranslateMenu or the radio fallback reads it.
     */
    lateinit var currentArticle : Article

    init {
        createPopupPresenter()
    }

    /**
     * Returns early when the feature flag is off or no preview view exists, and hides the preview
     * when the article has no issue or no service. With topMenuVisibility 0 both flags passed on
     * are false; with 2 and a visible preview, isToolsBecomeVisible is true and the last argument
     * is true. Every caller here passes 0.
     */
    private fun animatePreviewImage(topMenuVisibility: Int, article: Article, service: Service?) {
        if (!ServiceLocator.getInstance().appConfiguration.readingSettings.animatedPagePreviewEnabled) return

        val preview = animatedPagePreview() ?: return
        val issue = article.issue
        if (issue == null || service == null) {
            preview.hide()
            return
        }

        val isPreviewOrToolsBecomeVisible = topMenuVisibility == 0 || preview.visibility == View.GONE
        val isToolsBecomeVisible = topMenuVisibility > 0

        // An article without a page leaves the preview untouched.
        val page = article.page
        if (page != null) {
            val pagePreviewUrl = issue.getPagePreviewUrl(service, page.getNumber())
            preview.animatePagePreview(article, pagePreviewUrl, isToolsBecomeVisible, !isPreviewOrToolsBecomeVisible)
        }
    }

    private fun createPopupPresenter() {
        // The presenter is bound to the primary service, not the per-article service kept in the
        // service field.
        popupPresenter = ArticlePopupPresenter(fragment.activity).apply {
            setService(ServiceLocator.getInstance().serviceManager.primaryService)

            setListener(object : ArticlePopupPresenter.Listener {
                override fun getRadioSharedObject(): Any {
                    // Prefers the data provider and falls back to currentArticle only when there
                    // is none.
                    return dataProvider ?: return currentArticle
                }

                override fun showTranslationDialog(article: Article?, anchor: View?) {
                    showTranslateMenu(article)
                }

                override fun onTextViewClicked(article: Article?) {}

                override fun onPageViewClicked(article: Article?) {
                    showPageView(article)
                }

                override fun onSearchArticle(searchParams: SearchParams?) {

                }

                override fun onUpdateArticleCommentsCount(articleId: String?, count: Int) {
                    articleDetailsView()?.updateView()
                }

                override fun getMode(): FlowMode {
                    // Reports FlowMode.None once the details view is gone.
                    return articleDetailsView()?.mode ?: FlowMode.None
                }
            })

            // Only an IssueDataProvider carries a library item; the smart cast works because
            // dataProvider is a val.
            if(dataProvider is IssueDataProvider){
                setMyLibraryItem(dataProvider.issueLayout.myLibraryItem)
            }
        }
    }

    private fun getArticleService(article: Article): Service? {
        // The name stays null unless the article has an issue with a library item, and the null is
        // handed to getByNameOrDefault, which then chooses.
        val serviceName = (if (article.issue != null && article.issue?.myLibraryItem != null) article.issue?.myLibraryItem?.serviceName else null)
        return ServiceLocator.getInstance().serviceManager.getByNameOrDefault(serviceName)
    }

    /**
     * Shows the auto-translate offer for the downloaded-article flow; the settings button opens
     * translation settings through the fragment's router.
     */
    private fun showAutoTranslateDialog(context: Context, fromLanguage: Translation, toLanguage: Translation) {
        val listener = object : AutoTranslateAlertDialogBuilder.Listener {
            override fun onSettingsClicked() {
                ServiceLocator.getInstance()
                    .navigationController
                    .openOpenTranslationSettings(fragment.routerFragment)
            }

            override fun onContinue() {

            }
        }
        AutoTranslateAlertDialogBuilder()
            .show(
                context,
                AutoTranslateAlertDialogBuilder.Content(fromLanguage, toLanguage),
                AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ARTICLE,
                listener
            )
    }

    private fun stopListening() {
        articleDetailsView()?.setListener(null)
    }

    /**
     * Each callback captures the article passed here rather than currentArticle, so a bound tools
     * block keeps acting on that article until this runs again.
     */
    private fun updateToolsBlock(article: Article) {
        articleToolsBlock()?.showArticle(article, true, object : ArticleToolsBlock.Listener {
            override fun showShareMenu() {
                service?.let {
                    ServiceLocator.getInstance().sharingRepository
                        .share(fragment.requireActivity(), it, article)
                }
            }

            override fun showComments() {
                addCommentsView(article)
            }

            override fun showContextMenu(anchor: View) {
                // The anchor's float coordinates are rounded to whole pixels, and the popup is
                // opened as not coming from the top menu.
                longPress(article, anchor.x.roundToInt(), anchor.y.roundToInt(), anchor, false)
            }

            override fun showBookmarkDialog() {
                // The qualified this is needed because the anonymous Listener declares its own
                // showBookmarkDialog.
                this@ArticleDetailsViewListenerImpl.showBookmarkDialog(article)
            }

            override fun showListen() {
                listen(article)
            }
        })
    }

    override fun addCommentsView(article: Article?) {
        if (article == null) return
        // The last argument tells the presenter whether the view is in text mode.
        popupPresenter?.showComments(article, null, articleDetailsView()?.mode == FlowMode.TextView)
    }

    /**
     * Clears the newspaper helper, detaches this listener from the view and destroys the
     * presenter.
     */
    fun destroy() {
        OpenNewspaperHelper.clear()
        stopListening()
        popupPresenter?.destroy()
    }

    /**
     * Both dismiss directions pop the back stack the same way.
     */
    override fun dismissDown() {
        fragment.popBackStack(0, null)
    }

    override fun dismissUp() {
        fragment.popBackStack(0, null)
    }

    override fun hideAddCommentView() {
        popupPresenter?.hideComments()
    }

    override fun listen(article: Article?) {
        popupPresenter?.openRadioActivity(article)
    }

    override fun longPress(
        article: Article?,
        x: Int,
        y: Int,
        anchor: View?,
        topMenu: Boolean
    ) {
        articleDetailsView()
        popupPresenter?.showArticlePopup(article, x, y, anchor, topMenu, false)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        popupPresenter?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onFullLoaded(article: Article) {
        // Ignores completion for any article other than the current one by comparing
        // longArticleId, and resolves the service locally instead of reading the field.
        if (currentArticle.longArticleId == article.longArticleId) {
            val service = getArticleService(article)
            animatePreviewImage(0, article, service)
        }
    }

    /**
     * Keeps currentArticle, service and the data provider's loaded article in step.
     */
    fun setArticle(article: Article) {
        currentArticle = article
        service = getArticleService(article)
        dataProvider?.updateLoadedArticle(article)
    }

    override fun showAddCommentView(view: AddCommentViewFlow?) {
        // The flow argument is not used; comments open for currentArticle.
        popupPresenter?.showComments(currentArticle, null, articleDetailsView()?.mode == FlowMode.TextView)
    }

    fun showArticle(article: Article, topImage: Image?) {
        setArticle(article)

        updateToolsBlock(article)
        articleDetailsView()?.run {
            setListener(this@ArticleDetailsViewListenerImpl) // for events Listener#onFullLoaded
            // Passes the per-article service that setArticle just stored.
            showArticle(article, service, null, topImage, mode, null, null, true)
        }

        animatePreviewImage(0, article, service)
    }

    override fun showBookmarkDialog(article: Article?) {
        // This uses the value from ServiceLocator.getInstance().service, not the per-article service field.
        val service = ServiceLocator.getInstance().service
        // A missing service or one that cannot bookmark sends the user to authorization, before
        // the null-article check.
        if (service == null || !service.canBookmark()) {
            articleDetailsView()?.run {
                ServiceLocator.getInstance().navigationController.openAuthorization(context)
            }
            return
        }

        if (article == null) return

        // The feature flag chooses between the collections dialog and a one-step bookmark.
        if (ServiceLocator.getInstance().appConfiguration.features.isBookmarksDialogEnabled) {
            articleDetailsView()?.run {
                context?.let {
                    val bookmarkDialog = BookmarkCollectionsDialog(
                        it, service, null, article.getCollections(), article
                    )
                    bookmarkDialog.show()
                }
            }
        } else {
            // The lambda given to quickBookmarkArticle posts an ArticleBookmarkEvent, and the
            // error branch posts the same event as well before showing a network-error toast on
            // the main thread.
            service.quickBookmarkArticle(article) {
                RxBus.getDefault().postEvent(ArticleBookmarkEvent(article)) }
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {},
                        {
                            RxBus.getDefault().postEvent(ArticleBookmarkEvent(article))
                            articleDetailsView()?.run {
                                Toast.makeText(context, R.string.error_network_error, Toast.LENGTH_SHORT).show()
                            }
                         })
        }
    }

    override fun showPageView(article: Article?) {
        if (article == null || article.issue == null) {
            return
        }

        // The page number falls back to 0 when the article has no page; the options wait for
        // readiness, resume after sign-in and use the short payment flow.
        val info = NewspaperInfo.fromCidAndDate(article.issue!!.getCid(), article.issue!!.getDate()).apply {
            articleId = article.mArticleUId
            pageNumber = article.page?.mNumber ?: 0
        }
        OpenNewspaperHelper.openNewspaper(
            fragment.activityAsBase, OrderHelperBuilder.Options(info)
            .setWaitForReady(true)
            .setProcessAfterSignIn(true)
            .setLongPaymentFlow(false)
        )
    }

    /**
     * Forwards the show flag to the presenter as create or dismiss of its progress dialog.
     */
    override fun showProgressDialog(show: Boolean) {
        if (show) {
            popupPresenter?.initProgressDialog()
        } else {
            popupPresenter?.dismissProgressDialog()
        }
    }

    /**
     * Does nothing without a details view, an article and the article's original language code.
     */
    fun showTranslateMenu(article: Article?) {
        val reflowView = articleDetailsView()
        val originalLanguageIso = article?.getOriginalLanguageIso()
        if (reflowView == null || article == null || originalLanguageIso == null) return

        val context = reflowView.context
        //Add "show original language" menu item
        var originalLanguage: Translation? = null
        // The show-original entry appears only while the view is translated into another language;
        // for original "de" translated to "en" its label is Locale("de").displayName followed by
        // the bracketed show-original text.
        if (reflowView.translatedLanguageIso != null && reflowView.translatedLanguageIso != originalLanguageIso) {
            originalLanguage = Translation(originalLanguageIso, String.format(" (%s)", context.getString(R.string.show_original))
                .let { Locale(originalLanguageIso).displayName + it })
        }

        TranslationLanguagesDialogBuilder(context, originalLanguage)
            .setStyleId(R.style.Theme_Dravino_Info_Dialog_Alert)
            .setArticle(article)
            .setSmartFlowMode(reflowView.mode)
            .setLibraryItem(article.issue?.myLibraryItem)
            .setListener { language ->
                val reflowView = articleDetailsView() ?: return@setListener
                // The article is shown again through showArticle, which rebinds the tools block
                // and listener, before the new language is applied.
                showArticle(article, null)
                reflowView.translate(language)

                // Reuses the show-original entry as the source language when it exists, otherwise
                // builds one from the plain display name.
                val fromLanguage =
                    originalLanguage ?: Translation(originalLanguageIso, Locale(originalLanguageIso).displayName)

                var translationController = ServiceLocator.getInstance().translationController
                val autoTranslationRepository = translationController.autoTranslationRepository
                // The auto-translate offer is made only in text mode and only when the repository
                // allows this language pair for article details.
                if (reflowView.mMode == FlowMode.TextView && autoTranslationRepository.canOfferAutoTranslation(
                        fromLanguage,
                        language,
                        AutoTranslationType.ARTICLE_DETAILS
                    )
                ) {
                    showAutoTranslateDialog(context!!, fromLanguage, language)
                }
            }.build()
    }

    /**
     * Only records the article through setArticle; the resource value is not read.
     */
    override fun showTranslationBadge(resource: Resource<Boolean?>, article: Article) {
        setArticle(article)
    }

    override fun showTranslateMenu() {
        // Opens the menu for whichever article setArticle last stored.
        showTranslateMenu(currentArticle)
    }


}
