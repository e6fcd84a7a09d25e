/*
 * Specializes the home feed screen for publications. The factory packs launch options into the
 * fragment arguments, createAdapter supplies a PublicationsHomeFlowAdapter, and
 * createHomeFeedAdapterListener wraps the listener the base fragment hands in. The wrapper passes
 * flow events unchanged to that original listener, but handles section-header label taps itself:
 * it builds a filter from the adapter's newspapers and opens the publications issues screen. The
 * label handler casts the fragment's adapter, so it depends on createAdapter having built the
 * adapter in use.
 */
package com.evsanor.dravino.android.publications.fragment

import android.view.View
import androidx.core.os.bundleOf
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.HomeFlowAdapter
import com.evsanor.dravino.android.view.PublicationsHomeFlowAdapter
import java.util.Date
import pdfdownload.PdfDocumentController

class PublicationsHomeFeedFragment : HomeFeedFragment() {

    companion object {

        @JvmStatic
        fun newInstance(injectArticleId: String?, fromWidget: Boolean): PublicationsHomeFeedFragment {
            return PublicationsHomeFeedFragment().apply {
                arguments = bundleOf(
                    Pair("HomeFeedFragment.inject_article_id", injectArticleId),
                    Pair("HomeFeedFragment.from_widget", fromWidget)
                )
            }
        }
    }

    override fun createAdapter(
        provider: DataProvider,
        listener: FlowListener,
        pdf: PdfDocumentController?,
        layoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode,
        doOnComplete: Runnable?
    ): HomeFlowAdapter {
        // Every parameter is passed through in its original order. The only added argument is the
        // literal true placed before doOnComplete.
        return PublicationsHomeFlowAdapter(
            provider,
            listener,
            pdf,
            layoutManager,
            mode,
            true,
            doOnComplete
        )
    }

    /**
     * The returned listener forwards each call to originalListener under the same name and
     * arguments. The two section-header callbacks at the end are the exceptions. A method added to
     * the listener interface only reaches originalListener if it is also forwarded here.
     */
    override fun createHomeFeedAdapterListener(originalListener: FlowListener): FlowListener {
        return object : ExtendedFlowListener {
            override fun requestAuthorization() {
                originalListener.requestAuthorization()
            }

            override fun requestPostComment(article: Article, comment: Comment?) {
                originalListener.requestPostComment(article, comment)
            }

            override fun removeOnboardingFinishedBanner() {
                originalListener.removeOnboardingFinishedBanner()
            }

            override fun showTranslationDialog() {
                originalListener.showTranslationDialog()
            }

            override fun showOnboarding(onlyAddInterests: Boolean) {
                originalListener.showOnboarding(onlyAddInterests)
            }

            override fun showEditFavouritePublications() {
                originalListener.showEditFavouritePublications()
            }

            override fun showEditInterests() {
                originalListener.showEditInterests()
            }

            override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
                originalListener.openNewspaper(newspaperInfo, openOnReady)
            }

            override fun openPublicationCategory(category: Category) {
                originalListener.openPublicationCategory(category)
            }

            override fun resetHistory(mode: FlowMode) {
                originalListener.resetHistory(mode)
            }

            override fun showSimilar(article: Article) {
                originalListener.showSimilar(article)
            }

            override fun showSingleArticle(article: Article) {
                originalListener.showSingleArticle(article)
            }

            override fun back() {
                originalListener.back()
            }

            override fun showMonitor(dataProvider: AbstractDataProvider) {
                originalListener.showMonitor(dataProvider)
            }

            override fun showArticleComments(article: Article, postId: String?) {
                originalListener.showArticleComments(article, postId)
            }

            override fun showArticle(article: Article) {
                originalListener.showArticle(article)
            }

            override fun showSection(section: HomeFeedSection) {
                originalListener.showSection(section)
            }

            /**
             * The two showContextMenu overloads differ only by target, Article or PageSet, and
             * both forward the anchor view unchanged.
             */
            override fun showContextMenu(mArticle: Article, anchor: View) {
                originalListener.showContextMenu(mArticle, anchor)
            }

            override fun showContextMenu(pageSet: PageSet, anchor: View) {
                originalListener.showContextMenu(pageSet, anchor)
            }

            /**
             * Unlike the overloads above, the anchor here may be null and is forwarded as is.
             */
            override fun showFullContextMenu(mArticle: Article, anchor: View?) {
                originalListener.showFullContextMenu(mArticle, anchor)
            }

            override fun showRadio(article: Article) {
                originalListener.showRadio(article)
            }

            override fun onSectionHeaderLabelPressed(
                type: SectionHeaderBlock.SectionType,
                view: View,
                cid: String?,
                title: String?,
                latestIssueDate: Date?
            ) {
                // Without a primary service the tap is dropped with no feedback. None of the
                // callback's parameters (type, view, cid, title, latestIssueDate) are used: the
                // filter covers the adapter's whole newspaper list, not just the tapped header.
                if (ServiceLocator.getInstance().getServiceManager().primaryService != null) {
                    // This cast throws ClassCastException for any other adapter type.
                    // createAdapter above always returns a PublicationsHomeFlowAdapter, so the two
                    // must change together.
                    val homeFlowAdapter = adapter as PublicationsHomeFlowAdapter
                    val newspapers = homeFlowAdapter.newspapers
                    val filter =
                        homeFlowAdapter.getFilter(
                            ServiceLocator.getInstance().getServiceManager().services
                        )

                    // The cid list is replaced by one cid per newspaper held by the adapter, in
                    // adapter order, with duplicates kept. For example, three newspapers give a
                    // three-entry list. The title is then overwritten with the localized label,
                    // and requireContext throws if the fragment is detached.
                    filter.cidList = newspapers.map { newspaper -> newspaper.cid }
                    filter.title =
                        requireContext().getString(R.string.newspaper_details_label)
                    // Navigation happens only when at least one cid was collected. With an empty
                    // newspaper list the filter is built and then discarded, and nothing opens.
                    if (!filter.cidList.isEmpty()) ServiceLocator.getInstance().getNavigationController().openPublicationsIssues(
                        NavigationController.getMainRouter(context),
                        filter
                    )
                }
            }

            override fun onSectionHeaderImagePressed(type: SectionHeaderBlock.SectionType, view: View) {
                // Header image taps are ignored on this screen.
            }
        }
    }
}
