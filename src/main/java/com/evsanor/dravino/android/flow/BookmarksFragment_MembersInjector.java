/*
 * Dagger members injector that sets the userSettings field of BookmarksFragment. injectMembers
 * calls get on the provider on each injection and passes the value to the static
 * injectUserSettings, which can also be called directly with a value already in hand.
 */
package com.evsanor.dravino.android.flow;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.evsanor.dravino.android.core.configuration.UserSettings;

public final class BookmarksFragment_MembersInjector implements MembersInjector<BookmarksFragment> {
  private final Provider<UserSettings> userSettingsProvider;

  public BookmarksFragment_MembersInjector(Provider<UserSettings> userSettingsProvider) {
    this.userSettingsProvider = userSettingsProvider;
  }

  public static MembersInjector<BookmarksFragment> create(
      Provider<UserSettings> userSettingsProvider) {
    return new BookmarksFragment_MembersInjector(userSettingsProvider);
  }

  @Override
  public void injectMembers(BookmarksFragment instance) {
    injectUserSettings(instance, userSettingsProvider.get());
  }

  public static void injectUserSettings(BookmarksFragment instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
