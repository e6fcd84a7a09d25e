/*
 * Defines every kind of row a publications hub list can show, and builds the ordered banner rows
 * at its top. Most kinds carry the catalog, puzzle, book or featured data they display, while
 * singleton objects stand for rows that need no data. buildBannerList reads presenters,
 * configuration, reachability and the hotzone controller from ServiceLocator. It then decides
 * which banners may appear and adds them in the order set by a comma-separated configuration
 * string.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.banners.BannerPresenterInterface
import com.evsanor.dravino.android.banners.OpenOnboardingBannerPresenter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatus
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

/**
 * Because the class is sealed, all of its kinds are declared here, so a when over HubItem can
 * cover every case without an else branch.
 */
sealed class HubItem {
	object Sorting: HubItem()
	data class Filter(val filter: LocalStoreFilterAdapter.Item): HubItem()
	data class Category(val category: com.evsanor.dravino.android.core.catalog.Category): HubItem()
	/**
	 * By default the title, date and download control are all shown, and the full date format is
	 * used unless monthYearDateFormat is set.
	 */
	data class Newspaper(val newspaper: com.evsanor.dravino.android.core.catalog.Newspaper,
	                     val showTitle: Boolean = true, val showDate: Boolean = true, val showDownload: Boolean = true,
	                     val monthYearDateFormat: Boolean = false
	): HubItem()
	data class NewspaperFilter(val filter: com.evsanor.dravino.android.core.catalog.NewspaperFilter): HubItem()
	data class Text(val text: String): HubItem()
	data class Article(val article: com.evsanor.dravino.android.core.layout.Article): HubItem()
	data class SingleBook(val book: Book): HubItem()
	object AdBanner : HubItem()
	object ServiceSelectionHeader : HubItem()

	object CoBranding : HubItem()

	object AutoDownloadHeader : HubItem()

	object Loader : HubItem()

	object Calendar : HubItem()

	data class Puzzle(val gameTitle: GameTitleDto, val issue: List<GameIssueDto>?,
	                  val issueState: UserGameStatus? ) : HubItem()

	/**
	 * This is a plain class rather than a data class, so two BooksBanner rows with equal book
	 * lists are still compared by reference.
	 */
	class BooksBanner(val booksForBanner: List<Book>): HubItem()
	object GiftBanner: HubItem()
	object TrialBanner: HubItem()
	object OpenOnboardingBanner: HubItem()
	data class FeaturedContent(val content: FeaturedContentEntity): HubItem()
	data class FeaturedDocumentItem(val document: FeaturedDocument): HubItem()
	object FeaturedPlaceholder: HubItem()

	data class BrazeBanner(
		val id: String,
		val title: String,
		val description: String,
		val actionUrl: String?,
		val actionTitle: String?,
		val imageUrl: String
	): HubItem()

	companion object {
		// The result is empty when no visibility flag is set or when no order code matches. The
		// two boolean parameters are used only in the gift banner check.
		fun buildBannerList(hasFineLocationPermission: Boolean,
		                    requestPermissionForGiftBanner: Boolean,
		                    booksForBanner: List<Book>?,
		                    trialBannerEligibilityResponse: BannerEligibilityResponse?,
		                    openOnboardingBannerEligibilityResponse: BannerEligibilityResponse?): List<HubItem> {
			val bannerPresenterInterface: BannerPresenterInterface? =
				ServiceLocator.getInstance().bannerPresenterInterface
			val trialBannerPresenter: BannerPresenterInterface? = ServiceLocator.getInstance().trialBannerPresenter
			val openOnboardingBannerPresenter: OpenOnboardingBannerPresenter? =
				ServiceLocator.getInstance().openOnboardingBannerPresenter
			val appConfiguration = ServiceLocator.getInstance().appConfiguration
			val tempList = mutableListOf<HubItem>()
			val isOfflineAvailable = ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()

			// Trial/onboarding banners need the service online and at least one eligible response
			val isBannerVisible = !isOfflineAvailable
					&& bannerPresenterInterface?.needShowBanner() == true
					&& (trialBannerEligibilityResponse?.isEligible == true
					|| openOnboardingBannerEligibilityResponse?.isEligible == true)

			val hotzoneController: HotzoneController = ServiceLocator.getInstance().hotzoneController
			// The gift banner needs an enabled hotzone, no fine location permission while a
			// request for it is pending, the device outside either the location fence or the
			// beacon fence, and an app that is not in smart edition mode.
			val isGiftVisible = hotzoneController.isEnabled
					&& !hasFineLocationPermission
					&& requestPermissionForGiftBanner
					&& (!hotzoneController.checkLocationFencing() || !hotzoneController.checkBeaconFencing())
					&& !appConfiguration.appMode.isSmartEdition
			// A null or empty book list hides the books banner.
			val isBooksVisible = booksForBanner?.isNotEmpty() ?: false

			// This check only decides whether the loop runs; inside it, the trial and onboarding
			// banners are checked again against their own presenters.
			if(isBannerVisible || isGiftVisible || isBooksVisible)
			{
				val bannerOrderSetting =
					ServiceLocator.getInstance().appConfiguration.publicationsHubBannersSettings.publicationsHubBannersOrder
				// Entries are not trimmed, so in "0, 3" the second entry is " 3" and matches no
				// branch. Unknown codes are skipped, and a repeated code adds its banner again.
				// For example, "3,0" with books and gift visible gives BooksBanner and then
				// GiftBanner.
				val order = bannerOrderSetting.split(",").toTypedArray()
				for(i in order) {
					when (i) {
						"0" -> {
							if(isGiftVisible) {
								tempList.add(GiftBanner)
							}
						}
						"1" -> {
							if (trialBannerPresenter?.needShowBanner() == true
								&& trialBannerEligibilityResponse?.isEligible == true) {
								tempList.add(TrialBanner)
							}
						}
						"2" -> {
							if (openOnboardingBannerPresenter?.needShowBanner() == true
								&& openOnboardingBannerEligibilityResponse?.isEligible == true) {
								tempList.add(OpenOnboardingBanner)
							}
						}
						"3" -> {
							if(isBooksVisible) {
								booksForBanner?.let {
									tempList.add(BooksBanner(it))
								}
							}
						}
					}
				}
			}
			return tempList
		}
	}
}
