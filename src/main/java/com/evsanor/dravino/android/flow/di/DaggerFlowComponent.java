/*
 * Builds the flow's dependency graph from a CoreDependencies object and injects fields into the
 * flow's fragments. Builder.build checks that CoreDependencies was supplied and then constructs
 * FlowComponentImpl. Its initialize method wires the service providers, which call back into
 * CoreDependencies, and passes them to the view-model factories. It then gathers those factories
 * into a map keyed by view-model class and wraps a ViewModelFactory over that map in DoubleCheck.
 * Each inject overload writes that factory, or services fetched from CoreDependencies, into the
 * given fragment. initialize runs once from the constructor, so every injection through one
 * component shares the same factory instance.
 */
package com.evsanor.dravino.android.flow.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.di.CoreDependencies;
import com.evsanor.dravino.android.di.ViewModelFactory_Factory;
import com.evsanor.dravino.android.flow.BookmarksFragment;
import com.evsanor.dravino.android.flow.BookmarksFragment_MembersInjector;
import com.evsanor.dravino.android.flow.CategoryFragment;
import com.evsanor.dravino.android.flow.CategoryFragment_MembersInjector;
import com.evsanor.dravino.android.flow.NewsfeedFragment;
import com.evsanor.dravino.android.flow.NewsfeedFragment_MembersInjector;
import com.evsanor.dravino.android.flow.articles.ArticleCategoryFragment;
import com.evsanor.dravino.android.flow.articles.ArticleFragment;
import com.evsanor.dravino.android.flow.articles.ArticleFragmentViewModel;
import com.evsanor.dravino.android.flow.articles.ArticleFragmentViewModel_Factory;
import com.evsanor.dravino.android.flow.articles.ArticleFragment_MembersInjector;
import com.evsanor.dravino.android.flow.articles.ArticleSimilarFragment;
import com.evsanor.dravino.android.flow.base.FlowRouterFragment;
import com.evsanor.dravino.android.flow.base.FlowRouterFragment_MembersInjector;
import com.evsanor.dravino.android.flow.base.FlowRouterViewModel;
import com.evsanor.dravino.android.flow.base.FlowRouterViewModel_Factory;
import com.evsanor.dravino.android.flow.dataprovider.DataProviderFragment;
import com.evsanor.dravino.android.flow.dataprovider.DataProviderFragment_MembersInjector;
import com.evsanor.dravino.android.flow.dataprovider.DataProviderViewModel;
import com.evsanor.dravino.android.flow.dataprovider.DataProviderViewModel_Factory;
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment;
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment_MembersInjector;
import com.evsanor.dravino.android.flow.homefeed.HomeFeedViewModel;
import com.evsanor.dravino.android.flow.homefeed.HomeFeedViewModel_Factory;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesViewModel;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesViewModel_Factory;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.viewmodel.CategoryViewModel;
import com.evsanor.dravino.android.reading.nativeflow.viewmodel.CategoryViewModel_Factory;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
/**
 * Holds no state of its own; the private constructor leaves the static builder() as the only way
 * to reach a component.
 */
public final class DaggerFlowComponent {

    /**
     * Implements the FlowComponent inject overloads. The provider fields are assigned once in
     * initialize and never reassigned, so they hold the same wiring for the component's whole
     * life.
     */
    public static final class FlowComponentImpl implements FlowComponent {
        /**
         * Kept for the inject helpers, which ask it for services directly rather than going
         * through the provider fields.
         */
        private final CoreDependencies coreDependencies;
        private final FlowComponentImpl flowComponentImpl = this;
        /**
         * One Factory per view model that needs core services; each is assigned in initialize and
         * also placed in the view-model map.
         */
        private Provider flowRouterViewModelProvider;
        private Provider articlesViewModelProvider;
        private Provider homeFeedViewModelProvider;
        private Provider articleFragmentViewModelProvider;
        /**
         * Maps each view-model Class to the Provider that creates it; handed to
         * ViewModelFactory_Factory.
         */
        private Provider mapOfClassOfAndProviderOfViewModelProvider;
        /**
         * Memoized by DoubleCheck: the first get() creates the ViewModelFactory, and every later
         * get() on this component returns that same object.
         */
        private Provider viewModelFactoryProvider;
        private Provider provideServiceManagerProvider;
        private Provider provideAnalyticsServiceProvider;
        private Provider provideUiArticlePreviewLayoutManagerProvider;
        private Provider provideAppConfigurationProvider;
        private Provider provideAdvertisementFrameworkProvider;
        private Provider provideUserSettingsProvider;
        private Provider provideAutoTranslationRepositoryProvider;

