/*
 * Builds the dependency graph for the settings screens as a Dagger component. A Builder takes one
 * CoreDependencies, and the component wraps each core service it needs in a Provider, layers
 * repository and view model factories on top, and gathers the three view models into a class-keyed
 * map behind one shared view model factory. The inject methods push that factory, plus two freshly
 * built helpers and some core services, into the three fragments. Repositories and the view model
 * factory are wrapped in DoubleCheck, so each component instance creates them at most once. Every
 * value pulled from CoreDependencies passes a not-null check, so a null from the core side fails
 * when it is requested rather than later inside a fragment.
 */
package com.evsanor.dravino.android.settings.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.di.CoreDependencies;
import com.evsanor.dravino.android.di.ViewModelFactory_Factory;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.settings.repository.DebugDataRepository_Factory;
import com.evsanor.dravino.android.settings.repository.HotzoneDataRepository_Factory;
import com.evsanor.dravino.android.settings.repository.SettingsDataRepository_Factory;
import com.evsanor.dravino.android.settings.repository.SettingsRepository;
import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment;
import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment_MembersInjector;
import com.evsanor.dravino.android.settings.ui.fragment.SettingsViewModel;
import com.evsanor.dravino.android.settings.ui.fragment.SettingsViewModel_Factory;
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment;
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment_MembersInjector;
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllViewModel;
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllViewModel_Factory;
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.DebugCommandHelper;
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.SettingsStorageHelper;
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment;
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment_MembersInjector;
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsViewModel;
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsViewModel_Factory;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MapProviderFactory;
import javax.inject.Provider;

/**
 * Entry point is builder(); the private constructor means the class is never instantiated.
 */
public final class DaggerSettingsComponent {
  private DaggerSettingsComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until coreDependencies(...) is called; build refuses to run without it.
     */
    private CoreDependencies coreDependencies;

    private Builder() {
    }

    public Builder coreDependencies(CoreDependencies coreDependencies) {
      // A null argument fails here with NullPointerException, so build never receives a null that
      // was passed in explicitly.
      this.coreDependencies = Objects.requireNonNull(coreDependencies);
      return this;
    }

