/*
 * Dagger factory for UserProfileRepository, built from a user data source, a DqResponseCache and
 * three XML mappers. The mappers cover the social profile, the profile sparse array and the
 * account-status update. get() resolves all five providers and passes the results to newInstance,
 * creating a new repository on each call.
 */
package com.evsanor.dravino.android.core.net.repository;

import com.evsanor.dravino.android.core.net.datasource.UserDataSource;
import com.evsanor.dravino.android.core.net.datasource.cache.DqResponseCache;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUpdateAccountStatusCCMapper;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserProfileSparseArray;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserSocialProfileMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserProfileRepository_Factory implements Factory {
  private final Provider dqDataSourceProvider;
  /**
   * Despite its name, this provider is cast to DqResponseCache in get().
   */
  private final Provider cacheDataSourceProvider;
  /**
   * Supplies the social-profile mapper; the cast in get() fixes its type as
   * XmlNodeToUserSocialProfileMapper.
   */
  private final Provider mapperToProfileProvider;
  private final Provider mapperToSparseArrayProvider;
  private final Provider mapperUpdateCCDataProvider;

  /**
   * Argument order must line up with the casts in get(). The providers are raw types, so a swap
   * would only surface as a ClassCastException there.
   */
  public UserProfileRepository_Factory(Provider dqDataSourceProvider,
      Provider cacheDataSourceProvider,
      Provider mapperToProfileProvider,
      Provider mapperToSparseArrayProvider,
      Provider mapperUpdateCCDataProvider) {
    this.dqDataSourceProvider = dqDataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.mapperToProfileProvider = mapperToProfileProvider;
    this.mapperToSparseArrayProvider = mapperToSparseArrayProvider;
    this.mapperUpdateCCDataProvider = mapperUpdateCCDataProvider;
  }

  @Override
  public UserProfileRepository get() {
    // Each provider is queried once per call, so any sharing of these objects between repositories
    // depends on how the providers are scoped.
    return newInstance(
        (UserDataSource) dqDataSourceProvider.get(),
        (DqResponseCache) cacheDataSourceProvider.get(),
        (XmlNodeToUserSocialProfileMapper) mapperToProfileProvider.get(),
        (XmlNodeToUserProfileSparseArray) mapperToSparseArrayProvider.get(),
        (XmlNodeToUpdateAccountStatusCCMapper) mapperUpdateCCDataProvider.get());
  }

  /**
   * Creates a fresh factory on each call rather than reusing one.
   */
  public static UserProfileRepository_Factory create(
      Provider dqDataSourceProvider,
      Provider cacheDataSourceProvider,
      Provider mapperToProfileProvider,
      Provider mapperToSparseArrayProvider,
      Provider mapperUpdateCCDataProvider) {
    return new UserProfileRepository_Factory(dqDataSourceProvider, cacheDataSourceProvider, mapperToProfileProvider, mapperToSparseArrayProvider, mapperUpdateCCDataProvider);
  }

  /**
   * Direct construction path that takes the already-resolved objects; get() reaches it after
   * casting what the providers return.
   */
  public static UserProfileRepository newInstance(UserDataSource dqDataSource, DqResponseCache cacheDataSource, XmlNodeToUserSocialProfileMapper mapperToProfile, XmlNodeToUserProfileSparseArray mapperToSparseArray, XmlNodeToUpdateAccountStatusCCMapper mapperUpdateCCData) {
    return new UserProfileRepository(dqDataSource, cacheDataSource, mapperToProfile, mapperToSparseArray, mapperUpdateCCData);
  }
}
