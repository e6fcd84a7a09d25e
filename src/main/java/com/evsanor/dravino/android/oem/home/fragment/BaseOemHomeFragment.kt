/*
 * Base class for home screens that keeps their collaborators, builds the home view model through a
 * supplied factory, and handles the actions those screens share. Onboarding is opened with a fixed
 * request code and this fragment as its target, and its completion returns through onCompleted to
 * the view model. Section header taps either open a title's issues directly or reopen home without
 * the feed, depending on the view model's single-title state. Subclasses call initializeViewModel
 * to start the view model and their own observeViewModel.
 */
package com.evsanor.dravino.android.oem.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.TargetController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.home.vm.OemHomeViewModel
import com.evsanor.dravino.android.permissions.Permission
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.view.LinearViewBuilder
import com.evsanor.dravino.android.view.LoadingStatusView
import io.reactivex.disposables.CompositeDisposable
import java.util.Date

abstract class BaseOemHomeFragment : BaseFragment(), TargetController {

    lateinit var userSettings: UserSettings

    lateinit var appConfiguration: AppConfiguration

    lateinit var hotzoneController: HotzoneController

    lateinit var adsRepository: AdsRepository

    /**
     * Read by the viewModel delegate on first access, so it must be assigned before viewModel is
     * touched, or the lateinit access throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    lateinit var serviceManager: ServiceManager

    lateinit var navigationController: NavigationController

    lateinit var advertisementViewBuilder: AdvertisementFramework

    lateinit var analyticsTracker: AnalyticsService

    val compositeDisposable = CompositeDisposable()

    /**
     * Created lazily on first access and scoped to this fragment, using viewModelProvider as the
     * factory.
     */
    val viewModel by viewModels<OemHomeViewModel> { viewModelProvider }

    var loadingStatusView: LoadingStatusView? = null

    var isTablet = false

    /**
     * When null, setOpenOnboardingCardVisible does nothing.
     */
    var openOnboardingContainer: ViewGroup? = null

    var titleSmallFontSize = 12f

    var titleLargeFontSize = 20f

    /**
     * Passes the no_feed flag to init before subclasses subscribe in observeViewModel, so
     * observers see state that is already initialised.
     */
    fun initializeViewModel() {
        viewModel.init(isReopeningWithoutFeed)
        observeViewModel()
    }

    /**
     * Returns false in every case; only a result carrying OnboardingRequestCode tells the view
     * model that onboarding finished.
     */
    override fun onCompleted(controller: BaseFragment, resultCode: Int, data: Intent?): Boolean {
        if (controller.requestCode == OnboardingRequestCode) viewModel.onOnboardingFinished()
        return false
    }

    /**
     * Edit mode adds MODE_KEY to the arguments, otherwise they stay empty. Setting this fragment
     * as the target controller is what routes the result back to onCompleted.
     */
    fun openOnboarding(isEditMode: Boolean) {
        val arguments = Bundle()
        if (isEditMode) arguments.putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS")
        pageController.openOnboarding(
            dialogRouter,
            arguments,
            OnboardingRequestCode
        )
            .setCustomTargetController(this)
    }

    val fromWidget: Boolean
        get() = args.getBoolean("from_widget", false)

    /**
     * Set to true by openPublicationDetails when it reopens home, so the reopened screen passes
     * true to viewModel.init.
     */
    val isReopeningWithoutFeed: Boolean
        get() = args.getBoolean("no_feed", false)

    abstract fun observeViewModel()

