/*
 * Shows collections as a dialog list of expandable groups, loaded through an injected view model,
 * and reports the user's choice. onAttach injects the view model factory, then onCreateView starts
 * the view model with the fragment arguments, registers observers and binds the views. Each
 * collections state replaces the list adapter, and each click closes the dialog. A child click
 * opens that collection, while a group click posts a fragment result under "collections". While
 * the list scrolls, the toolbar colour blends between two theme colours.
 */
package com.evsanor.dravino.android.oem.collections.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.animation.ArgbEvaluator
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getColorCompat
import com.evsanor.dravino.android.extenstions.getTopCellToolbarOverlap
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.collections.vm.CollectionsViewModel
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.Collections
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.expandablerecyclerview.models.ExpandableGroup
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import javax.inject.Inject

class CollectionsFragment : BaseDialogFragment() {
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Created lazily, so the factory injected in onAttach must already be set when onCreateView
     * first reads this.
     */
    private val viewModel: CollectionsViewModel by viewModels { viewModelProvider }

    private var recyclerView: RecyclerView? = null
    private var toolbar: androidx.appcompat.widget.Toolbar? = null
    private var loadingStatusView: LoadingStatusView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory is only injected when the component exists, and it has to be set before
        // viewModel is first read.
        DependencyLocator.component?.inject(this)
        activity?.let { ServiceLocator.getInstance().analyticsTracker.screen_home_latest_news(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.collections_popup, container, false)
        // Runs before bindView, so the view model is initialised and observed before bindView
        // reads needShowLogo and useBlackAndWhiteLogos.
        initializeViewModel()
        bindView(view)
        return view
    }

    private fun bindView(view: View) {
        this.toolbar = view.findViewById(R.id.oem_collections_toolbar)
        this.loadingStatusView = view.findViewById(R.id.collections_loading_status_view)
        this.recyclerView = view.findViewById<RecyclerView>(R.id.collections_list)?.also {
            bindRecyclerView(it, view.findViewById(R.id.oem_collections_toolbar))
        }

        // The title and the logo are exclusive: exactly one of them is visible, chosen by
        // needShowLogo.
        toolbar?.findViewById<TextView>(R.id.oem_collections_title)?.apply {
            isVisible = !viewModel.needShowLogo
        }
        toolbar?.findViewById<ImageView>(R.id.oem_collections_logo)?.apply {
            if (viewModel.useBlackAndWhiteLogos) {
                setColorFilter(requireContext().getColor(R.color.colorOnSecondary))
            }
            isVisible = viewModel.needShowLogo
        }
        toolbar?.findViewById<ImageView>(R.id.oem_collections_close)?.apply {
            setOnClickListener { finish() }
        }
        // A retry only asks the view model to reload, and the collections observer redraws the
        // list and status.
        loadingStatusView?.button?.setOnClickListener { viewModel.onTryAgainPressed() }

        val rootView = view.findViewById<View>(R.id.root)
        rootView.applyTopAndBottomWindowInsets()
    }

