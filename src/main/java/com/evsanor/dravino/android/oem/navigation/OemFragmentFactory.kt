/*
 * Maps each screen that the navigation layer asks for through FragmentFactory to a concrete
 * fragment of this build, and most methods hand the caller's Bundle on unchanged, null included.
 * Only home, authorization and payment options choose between fragments. They read
 * appConfiguration.oemParams anew on every call, and authorization also asks
 * clientConfigRepository. Methods that take typed values instead of a Bundle pack them with
 * bundleOf under the target fragment's keys. The factory holds nothing besides its two
 * dependencies, so its methods can be called in any order.
 */
package com.evsanor.dravino.android.oem.navigation

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.dravino.android.accounts.authorization.fragments.EmailConsentFragment
import com.evsanor.dravino.android.accounts.authorization.fragments.GeofencingPermissionFragment
import com.evsanor.dravino.android.accounts.authorization.fragments.PushNotificationsFragment
import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationFragment
import com.evsanor.dravino.android.accounts.registration.fragment.RequestAccountInfoFragment
import com.evsanor.dravino.android.accounts.settings.fragment.ChangePasswordFragment
import com.evsanor.dravino.android.accounts.settings.fragment.EditPersonalInfoFragment
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsFragment
import com.evsanor.dravino.android.banners.onboardingfinished.OnBoardingFinishedDialog
import com.evsanor.dravino.android.books.BookDetailsFragment
import com.evsanor.dravino.android.books.BooksListFragment
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeFragment
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.hotspotmap.fragment.HotspotMapFragment
import com.evsanor.dravino.android.navigation.NavigationParams
import com.evsanor.dravino.android.navigation.fragment.FragmentFactory
import com.evsanor.dravino.android.oem.authentication.Auth0Fragment
import com.evsanor.dravino.android.oem.authentication.PianoAuthFragment
import com.evsanor.dravino.android.oem.authentication.socialsignin.SocialSignInFragment
import com.evsanor.dravino.android.oem.channels.fragment.ChannelsFragment
import com.evsanor.dravino.android.oem.collections.view.CollectionsFragment
import com.evsanor.dravino.android.oem.fragment.OemMyLibraryFragment
import com.evsanor.dravino.android.oem.fragment.OemMyLibrarySeeAllFragment
import com.evsanor.dravino.android.oem.fragment.OemTrialAccessFragment
import com.evsanor.dravino.android.oem.fragment.webVideo.WebVideoFragment
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment
import com.evsanor.dravino.android.oem.home.fragment.OemMultipleRssHomeFragment
import com.evsanor.dravino.android.oem.onboarding.fragment.OemOnboardingFragment
import com.evsanor.dravino.android.oem.paymentoptions.fragment.BundlePaymentOptionsFragment
import com.evsanor.dravino.android.oem.paymentoptions.fragment.OemPaymentOptionsFragment
import com.evsanor.dravino.android.onboarding.OnboardingIntroFragment
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingFragment
import com.evsanor.dravino.android.publications.books.fragment.BookReaderFragment
import com.evsanor.dravino.android.publications.fragment.PublicationDetailsFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsHubFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsIssuesFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsListFragment
import com.evsanor.dravino.android.publications.fragment.SearchFragment
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchFragment
import com.evsanor.dravino.android.puzzles.PuzzlesListFragment
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment
import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment
import com.evsanor.dravino.android.ui.NewOrderFragment
import com.evsanor.dravino.android.ui.about.AboutFragment

/**
 * The screens of the OEM build. Where a build option picks between screens (home layout, sign-in
 * provider, payment options), the choice is made here from the app configuration.
 */
