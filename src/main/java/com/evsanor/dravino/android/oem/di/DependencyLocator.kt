/*
 * Builds every dependency-injection graph of the app once, in a fixed order, from one Context and
 * Params. The init block first creates the ServiceLocator and the core service component, injects
 * the locator from it and runs postInit; each later feature component is built with
 * ServiceInjection.component as its core dependencies and stored in that component's static slot.
 * Objects created along the way go to ServiceLocator.inject, sign-in SDKs are started when
 * configured, and trackers from Params are registered last. The companion keeps the single
 * instance and exposes the app graph.
 */
package com.evsanor.dravino.android.oem.di

import android.content.Context

import com.facebook.FacebookSdk
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.accounts.di.DaggerAccountsComponent
import com.evsanor.dravino.android.accounts.thirdparty.di.SocialSignInComponent
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.auth.migration.Strategy
import com.evsanor.dravino.android.core.autodelivery.manager.DQSyncInitializer
import com.evsanor.dravino.android.core.composer.LibComposer
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.downloading.DownloadServiceHelper
import com.evsanor.dravino.android.core.layout.MediaContentBuilder
import com.evsanor.dravino.android.core.sharing.DraviNoSharingUseCase
import com.evsanor.dravino.android.di.AdvertisementModule
import com.evsanor.dravino.android.di.BooksComponent
import com.evsanor.dravino.android.di.DaggerBooksComponent
import com.evsanor.dravino.android.di.DaggerFragmentComponent
import com.evsanor.dravino.android.di.DaggerHotspotMapControllerComponent
import com.evsanor.dravino.android.di.DaggerNewspaperViewComponent
import com.evsanor.dravino.android.di.DaggerPublicationsControllerComponent
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.di.HotspotMapControllerComponent
import com.evsanor.dravino.android.di.NewspaperViewComponent
import com.evsanor.dravino.android.di.PublicationsBooksModule
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceInjection
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.di.ServiceModule
import com.evsanor.dravino.android.di.SharingModule
import com.evsanor.dravino.android.di.SharingProvider
import com.evsanor.dravino.android.flow.di.DaggerFlowComponent
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.hotspots.geofence.GeofenceScannerComponent
import com.evsanor.dravino.android.oem.authentication.KymAuthenticationToken
import com.evsanor.dravino.android.oem.fragment.kym.KymWebLinkExtender
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.getOemHubFlowBlockViewHolderFactory
import com.evsanor.dravino.android.oem.sharing.AppsFlyerSharingUseCase
import com.evsanor.dravino.android.onboarding.model.OnBoardingStatusMigration
import com.evsanor.dravino.android.paymentflow.di.DaggerPaymentFlowComponent
import com.evsanor.dravino.android.paymentflow.di.PaymentFlowComponent
import com.evsanor.dravino.android.radio.v2.di.DaggerRadioComponent
import com.evsanor.dravino.android.radio.v2.di.RadioComponent
import com.evsanor.dravino.android.radio.v2.di.RadioModule
import com.evsanor.dravino.android.settings.di.DaggerSettingsComponent
import com.evsanor.dravino.android.settings.di.SettingsComponent
import com.evsanor.dravino.common.Params

import io.piano.android.id.PianoId
import io.piano.android.id.facebook.FacebookOAuthProvider
import io.piano.android.id.google.GoogleOAuthProvider

/**
 * The constructor is private, so initInstance is the only way to run the init block, and it builds
 * at most one instance.
 */
class DependencyLocator private constructor(context: Context, params: Params) {
    /**
     * Assigned near the end of init, after every other graph exists; read through the companion's
     * component property.
     */
    val diComponent: AppComponent

