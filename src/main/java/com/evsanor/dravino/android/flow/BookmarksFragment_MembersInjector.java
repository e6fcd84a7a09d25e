package com.evsanor.dravino.android.flow;

import com.evsanor.dravino.android.core.configuration.UserSettings;

import cr.a_2;

import kn.b_2;

/**
 * Fills BookmarksFragment's injected field by direct assignment, so that field must stay
 * non-private. It stays unset until injectMembers runs.
 */
public final class BookmarksFragment_MembersInjector implements b_2<BookmarksFragment> {
  private final a_2<UserSettings> userSettingsProvider;

  public BookmarksFragment_MembersInjector(a_2<UserSettings> userSettingsProvider) {
    this.userSettingsProvider = userSettingsProvider;
  }

  public static b_2<BookmarksFragment> create(
      a_2<UserSettings> userSettingsProvider) {
    return new BookmarksFragment_MembersInjector(userSettingsProvider);
  }

  @Override
  public void injectMembers(BookmarksFragment instance) {
    // The provider is queried once for each instance being injected.
    injectUserSettings(instance, userSettingsProvider.get());
  }

  public static void injectUserSettings(BookmarksFragment instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
