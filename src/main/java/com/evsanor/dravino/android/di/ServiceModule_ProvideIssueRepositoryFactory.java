/*
 * Produces an IssueRepository by combining an IssueDataSource with two XML node mappers through
 * ServiceModule.provideIssueRepository. The data source arrives through dqDataSourceProvider, so
 * creating a repository also triggers whatever construction that provider performs. get() resolves
 * the three providers and delegates to the static provideIssueRepository, which refuses a null
 * repository. The constructor and create only store providers, so no dependency is built before
 * the first get().
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToIssueAccessStatusMapper;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceModule_ProvideIssueRepositoryFactory implements Factory<IssueRepository> {
  private final ServiceModule module;

  private final Provider<IssueDataSource> dqDataSourceProvider;

  private final Provider<XmlNodeToGetIssuesMapper> xmlNodeToGetIssuesMapperProvider;

  private final Provider<XmlNodeToIssueAccessStatusMapper> xmlNodeToIssueAccessStatusMapperProvider;

  /**
   * Assigns the providers without calling them, so building this factory cannot fail because a
   * dependency is unavailable.
   */
  public ServiceModule_ProvideIssueRepositoryFactory(ServiceModule module,
      Provider<IssueDataSource> dqDataSourceProvider,
      Provider<XmlNodeToGetIssuesMapper> xmlNodeToGetIssuesMapperProvider,
      Provider<XmlNodeToIssueAccessStatusMapper> xmlNodeToIssueAccessStatusMapperProvider) {
    this.module = module;
    this.dqDataSourceProvider = dqDataSourceProvider;
    this.xmlNodeToGetIssuesMapperProvider = xmlNodeToGetIssuesMapperProvider;
    this.xmlNodeToIssueAccessStatusMapperProvider = xmlNodeToIssueAccessStatusMapperProvider;
  }

  /**
   * Reads the providers left to right: the data source, then the issues mapper, then the
   * access-status mapper. Each call to get() asks them again.
   */
  @Override
  public IssueRepository get() {
    return provideIssueRepository(module, dqDataSourceProvider.get(), xmlNodeToGetIssuesMapperProvider.get(), xmlNodeToIssueAccessStatusMapperProvider.get());
  }

  public static ServiceModule_ProvideIssueRepositoryFactory create(ServiceModule module,
      Provider<IssueDataSource> dqDataSourceProvider,
      Provider<XmlNodeToGetIssuesMapper> xmlNodeToGetIssuesMapperProvider,
      Provider<XmlNodeToIssueAccessStatusMapper> xmlNodeToIssueAccessStatusMapperProvider) {
    return new ServiceModule_ProvideIssueRepositoryFactory(module, dqDataSourceProvider, xmlNodeToGetIssuesMapperProvider, xmlNodeToIssueAccessStatusMapperProvider);
  }

  /**
   * The argument order here matches the module method it calls: data source, then the issues
   * mapper, then the access-status mapper.
   */
  public static IssueRepository provideIssueRepository(ServiceModule instance,
      IssueDataSource dqDataSource, XmlNodeToGetIssuesMapper xmlNodeToGetIssuesMapper,
      XmlNodeToIssueAccessStatusMapper xmlNodeToIssueAccessStatusMapper) {
    IssueRepository repository = instance.provideIssueRepository(dqDataSource, xmlNodeToGetIssuesMapper, xmlNodeToIssueAccessStatusMapper);
    // The repository is passed through Preconditions.l before it is returned.
    Preconditions.checkNotNullFromProvides(repository);
    // Only a non-null repository gets here. A null one makes checkNotNullFromProvides throw a
    // NullPointerException first.
    return repository;
  }
}
