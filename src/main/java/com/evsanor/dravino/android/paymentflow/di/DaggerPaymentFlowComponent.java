/*
 * Builds the object graph behind the payment screens and fills in two fragments. Builder takes a
 * required CoreDependencies and an optional PaymentFlowModule, and build() creates
 * PaymentFlowComponentImpl, whose constructor wires every provider once in initialize. Core
 * services arrive through small adapter Factory classes that read CoreDependencies on demand. Data
 * sources, caches, mappers and repositories are memoized with DoubleCheck, so there is one of each
 * per component. The two view model factories go into a class-keyed map that feeds a single
 * ViewModelFactory, which the inject methods hand to PremiumLandingFragment or
 * PaymentOptionsFragment along with a fresh IapProductVmMapper.
 */
package com.evsanor.dravino.android.paymentflow.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.datasource.InAppDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.UserDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.DqResponseCache_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToSubscriptionListMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUpdateAccountStatusCCMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserProfileSparseArray_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserSocialProfileMapper_Factory;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository_Factory;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository_Factory;
import com.evsanor.dravino.android.di.CoreDependencies;
import com.evsanor.dravino.android.di.PaymentFlowModule;
import com.evsanor.dravino.android.di.PaymentFlowModule_ProvideBillingServiceFacadeFactory;
import com.evsanor.dravino.android.di.ViewModelFactory_Factory;
import com.evsanor.dravino.android.network.config.GeneralAppInfo;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.paymentflow.PaymentDataDelegate_Factory;
import com.evsanor.dravino.android.paymentflow.PaymentViewModel;
import com.evsanor.dravino.android.paymentflow.PaymentViewModel_Factory;
import com.evsanor.dravino.android.paymentflow.fragment.PaymentOptionsFragment;
import com.evsanor.dravino.android.paymentflow.fragment.PaymentOptionsFragment_MembersInjector;
import com.evsanor.dravino.android.paymentflow.mapper.IapProductVmMapper;
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingFragment;
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingFragment_MembersInjector;
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingViewModel;
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingViewModel_Factory;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.MapProviderFactory;

/**
 * Holds only the static builder() entry point; the private constructor keeps it from being
 * instantiated.
 */
public final class DaggerPaymentFlowComponent {
  private DaggerPaymentFlowComponent() {
  }

  /**
   * Returns a new Builder on each call, so components built from separate builders share none of
   * their memoized instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the component's two inputs. The setters reject null at once through
   * Objects.requireNonNull with a NullPointerException, so a missing value can only come from
   * never calling a setter.
   */
  public static final class Builder {
    private CoreDependencies coreDependencies;

    private PaymentFlowModule paymentFlowModule;

    private Builder() {
    }

    /**
     * Required: build() throws if this setter was never called. Every core service in the graph is
     * read through the object given here.
     */
    public Builder coreDependencies(CoreDependencies coreDependencies) {
      this.coreDependencies = Objects.requireNonNull(coreDependencies);
      return this;
    }

    /**
     * Optional: if it is omitted, build() supplies a PaymentFlowModule made with its no-argument
     * constructor.
     */
    public Builder paymentFlowModule(PaymentFlowModule paymentFlowModule) {
      this.paymentFlowModule = Objects.requireNonNull(paymentFlowModule);
      return this;
    }

    /**
     * The module default is filled in before the requirement check, so only a missing
     * CoreDependencies makes this fail, via Preconditions.checkBuilderRequirement throwing
     * IllegalStateException. Each call returns a new component with its own memoized instances.
     */
    public PaymentFlowComponent build() {
      if (paymentFlowModule == null) {
        this.paymentFlowModule = new PaymentFlowModule();
      }
      Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      return new PaymentFlowComponentImpl(paymentFlowModule, coreDependencies);
    }
  }

  /**
   * The working component. Its providers are raw javax.inject.Provider fields, set once in
   * initialize and never reassigned, so results are cast where they are used.
   */
  public static final class PaymentFlowComponentImpl implements PaymentFlowComponent {
    /**
     * Kept so iapProductVmMapper can read the Context directly at injection time, without going
     * through the provider fields.
     */
    private final CoreDependencies coreDependencies;

    private final PaymentFlowComponentImpl paymentFlowComponentImpl = this;

    private Provider provideIssueRepositoryProvider;

    private Provider provideContextProvider;

    /**
     * Not wrapped in DoubleCheck, so the component itself keeps no single billing facade. Each
     * consumer's factory asks this provider when it builds.
     */
    private Provider provideBillingServiceFacadeProvider;

    private Provider provideAppConfigurationProvider;

    private Provider provideDqRequestHelperProvider;

    private Provider inAppDataSourceProvider;

    private Provider provideResourcesManagerProvider;

    private Provider provideUserSettingsProvider;