        /**
         * Adapts one CoreDependencies method to the Factory interface; all seven nested provider
         * classes follow this pattern. get() calls CoreDependencies every time and caches nothing,
         * and checkNotNull throws NullPointerException on a null result. Because nothing here is
         * called at construction, a null service surfaces only on a get() call, not when the
         * component is built.
         */
        public static final class ProvideUiArticlePreviewLayoutManagerProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideUiArticlePreviewLayoutManagerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public ArticlePreviewLayoutManager get() {
                // Passed only to FlowRouterViewModel_Factory in initialize.
                ArticlePreviewLayoutManager manager = coreDependencies.provideUiArticlePreviewLayoutManager();
                Preconditions.checkNotNull(manager);
                return manager;
            }
        }

        public static final class ProvideAppConfigurationProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideAppConfigurationProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AppConfiguration get() {
                // Shared by three view-model factories: FlowRouterViewModel, HomeFeedViewModel and
                // ArticleFragmentViewModel.
                AppConfiguration configuration = coreDependencies.provideAppConfiguration();
                Preconditions.checkNotNull(configuration);
                return configuration;
            }
        }

        public static final class ProvideServiceManagerProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public ServiceManager get() {
                // Passed only to ArticleFragmentViewModel_Factory; no fragment injection reads
                // this service.
                ServiceManager manager = coreDependencies.provideServiceManager();
                Preconditions.checkNotNull(manager);
                return manager;
            }
        }

        public static final class ProvideAnalyticsServiceProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideAnalyticsServiceProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AnalyticsService get() {
                // Shared by the ArticlesViewModel, HomeFeedViewModel and ArticleFragmentViewModel
                // factories; ArticleFragment also fetches its own copy straight from
                // CoreDependencies.
                AnalyticsService service = coreDependencies.provideAnalyticsService();
                Preconditions.checkNotNull(service);
                return service;
            }
        }

        public static final class ProvideAdvertisementFrameworkProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideAdvertisementFrameworkProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AdvertisementFramework get() {
                // Shared by the ArticlesViewModel and ArticleFragmentViewModel factories.
                AdvertisementFramework framework = coreDependencies.provideAdvertisementFramework();
                Preconditions.checkNotNull(framework);
                return framework;
            }
        }

        public static final class ProvideUserSettingsProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideUserSettingsProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public UserSettings get() {
                // Passed only to HomeFeedViewModel_Factory; BookmarksFragment gets its settings
                // from coreDependencies directly instead.
                UserSettings settings = coreDependencies.provideUserSettings();
                Preconditions.checkNotNull(settings);
                return settings;
            }
        }

        public static final class ProvideAutoTranslationRepositoryProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideAutoTranslationRepositoryProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AutoTranslationRepository get() {
                // Passed only to ArticleFragmentViewModel_Factory, as its fifth argument.
                AutoTranslationRepository repository = coreDependencies.provideAutoTranslationRepository();
                Preconditions.checkNotNull(repository);
                return repository;
            }
        }

        /**
         * Assignment order matters. Each create call reads provider fields as arguments at that
         * moment, so those fields must already be set. Moving a create call above the line that
         * assigns one of its inputs would pass null into that factory. The AppConfiguration and
         * AnalyticsService providers are built once here and reused by several factories.
         */
        private void initialize(CoreDependencies coreDependencies) {
            this.provideUiArticlePreviewLayoutManagerProvider =
                    new ProvideUiArticlePreviewLayoutManagerProvider(coreDependencies);
            this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependencies);
            this.flowRouterViewModelProvider = FlowRouterViewModel_Factory
                    .create(provideUiArticlePreviewLayoutManagerProvider, provideAppConfigurationProvider);
            this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependencies);
            this.provideAdvertisementFrameworkProvider = new ProvideAdvertisementFrameworkProvider(coreDependencies);
            this.articlesViewModelProvider = ArticlesViewModel_Factory
                    .create(provideAnalyticsServiceProvider, provideAdvertisementFrameworkProvider);
            this.provideUserSettingsProvider = new ProvideUserSettingsProvider(coreDependencies);
            this.homeFeedViewModelProvider = HomeFeedViewModel_Factory.create(provideAppConfigurationProvider,
                    provideUserSettingsProvider, provideAnalyticsServiceProvider);
            this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependencies);
            this.provideAutoTranslationRepositoryProvider =
                    new ProvideAutoTranslationRepositoryProvider(coreDependencies);
            this.articleFragmentViewModelProvider = ArticleFragmentViewModel_Factory.create(
                    provideAppConfigurationProvider, provideServiceManagerProvider, provideAnalyticsServiceProvider,
                    provideAdvertisementFrameworkProvider, provideAutoTranslationRepositoryProvider);
            // Expected size 6 matches the six put calls that follow. A view-model class that is
            // not put here has no entry in the map the ViewModelFactory is built from.
            MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(6);
            mapBuilder.put(FlowRouterViewModel.class, flowRouterViewModelProvider);
            mapBuilder.put(ArticlesViewModel.class, articlesViewModelProvider);
            mapBuilder.put(HomeFeedViewModel.class, homeFeedViewModelProvider);
            mapBuilder.put(ArticleFragmentViewModel.class, articleFragmentViewModelProvider);
            // These two factories take no providers, so their create() results go straight into
            // the map without being kept in a field.
            mapBuilder.put(DataProviderViewModel.class, DataProviderViewModel_Factory.create());
            mapBuilder.put(CategoryViewModel.class, CategoryViewModel_Factory.create());
            this.mapOfClassOfAndProviderOfViewModelProvider = mapBuilder.build();
            // Only this provider is wrapped in DoubleCheck. The service providers above are not,
            // so each of their get() calls reaches CoreDependencies again.
            this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
        }

        /**
         * Private, so instances come only from Builder.build; initialize runs here before any
         * inject call can read the provider fields.
         */
        private FlowComponentImpl(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
            initialize(coreDependencies);
        }

        /**
         * Uses FlowRouterFragment_MembersInjector rather than an injector of its own, so
         * ArticleCategoryFragment is passed where a FlowRouterFragment is accepted;
         * ArticleSimilarFragment below is handled the same way.
         */
        private ArticleCategoryFragment injectArticleCategoryFragment(ArticleCategoryFragment articleCategoryFragment) {
            FlowRouterFragment_MembersInjector.injectViewModelProvider(articleCategoryFragment,
                    (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return articleCategoryFragment;
        }

        /**
         * Gets the view model factory plus three services taken straight from coreDependencies,
         * not from the providers built in initialize(). Each service is passed to Preconditions.k before
         * injection.
         */
        private ArticleFragment injectArticleFragment(ArticleFragment articleFragment) {
            // The AdvertisementFramework and AnalyticsService fetched here come from separate
            // CoreDependencies calls. They need not be the same objects the article view models
            // receive through the provider fields.
            ArticleFragment_MembersInjector.injectViewModelProvider(articleFragment,
                    (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            AdvertisementFramework framework = coreDependencies.provideAdvertisementFramework();
            Preconditions.checkNotNull(framework);
            ArticleFragment_MembersInjector.injectAdvertisementFramework(articleFragment, framework);
            // AdsRepository has no provider field; this is the only place the component asks
            // CoreDependencies for it.
            AdsRepository repository = coreDependencies.provideAdsRepository();
            Preconditions.checkNotNull(repository);
            ArticleFragment_MembersInjector.injectAdsRepository(articleFragment, repository);
            AnalyticsService service = coreDependencies.provideAnalyticsService();
            Preconditions.checkNotNull(service);
            ArticleFragment_MembersInjector.injectAnalyticsTracker(articleFragment, service);
            return articleFragment;
        }

        private ArticleSimilarFragment injectArticleSimilarFragment(ArticleSimilarFragment articleSimilarFragment) {
            FlowRouterFragment_MembersInjector.injectViewModelProvider(articleSimilarFragment,
                    (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return articleSimilarFragment;
        }

        /**
         * The only helper that sets no view-model factory: BookmarksFragment gets just
         * UserSettings, read anew from coreDependencies on each injection.
         */
        private BookmarksFragment injectBookmarksFragment(BookmarksFragment bookmarksFragment) {
            UserSettings settings = coreDependencies.provideUserSettings();
            Preconditions.checkNotNull(settings);
            BookmarksFragment_MembersInjector.injectUserSettings(bookmarksFragment, settings);
            return bookmarksFragment;
        }

        private CategoryFragment injectCategoryFragment(CategoryFragment categoryFragment) {
            CategoryFragment_MembersInjector.injectViewModelProvider(categoryFragment,
                    (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return categoryFragment;
        }

        /**
         * Receives the same memoized factory as every other fragment injected by this component.
         */
        private DataProviderFragment injectDataProviderFragment(DataProviderFragment dataProviderFragment) {
            DataProviderFragment_MembersInjector.injectViewModelProvider(dataProviderFragment,
                    (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return dataProviderFragment;
        }

        private FlowRouterFragment injectFlowRouterFragment(FlowRouterFragment flowRouterFragment) {
            // FlowRouterFragment_MembersInjector serves this type and both article fragments
            // above, and each gets the same factory instance.
            FlowRouterFragment_MembersInjector.injectViewModelProvider(flowRouterFragment,
                    (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return flowRouterFragment;
        }

        private HomeFeedFragment injectHomeFeedFragment(HomeFeedFragment homeFeedFragment) {
            HomeFeedFragment_MembersInjector.injectViewModelProvider(homeFeedFragment,
                    (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return homeFeedFragment;
        }

        private NewsfeedFragment injectNewsfeedFragment(NewsfeedFragment newsfeedFragment) {
            NewsfeedFragment_MembersInjector.injectViewModelProvider(newsfeedFragment,
                    (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return newsfeedFragment;
        }

        /**
         * Each public inject overload forwards to its private helper and discards the returned
         * fragment, which was modified in place.
         */
        @Override
        public void inject(ArticleCategoryFragment articleCategoryFragment) {
            injectArticleCategoryFragment(articleCategoryFragment);
        }

        @Override
        public void inject(ArticleSimilarFragment articleSimilarFragment) {
            injectArticleSimilarFragment(articleSimilarFragment);
        }

        @Override
        public void inject(NewsfeedFragment newsfeedFragment) {
            injectNewsfeedFragment(newsfeedFragment);
        }

        @Override
        public void inject(FlowRouterFragment flowRouterFragment) {
            injectFlowRouterFragment(flowRouterFragment);
        }

        @Override
        public void inject(ArticleFragment articleFragment) {
            injectArticleFragment(articleFragment);
        }

        @Override
        public void inject(HomeFeedFragment homeFeedFragment) {
            injectHomeFeedFragment(homeFeedFragment);
        }

        @Override
        public void inject(BookmarksFragment bookmarksFragment) {
            injectBookmarksFragment(bookmarksFragment);
        }

        @Override
        public void inject(DataProviderFragment dataProviderFragment) {
            injectDataProviderFragment(dataProviderFragment);
        }

        @Override
        public void inject(CategoryFragment categoryFragment) {
            injectCategoryFragment(categoryFragment);
        }
    }

    /**
     * Collects the single required input; each builder() call starts a fresh Builder with nothing
     * set.
     */
    public static final class Builder {
        private CoreDependencies coreDependencies;

        private Builder() {
        }

        /**
         * Rejects null at once with NullPointerException, so a null passed here never reaches
         * build. Calling it again replaces the earlier value.
         */
        public Builder coreDependencies(CoreDependencies coreDependencies) {
            this.coreDependencies = Objects.requireNonNull(coreDependencies);
            return this;
        }

        /**
         * coreDependencies stays null if the setter was never called. That value then reaches
         * Preconditions.g before any component is constructed.
         */
        public FlowComponent build() {
            Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
            // Each build creates a separate FlowComponentImpl with its own providers and its own
            // memoized ViewModelFactory.
            return new FlowComponentImpl(coreDependencies);
        }
    }

    private DaggerFlowComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }
}
