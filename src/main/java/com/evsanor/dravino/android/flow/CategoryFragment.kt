/*
 * Shows the articles of one home-feed section in a scrolling list under a collapsing app-bar
 * header. The section, service and category come from the argument bundle built by newInstance.
 * The list's data provider and last scrolled-to article live in the activity-scoped
 * CategoryViewModel, keyed by section id, so they survive the fragment being recreated.
 * onViewCreated sets up the header, the follow button, the collapse animation and the FlowAdapter.
 * The adapter calls back into onDataLoadingComplete, which restores the scroll position and
 * switches between the list and the placeholder. Pressing the home icon drops the cached state for
 * the section.
 */
package com.evsanor.dravino.android.flow

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.HomeFeedViewNavigationMenuController
import com.evsanor.dravino.android.reading.nativeflow.vh.HomeFeedSectionFlowObjectViewHolder
import com.evsanor.dravino.android.reading.nativeflow.viewmodel.CategoryViewModel
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.view.ViewUtils
import com.evsanor.dravino.android.view.listview.CommonListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlin.math.abs

class CategoryFragment : FlowFragment() {

    companion object {
        const val ARG_SERVICE = "arg_service"
        const val ARG_SECTION = "arg_section"
        const val ARG_CATEGORY = "arg_category"

        /**
         * Service and section are read back with getParcelable, so both must be Parcelable for the
         * lazy properties below to recover them.
         */
        fun newInstance(service: Service, section: HomeFeedSection, category: String) =
            CategoryFragment().apply {
                arguments = bundleOf(
                    ARG_SERVICE to service,
                    ARG_SECTION to section,
                    ARG_CATEGORY to category
                )
            }
    }

    override var mode: FlowMode = FlowMode.Category
    /**
     * A missing or mistyped argument gives a null service, HomeFeedSection.defaultSection() for
     * the section, or an empty default for the category.
     */
    val service: Service? by lazy { args.getParcelable(ARG_SERVICE) as? Service }
    val section: HomeFeedSection by lazy { args.getParcelable(ARG_SECTION) as? HomeFeedSection ?: HomeFeedSection.defaultSection() }
    val category: String by lazy { args.getString(ARG_CATEGORY, "") }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * The factory is injected in onAttach, so this delegate must not be read before the fragment
     * is attached or the lateinit field throws.
     */
    private val viewModel: CategoryViewModel by activityViewModels { viewModelProvider }

    /**
     * A provider already stored under section.id is reused and told to prepare its cached chunk.
     * Otherwise, or if the stored entry is not a CategoryDataProvider, a new one is created and
     * stored, replacing that entry.
     */
    private val dataProvider by lazy {
        (viewModel.dataProviders[section.id] as? CategoryDataProvider)?.apply { prepareToLoadCachedChunk() } ?:
        CategoryDataProvider(service, section, category).also { viewModel.dataProviders[section.id] = it }
    }

