/*
 * Shows a horizontal strip of promo banners, one for each HubItem, and builds each banner's whole
 * view in onCreateViewHolder; binding does nothing afterwards. Because the view type equals the
 * position, onCreateViewHolder can use the viewType to look up the HubItem, then pick a builder by
 * its subtype. Clicks and closes are reported to the Listener set on the adapter. Analytics are
 * sent through the tracker taken from ServiceLocator. Card widths come from getWidth, which is
 * based on the cell width and spacing dimensions.
 */
package com.evsanor.dravino.android.publications.adapter

import android.Manifest
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evsanor.dravino.android.banners.BannerPresenterInterface
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropInsideTransformation
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.permissions.PermissionHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.util.isDarkMode

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class BannerAdapter(
    val banners: List<HubItem>
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Callbacks the host sets through listener. A null listener means these events are dropped.
     * onGiftBannerClosed is declared but not called from this adapter.
     */
    interface Listener {
        fun onBookBannerClicked()
        fun onGiftBannerClosed()
        fun onActionBannerClosed()
        fun onBrazeBannerClick(id: String, url: String)
    }

    var listener: Listener? = null

    /**
     * Resolved once, when the adapter is built, and shared by the gift and books click handlers.
     */
    private val analyticsTracker: AnalyticsService = ServiceLocator.getInstance().analyticsTracker

    override fun getItemCount(): Int = banners.size

    // Each position gets its own view type so that every banner builds its own view
    override fun getItemViewType(position: Int): Int = position

    /**
     * viewType is the position, so banners[viewType] is the item this holder is for. A HubItem
     * subtype with no matching branch makes the adapter throw instead of showing an empty cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        fun createBanner(parent: ViewGroup, item: HubItem): View? {
            return when (item) {
                is HubItem.TrialBanner -> createActionBanner(parent, 1)
                is HubItem.OpenOnboardingBanner -> createActionBanner(parent, 2)
                is HubItem.GiftBanner -> createGiftBanner(parent)
                is HubItem.BooksBanner -> createBooksBanner(parent, item.booksForBanner)
                is HubItem.BrazeBanner -> createBrazeBanner(parent, item)
                else -> null
            }
        }

        // A null view, either from an unknown type or from a presenter whose buildBanner returned
        // null, ends in IllegalArgumentException naming the item's class.
        return createBanner(parent, banners[viewType])?.let { BannerViewHolder(it) } ?: throw IllegalArgumentException("Unknown banner: ${banners[viewType]::class.java}")
    }

    /**
     * Left empty because each holder's view is fully set up for its one item when it is created.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {}

    /**
     * Inflates the remote-content banner, sizes it like the other cards, fills in the text, loads
     * the image and wires the click action.
     */
    private fun createBrazeBanner(parent: ViewGroup, banner: HubItem.BrazeBanner): View {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_braze_banner, parent, false
        )

        val root = view.findViewById<ViewGroup>(R.id.root)
        root.layoutParams = FrameLayout.LayoutParams(
            getWidth(parent.context), parent.context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
        )

        val llTextContainer = view.findViewById<View>(R.id.llTextContainer)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvDescription = view.findViewById<TextView>(R.id.tvDescription)
        val ivBanner = view.findViewById<ImageView>(R.id.ivBanner)

        // The footer color depends on light or dark mode, so it is applied in code.
        applyBannerFooterColor(llTextContainer)

        with(banner) {
            tvTitle.text = title
            tvDescription.text = description

            // An empty imageUrl skips loading, and ivBanner keeps whatever the layout shows.
            if (imageUrl.isNotEmpty()) {
                Glide
                    .with(parent.context)
                    .asDrawable()
                    .load(imageUrl)
                    .transform(
                        CenterCrop()
                    )
                    .into(ivBanner)
            }

            // With a null actionUrl no click listener is set, so tapping the banner does nothing.
            actionUrl?.let { actionLink ->
                view.setOnClickListener {
                    listener?.onBrazeBannerClick(id, actionLink)
                }
            }
        }

        return view
    }

    /**
     * Uses colorOverlays in dark mode and colorSecondaryVariant otherwise.
     */
    private fun applyBannerFooterColor(footer: View) {
        footer.setBackgroundColor(
            with(footer.context) {
                getColor(
                    if (isDarkMode) {
                        R.color.colorOverlays
                    } else R.color.colorSecondaryVariant
                )
            }
        )
    }

    /**
     * Builds the fixed location-services banner. All of its text and its image come from
     * resources, not from the item.
     */
    private fun createGiftBanner(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.promo_banner_card, parent, false)
        val llTextContainer = view.findViewById<View>(R.id.llTextContainer)
        val tvTitle = view.findViewById<TextView>(R.id.titleTextView)
        val tvDescription = view.findViewById<TextView>(R.id.descriptionTextView)
        val imageView = view.findViewById<ImageView>(R.id.backgroundImage)
        val root = view.findViewById<ConstraintLayout>(R.id.cardRootConstraintLayout)

        applyBannerFooterColor(llTextContainer)

        tvTitle.setText(R.string.hotspot_complementary_reading_title)
        tvDescription.setText(R.string.hotspot_enable_location)
        imageView.setImageResource(R.drawable.location_services_img)

        // Inside a ListView the card fills the width and wraps its height. In any other parent it
        // gets the computed card width and the promo banner height.
        root.layoutParams = when (parent) {
            is ListView -> {
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            }
            else -> {
                FrameLayout.LayoutParams(
                    getWidth(parent.context),
                    parent.context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
                )
            }
        }

        // Asks for the fine-location permission only when an Activity can be found from the
        // context, but logs the Proceed event in either case.
        view.setOnClickListener {
            NavigationController.getActivity(parent.context)?.let {
                PermissionHelper.askPermission(it, Manifest.permission.ACCESS_FINE_LOCATION)
            }
            analyticsTracker.PR_Banner(AnalyticsTracker.BannerType.HotSpotServices, AnalyticsTracker.BannerAction.Proceed, AnalyticsTracker.BannerContext.Publications)
        }

        return view
    }

    /**
     * Shows up to bookNumber cover thumbnails, overlapped so they fit inside the card.
     */
    private fun createBooksBanner(parent: ViewGroup, books: List<Book>): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.books_promo_banner, parent, false)
        val cardRootRelativeLayout: ConstraintLayout = view.findViewById(R.id.booksCardRootRelativeLayout)
        val bookIcons: List<ImageView> = listOf(view.findViewById(R.id.imageView), view.findViewById(R.id.imageView2), view.findViewById(R.id.imageView3), view.findViewById(R.id.imageView4))
        cardRootRelativeLayout.layoutParams =
            FrameLayout.LayoutParams(getWidth(parent.context), parent.context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height))

        // All four slots start hidden, so slots beyond bookNumber or beyond the book list stay
        // hidden.
        for (icon in bookIcons) icon.visibility = View.GONE

        val bookNumber = if (GlobalConfiguration.isTablet()) 4 else 3
        val bookIconWidth = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_promo_banner_book_thumbnail_width)
        val bookHorizontalMarginsSum = parent.context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_book_horizontal_padding) * 2
        // Overlap the thumbnails so that all of them fit into the card width
        val newMargin = (bookIconWidth * bookNumber - (cardRootRelativeLayout.layoutParams.width - bookHorizontalMarginsSum)) / (bookNumber - 1)

        (0 until bookNumber).forEach { index ->
            if (index > 0) (bookIcons[index].layoutParams as ConstraintLayout.LayoutParams).marginStart = -1 * newMargin

            val corner = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_cell_corner_radius).toFloat()

            // With fewer books than bookNumber, the extra slots still get the margin but are never
            // loaded or made visible.
            if (index < books.size) {
                Glide.with(parent.context).load(books[index].previewUrl).transform(TopCropInsideTransformation(), RoundedCorners(corner.toInt())).into(bookIcons[index])
                bookIcons[index].visibility = View.VISIBLE
            }
        }

        view.setOnClickListener {
            analyticsTracker.PR_Banner(AnalyticsTracker.BannerType.Books, AnalyticsTracker.BannerAction.Proceed, AnalyticsTracker.BannerContext.Publications)
            listener?.onBookBannerClicked()
        }

        return view
    }

    /**
     * Id 1 picks the trial presenter, id 2 the onboarding presenter, and any other id the general
     * banner presenter. A null presenter throws.
     */
    private fun createActionBanner(parent: ViewGroup, id: Int): View? {
        val bannerPresenter = when(id) {
            1 -> ServiceLocator.getInstance().trialBannerPresenter
            2 -> ServiceLocator.getInstance().openOnboardingBannerPresenter
            else -> ServiceLocator.getInstance().bannerPresenterInterface
        } ?: throw IllegalArgumentException("BannerPresenter is null")

        // The presenter's cancel callback is forwarded as onActionBannerClosed. If buildBanner
        // returns a view, its width is switched to WRAP_CONTENT.
        return bannerPresenter.buildBanner(parent, object : BannerPresenterInterface.Listener {
            override fun canceled() {
                listener?.onActionBannerClosed()
            }
        }, AnalyticsTracker.BannerContext.Publications)?.apply { layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT }
    }

    /**
     * Worked example on a phone: cell 150, spacing 10, shorter screen side 320 gives min(300, 320
     * − 40) + 10 = 290. On a tablet the screen is ignored: 150 × 2 + 10 = 310.
     */
    private fun getWidth(context: Context): Int {
        val screenSize: Point = GlobalConfiguration.getRealScreenSize(context)
        val screenWidth: Int = Math.min(screenSize.x, screenSize.y)
        val cellWidth: Int = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        val cellSpacing: Int = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
        return (if (GlobalConfiguration.isTablet()) cellWidth * 2 + cellSpacing else Math.min(cellWidth * 2, screenWidth - cellSpacing * 4) + cellSpacing)
    }
}