    public SettingsComponent build() {
      // Fails with IllegalStateException naming CoreDependencies when the setter was never called.
      Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      return new SettingsComponentImpl(coreDependencies);
    }
  }

  /**
   * Owns every Provider in the graph for one component. All fields are assigned once in
   * initialize, so two components built separately share no cached repositories or factory.
   */
  public static final class SettingsComponentImpl implements SettingsComponent {
    private final CoreDependencies coreDependencies;

    private final SettingsComponentImpl settingsComponentImpl = this;

    private Provider provideResourceUrlDownloaderProvider;

    private Provider provideHotzoneControllerProvider;

    /**
     * The three bind...Provider fields are DoubleCheck wrappers: the first get() builds the
     * repository and every later get() on this component returns that same object.
     */
    private Provider bindHotzoneRepository$settings_releaseProvider;

    private Provider provideServiceMapperProvider;

    private Provider provideUserSettingsProvider;

    private Provider provideAnalyticsServiceProvider;

    private Provider settingsAllViewModelProvider;

    private Provider provideAppConfigurationProvider;

    private Provider provideMyLibraryCatalogProvider;

    private Provider provideAutoTranslationRepositoryProvider;

    private Provider provideGeneralInfoProvider;

    private Provider bindSettingsRepository$settings_releaseProvider;

    private Provider autoTranslateSettingsViewModelProvider;

    private Provider provideDeviceAuthorizationManagerProvider;

    private Provider provideServiceManagerProvider;

    /**
     * Maps each view model class to its Provider, so a view model is only constructed when the
     * factory is asked for that class.
     */
    private Provider mapOfClassOfAndProviderOfViewModelProvider;

    private Provider viewModelFactoryProvider;

    private Provider debugDataRepositoryProvider;

    private Provider bindDebugRepository$settings_releaseProvider;

    /**
     * The bare factory builds a new repository on each get(); consumers receive the DoubleCheck
     * wrapper built from it instead.
     */
    private Provider settingsDataRepositoryProvider;

    private Provider settingsViewModelProvider;

    private Provider hotzoneDataRepositoryProvider;

    private SettingsComponentImpl(CoreDependencies coreDependencies) {
      this.coreDependencies = coreDependencies;
      // Must finish before any inject call, because every inject and helper method reads providers
      // set here.
      initialize(coreDependencies);
    }

    private void initialize(final CoreDependencies coreDependencies) {
      // Order matters: each create call stores the provider objects it is given, so a provider
      // passed while its field was still null would leave a null inside that factory; the settings
      // repository factory therefore comes after the five core providers it takes.
      this.provideUserSettingsProvider = new ProvideUserSettingsProvider(coreDependencies);
      this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependencies);
      this.provideMyLibraryCatalogProvider = new ProvideMyLibraryCatalogProvider(coreDependencies);
      this.provideAutoTranslationRepositoryProvider = new ProvideAutoTranslationRepositoryProvider(coreDependencies);
      this.provideGeneralInfoProvider = new ProvideGeneralInfoProvider(coreDependencies);
      this.settingsDataRepositoryProvider = SettingsDataRepository_Factory.create(provideUserSettingsProvider, provideAppConfigurationProvider, provideMyLibraryCatalogProvider, provideAutoTranslationRepositoryProvider, provideGeneralInfoProvider);
      // Caching here means SettingsAllViewModel, SettingsViewModel, DebugCommandHelper and
      // SettingsStorageHelper all share one settings repository per component.
      this.bindSettingsRepository$settings_releaseProvider = DoubleCheck.provider(settingsDataRepositoryProvider);
      this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependencies);
      this.provideHotzoneControllerProvider = new ProvideHotzoneControllerProvider(coreDependencies);
      this.hotzoneDataRepositoryProvider = HotzoneDataRepository_Factory.create(provideHotzoneControllerProvider);
      this.bindHotzoneRepository$settings_releaseProvider = DoubleCheck.provider(hotzoneDataRepositoryProvider);
      this.provideServiceMapperProvider = new ProvideServiceMapperProvider(coreDependencies);
      this.provideResourceUrlDownloaderProvider = new ProvideResourceUrlDownloaderProvider(coreDependencies);
      this.provideDeviceAuthorizationManagerProvider = new ProvideDeviceAuthorizationManagerProvider(coreDependencies);
      this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependencies);
      // The debug repository takes five inputs, four of them straight from core providers that do
      // no caching of their own.
      this.debugDataRepositoryProvider = DebugDataRepository_Factory.create(provideUserSettingsProvider, provideServiceMapperProvider, provideResourceUrlDownloaderProvider, provideDeviceAuthorizationManagerProvider, provideServiceManagerProvider);
      this.bindDebugRepository$settings_releaseProvider = DoubleCheck.provider(debugDataRepositoryProvider);
      // Receives the three cached repositories but the uncached analytics provider, so analytics
      // is asked of core again on each view model creation.
      this.settingsAllViewModelProvider = SettingsAllViewModel_Factory.create(bindSettingsRepository$settings_releaseProvider, provideAnalyticsServiceProvider, bindHotzoneRepository$settings_releaseProvider, bindDebugRepository$settings_releaseProvider);
      // Uses the core translation repository directly rather than the settings repository.
      this.autoTranslateSettingsViewModelProvider = AutoTranslateSettingsViewModel_Factory.create(provideAutoTranslationRepositoryProvider, provideAnalyticsServiceProvider);
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(bindSettingsRepository$settings_releaseProvider);
      // The expected size is 3, which matches the three puts below.
      MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(3);
      mapBuilder.put(SettingsAllViewModel.class, settingsAllViewModelProvider);
      mapBuilder.put(AutoTranslateSettingsViewModel.class, autoTranslateSettingsViewModelProvider);
      mapBuilder.put(SettingsViewModel.class, settingsViewModelProvider);
      this.mapOfClassOfAndProviderOfViewModelProvider = mapBuilder.build();
      // One ViewModelFactory per component; every fragment injected by it receives the same
      // instance.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(SettingsAllFragment settingsAllFragment) {
      injectSettingsAllFragment(settingsAllFragment);
    }

    @Override
    public void inject(AutoTranslateSettingsFragment autoTranslateSettingsFragment) {
      injectAutoTranslateSettingsFragment(autoTranslateSettingsFragment);
    }

    private AutoTranslateSettingsFragment injectAutoTranslateSettingsFragment(
        AutoTranslateSettingsFragment instance) {
      // The raw Provider returns Object, so the cast is needed. A wrong type would fail here,
      // during injection.
      AutoTranslateSettingsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      return instance;
    }

    private SettingsAllFragment injectSettingsAllFragment(SettingsAllFragment instance) {
      // The factory goes in first, then two helpers built fresh for this call, then two services
      // read directly from core.
      SettingsAllFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      SettingsAllFragment_MembersInjector.injectSettingsStorageHelper(instance, settingsStorageHelper());
      SettingsAllFragment_MembersInjector.injectDebugCommandHelper(instance, debugCommandHelper());
      // Read from core directly rather than through provideHotzoneControllerProvider, with the
      // same not-null check.
      HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
      Preconditions.checkNotNullFromComponent(hotzoneController);
      SettingsAllFragment_MembersInjector.injectHotzoneController(instance, hotzoneController);
      PermissionHelperWrapper permissionHelper = coreDependencies.providePermissionHelperWrapper();
      Preconditions.checkNotNullFromComponent(permissionHelper);
      SettingsAllFragment_MembersInjector.injectPermissionHelper(instance, permissionHelper);
      return instance;
    }

    private DebugCommandHelper debugCommandHelper() {
      // A new helper is built on each injection; context and navigation controller are asked of
      // core each time.
      Context context = coreDependencies.provideContext();
      Preconditions.checkNotNullFromComponent(context);
      NavigationController navigationController = coreDependencies.provideNavigationController();
      Preconditions.checkNotNullFromComponent(navigationController);
      // The cast is needed because the provider fields are raw Provider. If this is the first
      // get(), it also builds the shared settings repository.
      SettingsRepository settingsRepository = (SettingsRepository) bindSettingsRepository$settings_releaseProvider.get();
      return new DebugCommandHelper(context, navigationController, settingsRepository);
    }

    private SettingsStorageHelper settingsStorageHelper() {
      Context context = coreDependencies.provideContext();
      Preconditions.checkNotNullFromComponent(context);
      // Same cached repository as the debug helper receives, so both helpers act on one settings
      // state.
      SettingsRepository settingsRepository = (SettingsRepository) bindSettingsRepository$settings_releaseProvider.get();
      return new SettingsStorageHelper(context, settingsRepository);
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      // SettingsFragment gets only the shared view model factory.
      SettingsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Each Provide...Provider class follows this shape: get() asks CoreDependencies on every call
     * and caches nothing; reuse comes only from DoubleCheck wrappers or from core itself.
     */
    public static final class ProvideResourceUrlDownloaderProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideResourceUrlDownloaderProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ResourceUrlDownloader get() {
        ResourceUrlDownloader downloader = coreDependencies.provideResourceUrlDownloader();
        // A null from core throws NullPointerException here, stating that a non-nullable component
        // method returned null.
        Preconditions.checkNotNullFromComponent(downloader);
        return downloader;
      }
    }

    /**
     * Feeds the hotzone repository factory; fragment injection bypasses this class.
     */
    public static final class ProvideHotzoneControllerProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideHotzoneControllerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public HotzoneController get() {
        HotzoneController controller = coreDependencies.provideHotzoneController();
        Preconditions.checkNotNullFromComponent(controller);
        return controller;
      }
    }

    /**
     * Used only by the debug repository factory.
     */
    public static final class ProvideServiceMapperProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideServiceMapperProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ServiceMapper get() {
        ServiceMapper mapper = coreDependencies.provideServiceMapper();
        Preconditions.checkNotNullFromComponent(mapper);
        return mapper;
      }
    }

    /**
     * Shared by the settings and debug repository factories; whether both see the same object
     * depends on what core returns.
     */
    public static final class ProvideUserSettingsProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideUserSettingsProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public UserSettings get() {
        UserSettings settings = coreDependencies.provideUserSettings();
        Preconditions.checkNotNullFromComponent(settings);
        return settings;
      }
    }

    /**
     * Passed to both the SettingsAll and AutoTranslate view model factories.
     */
    public static final class ProvideAnalyticsServiceProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideAnalyticsServiceProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public AnalyticsService get() {
        AnalyticsService service = coreDependencies.provideAnalyticsService();
        Preconditions.checkNotNullFromComponent(service);
        return service;
      }
    }

    /**
     * Feeds only the settings repository factory.
     */
    public static final class ProvideAppConfigurationProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideAppConfigurationProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public AppConfiguration get() {
        AppConfiguration configuration = coreDependencies.provideAppConfiguration();
        Preconditions.checkNotNullFromComponent(configuration);
        return configuration;
      }
    }

    /**
     * Feeds only the settings repository factory.
     */
    public static final class ProvideMyLibraryCatalogProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideMyLibraryCatalogProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public MyLibraryCatalog get() {
        MyLibraryCatalog catalog = coreDependencies.provideMyLibraryCatalog();
        Preconditions.checkNotNullFromComponent(catalog);
        return catalog;
      }
    }

    /**
     * Used twice: by the settings repository factory and by the AutoTranslate view model factory.
     */
    public static final class ProvideAutoTranslationRepositoryProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideAutoTranslationRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public AutoTranslationRepository get() {
        AutoTranslationRepository repository = coreDependencies.provideAutoTranslationRepository();
        Preconditions.checkNotNullFromComponent(repository);
        return repository;
      }
    }

    /**
     * Last of the five inputs to the settings repository factory.
     */
    public static final class ProvideGeneralInfoProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideGeneralInfoProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public GeneralInfo get() {
        GeneralInfo info = coreDependencies.provideGeneralInfo();
        Preconditions.checkNotNullFromComponent(info);
        return info;
      }
    }

    /**
     * Feeds only the debug repository factory.
     */
    public static final class ProvideDeviceAuthorizationManagerProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideDeviceAuthorizationManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public DeviceAuthorizationManager get() {
        DeviceAuthorizationManager manager = coreDependencies.provideDeviceAuthorizationManager();
        Preconditions.checkNotNullFromComponent(manager);
        return manager;
      }
    }

    /**
     * Feeds only the debug repository factory.
     */
    public static final class ProvideServiceManagerProvider implements Factory {
      private final CoreDependencies coreDependencies;

      public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ServiceManager get() {
        // Same not-null rule as the other providers; a null service manager fails when the debug
        // repository is first built.
        ServiceManager manager = coreDependencies.provideServiceManager();
        Preconditions.checkNotNullFromComponent(manager);
        return manager;
      }
    }
  }
}
