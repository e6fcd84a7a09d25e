/*
 * A ViewPager adapter with up to three pages, each a PublicationDetailsView: latest issues,
 * supplements and editions. The tab list is fixed in the constructor from the two flags, so the
 * page count and order never change afterwards. Each page view is built on its first
 * instantiateItem and kept in its own field, so later visits reuse that instance. Latest issues
 * may arrive before or after the first page exists: bindLatestIssues stores the list and binds it
 * if the view is there, and instantiateItem binds the stored list again whenever that page is
 * attached.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.PublicationDetailsView
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import java.util.Date
import android.content.Context

class PublicationDetailsPagerAdapter(
    private val activity: NavigationActivity,
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: PublicationDetailsViewModel,
    hasSupplements: Boolean,
    hasEditions: Boolean
) : PagerAdapter() {
    /**
     * Null until the page is first instantiated. destroyItem only detaches the view from the
     * container and leaves these fields set, so the same instance is added back later.
     */
    private var publicationDetailsView: PublicationDetailsView? = null
    private var publicationSupplementsView: PublicationDetailsView? = null
    private var publicationEditionsView: PublicationDetailsView? = null
    /**
     * Positions follow this order. IssueDate is always at 0. With hasSupplements false and
     * hasEditions true the list is [IssueDate, EditionsView], so position 1 is the editions page.
     */
    val tabs = mutableListOf<Tab>()
    /**
     * Keeps the last list passed in, so a details view created later can still be bound with it.
     */
    private var latestIssues: List<HubItem.Newspaper> = listOf()

    init {
        tabs.add(Tab.IssueDate)
        if (hasSupplements) {
            tabs.add(Tab.SupplementsView)
        }
        if(hasEditions){
            tabs.add(Tab.EditionsView)
        }
    }

    /**
     * Each call makes a new view with offsets and paddings taken from dimension resources. The two
     * horizontal paddings are truncated from float to int.
     */
    private fun createPublicationDetailsView(): PublicationDetailsView {
        return PublicationDetailsView(activity as Context).apply {
            val res = context.resources
            setTopOffset(res.getDimensionPixelOffset(R.dimen.publication_details_publications_top_padding))
            setBottomOffset(res.getDimensionPixelOffset(R.dimen.footer_button_container_height))
            setRecyclerHorizontalPaddings(
                res.getDimension(R.dimen.publication_details_publications_edge_padding).toInt(),
                res.getDimension(R.dimen.publication_details_publication_cell_spacing).toInt()
            )
        }
    }

    fun bindLatestIssues(newspapers: List<HubItem.Newspaper>) {
        latestIssues = newspapers
        // Binds only if the latest-issues page has been created; otherwise the stored list is
        // applied in instantiateItem.
        publicationDetailsView?.bind(latestIssues, viewLifecycleOwner, viewModel, true)
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * The first tab's title follows the publication type in the view model: Magazine and Book have
     * their own strings, and a null value or any other type falls back to the newspapers string.
     */
    override fun getPageTitle(position: Int): CharSequence {
        val res = (activity as Context).resources
        return when (tabs[position]) {
            Tab.IssueDate -> res.getString(
                when (viewModel.newspaper.value?.type) {
                    Newspaper.NewspaperType.Magazine -> R.string.magazines
                    Newspaper.NewspaperType.Book -> R.string.books
                    else -> R.string.newspapers
                }
            )
            Tab.SupplementsView -> res.getString(R.string.supplements)
            Tab.EditionsView -> res.getString(R.string.editions)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return when (tabs[position]) {
            Tab.IssueDate -> {
                if (publicationDetailsView == null) {
                    publicationDetailsView = createPublicationDetailsView()
                }
                // Binds again on every attach, so issues stored before the view existed are shown.
                bindLatestIssues(latestIssues)
                container.addView(publicationDetailsView)
                publicationDetailsView ?: throw Exception("PublicationDetailsPagerAdapter: publicationDetailsView is null")
            }
            Tab.SupplementsView -> {
                if (publicationSupplementsView == null) {
                    // Supplements are bound once, from whatever value the LiveData holds when the
                    // view is created. If it has no value then, bind is skipped, and this adapter
                    // does not push later values.
                    publicationSupplementsView = createPublicationDetailsView().apply {
                        viewModel.supplements.value?.let {
                            bind(
                                it,
                                viewLifecycleOwner,
                                viewModel,
                                false,
                                true
                            )
                        }
                    }
                }
                container.addView(publicationSupplementsView)
                publicationSupplementsView ?: throw Exception("PublicationDetailsPagerAdapter: publicationSupplementsView is null")
            }
            Tab.EditionsView -> {
                if (publicationEditionsView == null) {
                    publicationEditionsView = createPublicationDetailsView().apply {
                        viewModel.editions.value?.let {
                            bind(
                                it,
                                viewLifecycleOwner,
                                viewModel,
                                false,
                                true,
                                false,
                                true
                            )
                        }
                    }
                }
                container.addView(publicationEditionsView)
                publicationEditionsView ?: throw Exception("PublicationDetailsPagerAdapter: publicationEditionsView is null")
            }
        }
    }

    /**
     * Each page object is its view, so a page matches only when it is that same view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Affects only the latest-issues page, and does nothing until that page has been created.
     */
    fun scrollToDate(date: Date?) {
        publicationDetailsView?.scrollToDate(date)
    }

    enum class Tab {
        IssueDate, SupplementsView, EditionsView
    }
}
