/*
 * Builds the dependency graph for the accounts screens from a single CoreDependencies object and
 * fills the injectable fields of the account, authorization, registration and permission
 * fragments. The Builder must receive CoreDependencies. build() then creates
 * AccountsComponentImpl, whose constructor wires every provider field in initialize() before any
 * inject method can run. Core values pass through thin provider classes that ask CoreDependencies
 * again on each get(). Some graph nodes are memoized with DoubleCheck, and six view model
 * providers are gathered into a class-keyed map behind one shared ViewModelProvider.Factory. Each
 * inject method takes values from these providers, or straight from coreDependencies, and hands
 * them to the fragment's members injector.
 */
package com.evsanor.dravino.android.accounts.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment;
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment_MembersInjector;
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationViewModel;
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationViewModel_Factory;
import com.evsanor.dravino.android.accounts.authorization.fragments.EmailConsentFragment;
import com.evsanor.dravino.android.accounts.authorization.fragments.EmailConsentFragment_MembersInjector;
import com.evsanor.dravino.android.accounts.authorization.fragments.EmailConsentViewModel;
import com.evsanor.dravino.android.accounts.authorization.fragments.EmailConsentViewModel_Factory;
import com.evsanor.dravino.android.accounts.authorization.fragments.GeofencingPermissionFragment;
import com.evsanor.dravino.android.accounts.authorization.fragments.GeofencingPermissionFragment_MembersInjector;
import com.evsanor.dravino.android.accounts.authorization.fragments.PushNotificationsFragment;
import com.evsanor.dravino.android.accounts.authorization.fragments.PushNotificationsFragment_MembersInjector;
import com.evsanor.dravino.android.accounts.interaction.GetAuthUrlUseCase_Factory;
import com.evsanor.dravino.android.accounts.mapper.account.AccountItemPmMapper_Factory;
import com.evsanor.dravino.android.accounts.mapper.account.AccountPmMapper_Factory;
import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationFragment;
import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationFragment_MembersInjector;
import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationViewModel;
import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationViewModel_Factory;
import com.evsanor.dravino.android.accounts.registration.fragment.RequestAccountInfoFragment;
import com.evsanor.dravino.android.accounts.registration.fragment.RequestAccountInfoFragment_MembersInjector;
import com.evsanor.dravino.android.accounts.settings.fragment.ChangePasswordFragment;
import com.evsanor.dravino.android.accounts.settings.fragment.EditPersonalInfoFragment;
import com.evsanor.dravino.android.accounts.settings.fragment.EditPersonalInfoFragment_MembersInjector;
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment;
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment_MembersInjector;
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsViewModel;
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsViewModel_Factory;
import com.evsanor.dravino.android.accounts.settings.fragment.details.mapper.PurchaseProductsVmMapper;
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsFragment;
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsFragment_MembersInjector;
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsViewModel;
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsViewModel_Factory;
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuFragment;
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuFragment_MembersInjector;
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuViewModel;
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuViewModel_Factory;
import com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter.AccountActionDelegate;
import com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter.AccountServiceDelegate;
import com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter.AccountsMenuAdapter;
import com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter.PremiumBannerDelegate;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability_Factory;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.UserNotification_Factory;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase_Factory;
import com.evsanor.dravino.android.core.net.ReachabilityService_Factory;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.datasource.UserDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.DqResponseCache_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUpdateAccountStatusCCMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserProfileSparseArray_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserSocialProfileMapper_Factory;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository_Factory;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.di.CoreDependencies;
import com.evsanor.dravino.android.di.ViewModelFactory_Factory;
import com.evsanor.dravino.android.network.config.GeneralAppInfo;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;

import dagger.internal.MapProviderFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Entry point of the component; it holds no state and has no instance, so builder() is the only
 * way in.
 */
public final class DaggerAccountsComponent {
  /**
   * The private constructor keeps the outer class from being instantiated; only the static
   * builder() and the nested types are usable.
   */
  private DaggerAccountsComponent() {
  }