    private Provider provideBundleRepositoryProvider;

    private Provider subscriptionsDataSourceProvider;

    private Provider subscriptionsCacheDataSourceProvider;

    private Provider provideTrialEligibilityServiceProvider;

    private Provider xmlNodeToSubscriptionListMapperProvider;

    private Provider subscriptionsRepositoryProvider;

    private Provider provideGeneralAppInfoProvider;

    private Provider userDataSourceProvider;

    private Provider dqResponseCacheProvider;

    private Provider xmlNodeToUserSocialProfileMapperProvider;

    private Provider xmlNodeToUserProfileSparseArrayProvider;

    private Provider xmlNodeToUpdateAccountStatusCCMapperProvider;

    private Provider userProfileRepositoryProvider;

    /**
     * Also not memoized: every PaymentViewModel or PremiumLandingViewModel built asks the delegate
     * factory again, rather than sharing one cached delegate.
     */
    private Provider paymentDataDelegateProvider;

    private Provider provideAnalyticsServiceProvider;

    private Provider paymentViewModelProvider;

    private Provider provideServiceManagerProvider;

    private Provider provideNewspaperDbAdapterProvider;

    private Provider premiumLandingViewModelProvider;

    /**
     * Maps each view model class to its provider. It is the only input to
     * viewModelFactoryProvider.
     */
    private Provider mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Memoized with DoubleCheck, so both fragment injections receive the same factory object for
     * the life of this component.
     */
    private Provider viewModelFactoryProvider;

    /**
     * coreDependencies is stored before initialize runs; initialize itself reads only its
     * parameters.
     */
    private PaymentFlowComponentImpl(PaymentFlowModule paymentFlowModule,
        CoreDependencies coreDependenciesParam) {
      this.coreDependencies = coreDependenciesParam;
      initialize(paymentFlowModule, coreDependenciesParam);
    }

    /**
     * Builds a new mapper on every call, which means one per fragment injection, from the Context
     * that core supplies. A null Context fails here with a NullPointerException rather than inside
     * the mapper.
     */
    private IapProductVmMapper iapProductVmMapper() {
      Context provideContext = coreDependencies.provideContext();
      Preconditions.checkNotNull(provideContext);
      return new IapProductVmMapper(provideContext);
    }