class OemFragmentFactory(
    private val appConfiguration: AppConfiguration,
    private val clientConfigRepository: ClientConfigRepository
) : FragmentFactory {

    /**
     * This is a getter, not a stored field: each access reads appConfiguration.oemParams again, so
     * every branch below sees the configuration as it is at that call.
     */
    private val oemParams get() = appConfiguration.oemParams

    /**
     * Publications as home when the build says so, the multiple-RSS home for RSS-driven builds,
     * otherwise the collection home.
     */
    override fun createHomeFragment(arguments: Bundle?): BaseFragment = when {
        // Branch order decides: usePublicationsForHome wins even when
        // showPublicationsForMultipleRSS is also true. A null arguments becomes a fresh Bundle so
        // that ARG_IS_HOME can be written. A caller's Bundle is changed in place, so that object
        // carries the flag afterwards too.
        oemParams.usePublicationsForHome -> PublicationsFragment.newInstance(
            (arguments ?: Bundle()).apply { putBoolean(PublicationsFragment.ARG_IS_HOME, true) }
        )
        // Reached only when usePublicationsForHome is false.
        oemParams.showPublicationsForMultipleRSS -> OemMultipleRssHomeFragment.newInstance(arguments)
        else -> OemHomeFragment.newInstance(arguments)
    }

    /**
     * Neither onboarding screen depends on configuration; the caller decides which of the two to
     * open.
     */
    override fun createOnboardingFragment(arguments: Bundle?): BaseFragment = OemOnboardingFragment.newInstance(arguments)
    override fun createOnboardingIntroFragment(arguments: Bundle?): BaseFragment = OnboardingIntroFragment.newInstance(arguments)

    /**
     * No provider check here: registration is always the built-in screen, even in builds where
     * sign-in goes to Auth0 or Piano below.
     */
    override fun createRegistrationFragment(arguments: Bundle?): DialogFragment = RegistrationFragment.newInstance(arguments)

    /**
     * The configured sign-in provider decides the screen: Auth0, Piano ID, a single primary social
     * provider, or the built-in form.
     */
    override fun createAuthorizationFragment(arguments: Bundle?): BaseDialogFragment = when {
        // The first match wins. With both an Auth0 and a Piano client id set, the result is
        // Auth0Fragment. An empty id skips its branch.
        oemParams.auth0ClientId.isNotEmpty() -> Auth0Fragment.newInstance(arguments)
        // Used only when the Auth0 id is empty.
        oemParams.pianoClientId.isNotEmpty() -> PianoAuthFragment.newInstance(arguments)
        // Asked only when both client ids are empty. This is the only branch that reads
        // clientConfigRepository rather than oemParams.
        clientConfigRepository.getHasSinglePrimarySignInOption() -> SocialSignInFragment.newInstance(arguments)
        else -> AuthorizationFragment.newInstance(arguments)
    }

    // The online-services catalog is a Compose screen whose content this program does not hold
    // (PublicationsCatalogFragment stays out), so the hub lists that catalog too.
    override fun createNewCatalogFragment(arguments: Bundle?): BaseFragment = PublicationsHubFragment.newInstance(arguments)
    /**
     * This is the same hub as createNewCatalogFragment, so both catalog entry points open one
     * screen.
     */
    override fun createListCatalogFragment(arguments: Bundle?): BaseFragment = PublicationsHubFragment.newInstance(arguments)
    /**
     * Unlike most methods here, a null arguments becomes an empty Bundle before it is passed on.
     */
    override fun createPublicationsCategoryFragment(arguments: Bundle?): Fragment = PublicationsListFragment.newInstance(arguments ?: Bundle())
    override fun createCollectionsFragment(bundle: Bundle?): DialogFragment = CollectionsFragment.newInstance(bundle)
    /**
     * The local store reuses PublicationsFragment, the home's class, but ARG_IS_HOME is not set on
     * this path.
     */
    override fun createLocalStoreFragment(arguments: Bundle?): BaseFragment = PublicationsFragment.newInstance(arguments)
    override fun createSearchFragment(arguments: Bundle?): BaseFragment = SearchFragment.newInstance(arguments)

    override fun createSettingsFragment(arguments: Bundle?): BaseFragment = SettingsFragment.newInstance(arguments)
    override fun createTranslationSettingsFragment(arguments: Bundle?): BaseFragment = AutoTranslateSettingsFragment.newInstance(arguments)
    override fun createEditPersonalInfoFragment(arguments: Bundle?): BaseDialogFragment = EditPersonalInfoFragment.newInstance(arguments)
    /**
     * Takes a service id instead of a Bundle and passes it on as given, null included.
     */
    override fun createAccountsFragment(serviceId: Long?): BaseFragment = AccountsFragment.newInstance(serviceId)
    override fun createTrialAccessFragment(arguments: Bundle?): BaseFragment = OemTrialAccessFragment.newInstance(arguments)
    override fun createRadioFragment(arguments: Bundle?): BaseFragment = RadioFragment.newInstance(arguments)
    override fun createPuzzleListFragment(arguments: Bundle?): BaseFragment = PuzzlesListFragment.newInstance(arguments)
    override fun createPremiumLandingFragment(arguments: Bundle?): DialogFragment = PremiumLandingFragment.create(arguments)

    /**
     * This and createPublicationDetailsFragmentNew build the same fragment from the same arguments
     * and differ only in their declared return type.
     */
    override fun createPublicationDetailsFragment(arguments: Bundle?): BaseFragment = PublicationDetailsFragment.newInstance(arguments)
    override fun createPublicationDetailsFragmentNew(arguments: Bundle?): Fragment = PublicationDetailsFragment.newInstance(arguments)

    /**
     * bundleOf throws IllegalArgumentException if NewspaperFilter is not a type a Bundle can hold,
     * and the same holds for the two methods below.
     */
    override fun createPublicationsIssuesFragment(filter: NewspaperFilter): BaseFragment =
        PublicationsIssuesFragment.newInstance(bundleOf(PublicationsIssuesFragment.KEY_FILTER to filter))

    /**
     * Both values go under PublicationsSearchFragment's own keys, and the fragment must read them
     * back with those constants.
     */
    override fun createPublicationsSearchFragment(filter: NewspaperFilter, showOnlyTitles: Boolean): BaseFragment =
        PublicationsSearchFragment.newInstance(
            bundleOf(
                PublicationsSearchFragment.KEY_FILTER to filter,
                PublicationsSearchFragment.KEY_SHOW_ONLY_TITLES to showOnlyTitles
            )
        )

    /**
     * Three keys come from PublicationsListFragment, but the popup flag uses
     * NavigationParams.PublicationsListParams' key. createPublicationsCategoryFragment gives this
     * same fragment a Bundle the caller built.
     */
    override fun createPublicationsListFragment(
        filter: NewspaperFilter,
        haveIssues: Boolean,
        showOnlyTitles: Boolean,
        showPopupOnMissingContent: Boolean
    ): BaseFragment = PublicationsListFragment.newInstance(
        bundleOf(
            PublicationsListFragment.KEY_FILTER to filter,
            PublicationsListFragment.KEY_HAVE_ISSUES to haveIssues,
            PublicationsListFragment.KEY_SHOW_ONLY_TITLES to showOnlyTitles,
            NavigationParams.PublicationsListParams.KEY_SHOW_POPUP_ON_MISSING_CONTENT to showPopupOnMissingContent
        )
    )

    /**
     * Builds that sell bundles show the bundle options; the others the plain payment options.
     */
    override fun createPaymentOptionsFragment(arguments: Bundle?): DialogFragment =
        if (oemParams.bundlesSupported) {
            // bundlesSupported is read on each call, like the other oemParams checks.
            BundlePaymentOptionsFragment.newInstance(arguments)
        } else {
            OemPaymentOptionsFragment.newInstance(arguments)
        }

    override fun createRequestAccountInfoFragment(arguments: Bundle?): DialogFragment = RequestAccountInfoFragment.newInstance(arguments)

    override fun createChannelsFragment(arguments: Bundle?): DialogFragment = ChannelsFragment.newInstance(arguments)
    /**
     * newInstance takes no Bundle, so the arguments are set on the result afterwards.
     * Fragment.setArguments throws once the fragment is added and its state saved, so this must
     * happen before the fragment is shown.
     */
    override fun createChangePasswordFragment(arguments: Bundle?): BaseDialogFragment =
        ChangePasswordFragment.newInstance().apply { this.arguments = arguments }

    /**
     * These three dialogs take no arguments at all.
     */
    override fun createEmailConsentFragment(): BaseDialogFragment = EmailConsentFragment.newInstance()
    override fun createPushNotificationsFragment(): BaseDialogFragment = PushNotificationsFragment.newInstance()
    override fun createGeofencingPermissionFragment(): BaseDialogFragment = GeofencingPermissionFragment.newInstance()

    /**
     * Video articles play in the web video screen.
     */
    override fun createWebViewFragment(article: Article?): BaseFragment = WebVideoFragment.newInstance(article)
    override fun createNewOrderFragment(arguments: Bundle?): BaseFragment = NewOrderFragment.newInstance(arguments)
    override fun createAboutFragment(): BaseFragment = AboutFragment.newInstance()

    override fun createHotspotMapFragment(bundle: Bundle?): BaseFragment = HotspotMapFragment.newInstance(bundle)
    /**
     * A boolean, not a Bundle, is passed straight to HotspotWelcomeFragment.
     */
    override fun createHotspotWelcomeFragment(useAsExpired: Boolean): BaseDialogFragment = HotspotWelcomeFragment.newInstance(useAsExpired)
    override fun createMyLibraryFragment(arguments: Bundle?): BaseFragment = OemMyLibraryFragment.newInstance(arguments)
    override fun createMyLibrarySeeAllFragment(arguments: Bundle?): BaseFragment = OemMyLibrarySeeAllFragment.newInstance(arguments)
    /**
     * The declared type is plain Fragment, not BaseFragment.
     */
    override fun createBooksFragment(arguments: Bundle?): Fragment = BooksListFragment.newInstance(arguments)

    override fun createBookReaderFragment(arguments: Bundle?): BaseFragment = BookReaderFragment.newInstance(arguments)
    override fun createBookDetailsFragment(arguments: Bundle?): BaseFragment = BookDetailsFragment.newInstance(arguments)

    /**
     * bannerScreen is not passed on, so every call returns the same dialog whatever screen is
     * named.
     */
    override fun createOnboardingFinishedDialogFragment(bannerScreen: String): DialogFragment =
        OnBoardingFinishedDialog.newInstance()
}