  /**
   * Returns a new Builder on each call, so separate builders never share a half-set dependency.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required dependency. coreDependencies(...) must be called before build(),
   * or build() fails.
   */
  public static final class Builder {
    /**
     * Stays null until the setter runs; build() checks it.
     */
    private CoreDependencies coreDependencies;

    private Builder() {
    }

    /**
     * getClass() throws NullPointerException on a null argument, so this field never holds null
     * after a call. A second call replaces the first value, and returning this allows chaining,
     * e.g. builder().coreDependencies(deps).build().
     */
    public Builder coreDependencies(CoreDependencies coreDependencies) {
      coreDependencies.getClass();
      this.coreDependencies = coreDependencies;
      return this;
    }

    /**
     * Checks the required dependency (checkBuilderRequirement throws IllegalStateException when it
     * is missing) and then builds a new component. Each call yields a separate component with its
     * own DoubleCheck-memoized instances, so two built components never share a
     * ReachabilityService or UserProfileRepository.
     */
    public AccountsComponent build() {
      // The setter rejects null, so the field can only be null here if coreDependencies(...) was
      // never called. In that case it is passed to Preconditions.checkBuilderRequirement as it stands.
      Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      return new AccountsComponentImpl(coreDependencies);
    }
  }

  /**
   * Holds every provider of the graph. The provider fields are not final, but they are assigned
   * only in initialize(), which runs once from the constructor, so after construction they behave
   * as set-once values.
   */
  public static final class AccountsComponentImpl implements AccountsComponent {
    private final AccountsComponentImpl accountsComponentImpl = this;

    /**
     * Provider is used raw here. Fields backed by the Provide*Provider classes keep no value and
     * ask coreDependencies on every get().
     */
    private Provider provideAnalyticsServiceProvider;

    private Provider provideAppConfigurationProvider;

    private Provider provideGeneralInfoProvider;

    private Provider provideServiceManagerProvider;

    private Provider provideDeviceAuthorizationManagerProvider;

    private Provider provideClientConfigRepositoryProvider;

    /**
     * The six view model providers built from *_Factory.create(...) are not wrapped in
     * DoubleCheck, so this component keeps no cached view model.
     */
    private Provider authorizationViewModelProvider;

    private Provider emailConsentViewModelProvider;

    private Provider provideUserSettingsProvider;

    private Provider registrationViewModelProvider;

    private Provider provideHotzoneControllerProvider;

    private Provider reconnectToExpiredHotZoneUseCaseProvider;

    private Provider accountDetailsViewModelProvider;

    /**
     * Memoized in initialize(); its one instance is the input that serviceReachabilityProvider
     * receives.
     */
    private Provider reachabilityServiceProvider;

    /**
     * Memoized and shared by the AccountsViewModel, AccountItemPmMapper and AccountsMenuViewModel
     * factories, so all three see the same ServiceReachability for the component's lifetime.
     */
    private Provider serviceReachabilityProvider;

    private Provider provideTrialEligibilityServiceProvider;

    private Provider accountsViewModelProvider;

    private Provider accountItemPmMapperProvider;

    private Provider accountPmMapperProvider;

    private Provider provideSubscriptionRepositoryProvider;

    private Provider accountsMenuViewModelProvider;

    /**
     * Provider of a map keyed by view model class, holding the six view model providers; the
     * shared factory below is built from it.
     */
    private Provider mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Memoized, so every fragment injected by this component receives the same
     * ViewModelProvider.Factory instance.
     */
    private Provider viewModelFactoryProvider;

    private Provider userNotificationProvider;

    private Provider provideDqRequestHelperProvider;

    private Provider provideGeneralAppInfoProvider;

    private Provider userDataSourceProvider;

    private Provider dqResponseCacheProvider;

    private Provider xmlNodeToUserSocialProfileMapperProvider;

    private Provider xmlNodeToUserProfileSparseArrayProvider;

    private Provider xmlNodeToUpdateAccountStatusCCMapperProvider;

    /**
     * Memoized repository shared by the AccountDetails, EditPersonalInfo and RequestAccountInfo
     * fragments, so they all read and write through one instance.
     */
    private Provider userProfileRepositoryProvider;

    /**
     * Kept for the inject methods and purchaseProductsVmMapper(), which read some values straight
     * from CoreDependencies instead of through provider fields.
     */
    private final CoreDependencies coreDependencies;