    init {
        // The locator must exist first, since every later step reads from it or hands objects to
        // it.
        val serviceLocator = ServiceLocator.initInstance(context)

        val composer = LibComposer()
        // The core component gets both ad frameworks from one LibComposer and a map from sharing
        // provider to use case; it is stored in ServiceInjection.component before anything else
        // because every builder below reads it from there.
        ServiceInjection.component = DaggerOemServiceComponent.builder()
            .serviceModule(ServiceModule(context))
            .advertisementModule(
                AdvertisementModule(
                    composer.adManagerAdvertisementFramework(),
                    composer.adMobAdvertisementFramework()
                )
            )
            .sharingModule(
                SharingModule(
                    mapOf(
                        SharingProvider.Appsflyer to AppsFlyerSharingUseCase(),
                        SharingProvider.DraviNo to
                                DraviNoSharingUseCase()
                    )
                )
            )
            .build()
        val serviceComponent = ServiceInjection.component
        // The property is nullable, hence the safe call, though it was assigned just above.
        serviceComponent?.inject(serviceLocator)

        // Runs only after the inject above, so the locator already holds its injected members.
        serviceLocator.postInit()
        FragmentInjection.component = DaggerFragmentComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .build()

        // Initialised after postInit and before any feature component is built.
        serviceLocator.appConfigurationRCUAdapter.init()

        GeofenceScannerComponent.init(serviceLocator)

        val paymentFlowComponent = DaggerPaymentFlowComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .build()
        PaymentFlowComponent.component = paymentFlowComponent

        val hotspotMapControllerComponent = DaggerHotspotMapControllerComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .build()
        HotspotMapControllerComponent.component = hotspotMapControllerComponent

        val contentBuilder = MediaContentBuilder()
        serviceLocator.inject(contentBuilder)
        val downloadServiceHelper = DownloadServiceHelper(context)
        serviceLocator.inject(downloadServiceHelper)

        // Only builds whose appBuild reports isKyoskoymas create the token and link extender;
        // other builds never hand a KymWebLinkExtender to the locator.
        if (serviceLocator.appConfiguration.appBuild.isKyoskoymas) {
            val authenticationToken =
                KymAuthenticationToken(serviceLocator.serviceManager)
            val linkExtender = KymWebLinkExtender(
                context,
                authenticationToken,
                serviceLocator.serviceManager
            )
            serviceLocator.inject(linkExtender)
        }
        // Appends to the locator's migration list, so building a second instance would add the
        // migration twice; initInstance's null check prevents that.
        serviceLocator.accountSettingsMigrations.add(OnBoardingStatusMigration(Strategy.Merge))

        // The factory variant depends on whether the device is a tablet, decided once here at
        // startup.
        serviceLocator.inject(getOemHubFlowBlockViewHolderFactory(GlobalConfiguration.isTablet()))
        serviceLocator.inject(
            AdsRepository(
                context,
                serviceLocator.appConfiguration,
                serviceLocator.serviceManager
            )
        )

        DQSyncInitializer.init(context)
        SocialSignInComponent.init(
            context,
            serviceLocator.clientConfigRepository
        )

        serviceLocator.subscriptionRepository.initialize()

        // The stored onboarding flag is overwritten on each start with what the configuration
        // supports, and only then applied by updateOnboardingSettings.
        serviceLocator.userSettings.onboardingState =
            serviceLocator.appConfiguration.onboardingSettings.isOnboardingSupported
        serviceLocator.userSettings.updateOnboardingSettings()

        // Despite its name, pianoId holds the Piano base URL, while appId holds the client id.
        val pianoId = ServiceLocator.getInstance().appConfiguration.oemParams.pianoClientBaseUrl
        val appId = ServiceLocator
            .getInstance()
            .appConfiguration.oemParams.pianoClientId
        // Both values must be non-empty; with an empty client id, for example, neither the
        // Facebook SDK nor PianoId is initialised.
        if (pianoId.isNotEmpty() && appId.isNotEmpty()) {
            // The Facebook SDK is started before PianoId receives its Facebook OAuth provider.
            FacebookSdk.sdkInitialize(context)
            PianoId.init(pianoId, appId)
                .with(GoogleOAuthProvider())
                .with(FacebookOAuthProvider())
        }

        // From here on each feature graph follows the same pattern: built from the core component,
        // then stored in its own static slot for later self-injection.
        SettingsComponent.component = DaggerSettingsComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .build()

        val newspaperViewComponent = DaggerNewspaperViewComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .build()
        NewspaperViewComponent.component = newspaperViewComponent

        RadioComponent.component = DaggerRadioComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .radioModule(RadioModule())
            .build()

        AccountsComponent.component = DaggerAccountsComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .build()

        FlowComponent.component = DaggerFlowComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .build()

        val publicationsControllerComponent = DaggerPublicationsControllerComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .publicationsBooksModule(PublicationsBooksModule(false))
            .build()
        PublicationsControllerComponent.component = publicationsControllerComponent

        // The book reader injects itself from this graph.
        BooksComponent.component = DaggerBooksComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .build()

        // Built last among the graphs, so anything injected through component sees a fully
        // prepared core.
        diComponent = DaggerAppComponent
            .builder()
            .coreDependencies(ServiceInjection.component)
            .build()

        // A failed cast here throws out of init, so _instance stays null while the static
        // component slots set above stay filled, and a later initInstance would run the whole
        // block again.
        checkTrackers(serviceLocator, params)
    }

    /**
     * Goes through params.trackers in order; an empty list registers nothing.
     */
    private fun checkTrackers(serviceLocator: ServiceLocator, params: Params) {
        val trackers = params.trackers
        // Each supplied tracker is registered with the analytics service; one that is no AnalyticsTracker fails the cast
        for (tracker in trackers) {
            serviceLocator.analyticsTracker.register(tracker as AnalyticsTracker)
        }
    }

    companion object {
        /**
         * Null until a constructor call completes inside initInstance.
         */
        private var _instance: DependencyLocator? = null

        /**
         * Null before initInstance, so callers have to handle a missing graph.
         */
        val component: AppComponent?
            get() = _instance?.diComponent

        /**
         * Only the first call builds anything; later calls ignore their context and params, so a
         * second call with other trackers registers none of them.
         */
        fun initInstance(context: Context, params: Params) {
            if (_instance == null) {
                _instance = DependencyLocator(context, params)
            }
        }
    }
}