    /**
     * Runs as the FlowAdapter's completion callback. It scrolls back to the article saved by the
     * scroll listener for this section, with a top offset of 0.
     */
    private fun onDataLoadingComplete() {

        // Show the placeholder when every item is of view type 12 or 6
        var showPlaceholder = true
        // An empty adapter leaves showPlaceholder true. For example, view types [12, 6, 12] keep
        // the placeholder, while [12, 3] breaks at index 1 and shows the list.
        for (i in 0 until adapter.itemCount) {
            when (adapter.getItemViewType(i)) {
                12, 6 -> {}
                else -> {showPlaceholder = false; break}

            }
        }

        (recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
            adapter.getArticleLayoutPosition(viewModel.scrollArticles[section.id]),
            0
        )

        val placeholder = requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder)
        // Interest sections get the "couldn't find any stories" text and other sections the
        // half-empty text. Only the placeholder's visibility depends on showPlaceholder.
        placeholder.setText(
            if(dataProvider.isInterest) R.string.couldnt_find_any_stories
            else R.string.newsfeed_recommended_card_halfempty)
        // The placeholder and the RecyclerView are always given opposite visibilities.
        placeholder.visibility = if(showPlaceholder) View.VISIBLE else View.GONE
        recyclerView?.visibility = if(showPlaceholder) View.GONE else View.VISIBLE
    }

    private lateinit var toolbarIcon: ImageView
    private lateinit var toolbarSearch: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var holder: LinearLayout
    private lateinit var toolbarSubtitle: TextView
    private lateinit var categoryHeaderHolder: View

    /**
     * Passed as the failure callback to updateInterest from both the follow button and the menu
     * item.
     */
    private fun onFollowError() {
        Toast.makeText(context, R.string.error_network_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Written only by the app-bar offset listener. It becomes true only when scale is exactly 0,
     * meaning the bar is fully collapsed.
     */
    private var isToolbarCollapsed = false
    /**
     * When the bar is fully collapsed the follow button has faded to alpha 0. For interest
     * sections with a non-null interestId, the follow toggle is then offered as a menu item
     * instead. The click sends the opposite of the state read when the menu was built, then
     * dismisses mActionWindow.
     */
    override fun getMenuNavItems(): ArrayList<CommonListItem> {
        val menuNavItems = super.getMenuNavItems()
        if (isToolbarCollapsed) {
            val isInterest = dataProvider.isInterest
            if (isInterest) {
                val dataProviderInterestId = dataProvider.interestId
                if(dataProviderInterestId != null) {
                    val controller = HomeFeedViewNavigationMenuController.instance
                    val isFollow = controller.isFollowingInterest(dataProviderInterestId.toInt())
                    val text = if (isFollow) resources.getString(R.string.following) else resources.getString(R.string.follow)
                    menuNavItems.add(
                        CommonListItem(
                            0,
                            R.drawable.ic_follow_boxed,
                            text,
                            null
                        ) { _, _, _ ->
                            controller.updateInterest(
                                dataProvider.interestId.toInt(),
                                !isFollow
                            ) { onFollowError() }
                            mActionWindow.dismiss()
                        })
                }
            }
        }
        return menuNavItems
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before onViewCreated and any use of viewModel or
        // dataProvider.
        FlowComponent.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideTitleCurrentPosition()
        toolbarIcon = view.findViewById(R.id.iv_icon)
        toolbarSearch = view.findViewById(R.id.search)
        toolbarTitle = view.findViewById(R.id.tv_title)
        holder = view.findViewById(R.id.title_holder)
        toolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        val serviceLocator = ServiceLocator.getInstance()
        val navigationController = serviceLocator.navigationController

        // If a search fragment is already in the router's back stack, the search icon is hidden.
        // When routerFragment is null the icon's visibility is left unchanged.
        routerFragment?.let {
            if (navigationController.hasSearchFragmentInBackstack(view.context, it)){
                toolbarSearch.visibility = View.GONE
            }
            else toolbarSearch.visibility = View.VISIBLE
        }

        searchView.visibility = View.GONE

        val appBarLayout: AppBarLayout = view.findViewById(R.id.article_flow_appbar)
        val collapsingToolbarLayout: CollapsingToolbarLayout = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        val lp = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        val followButton: Button = view.findViewById(R.id.follow_button)


        val toolbarExtender: View = view.findViewById(R.id.toolbar_extender)
        toolbarExtender.visibility = View.GONE

        // The follow button shows only for interest sections, and only when editing interests is
        // supported.
        val isInterest = dataProvider.isInterest
        if (isInterest) {
            followButton.visibility = View.VISIBLE
            if (!HomeFeedViewNavigationMenuController.instance.isEditInterestsSupported) {
                followButton.visibility = View.GONE
            }
            val instance = HomeFeedViewNavigationMenuController.instance
            // The label and click listener are set each time isLoaded emits true. The listener
            // keeps the follow state read at that emission, so every click sends the same toggled
            // value until isLoaded emits again.
            subscription.add(instance.isLoaded
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { loaded: Boolean ->
                        if (loaded) {
                            val dataProviderInterestId = dataProvider.interestId
                            val isFollowingInterest = instance.isFollowingInterest(dataProviderInterestId.toInt())
                            if (isFollowingInterest) {
                                followButton.text = view.resources.getString(R.string.following)
                            } else {
                                followButton.text = view.resources.getString(R.string.follow)
                            }
                            followButton.setOnClickListener(View.OnClickListener {
                                instance.updateInterest(dataProvider.interestId.toInt(),
                                    !isFollowingInterest
                                ) { onFollowError() }
                            })
                        }
                    })
        }

        setTitle(null, null)

        // The collapsing layout scrolls with the content, stops at its collapsed height and snaps
        // to fully open or fully collapsed.
        lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

        menuNav.visibility = View.VISIBLE
        categoryHeaderHolder.visibility = View.VISIBLE

        // Waits for the first layout so that holder's height and on-screen positions are measured.
        // The listener removes itself after that call, so the offset listener is added once.
        holder.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A pivot at the left edge, vertically centred, keeps the title's left side
                // anchored while it scales.
                holder.pivotX = 0f
                holder.pivotY = holder.height / 2f

                // The horizontal gap from the home icon's right edge to the title holder's left
                // edge. The title slides across this gap on collapse.
                val distance = (ViewUtils.getViewAbsLocation(holder, view.context as Activity).left -
                        ViewUtils.getViewAbsLocation(homeIcon, view.context as Activity).right)

                // Shrink the title and slide it toward the home icon as the app bar collapses
                appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
                    val scale = 1 - abs(verticalOffset.toFloat()/appBarLayout.totalScrollRange)
                    // Example: with totalScrollRange 200 and verticalOffset -100, scale is 0.5,
                    // the title scale is 0.8 and the shift is half of distance. At offset -200,
                    // scale is 0, the title is at 0.6 size and shifted the full distance next to
                    // the home icon. At offset 0 nothing is changed.
                    val calculatedScale: Float = 0.6f + scale * 0.4f
                    val calculatedDistance: Float = - scale * distance + distance
                    isToolbarCollapsed = scale == 0f

                    // The section icon fades and shrinks along with scale, disappearing entirely
                    // when the bar is collapsed.
                    val iconView = appBar.findViewById<View>(R.id.iv_icon)
                    iconView.setAlpha(scale)
                    iconView.setScaleX(scale)
                    iconView.setScaleY(scale)

                    followButton.setAlpha(scale)

                    holder.translationX = -calculatedDistance
                    holder.scaleX = calculatedScale
                    holder.scaleY = calculatedScale
                })

                holder.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        appBarLayout.setBackgroundColor(view.context.getColor(R.color.colorNavigationBar))

        // A tinted section icon appears only for non-interest sections that have an icon resource.
        val iconRes = HomeFeedSectionFlowObjectViewHolder.getIconForSection(section.type, section.name)
        if (iconRes != null && !dataProvider.isInterest) {
            toolbarIcon.setImageResource(iconRes)
            toolbarIcon.visibility = View.VISIBLE
            toolbarIcon.drawable.setTint(HomeFeedSectionFlowObjectViewHolder.getColorForSection(section.name, view.context))
        } else {
            toolbarIcon.visibility = View.GONE
        }


        toolbarTitle.text = section.title
        // The subtitle shows the provider's country and is hidden when the country is null.
        if (dataProvider.country != null) {
            toolbarSubtitle.visibility = View.VISIBLE
            toolbarSubtitle.text = dataProvider.country
        } else {
            toolbarSubtitle.visibility = View.GONE
        }

        // Clearing both scrims keeps the app-bar background colour set above visible while
        // collapsing.
        collapsingToolbarLayout.contentScrim = null
        collapsingToolbarLayout.statusBarScrim = null

        // The trailing lambda is the completion callback that drives onDataLoadingComplete.
        this.adapter = FlowAdapter(
            this.dataProvider,
            listener,
            pdfDocumentController,
            articlePreviewLayoutManager,
            mode,
            true
        ) { onDataLoadingComplete() }
        recyclerView?.adapter = adapter

        // The layout manager is captured once. If it is null, the listener treats position 0 as
        // the first visible item.
        val manager: LinearLayoutManager? = recyclerView?.layoutManager as LinearLayoutManager?

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Saves the article at the first visible position under section.id. This is the
                // position onDataLoadingComplete scrolls back to.
                val pos: Int = manager?.findFirstVisibleItemPosition() ?: 0
                if (pos != RecyclerView.NO_POSITION) {
                    val article = adapter.getArticleFromLayout(pos)
                    if (article != null) {
                        viewModel.scrollArticles.put(section.id, article)
                    }
                }
            }
        })
    }

    /**
     * This replaces the home icon's click listener. The new one forwards to the given listener,
     * then removes the cached provider and scroll article for the section, so the next instance
     * builds a fresh provider.
     */
    override fun setHomeIcon(resource: Int, isBack: Boolean, listener: View.OnClickListener?) {
        super.setHomeIcon(resource, isBack, listener)

        homeIcon.setOnClickListener { clickedView ->
            listener?.onClick(clickedView)
            viewModel.dataProviders.remove(section.id)
            viewModel.scrollArticles.remove(section.id)
        }
    }
}