    fun openPublicationDetails(
        type: SectionHeaderBlock.SectionType,
        cid: String?,
        latestIssueDate: Date?
    ) {
        // Only NEWSPAPER headers do anything; every other section type is a no-op.
        when (type) {
            SectionHeaderBlock.SectionType.NEWSPAPER -> {
                // A known cid skips all view model checks and opens that title's issues at once.
                if (cid != null) {
                    pageController.openNewOrder(dialogRouter, cid, latestIssueDate)
                } else {
                    // Nothing happens, analytics included, unless a primary service exists and the
                    // view model holds at least one newspaper.
                    serviceManager.primaryService?.let {
                        val newspapers = viewModel.newspapers
                        if (newspapers.isNotEmpty()) {
                            if (viewModel.isSingleTitleMode) {
                                // If haveMultiplePublications has no value yet, nothing opens, but
                                // the analytics call below still runs.
                                viewModel.haveMultiplePublications.value?.let { haveMultiplePublications ->
                                    if (haveMultiplePublications) {
                                        val arguments = Bundle()
                                        arguments.putBoolean("no_feed", true)
                                        pageController.reopenHome(
                                            dialogRouter,
                                            arguments
                                        )
                                    } else {
                                        // With a single publication, its issues open directly,
                                        // with the other issues title and false as the final
                                        // argument.
                                        val newspaper = newspapers.first().newspaper
                                        pageController.openNewOrder(
                                            dialogRouter,
                                            newspaper.cid,
                                            newspaper.latestIssueDate,
                                            resources.getString(R.string.other_issues),
                                            false
                                        )
                                    }
                                }
                            } else {
                                // Outside single-title mode, home is always reopened without the
                                // feed.
                                val arguments = Bundle()
                                arguments.putBoolean("no_feed", true)
                                pageController.reopenHome(dialogRouter, arguments)
                            }
                            // Logged after either branch, but only while the fragment is attached
                            // to an activity.
                            activity?.let { activity ->
                                analyticsTracker.screen_home_latest_issues(activity)
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    fun requestPermissions(permissions: Set<Permission>) {
        // The listener is registered before any screen opens, so a result from the permissions
        // screen is not missed. If dialogRouter is null, no listener is set.
        dialogRouter?.let { router ->
            // After the permissions screen reports back, continue with the location request if needed
            router.setFragmentResultListener("permissions") { _, _ ->
                if (permissions.contains(Permission.LOCATION))
                    navigationController.openGeofencingPermission(dialogRouter)
            }
        }
        when {
            // PUSH takes priority. With both PUSH and LOCATION, the push screen opens first, and
            // the geofencing screen follows only once a permissions result arrives through the
            // listener above.
            permissions.contains(Permission.PUSH) -> {
                navigationController.openPushNotification(dialogRouter)
            }
            // This runs only when LOCATION is requested without PUSH.
            permissions.contains(Permission.LOCATION) -> {
                navigationController.openGeofencingPermission(dialogRouter)
            }
        }
    }

    /**
     * Hiding removes the card's views, and showing builds it only when the container is empty.
     * Repeated show calls therefore never stack cards, and each show after a hide builds a fresh
     * card.
     */
    fun setOpenOnboardingCardVisible(isVisible: Boolean) {
        openOnboardingContainer?.let { container ->
            container.visibility = if (isVisible) View.VISIBLE else View.GONE
            when {
                isVisible && container.childCount == 0 -> showOpenOnboardingCard(container)
                !isVisible -> container.removeAllViews()
            }
        }
    }

    /**
     * Builds a vertical image, text and button column that fills the parent and is centred in it.
     * The button opens onboarding in non-edit mode. requireContext throws if the fragment is
     * detached.
     */
    fun showOpenOnboardingCard(parent: ViewGroup) {
        with(parent.context) {
            val view =
                LinearViewBuilder(this, isHorizontal = false)
                    .addImage(
                        R.drawable.home_choose_publications,
                        0,
                        height = GlobalConfiguration.getDimensionSize(30),
                        color = requireContext().getColor(R.color.colorOnSecondary)
                    )
                    .addText(
                        R.string.oem_home_choose_publications_text,
                        0,
                        padding = GlobalConfiguration.getDimensionSize(24),
                        fontSize = GlobalConfiguration.getScaledSize(20),
                        color = requireContext().getColor(R.color.colorOnSecondary)
                    )
                    .addButton(
                        R.string.onboarding_intro_choose,
                        0,
                        0,
                        { openOnboarding(false) },
                        GlobalConfiguration.getDimensionSize(315),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        R.id.choose_publication
                    ).build()
            view.gravity = Gravity.CENTER
            view.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            parent.addView(view)
        }
    }

    companion object {
        /**
         * The request code that onCompleted compares against.
         */
        val OnboardingRequestCode = 41001
    }
}
