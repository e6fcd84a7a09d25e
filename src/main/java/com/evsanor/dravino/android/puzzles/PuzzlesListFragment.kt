/*
 * Shows a grid of puzzle titles, each with its issues and an issue status, and opens a web viewer
 * when a puzzle is tapped. onCreateView injects dependencies, inflates the layout and wires the
 * views in bindView; onViewCreated then creates the view model and starts collecting its two
 * flows, so the views exist before any collector touches them. A tap goes to the view model's
 * constructGameWebviewUrl, and when gameWebItem later emits data the collector opens the viewer
 * and reports the click as handled. Puzzles are re-fetched on every resume, and a fragment result
 * under "game_update_key" re-fetches only issue states.
 */
package com.evsanor.dravino.android.puzzles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PuzzlesAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PuzzlesListFragment : BaseFragment() {

    internal var puzzleList: RecyclerView? = null

    private var searchIcon: ImageView? = null
    private var toolbar: Toolbar? = null
    internal var progressBar: ProgressBar? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Assigned in initViewModel from onViewCreated; onResume reads it, which is safe because a
     * fragment resumes only after its view is created.
     */
    lateinit var viewModel: PuzzleListViewModel

    private val navigationController = ServiceLocator.getInstance().navigationController

    /**
     * Collects only while the view lifecycle is at least RESUMED: repeatOnLifecycle cancels the
     * block when the view drops below that state and restarts it on the next resume. Emissions
     * with no data are ignored.
     */
    private fun collectGameWebItem() {
        val gameWebItemFlow = viewModel.gameWebItem
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                gameWebItemFlow.collectLatest {
                    it.data()?.let { gameWebItem ->
                        val bundle = Bundle().apply {
                            // The viewer gets both the URL alone and the whole item as a
                            // Parcelable.
                            putString("WEB_URL", gameWebItem.url)
                            putParcelable("GAME_DATA", gameWebItem)
                        }
                        navigationController.openWebViewer(dialogRouter, bundle)
                        // Reported only after the viewer has been opened, once for each emitted
                        // item that has data.
                        viewModel.onGameClickHandled()
                    }
                }
            }
        }
    }


    /**
     * Turns each emitted client into one HubItem.Puzzle per game title and hands the list to the
     * adapter.
     */
    private fun collectPuzzleCarousel() {
        val puzzleListFlow = viewModel.puzzleList
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                puzzleListFlow.collectLatest {
                    it.data()?.let { client ->
                        val list = client.gameTitles.map { item ->
                            val issues = client.titleIssues[item.id]
                            // Issue states are keyed by the first issue's id as text
                            val gameIssueId = issues?.firstOrNull()?.id.toString()
                            val issueState = client.issueStates?.get(gameIssueId)?.status
                            HubItem.Puzzle(item, issues, issueState)
                        }
                        (puzzleList?.adapter as PuzzlesAdapter).run {
                            submitList(list)
                        }
                        // The spinner is hidden first and shown again below, so a loading emission
                        // that already carries data keeps it visible.
                        progressBar?.toGone()
                    }
                    if (it.isLoading) {
                        progressBar?.toVisible()
                    }
                }
            }
        }
    }

    private val puzzleItemListener = object : PuzzlesAdapter.PuzzlesListener {
        override fun onPuzzleClicked(
            puzzle: GameTitleDto,
            issue: GameIssueDto,
        ) {
            viewModel.constructGameWebviewUrl(puzzle, issue)
        }
    }

    /**
     * Registered on dialogRouter, so results must be sent through that fragment manager; if
     * dialogRouter is null, nothing is registered. A bundle without the boolean reads as false and
     * triggers no refresh.
     */
    private fun initUpdateCallback() {
        dialogRouter?.setFragmentResultListener("game_update_key") { _, bundle ->
            val shouldUpdate = bundle.getBoolean("game_update_key")
            if (shouldUpdate) {
                viewModel.fetchIssueStates()
            }
        }
    }

    fun bindView(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar?.setNavigationOnClickListener(::onNavigateUpClick)

        searchIcon = view.findViewById(R.id.searchIcon)
        searchIcon?.setOnClickListener(::onSearchIconClick)

        with(view.findViewById<TextView>(R.id.description)) {
            text = getString(R.string.puzzles_carousel_description)
        }

        // The column count comes from an integer resource, so it can differ per configuration; the
        // two decorations add vertical and horizontal gaps between cells.
        puzzleList = view.findViewById<RecyclerView>(R.id.puzzleList)?.apply {
            layoutManager = GridLayoutManager(
                requireContext(),
                resources.getInteger(R.integer.game_grid_columns),
            )

            VerticalSpacesItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.game_grid_vertical_spacing),
            ).let {
                addItemDecoration(it)
            }

            HorizontalSpacesItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.game_grid_horizontal_spacing),
            ).let { addItemDecoration(it) }

            adapter = PuzzlesAdapter(puzzleItemListener)
        }

        progressBar = view.findViewById(R.id.progress)
    }

    fun initViewModel() {
        // Scoped to this fragment's viewModelStore, so the same instance survives a re-created
        // view; the injected factory builds it.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[PuzzleListViewModel::class.java]
        observeViewModel()
    }

    fun observeViewModel() {
        collectPuzzleCarousel()
        collectGameWebItem()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?,
    ): View {
        // Runs before inflation so the factory is ready when onViewCreated calls initViewModel.
        PublicationsControllerComponent.component.inject(this)

        return inflater.inflate(R.layout.puzzles_list, container, false).also {
            bindView(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so returning from the viewer reloads the
        // list.
        viewModel.fetchPuzzles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root view by the bottom system inset.
        view.applyWindowInsets(bottom = true)
        initViewModel()
        initUpdateCallback()
    }

    fun onNavigateUpClick(view: View) {
        routerFragment?.popBackStack()
    }

    fun onSearchIconClick(view: View) {
        // Opens search with an empty filter.
        pageController.openSearch(
            routerFragment,
            false,
            createEmptyFilter(),
            false,
        )
    }

    companion object {
        /**
         * Passes args through unchanged; null leaves the fragment without arguments.
         */
        fun newInstance(args: Bundle?) = PuzzlesListFragment().apply {
            this.arguments = args
        }
    }
}