    /**
     * The field is assigned before initialize() runs. initialize() only uses the parameter, while
     * the inject methods later read the field.
     */
    private AccountsComponentImpl(CoreDependencies coreDependenciesParam) {
      this.coreDependencies = coreDependenciesParam;
      // Must run in the constructor. Every provider field is null until this call, and any inject
      // method would fail with NullPointerException if it ran first.
      initialize(coreDependenciesParam);

    }

    /**
     * Builds a new adapter with three new delegates on every call, so each AccountsMenuFragment
     * injection gets its own adapter and nothing is cached here.
     */
    private AccountsMenuAdapter accountsMenuAdapter() {
      return new AccountsMenuAdapter(new PremiumBannerDelegate(), new AccountActionDelegate(), new AccountServiceDelegate());
    }

    /**
     * Order matters: each factory receives provider references when create(...) runs, so every
     * provider must be assigned above its first use. For example, reachabilityServiceProvider is
     * set before serviceReachabilityProvider, which is set before accountsViewModelProvider.
     * Moving a line down would hand the factory a null field.
     */
    private void initialize(final CoreDependencies coreDependenciesParam) {
      // The six core wrappers come first because AuthorizationViewModel_Factory takes all of them.
      this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependenciesParam);
      this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
      this.provideGeneralInfoProvider = new ProvideGeneralInfoProvider(coreDependenciesParam);
      this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
      this.provideDeviceAuthorizationManagerProvider = new ProvideDeviceAuthorizationManagerProvider(coreDependenciesParam);
      this.provideClientConfigRepositoryProvider = new ProvideClientConfigRepositoryProvider(coreDependenciesParam);
      this.authorizationViewModelProvider = AuthorizationViewModel_Factory.create(provideAnalyticsServiceProvider, provideAppConfigurationProvider, provideGeneralInfoProvider, provideServiceManagerProvider, provideDeviceAuthorizationManagerProvider, provideClientConfigRepositoryProvider);
      this.emailConsentViewModelProvider = EmailConsentViewModel_Factory.create(provideServiceManagerProvider, provideAnalyticsServiceProvider);
      // Created here because the registration view model is the first to need it; the accounts
      // menu view model reuses it further down.
      this.provideUserSettingsProvider = new ProvideUserSettingsProvider(coreDependenciesParam);
      this.registrationViewModelProvider = RegistrationViewModel_Factory.create(provideAnalyticsServiceProvider, provideAppConfigurationProvider, provideGeneralInfoProvider, provideUserSettingsProvider, provideServiceManagerProvider);
      // Feeds both the reconnect use case and the account details view model, so it must exist
      // before both.
      this.provideHotzoneControllerProvider = new ProvideHotzoneControllerProvider(coreDependenciesParam);
      this.reconnectToExpiredHotZoneUseCaseProvider = ReconnectToExpiredHotZoneUseCase_Factory.create(provideHotzoneControllerProvider, provideClientConfigRepositoryProvider, provideServiceManagerProvider, provideAnalyticsServiceProvider);
      // GetAuthUrlUseCase_Factory.create() takes no inputs and is passed inline, so no field keeps
      // it.
      this.accountDetailsViewModelProvider = AccountDetailsViewModel_Factory.create(provideDeviceAuthorizationManagerProvider, provideAppConfigurationProvider, provideAnalyticsServiceProvider, GetAuthUrlUseCase_Factory.create(), provideClientConfigRepositoryProvider, provideHotzoneControllerProvider, reconnectToExpiredHotZoneUseCaseProvider);
      // DoubleCheck.provider makes the first get() create the instance and every later get()
      // return that same object, with thread-safe lazy creation. The memo belongs to this
      // component instance.
      this.reachabilityServiceProvider = DoubleCheck.provider(ReachabilityService_Factory.create(provideAppConfigurationProvider));
      this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider, provideServiceManagerProvider));
      this.provideTrialEligibilityServiceProvider = new ProvideTrialEligibilityServiceProvider(coreDependenciesParam);
      this.accountsViewModelProvider = AccountsViewModel_Factory.create(serviceReachabilityProvider, provideTrialEligibilityServiceProvider, provideAnalyticsServiceProvider, provideDeviceAuthorizationManagerProvider, provideClientConfigRepositoryProvider);
      // Mapper chain: AccountPmMapper depends on AccountItemPmMapper, which depends on the
      // memoized ServiceReachability, so this line must precede the next one.
      this.accountItemPmMapperProvider = AccountItemPmMapper_Factory.create(serviceReachabilityProvider);
      this.accountPmMapperProvider = AccountPmMapper_Factory.create(accountItemPmMapperProvider);
      this.provideSubscriptionRepositoryProvider = new ProvideSubscriptionRepositoryProvider(coreDependenciesParam);
      this.accountsMenuViewModelProvider = AccountsMenuViewModel_Factory.create(accountPmMapperProvider, provideUserSettingsProvider, provideServiceManagerProvider, provideSubscriptionRepositoryProvider, serviceReachabilityProvider, provideAnalyticsServiceProvider);
      // 6 is the expected entry count and matches the six put calls below. A new view model is
      // found by the factory only if its provider is created above and put here under its class.
      MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(6);
      mapBuilder.put(AuthorizationViewModel.class, authorizationViewModelProvider);
      mapBuilder.put(EmailConsentViewModel.class, emailConsentViewModelProvider);
      mapBuilder.put(RegistrationViewModel.class, registrationViewModelProvider);
      mapBuilder.put(AccountDetailsViewModel.class, accountDetailsViewModelProvider);
      mapBuilder.put(AccountsViewModel.class, accountsViewModelProvider);
      mapBuilder.put(AccountsMenuViewModel.class, accountsMenuViewModelProvider);
      // Built only after all six view model providers exist, because the map takes their
      // references at this point.
      this.mapOfClassOfAndProviderOfViewModelProvider = mapBuilder.build();
      // This factory is wrapped by DoubleCheck, while the six view model providers in the
      // map it holds are not.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      // Memoized with no inputs, so the authorization fragment always gets the same
      // UserNotification.
      this.userNotificationProvider = DoubleCheck.provider(UserNotification_Factory.create());
      this.provideDqRequestHelperProvider = new ProvideDqRequestHelperProvider(coreDependenciesParam);
      this.provideGeneralAppInfoProvider = new ProvideGeneralAppInfoProvider(coreDependenciesParam);
      // Memoized over the request helper and general app info wrappers; it is built once and then
      // reused by the repository.
      this.userDataSourceProvider = DoubleCheck.provider(UserDataSource_Factory.create(provideDqRequestHelperProvider, provideGeneralAppInfoProvider));
      // This cache and the three XML mappers below are memoized and take no inputs, so the single
      // repository instance built from them shares one cache and one set of mappers.
      this.dqResponseCacheProvider = DoubleCheck.provider(DqResponseCache_Factory.create());
      this.xmlNodeToUserSocialProfileMapperProvider = DoubleCheck.provider(XmlNodeToUserSocialProfileMapper_Factory.create());
      this.xmlNodeToUserProfileSparseArrayProvider = DoubleCheck.provider(XmlNodeToUserProfileSparseArray_Factory.create());
      this.xmlNodeToUpdateAccountStatusCCMapperProvider = DoubleCheck.provider(XmlNodeToUpdateAccountStatusCCMapper_Factory.create());
      // Because every input is itself memoized and the repository is wrapped too, one component
      // builds at most one repository graph.
      this.userProfileRepositoryProvider = DoubleCheck.provider(UserProfileRepository_Factory.create(userDataSourceProvider, dqResponseCacheProvider, xmlNodeToUserSocialProfileMapperProvider, xmlNodeToUserProfileSparseArrayProvider, xmlNodeToUpdateAccountStatusCCMapperProvider));
    }

    /**
     * The public interface methods only forward to private helpers. Several helpers return the
     * instance, but these callers ignore it.
     */
    @Override
    public void injectAccountsFragment(AccountsFragment fragment) {
      injectAccountsFragment2(fragment);
    }

    @Override
    public void injectAccountsMenuFragment(AccountsMenuFragment fragment) {
      injectAccountsMenuFragment2(fragment);
    }

    @Override
    public void injectAccountDetailsFragment(AccountDetailsFragment fragment) {
      injectAccountDetailsFragment2(fragment);
    }

    /**
     * Overloaded inject methods are chosen by the argument's static type at compile time, so each
     * fragment class reaches its own helper.
     */
    @Override
    public void inject(GeofencingPermissionFragment fragment) {
      injectGeofencingPermissionFragment(fragment);
    }

    @Override
    public void inject(PushNotificationsFragment fragment) {
      injectPushNotificationsFragment(fragment);
    }

    @Override
    public void inject(EmailConsentFragment fragment) {
      injectEmailConsentFragment(fragment);
    }

    /**
     * Both this method and injectAuthorizationFragment forward to injectAuthorizationFragment2, so
     * the two entry points inject identical values.
     */
    @Override
    public void inject(AuthorizationFragment fragment) {
      injectAuthorizationFragment2(fragment);
    }

    @Override
    public void inject(EditPersonalInfoFragment fragment) {
      injectEditPersonalInfoFragment(fragment);
    }

    @Override
    public void inject(RequestAccountInfoFragment fragment) {
      injectRequestAccountInfoFragment(fragment);
    }

    @Override
    public void inject(ChangePasswordFragment fragment) {
    }

    @Override
    public void injectAuthorizationFragment(AuthorizationFragment fragment) {
      injectAuthorizationFragment2(fragment);
    }

    @Override
    public void injectRegistrationFragment(RegistrationFragment fragment) {
      injectRegistrationFragment2(fragment);
    }

    /**
     * Injects three fields: the shared view model factory, a new PurchaseProductsVmMapper and the
     * shared UserProfileRepository.
     */
    private AccountDetailsFragment injectAccountDetailsFragment2(
        AccountDetailsFragment instance) {
      // Provider is used raw here, so get() is cast to the type each injector expects. A
      // provider of a different type fails with ClassCastException at injection time, not when the
      // component is built.
      AccountDetailsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      // purchaseProductsVmMapper() builds a new mapper on every call, reading Context from
      // coreDependencies each time.
      AccountDetailsFragment_MembersInjector.injectSubscriptionMapper(instance, purchaseProductsVmMapper());
      AccountDetailsFragment_MembersInjector.injectUserProfileRepository(instance, (UserProfileRepository) userProfileRepositoryProvider.get());
      return instance;
    }

    private AccountsFragment injectAccountsFragment2(AccountsFragment instance) {
      AccountsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      return instance;
    }

    private AccountsMenuFragment injectAccountsMenuFragment2(AccountsMenuFragment instance) {
      AccountsMenuFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      // A new adapter per injection; two AccountsMenuFragment instances never share one.
      AccountsMenuFragment_MembersInjector.injectAccountsMenuAdapter(instance, accountsMenuAdapter());
      return instance;
    }

    /**
     * UserSettings is read straight from coreDependencies instead of through
     * provideUserSettingsProvider. It passes through Preconditions.checkNotNull before it is injected, and every call
     * asks coreDependencies again.
     */
    private AuthorizationFragment injectAuthorizationFragment2(AuthorizationFragment instance) {
      // The factory and UserNotification come from memoized providers and are injected before
      // UserSettings is fetched. If provideUserSettings() returns null, checkNotNull throws after
      // those two fields are already set.
      AuthorizationFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      AuthorizationFragment_MembersInjector.injectUserNotification(instance, (UserNotification) userNotificationProvider.get());
      UserSettings settings = coreDependencies.provideUserSettings();
      Preconditions.checkNotNull(settings);
      AuthorizationFragment_MembersInjector.injectUserSettings(instance, settings);
      return instance;
    }

    private EditPersonalInfoFragment injectEditPersonalInfoFragment(
        EditPersonalInfoFragment instance) {
      // This fragment receives the repository before the view model factory; the order only
      // affects which fields are set if a get() throws.
      EditPersonalInfoFragment_MembersInjector.injectUserProfileRepository(instance, (UserProfileRepository) userProfileRepositoryProvider.get());
      EditPersonalInfoFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      return instance;
    }

    private EmailConsentFragment injectEmailConsentFragment(EmailConsentFragment instance) {
      // Only the view model factory comes from a provider. AppConfiguration is fetched straight
      // from coreDependencies, so a null value throws NullPointerException after the factory is
      // already injected.
      EmailConsentFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      AppConfiguration configuration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(configuration);
      EmailConsentFragment_MembersInjector.injectAppConfiguration(instance, configuration);
      return instance;
    }

    /**
     * This fragment gets no view model factory. It receives only three values fetched directly
     * from coreDependencies, and each one passes through Preconditions.checkNotNull before it is injected.
     */
    private GeofencingPermissionFragment injectGeofencingPermissionFragment(
        GeofencingPermissionFragment instance) {
      // Values are fetched and injected one at a time in this order, so a null from a later call
      // leaves the earlier fields already set when checkNotNull throws.
      HotzoneController controller = coreDependencies.provideHotzoneController();
      Preconditions.checkNotNull(controller);
      GeofencingPermissionFragment_MembersInjector.injectHotzoneController(instance, controller);
      AppConfiguration configuration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(configuration);
      GeofencingPermissionFragment_MembersInjector.injectAppConfiguration(instance, configuration);
      UserSettings settings = coreDependencies.provideUserSettings();
      Preconditions.checkNotNull(settings);
      GeofencingPermissionFragment_MembersInjector.injectUserSettings(instance, settings);
      return instance;
    }

    private PushNotificationsFragment injectPushNotificationsFragment(
        PushNotificationsFragment instance) {
      // Like the geofencing fragment, this one gets no view model factory. Its permission helper,
      // configuration and settings are each fetched from coreDependencies per injection and
      // checked in that order.
      PermissionHelperWrapper wrapper = coreDependencies.providePermissionHelperWrapper();
      Preconditions.checkNotNull(wrapper);
      PushNotificationsFragment_MembersInjector.injectPermissionHelper(instance, wrapper);
      AppConfiguration configuration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(configuration);
      PushNotificationsFragment_MembersInjector.injectAppConfiguration(instance, configuration);
      UserSettings settings = coreDependencies.provideUserSettings();
      Preconditions.checkNotNull(settings);
      PushNotificationsFragment_MembersInjector.injectUserSettings(instance, settings);
      return instance;
    }

    private RegistrationFragment injectRegistrationFragment2(RegistrationFragment instance) {
      // The factory comes first. Then UserSettings and AppConfiguration are read directly from
      // coreDependencies, not through provideUserSettingsProvider or
      // provideAppConfigurationProvider, with a null check on each.
      RegistrationFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      UserSettings settings = coreDependencies.provideUserSettings();
      Preconditions.checkNotNull(settings);
      RegistrationFragment_MembersInjector.injectUserSettings(instance, settings);
      AppConfiguration configuration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(configuration);
      RegistrationFragment_MembersInjector.injectAppConfiguration(instance, configuration);
      return instance;
    }

    private RequestAccountInfoFragment injectRequestAccountInfoFragment(
        RequestAccountInfoFragment instance) {
      // The only field this fragment gets is the memoized repository, the same instance given to
      // the account details and personal info fragments.
      RequestAccountInfoFragment_MembersInjector.injectUserProfileRepository(instance, (UserProfileRepository) userProfileRepositoryProvider.get());
      return instance;
    }

    /**
     * Context is checked before the mapper is built, so a null Context throws NullPointerException
     * instead of reaching the mapper's constructor.
     */
    private PurchaseProductsVmMapper purchaseProductsVmMapper() {
      Context context = coreDependencies.provideContext();
      Preconditions.checkNotNull(context);
      return new PurchaseProductsVmMapper(context);
    }

    /**
     * Each provider class below holds only coreDependencies and no value. Every get() asks
     * coreDependencies again and passes the result through Preconditions.checkNotNull before returning it.
     */
    public static final class ProvideAnalyticsServiceProvider implements Provider {
      private final CoreDependencies coreDependencies;

      /**
       * The constructor does not check for null. The builder already rejects a null
       * CoreDependencies, so get() is where a null result is caught.
       */
      public ProvideAnalyticsServiceProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public AnalyticsService get() {
        AnalyticsService service = coreDependencies.provideAnalyticsService();
        Preconditions.checkNotNull(service);
        return service;
      }
    }

    /**
     * Read by the authorization, registration and account details view model factories, and by the
     * memoized ReachabilityService.
     */
    public static final class ProvideAppConfigurationProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideAppConfigurationProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public AppConfiguration get() {
        AppConfiguration configuration = coreDependencies.provideAppConfiguration();
        Preconditions.checkNotNull(configuration);
        return configuration;
      }
    }

    /**
     * Used only by the authorization and registration view model factories.
     */
    public static final class ProvideGeneralInfoProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideGeneralInfoProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public GeneralInfo get() {
        GeneralInfo info = coreDependencies.provideGeneralInfo();
        Preconditions.checkNotNull(info);
        return info;
      }
    }

    /**
     * Shared by most of the graph: the authorization, email consent, registration and menu view
     * models, the reconnect use case and the memoized ServiceReachability.
     */
    public static final class ProvideServiceManagerProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ServiceManager get() {
        ServiceManager manager = coreDependencies.provideServiceManager();
        Preconditions.checkNotNull(manager);
        return manager;
      }
    }

    /**
     * Used by the authorization, account details and accounts view model factories.
     */
    public static final class ProvideDeviceAuthorizationManagerProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideDeviceAuthorizationManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public DeviceAuthorizationManager get() {
        DeviceAuthorizationManager manager = coreDependencies.provideDeviceAuthorizationManager();
        Preconditions.checkNotNull(manager);
        return manager;
      }
    }

    /**
     * Used by the authorization, account details and accounts view models and by the reconnect use
     * case.
     */
    public static final class ProvideClientConfigRepositoryProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideClientConfigRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ClientConfigRepository get() {
        ClientConfigRepository repository = coreDependencies.provideClientConfigRepository();
        Preconditions.checkNotNull(repository);
        return repository;
      }
    }

    /**
     * Used by the registration and menu view model factories. The inject methods read UserSettings
     * from coreDependencies directly and do not go through this class.
     */
    public static final class ProvideUserSettingsProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideUserSettingsProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public UserSettings get() {
        UserSettings settings = coreDependencies.provideUserSettings();
        Preconditions.checkNotNull(settings);
        return settings;
      }
    }

    /**
     * Used by the reconnect use case and the account details view model. The geofencing fragment
     * fetches its controller directly instead.
     */
    public static final class ProvideHotzoneControllerProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideHotzoneControllerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public HotzoneController get() {
        HotzoneController controller = coreDependencies.provideHotzoneController();
        Preconditions.checkNotNull(controller);
        return controller;
      }
    }

    /**
     * Only the accounts view model factory takes this provider.
     */
    public static final class ProvideTrialEligibilityServiceProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideTrialEligibilityServiceProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public TrialEligibilityService get() {
        TrialEligibilityService service = coreDependencies.provideTrialEligibilityService();
        Preconditions.checkNotNull(service);
        return service;
      }
    }

    /**
     * Only the accounts menu view model factory takes this provider.
     */
    public static final class ProvideSubscriptionRepositoryProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideSubscriptionRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public SubscriptionRepository get() {
        SubscriptionRepository repository = coreDependencies.provideSubscriptionRepository();
        Preconditions.checkNotNull(repository);
        return repository;
      }
    }

    /**
     * Its only consumer is the memoized userDataSourceProvider, which also takes the general app
     * info wrapper below.
     */
    public static final class ProvideDqRequestHelperProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideDqRequestHelperProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public DqRequestHelper get() {
        DqRequestHelper helper = coreDependencies.provideDqRequestHelper();
        Preconditions.checkNotNull(helper);
        return helper;
      }
    }

    /**
     * Feeds only userDataSourceProvider, together with the request helper wrapper above.
     */
    public static final class ProvideGeneralAppInfoProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideGeneralAppInfoProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public GeneralAppInfo get() {
        GeneralAppInfo info = coreDependencies.provideGeneralAppInfo();
        Preconditions.checkNotNull(info);
        return info;
      }
    }
  }
}
