/*
 * Dagger members injector for BaseCommentsThreadView, used when the view's constructor calls
 * inject on the service component. injectMembers takes one value from each provider per call and
 * writes it straight into the package-private mCommentsService and mAppConfiguration fields.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseCommentsThreadView_MembersInjector
    implements MembersInjector<BaseCommentsThreadView> {
  private final Provider<CommentDataService> mCommentsServiceProvider;

  private final Provider<AppConfiguration> mAppConfigurationProvider;

  public BaseCommentsThreadView_MembersInjector(
      Provider<CommentDataService> mCommentsServiceProvider,
      Provider<AppConfiguration> mAppConfigurationProvider) {
    this.mCommentsServiceProvider = mCommentsServiceProvider;
    this.mAppConfigurationProvider = mAppConfigurationProvider;
  }

  public static MembersInjector<BaseCommentsThreadView> create(
      Provider<CommentDataService> mCommentsServiceProvider,
      Provider<AppConfiguration> mAppConfigurationProvider) {
    return new BaseCommentsThreadView_MembersInjector(
        mCommentsServiceProvider, mAppConfigurationProvider);
  }

  @Override
  public void injectMembers(BaseCommentsThreadView instance) {
    injectMCommentsService(instance, mCommentsServiceProvider.get());
    injectMAppConfiguration(instance, mAppConfigurationProvider.get());
  }

  /**
   * Direct field writes need the target fields to be non-private, which is why both fields in the
   * view have package access.
   */
  public static void injectMCommentsService(BaseCommentsThreadView instance,
      CommentDataService mCommentsService) {
    instance.mCommentsService = mCommentsService;
  }

  public static void injectMAppConfiguration(BaseCommentsThreadView instance,
      AppConfiguration mAppConfiguration) {
    instance.mAppConfiguration = mAppConfiguration;
  }
}