    /**
     * Order matters: each create() call captures the provider fields as they stand at that moment,
     * so a field must be assigned before any line that passes it on. For example, moving
     * subscriptionsRepositoryProvider below paymentDataDelegateProvider would hand the delegate
     * factory a null.
     */
    private void initialize(final PaymentFlowModule paymentFlowModule,
        final CoreDependencies coreDependenciesParam) {this.provideIssueRepositoryProvider = new ProvideIssueRepositoryProvider(coreDependenciesParam);this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);this.provideBillingServiceFacadeProvider = PaymentFlowModule_ProvideBillingServiceFacadeFactory.create(paymentFlowModule, provideContextProvider);
      this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
      this.provideDqRequestHelperProvider = new ProvideDqRequestHelperProvider(coreDependenciesParam);
      // DoubleCheck.provider memoizes thread-safely. The first get() builds the data source and
      // later calls return the same one, so both view models share it.
      this.inAppDataSourceProvider = DoubleCheck.provider(InAppDataSource_Factory.create(provideDqRequestHelperProvider));
      this.provideResourcesManagerProvider = new ProvideResourcesManagerProvider(coreDependenciesParam);
      this.provideUserSettingsProvider = new ProvideUserSettingsProvider(coreDependenciesParam);
      this.provideBundleRepositoryProvider = new ProvideBundleRepositoryProvider(coreDependenciesParam);
      this.subscriptionsDataSourceProvider = DoubleCheck.provider(SubscriptionsDataSource_Factory.create(provideDqRequestHelperProvider));
      // Takes no inputs, so the cache depends on nothing else in the graph.
      this.subscriptionsCacheDataSourceProvider = DoubleCheck.provider(SubscriptionsCacheDataSource_Factory.create());
      this.provideTrialEligibilityServiceProvider = new ProvideTrialEligibilityServiceProvider(coreDependenciesParam);
      this.xmlNodeToSubscriptionListMapperProvider = DoubleCheck.provider(XmlNodeToSubscriptionListMapper_Factory.create());
      // Of the repository's five inputs, the data source, cache and mapper are memoized, while
      // trial eligibility and configuration come from core adapters. The repository itself is also
      // memoized.
      this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepository_Factory.create(subscriptionsDataSourceProvider, subscriptionsCacheDataSourceProvider, provideTrialEligibilityServiceProvider, xmlNodeToSubscriptionListMapperProvider, provideAppConfigurationProvider));
      this.provideGeneralAppInfoProvider = new ProvideGeneralAppInfoProvider(coreDependenciesParam);
      // GeneralAppInfo reaches the graph only through this data source.
      this.userDataSourceProvider = DoubleCheck.provider(UserDataSource_Factory.create(provideDqRequestHelperProvider, provideGeneralAppInfoProvider));
      this.dqResponseCacheProvider = DoubleCheck.provider(DqResponseCache_Factory.create());
      this.xmlNodeToUserSocialProfileMapperProvider = DoubleCheck.provider(XmlNodeToUserSocialProfileMapper_Factory.create());
      this.xmlNodeToUserProfileSparseArrayProvider = DoubleCheck.provider(XmlNodeToUserProfileSparseArray_Factory.create());
      this.xmlNodeToUpdateAccountStatusCCMapperProvider = DoubleCheck.provider(XmlNodeToUpdateAccountStatusCCMapper_Factory.create());
      // All five inputs here are memoized providers, and so is the repository, so the user-profile
      // chain holds one instance of each part per component.
      this.userProfileRepositoryProvider = DoubleCheck.provider(UserProfileRepository_Factory.create(userDataSourceProvider, dqResponseCacheProvider, xmlNodeToUserSocialProfileMapperProvider, xmlNodeToUserProfileSparseArrayProvider, xmlNodeToUpdateAccountStatusCCMapperProvider));
      // Combines seven providers. Because both view model factories below receive this unmemoized
      // provider, each view model gets its own delegate over the shared memoized repositories.
      this.paymentDataDelegateProvider = PaymentDataDelegate_Factory.create(provideBundleRepositoryProvider, subscriptionsRepositoryProvider, provideTrialEligibilityServiceProvider, provideBillingServiceFacadeProvider, provideAppConfigurationProvider, userProfileRepositoryProvider, provideUserSettingsProvider);
      this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependenciesParam);
      // Each get() on this factory builds a new PaymentViewModel. It takes UserSettings directly,
      // which PremiumLandingViewModel does not.
      this.paymentViewModelProvider = PaymentViewModel_Factory.create(provideIssueRepositoryProvider, provideBillingServiceFacadeProvider, provideAppConfigurationProvider, inAppDataSourceProvider, provideResourcesManagerProvider, provideUserSettingsProvider, paymentDataDelegateProvider, provideAnalyticsServiceProvider);
      this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
      this.provideNewspaperDbAdapterProvider = new ProvideNewspaperDbAdapterProvider(coreDependenciesParam);
      // Unlike PaymentViewModel, this view model also takes ServiceManager and NewspaperDbAdapter
      // but not UserSettings. Its other inputs are the same providers.
      this.premiumLandingViewModelProvider = PremiumLandingViewModel_Factory.create(provideIssueRepositoryProvider, provideBillingServiceFacadeProvider, provideAppConfigurationProvider, inAppDataSourceProvider, provideResourcesManagerProvider, provideAnalyticsServiceProvider, provideServiceManagerProvider, provideNewspaperDbAdapterProvider, paymentDataDelegateProvider);
      // Sized for the two entries below. A new view model needs its own put here, keyed by its
      // class, and the size kept in step.
      MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(2);
      mapBuilder.put(PaymentViewModel.class, paymentViewModelProvider);
      mapBuilder.put(PremiumLandingViewModel.class, premiumLandingViewModelProvider);
      this.mapOfClassOfAndProviderOfViewModelProvider = mapBuilder.build();
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    /**
     * The interface method only delegates and discards the returned fragment.
     */
    @Override
    public void inject(PremiumLandingFragment premiumLandingFragment) {
      injectPremiumLandingFragment(premiumLandingFragment);
    }

    @Override
    public void inject(PaymentOptionsFragment paymentOptionsFragment) {
      injectPaymentOptionsFragment(paymentOptionsFragment);
    }

    /**
     * The first injection on this component triggers construction of the memoized
     * ViewModelFactory, and later injections reuse it.
     */
    private PremiumLandingFragment injectPremiumLandingFragment(
        PremiumLandingFragment instance) {
      PremiumLandingFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      PremiumLandingFragment_MembersInjector.injectIapMapper(instance, iapProductVmMapper());
      return instance;
    }

    /**
     * Mirrors the landing fragment: it receives the same shared factory but a separate mapper
     * instance.
     */
    private PaymentOptionsFragment injectPaymentOptionsFragment(
        PaymentOptionsFragment instance) {
      PaymentOptionsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      PaymentOptionsFragment_MembersInjector.injectIapMapper(instance, iapProductVmMapper());
      return instance;
    }

    /**
     * Each adapter class below wraps one CoreDependencies method as a Dagger Factory. Nothing here
     * caches the result, so every get() calls core again, and whether the same object comes back
     * is up to CoreDependencies.
     */
    public static final class ProvideIssueRepositoryProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideIssueRepositoryProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public IssueRepository get() {
        // The value is passed through Preconditions.checkNotNull before it is returned, as in every other provider
        // here.
        IssueRepository provideIssueRepository = coreDependencies.provideIssueRepository();
        Preconditions.checkNotNull(provideIssueRepository);
        return provideIssueRepository;
      }
    }

    /**
     * Only the billing facade factory reads Context through this provider; iapProductVmMapper
     * calls core directly.
     */
    public static final class ProvideContextProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideContextProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public Context get() {
        Context provideContext = coreDependencies.provideContext();
        Preconditions.checkNotNull(provideContext);
        return provideContext;
      }
    }

    /**
     * AppConfiguration reaches the subscriptions repository, the payment delegate and both view
     * models.
     */
    public static final class ProvideAppConfigurationProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideAppConfigurationProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public AppConfiguration get() {
        AppConfiguration provideAppConfiguration = coreDependencies.provideAppConfiguration();
        Preconditions.checkNotNull(provideAppConfiguration);
        return provideAppConfiguration;
      }
    }

    /**
     * Feeds the three memoized data sources: InAppDataSource, SubscriptionsDataSource and
     * UserDataSource.
     */
    public static final class ProvideDqRequestHelperProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideDqRequestHelperProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public DqRequestHelper get() {
        DqRequestHelper provideDqRequestHelper = coreDependencies.provideDqRequestHelper();
        Preconditions.checkNotNull(provideDqRequestHelper);
        return provideDqRequestHelper;
      }
    }

    /**
     * ResourcesManager is passed to both view models.
     */
    public static final class ProvideResourcesManagerProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideResourcesManagerProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public ResourcesManager get() {
        ResourcesManager provideResourcesManager = coreDependencies.provideResourcesManager();
        Preconditions.checkNotNull(provideResourcesManager);
        return provideResourcesManager;
      }
    }

    /**
     * UserSettings goes to the payment delegate and to PaymentViewModel.
     */
    public static final class ProvideUserSettingsProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideUserSettingsProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public UserSettings get() {
        UserSettings provideUserSettings = coreDependencies.provideUserSettings();
        Preconditions.checkNotNull(provideUserSettings);
        return provideUserSettings;
      }
    }

    /**
     * BundleRepository is used only by the payment delegate.
     */
    public static final class ProvideBundleRepositoryProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideBundleRepositoryProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public BundleRepository get() {
        BundleRepository provideBundleRepository = coreDependencies.provideBundleRepository();
        Preconditions.checkNotNull(provideBundleRepository);
        return provideBundleRepository;
      }
    }

    /**
     * Trial eligibility is passed both to the subscriptions repository and straight to the payment
     * delegate.
     */
    public static final class ProvideTrialEligibilityServiceProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideTrialEligibilityServiceProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public TrialEligibilityService get() {
        TrialEligibilityService provideTrialEligibilityService = coreDependencies.provideTrialEligibilityService();
        Preconditions.checkNotNull(provideTrialEligibilityService);
        return provideTrialEligibilityService;
      }
    }

    /**
     * Read only by UserDataSource.
     */
    public static final class ProvideGeneralAppInfoProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideGeneralAppInfoProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public GeneralAppInfo get() {
        GeneralAppInfo provideGeneralAppInfo = coreDependencies.provideGeneralAppInfo();
        Preconditions.checkNotNull(provideGeneralAppInfo);
        return provideGeneralAppInfo;
      }
    }

    /**
     * AnalyticsService is passed to both view models.
     */
    public static final class ProvideAnalyticsServiceProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideAnalyticsServiceProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public AnalyticsService get() {
        AnalyticsService provideAnalyticsService = coreDependencies.provideAnalyticsService();
        Preconditions.checkNotNull(provideAnalyticsService);
        return provideAnalyticsService;
      }
    }

    /**
     * ServiceManager reaches only PremiumLandingViewModel.
     */
    public static final class ProvideServiceManagerProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideServiceManagerProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public ServiceManager get() {
        ServiceManager provideServiceManager = coreDependencies.provideServiceManager();
        Preconditions.checkNotNull(provideServiceManager);
        return provideServiceManager;
      }
    }

    /**
     * NewspaperDbAdapter, like ServiceManager, reaches only PremiumLandingViewModel.
     */
    public static final class ProvideNewspaperDbAdapterProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideNewspaperDbAdapterProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public NewspaperDbAdapter get() {
        NewspaperDbAdapter provideNewspaperDbAdapter = coreDependencies.provideNewspaperDbAdapter();
        Preconditions.checkNotNull(provideNewspaperDbAdapter);
        return provideNewspaperDbAdapter;
      }
    }
  }
}
