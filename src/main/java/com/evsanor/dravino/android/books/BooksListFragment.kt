/*
 * Shows book catalog sections in a vertical list, with a filter toolbar, a loading status view and
 * an optional popup when nothing is found. onCreateView injects the view model, inflates the
 * layout, binds the views, then starts observing, so the fields read by the observers are set
 * before any update arrives. Each full catalog emission replaces the adapter's list and rebinds
 * the toolbar with language and category aggregates. Load-more emissions swap one section, matched
 * by its filter, and refresh that row's view directly. Row taps go to the view model or to the
 * navigation routers held by the base fragment.
 */
package com.evsanor.dravino.android.books

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.analytics.AnalyticsHelper
import com.evsanor.dravino.android.publications.fragment.BasePublicationsFragment
import com.evsanor.dravino.android.publications.view.PublicationsFilterView
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import javax.inject.Inject

class BooksListFragment : BasePublicationsFragment() {
    @Inject
    override lateinit var viewModel: BooksListViewModel
    private var booksListRecyclerView: RecyclerView? = null
    private var booksListToolbar: PublicationsListToolbar? = null
    /**
     * Read once from the arguments; missing arguments or a missing key give false.
     */
    private val showPopupOnMissingContent: Boolean by lazy {
        arguments?.getBoolean("show_popup_on_missing_content") ?: false
    }

    override val categoriesImageUrl: String?
        get() = null

    private var booksLoadingStatusView: LoadingStatusView? = null

    /**
     * When this is null the toolbar is never bound, both here in bindView and later when
     * aggregates arrive.
     */
    private val filter: NewspaperFilter? by lazy { arguments?.getParcelable<NewspaperFilter>("filter") }

    companion object {
        /**
         * The bundle is stored as it is, so null arguments leave the filter null and the popup
         * flag false.
         */
        fun newInstance(args: Bundle?): BooksListFragment =
            BooksListFragment().apply {
                arguments = args
            }
    }

    private fun bindView(view: View) {
        val activity = requireActivity()
        // Tracked on every view bind, so each recreation of the view sends the action again.
        AnalyticsHelper.trackAction(activity, createBooksFilter())

        booksListToolbar = view.findViewById(R.id.books_catalog_toolbar)
        filter?.let {
            booksListToolbar?.bind(viewModel, it, emptyList())
            booksListToolbar?.bindSearchButton(it)
            booksListToolbar?.setOnBackClickListener {
                routerFragment?.popBackStack()
            }
        }
        // Assigned even when no filter is present, so the base fragment still gets the toolbar
        // view.
        mainToolbar = booksListToolbar

        // Routes row events to the view model for paging and to the routers for navigation.
        val listener = object : BooksListItemView.BooksListItemViewListener {
            override fun loadMore(booksListItem: BooksListItem) {
                viewModel.loadMore(booksListItem)
            }

            override fun onBookClicked(book: Book) {
                val bundle = Bundle()
                bundle.putString("book_id", book.cid)
                ServiceLocator.getInstance().navigationController.openBookDetailsFragment(
                    dialogRouter,
                    bundle
                )
            }

            override fun onSeeAllClicked(filter: NewspaperFilter) {
                pageController.openPublicationsList(mainRouter, filter, false, false)
            }
        }

        val booksListRecyclerView: RecyclerView? =
            view.findViewById(R.id.books_catalog_recycler_view)
        // Kept in a field so the observers can reach the adapter and its view holders.
        this.booksListRecyclerView = booksListRecyclerView
        booksListRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val dividerSize =
                this@BooksListFragment.resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)
            addItemDecoration(
                VerticalSpacesItemDecoration(dividerSize)
            )
            // The observers cast the adapter with as?, so any other adapter type makes their list
            // updates do nothing.
            adapter = BooksListAdapter(listener)
        }
        booksLoadingStatusView = view.findViewById(R.id.books_catalog_loading_status_view)

        filterView = view.findViewById<PublicationsFilterView>(R.id.filter_view)
    }

    private fun subscribeToViewModelUpdated() {
        super.observeViewModel()
        viewModel.catalogLiveData.observe(viewLifecycleOwner) { resource ->
            val data = resource.data()
            // Null data, such as while still loading, becomes an empty list and clears the rows
            // shown.
            val section = data?.list.orEmpty()
            val booksListAdapter = booksListRecyclerView?.adapter as? BooksListAdapter
            booksListAdapter?.apply {
                setItems(section)
                notifyDataSetChanged()
            }

            // The loading view is bound only while the fragment still has a view.
            view?.let {
                resource.bind(
                    booksLoadingStatusView,
                    getString(R.string.loading_books)
                )
            }
            resource.data()?.aggregates?.let { aggregates ->
                filter?.let {
                    booksListToolbar?.bind(
                        viewModel, it, emptyList(), emptyList(),
                        aggregates.language.orEmpty(), null, null, null, null,
                        aggregates.categories.orEmpty()
                    )
                }
            }

            // The dialog can't be cancelled, so the user must press OK, which dismisses it and
            // opens the local store. It is checked on every emission, so each Loaded emission with
            // no sections shows it again.
            if (resource is Resource.Loaded && section.isEmpty() && showPopupOnMissingContent) {
                AlertDialog.Builder(requireActivity())
                    .setCancelable(false)
                    .setMessage(getString(R.string.deeplink_content_not_found))
                    .setPositiveButton(requireActivity().getString(R.string.btn_ok)) { dialog, _ ->
                        dialog.dismiss()
                        ServiceLocator.getInstance().navigationController.openLocalStore(routerFragment)
                    }
                    .show()
            }
        }

        viewModel.catalogLoadMoreLiveData.observe(viewLifecycleOwner) { item ->
            booksListRecyclerView
                ?.apply {
                    val booksListAdapter = adapter as? BooksListAdapter
                    // Replace the section that matches the loaded item's filter
                    val items = booksListAdapter?.items
                        ?.map { if (it.filter == item.filter) item else it }
                    // indexOf matches by equality; when no section had the item's filter, the map
                    // leaves the list unchanged and indexOf gives -1, which is not null, so the
                    // block still runs.
                    items?.indexOf(item)?.let {
                        // No notify call follows; only the row whose view holder is attached gets
                        // refreshed here.
                        booksListAdapter?.setItems(items)
                        (booksListRecyclerView?.findViewHolderForAdapterPosition(it)?.itemView as? BooksListItemView)?.refresh(
                            item
                        )
                    }
                }
        }
        // Section failures appear only as a short toast with the error's message.
        viewModel.sectionLoadingFailedLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        // Must run before bindView, which reads viewModel in the toolbar binding and the row
        // listener.
        PublicationsControllerComponent.component.inject(this)
        val root = inflater.inflate(R.layout.books_catalog, container, false)
        bindView(root)
        subscribeToViewModelUpdated()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads only the bottom edge of the root view for the window insets.
        view.applyWindowInsets(bottom = true)
    }

    /**
     * This screen has no search field whose focus needs clearing.
     */
    override fun clearSearchFocusIfNeeded() = Unit
}
