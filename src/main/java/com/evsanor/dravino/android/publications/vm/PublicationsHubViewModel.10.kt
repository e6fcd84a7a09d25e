/*
 * Builds the state of the publications hub: it caches the banner inputs, the current newspaper
 * filter and a thumbnail URL, and it defines the one-off effects the screen can receive.
 * addBanners takes a hub list from its caller and edits it in place. It merges the stored Braze
 * cards with the banners from HubItem.buildBannerList into one BannerSection. Where that section
 * lands depends on whether a co-branding configuration that did not fail is cached, so that cache
 * and brazeCards need to be set before banners are added.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.h0_2
import androidx.lifecycle.z0_2
import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.permissions.Permission
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import dr.PianoSubscription
import java.util.Date

class PublicationsHubViewModel : z0_2(), BasePublicationsFilterableViewModel {

    private val booksRepository: BooksRepository

    private val shouldRequestPermissionForGiftBanner: h0_2<Boolean?>

    /**
     * The cached result is read only by addBanners, and a failed result counts the same as no
     * configuration.
     */
    private var cachedCoBrandingConfiguration: PianoSubscription<CoBrandingConfigurationItem>? = null

    private var thumbnailUrl: String? = null

    fun setThumbnailUrl(thumbnailUrl: String?) {
        this.thumbnailUrl = thumbnailUrl
    }

    /**
     * Cards from brazeCards come first in the section, followed by the built banners. For example,
     * with a co-branding configuration and a list of 7 items, the section is inserted at index 5
     * and the item that was there shifts to index 6. With no configuration and exactly 4 items,
     * nothing is inserted.
     */
    private fun addBanners(
        list: MutableList<HubItemView<*>>,
        trialBannerEligibilityResponse: BannerEligibilityResponse?, 
        openOnboardingBannerEligibilityResponse: BannerEligibilityResponse?
    ) {
        // A null permission flag counts as false.
        val shouldRequestPermission = shouldRequestPermissionForGiftBanner.value ?: false
        // A failed co-branding result is dropped here, which gives an offset of 4 below.
        val coBrandingConfig =
            cachedCoBrandingConfiguration?.value()?.takeIf { !PianoSubscription.isFailure(it) }

        // The banner section moves one position down when a co-branding configuration is present
        val itemScreenOffset = 5.takeIf { coBrandingConfig != null } ?: 4
        
        val newBrazeBanners = mutableListOf<HubItem.BrazeBanner>()
        if (brazeCards.isNotEmpty()) newBrazeBanners.addAll(brazeCards)
        
        // The comparison is strict, so the section is only placed before an existing item and is
        // never appended at the end of a short list.
        if (list.size > itemScreenOffset) {
            newBrazeBanners += HubItem.buildBannerList(
                hasFineLocationPermission(),
                shouldRequestPermission,
                booksRepository.getBooksForBanner(),
                trialBannerEligibilityResponse, 
                openOnboardingBannerEligibilityResponse,
            )
            // When both sources give nothing, no empty section is added.
            if (newBrazeBanners.isNotEmpty()) {
                list.add(itemScreenOffset, HubItemView.BannerSection(newBrazeBanners))
            }
        }
    }

    private val filterLiveData: h0_2<NewspaperFilter?>

    override fun getFilterLiveData(): h0_2<NewspaperFilter?> = filterLiveData

    /**
     * This must be assigned before addBanners runs, because that method reads it unconditionally
     * and would throw otherwise.
     */
    private lateinit var brazeCards: List<HubItem.BrazeBanner>

    companion object

    /**
     * Pairs a newspaper filter with local store adapter items.
     */
    data class LocalStoreFilters(
        val newspaperFilter: NewspaperFilter,
        val items: List<LocalStoreFilterAdapter.Item>,
    )

    /**
     * One-off actions for the screen, each carrying the data it needs.
     */
    sealed interface ViewEffect {

        class RequestPermissions(val permissions: Set<Permission>) : ViewEffect

        /**
         * date defaults to null when it is not given.
         */
        data class OpenOrder(
            val filter: NewspaperFilter?,
            val cid: String,
            val date: Date? = null,
        ) : ViewEffect

        data class OnSearchClicked(
            val filter: NewspaperFilter,
        ) : ViewEffect

        data class OnFilterClicked(
            val filter: NewspaperFilter,
        ) : ViewEffect

        data class OpenDeepLink(
            val url: String,
            val link: DeepLinkItem?,
        ) : ViewEffect

        data class OpenProduct(
            val productId: String,
            val showPurchasedDialog: Boolean,
        ) : ViewEffect

        data class OpenFreeTrial(
            val eligible: Boolean,
            val isPremium: Boolean,
        ) : ViewEffect

        data class OpenDocument(val document: FeaturedContentEntity.Document) : ViewEffect
        data class HotzoneStatusChanged(val status: StatusItem) : ViewEffect
    }
}