    private fun bindRecyclerView(recyclerView: RecyclerView, toolbar: androidx.appcompat.widget.Toolbar) {
        recyclerView.apply {
            val context = context
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private fun updateTopBar(context: Context, f: Float) {
                    val startColor = context.getColorCompat(R.color.colorSecondary)
                    val endColor = context.getColorCompat(R.color.colorSecondaryVariant)
                    toolbar.setBackgroundColor(ArgbEvaluator().evaluate(f, startColor, endColor) as Int)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // While items animate the overlap counts as 0, so the toolbar resets to the
                    // start colour instead of following moving cells.
                    val topCellOverlap = when {
                        recyclerView.isAnimating -> 0f
                        else -> recyclerView.getTopCellToolbarOverlap(toolbar.height)
                    }
                    // The fraction blends each ARGB channel: 0 gives colorSecondary, 1 gives
                    // colorSecondaryVariant, and 0.5 gives the midpoint of the two.
                    updateTopBar(recyclerView.context, topCellOverlap)
                }
            })
        }
    }

    private fun initializeViewModel() {
        // A missing cid is passed as an empty string, and the preloaded list and profile id may be
        // null.
        viewModel.init(cid ?: "", preloadedCollection, preloadedProfileId)
        observeViewModel()
    }

    private fun observeViewModel() {
        // On each state the data goes to updateData, which ignores null, and the status view shows
        // the state with the empty-result text.
        viewModel.collectionsLiveData.observe(viewLifecycleOwner) { state ->
            state.data().also { updateData(it) }
            loadingStatusView?.let {
                state.bind(
                        it,
                        null,
                        getString(R.string.collections_empty_result),
                )
            }
        }

        viewModel.newspaperLiveData.observe(viewLifecycleOwner) {
            it?.data()?.let { newspaper -> showNewspaperInToolbar(newspaper) }
        }
    }

    private fun showNewspaperInToolbar(newspaper: Newspaper) {
        // Does nothing if the toolbar or its title view is missing.
        val title = toolbar?.findViewById<TextView>(R.id.oem_collections_title) ?: return
        ArticleViewHelper.bindSourceImage(subscription, newspaper, title, true)
    }

    // Names without '/' become single groups; a name with exactly one trailing '/' groups the collections nested under it.
    private fun toDataView(collections: Collections): List<ExpandableGroup<Collection>> {
        // Example: with "News", "Sport/", "Sport/Football" and "A/B/", the result is "News" as a
        // one-item group and "Sport/" with child "Sport/Football". "A/B/" has two slashes, so it
        // is dropped.
        return mutableListOf<ExpandableGroup<Collection>>().apply {
            collections.forEach { collection ->
                when {
                    !collection.name.contains('/') -> ExpandableGroup(collection.name, listOf(collection))
                    collection.name.endsWith("/") && collection.name.filter { it == '/' }.length == 1 -> {
                        // Skips a name already added as a group, so a repeated group name yields
                        // only one group.
                        if (!any { it.title == collection.name }) {
                            // The children are the collections whose names start with this group
                            // name. Names that contain '/' but do not form a
                            // group are never shown at top level.
                            ExpandableGroup(
                                    collection.name,
                                    collections.filter { it.name.startsWith(collection.name) && it.name != collection.name }
                            )
                        } else null
                    }
                    else -> null
                }?.also { add(it) }
            }
        }
    }

    /**
     * Builds a new adapter for every update and replaces the previous one. Null data leaves the
     * current list untouched.
     */
    private fun updateData(data: Collections?) {
        data?.also {
            val result = toDataView(it)
            val adapter = CollectionsPopupAdapter(result).apply {
                profileId = it.profileId
                listener = (object: CollectionsPopupAdapter.Listener {
                    override fun onChildClick(collection: Collection, profileId: String) {
                        // Opens the collection through the dialog router with the profile id taken
                        // from the collections data, then closes this dialog.
                        pageController.openCollectionView(dialogRouter, null, collection, profileId)
                        dismiss()
                    }

                    override fun onGroupClick(collection: Collection, profileId: String) {
                        // With no router fragment no result is sent, but the dialog still closes.
                        // The listener reads the cid and selection from these keys.
                        routerFragment?.setFragmentResult(
                                requestKey = "collections",
                                result = bundleOf(
                                        "COLLECTIONS_CID" to cid,
                                        "SELECTED_COLLECTION" to collection,
                                        "SELECTED_COLLECTION_PROFILE_ID" to profileId,
                                )
                        )
                        dismiss()
                    }
                })
            }
            recyclerView?.adapter = adapter
        }
    }

    /**
     * Each of these getters re-reads the arguments on every access, and each returns null when the
     * arguments or the key are absent.
     */
    private val cid get() = arguments?.getString("COLLECTIONS_CID")

    private val preloadedCollection get() = arguments?.getParcelableArrayList<Collection>("COLLECTIONS")?.toList()

    private val preloadedProfileId get() = arguments?.getString("COLLECTIONS_PROFILE_ID")

    companion object {
        // Arguments may be null. In that case the view model gets an empty cid and no preloaded
        // data.
        fun newInstance(args: Bundle?): CollectionsFragment {
            return CollectionsFragment().apply { arguments = args }
        }
    }
}
