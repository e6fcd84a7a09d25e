/*
 * Decides whether to show a premium-trial promo card, builds that card, and caches trial
 * eligibility per service. Each service gets a BehaviorSubject in a map. loadIfNeeded fetches
 * eligibility for the primary service on an IO thread and publishes Loading, then Loaded or Error,
 * into that subject, and getEligibilityResponse reads it synchronously. RxBus events for added and
 * removed services prune map entries for services that are no longer registered, and an added
 * service also triggers a load. Building the card logs a Presented event; tapping it logs Proceed
 * and opens the payment flow when the new flow is enabled.
 */
package com.evsanor.dravino.android.banners.trial

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.banners.BannerPresenterInterface
import com.evsanor.dravino.android.banners.TrialBannerPresenterInterface
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.isNotLoadedAndNotLoading
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.toLoading
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getLayoutInflater
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.util.isDarkMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TrialBannerPresenter(private val analyticsTracker: AnalyticsService,
                           private val trialEligibilityService: TrialEligibilityService
) : TrialBannerPresenterInterface {
    /**
     * Holds both RxBus subscriptions and every in-flight eligibility load, so disposing it cancels
     * all of them together.
     */
    private val subscriptions: CompositeDisposable = CompositeDisposable()
    /**
     * Each subject starts as Uninitialized and keeps its latest value, so callers can read the
     * current state without subscribing.
     */
    private var eligibilityResponseMap: HashMap<Service, BehaviorSubject<Resource<TrialEligibilityResponse>>> = HashMap()

    init {
        subscriptions.add(RxBus.getDefault().observerFor(ServiceRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { clearStale() })

        subscriptions.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Prunes first and then loads for the primary service with no callback, so a
                    // newly added primary service gets its eligibility fetched.
                    clearStale()
                    loadIfNeeded(null)
                })
    }

    private fun clearStale() {
        clearStaleEligibilityResponses(ServiceLocator.getInstance().serviceManager.services)
    }

    private fun clearStaleEligibilityResponses(services: List<Service>) {
        // Removes entries through the iterator, because removing from the map while iterating its
        // entries would throw ConcurrentModificationException.
        val iterator = eligibilityResponseMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (!services.contains(entry.key)) {
                iterator.remove()
            }
        }
    }

    private fun buildPhoneBanner(parent: ViewGroup, listener: BannerPresenterInterface.Listener, trackingPageName: AnalyticsTracker.BannerContext): View {
        val context = parent.context
        val view = context.getLayoutInflater().inflate(R.layout.promo_banner_card, parent, false)
        // Dark mode uses the overlay colour behind the text, and light mode uses the secondary
        // variant.
        @ColorRes val color = if (context.isDarkMode) R.color.colorOverlays else R.color.colorSecondaryVariant
        val llTextContainer = view.findViewById<View>(R.id.llTextContainer)
        val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
        val descriptionTextView = view.findViewById<TextView>(R.id.descriptionTextView)
        val image = view.findViewById<ImageView>(R.id.backgroundImage)
        val cardRootConstraintLayout = view.findViewById<ConstraintLayout>(R.id.cardRootConstraintLayout)


        llTextContainer.setBackgroundColor(context.getColor(color))
        view.setOnClickListener {
            learnMoreButtonClicked(context)
            analyticsTracker.PR_Banner(AnalyticsTracker.BannerType.PremiumTrial, AnalyticsTracker.BannerAction.Proceed, trackingPageName)
        }

        titleTextView.setText(R.string.try_premium)
        descriptionTextView.setText(R.string.trial_try_premium_desc)
        image.setImageResource(R.drawable.premium_card_covers)
        // Reads back the resolved string and parses it as HTML, so that markup in the description
        // resource is rendered and not shown as literal tags.
        descriptionTextView.setText(Html.fromHtml(descriptionTextView.getText().toString()))

        // Inside a ListView the card uses match_parent width (-1) and wrap_content height (-2);
        // elsewhere it uses a computed width and a fixed height.
        cardRootConstraintLayout.layoutParams =
                if (parent is ListView) FrameLayout.LayoutParams(-1, -2)
                else FrameLayout.LayoutParams(
                        getWidth(context),
                        context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
                )

        return view
    }


    /**
     * Example on a phone with a 150px cell, 10px spacing and a 360px short side: the banner width
     * is 300 and min(300, 360 - 40) = 300, giving 310; with a 300px short side, min(300, 260) =
     * 260, giving 270.
     */
    private fun getWidth(context: Context): Int {
        val size = GlobalConfiguration.getRealScreenSize(context)
        // The smaller dimension is the short side in either orientation.
        val screenWidth = Math.min(size.x, size.y)

        val publicationWidth = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        val spacing = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
        val bannerWidth = publicationWidth * 2

        // Tablets ignore the screen size and always get two cell widths plus one spacing.
        return when (GlobalConfiguration.isTablet()) {
            true -> bannerWidth + spacing
            else -> Math.min(bannerWidth, screenWidth - spacing * 4) + spacing
        }
    }

    /**
     * Creates the subject lazily and stores it, so later calls for the same service share one
     * subject.
     */
    private fun obtainEligibilityResponse(service: Service): BehaviorSubject<Resource<TrialEligibilityResponse>> {
        var eligibilityResponse: BehaviorSubject<Resource<TrialEligibilityResponse>>? = eligibilityResponseMap[service]
        if (eligibilityResponse == null) {
            eligibilityResponse = BehaviorSubject.createDefault(Resource.Uninitialized())
            eligibilityResponseMap[service] = eligibilityResponse
        }
        return eligibilityResponse
    }

    private fun hasNewPaymentFlow(): Boolean {
        return ServiceLocator.getInstance().appConfiguration.features.isNewPaymentFlowEnabled
    }

    private fun learnMoreButtonClicked(context: Context) {
        val dialogRouter = NavigationController.getDialogRouter(context)
        // With the new payment flow disabled, this branch does nothing and tapping the card only
        // logs the analytics event.
        when {
            hasNewPaymentFlow() -> ServiceLocator.getInstance().navigationController
                    .startPaymentFlow(dialogRouter, Bundle().apply {
                        putBoolean("is_long", true)
                    })
        }
    }

    fun getService(): Service? = ServiceLocator.getInstance().serviceManager.primaryService

    /**
     * Logs a Presented event on every call, so each rebuild counts as another presentation.
     */
    override fun buildBanner(parent: ViewGroup, listener: BannerPresenterInterface.Listener, trackingPageName: AnalyticsTracker.BannerContext):
            View {
        val view = buildPhoneBanner(parent, listener, trackingPageName)
        analyticsTracker.PR_Banner(AnalyticsTracker.BannerType.PremiumTrial, AnalyticsTracker.BannerAction.Presented, trackingPageName)
        return view
    }

    /**
     * Without a primary service this returns Uninitialized; otherwise it creates the service's
     * subject if it is missing.
     */
    override fun getEligibilityResponse(): Resource<out BannerEligibilityResponse> {
        val service = getService() ?: return Resource.Uninitialized()
        return obtainEligibilityResponse(service).value ?: Resource.Uninitialized()
    }

    fun load(service: Service, subject: BehaviorSubject<Resource<TrialEligibilityResponse>>,
             onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?) {

        // Publishes Loading right away, so loadIfNeeded skips this service until the request
        // finishes.
        val loadingResponse = subject.value.toLoading()
        subject.onNext(loadingResponse)

        // doFinally sits after observeOn and so runs on the main thread. When load is called on
        // the main thread, that happens after loadSubscription has been assigned.
        var loadSubscription: Disposable? = null
        // Removes this load's disposable from subscriptions
        val subscription = trialEligibilityService.eligible()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
            loadSubscription?.let { subscriptions.remove(it) }
        }.subscribe(
                {
                    // If the primary service changed during the request, the result is dropped:
                    // neither the subject nor the callback is updated.
                    if (service == getService()) {
                        val response = loadingResponse.toLoaded(it)
                        subject.onNext(response)
                        onLoadedOrErrorCallback?.invoke(response)
                    }
                },
                {
                    if (service == getService()) {
                        // The error carries an empty message; the boolean flag is passed through
                        // unchanged.
                        val response = loadingResponse.toError("", true)
                        subject.onNext(response)
                        onLoadedOrErrorCallback?.invoke(response)
                    }
                })
        loadSubscription = subscription
        // Tracking the load lets it be disposed together with the bus subscriptions.
        subscriptions.add(subscription)
    }

    override fun loadIfNeeded(onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?) {
        val service = getService()
        if (service != null) {
            val eligibilityResponse = obtainEligibilityResponse(service)
            // Reads the same subject obtained just above, because both calls resolve the current
            // primary service.
            if (getEligibilityResponse().isNotLoadedAndNotLoading) {
                load(service, eligibilityResponse, onLoadedOrErrorCallback)
            }
        }
    }

    /**
     * Returns false when no trial is available. Otherwise it returns true unless the primary
     * service's subscription data says unlimited. A missing service, subscription or data counts
     * as not unlimited.
     */
    override fun needShowBanner(): Boolean {
        if (!ServiceLocator.getInstance().userSettings.isTrialAvailable) {
            return false
        }
        val service = ServiceLocator.getInstance().serviceManager.primaryService
        val unlimited = service?.let {
            ServiceLocator.getInstance().subscriptionRepository.subscription(it)?.data()?.isUnlimited
        } ?: false
        return !unlimited
    }
}
