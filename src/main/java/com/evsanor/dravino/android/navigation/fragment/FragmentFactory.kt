/*
 * Creates each screen of the app as a fragment or dialog fragment, mostly from a nullable Bundle
 * of arguments and in a few cases from typed values such as a NewspaperFilter, an Article or
 * flags. Implementations supply the construction, while two methods carry default bodies that
 * build their fragment directly. The declared return type tells a caller whether it gets a plain
 * Fragment, a BaseFragment, a DialogFragment or a BaseDialogFragment, and so how the result can be
 * hosted.
 */
package com.evsanor.dravino.android.navigation.fragment

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationFragment
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment

interface FragmentFactory {
    fun createHomeFragment(arguments: Bundle?): BaseFragment

    fun createOnboardingFragment(arguments: Bundle?): BaseFragment
    fun createOnboardingIntroFragment(arguments: Bundle?): BaseFragment

    fun createRegistrationFragment(arguments: Bundle?): DialogFragment
    fun createAuthorizationFragment(arguments: Bundle?): BaseDialogFragment

    fun createNewCatalogFragment(arguments: Bundle?): BaseFragment
    fun createListCatalogFragment(arguments: Bundle?): BaseFragment
    fun createPublicationsCategoryFragment(arguments: Bundle?): Fragment
    fun createCollectionsFragment(bundle: Bundle?): DialogFragment
    fun createLocalStoreFragment(arguments: Bundle?): BaseFragment
    fun createSearchFragment(arguments: Bundle?): BaseFragment

    fun createSettingsFragment(arguments: Bundle?): BaseFragment
    fun createTranslationSettingsFragment(arguments: Bundle?): BaseFragment
    fun createEditPersonalInfoFragment(arguments: Bundle?): BaseDialogFragment
    /**
     * Takes a nullable service id instead of a Bundle, so implementations must handle null
     * themselves.
     */
    fun createAccountsFragment(serviceId: Long?): BaseFragment
    fun createTrialAccessFragment(arguments: Bundle?): BaseFragment
    fun createRadioFragment(arguments: Bundle?): BaseFragment
    fun createPuzzleListFragment(arguments: Bundle?): BaseFragment
    fun createPremiumLandingFragment(arguments: Bundle?): DialogFragment

    fun createPublicationDetailsFragment(arguments: Bundle?): BaseFragment
    fun createPublicationDetailsFragmentNew(arguments: Bundle?): Fragment
    /**
     * The filter-based methods take a non-null NewspaperFilter plus flags rather than a Bundle, so
     * callers pass typed values directly.
     */
    fun createPublicationsIssuesFragment(filter: NewspaperFilter): BaseFragment
    fun createPublicationsSearchFragment(
        filter: NewspaperFilter,
        showOnlyTitles: Boolean
    ): BaseFragment

    fun createPublicationsListFragment(
        filter: NewspaperFilter,
        haveIssues: Boolean,
        showOnlyTitles: Boolean,
        showPopupOnMissingContent: Boolean
    ): BaseFragment

    fun createPaymentOptionsFragment(arguments: Bundle?): DialogFragment
    fun createRequestAccountInfoFragment(arguments: Bundle?): DialogFragment
    /**
     * Default body passes the arguments, null included, straight to
     * PremiumConfirmationFragment.getInstance; implementations may override it.
     */
    fun createPremiumConfirmationFragment(arguments: Bundle?): DialogFragment {
        return PremiumConfirmationFragment.getInstance(arguments)
    }

    fun createChannelsFragment(arguments: Bundle?): DialogFragment
    fun createChangePasswordFragment(arguments: Bundle?): BaseDialogFragment

    /**
     * These three dialogs are created without any input.
     */
    fun createEmailConsentFragment(): BaseDialogFragment
    fun createPushNotificationsFragment(): BaseDialogFragment
    fun createGeofencingPermissionFragment(): BaseDialogFragment

    fun createWebViewFragment(article: Article?): BaseFragment
    fun createNewOrderFragment(arguments: Bundle?): BaseFragment
    fun createAboutFragment(): BaseFragment

    /**
     * Default body: newInstance receives only postId and newspaperMode, so the non-null article is
     * assigned as a property on the created instance before it is returned.
     */
    fun createCommentsFragment(
        article: Article,
        postId: String?,
        newspaperMode: Boolean
    ): CommentsThreadDialogFragment {
        val fragment = CommentsThreadDialogFragment.newInstance(postId, newspaperMode)
        fragment.article = article
        return fragment
    }

    fun createHotspotMapFragment(bundle: Bundle?): BaseFragment
    fun createHotspotWelcomeFragment(useAsExpired: Boolean): BaseDialogFragment
    fun createMyLibraryFragment(arguments: Bundle?): BaseFragment
    fun createMyLibrarySeeAllFragment(arguments: Bundle?): BaseFragment
    fun createBooksFragment(arguments: Bundle?): Fragment

    fun createBookReaderFragment(arguments: Bundle?): BaseFragment
    fun createBookDetailsFragment(arguments: Bundle?): BaseFragment

    /**
     * bannerScreen is non-null, so callers must always supply a value.
     */
    fun createOnboardingFinishedDialogFragment(bannerScreen: String): DialogFragment
}
