package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import cr.a_2;

import kn.b_2;

public final class PublicationsListView_MembersInjector implements b_2<PublicationsListView> {
  private final a_2<OpenBookHelper> openBookHelperProvider;

  public PublicationsListView_MembersInjector(a_2<OpenBookHelper> openBookHelperProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
  }

  public static b_2<PublicationsListView> create(
      a_2<OpenBookHelper> openBookHelperProvider) {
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
