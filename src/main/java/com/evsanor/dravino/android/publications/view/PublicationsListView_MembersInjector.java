/*
 * Supplies the openBookHelper field of a PublicationsListView from a Dagger provider.
 * injectMembers takes a value from the provider on each call and assigns it through the static
 * injectOpenBookHelper. Callers can also use that method to set the field with a helper they
 * already hold.
 */
package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PublicationsListView_MembersInjector implements MembersInjector<PublicationsListView> {
  private final Provider<OpenBookHelper> openBookHelperProvider;

  public PublicationsListView_MembersInjector(Provider<OpenBookHelper> openBookHelperProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
  }

  public static MembersInjector<PublicationsListView> create(
      Provider<OpenBookHelper> openBookHelperProvider) {
    return new PublicationsListView_MembersInjector(openBookHelperProvider);
  }

  public static void injectOpenBookHelper(PublicationsListView instance,
      OpenBookHelper openBookHelper) {
    instance.openBookHelper = openBookHelper;
  }

  @Override
  public void injectMembers(PublicationsListView instance) {
    injectOpenBookHelper(instance, openBookHelperProvider.get());
  }
}
