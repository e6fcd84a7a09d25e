package com.evsanor.dravino.android.socialSignIn;

import com.evsanor.dravino.android.deeplinking.DeepLinking;

import cr.a_2;

import kn.b_2;

public final class OAuthAuthorizationDialog_MembersInjector implements b_2 {
  private final a_2 deepLinkingProvider;

  public OAuthAuthorizationDialog_MembersInjector(a_2 deepLinkingProvider) {
    this.deepLinkingProvider = deepLinkingProvider;
  }

  public static b_2 create(
      a_2 deepLinkingProvider) {
    return new OAuthAuthorizationDialog_MembersInjector(deepLinkingProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((OAuthAuthorizationDialog) instance);
  }

  public void injectMembers(OAuthAuthorizationDialog instance) {
    injectDeepLinking(instance, (DeepLinking) deepLinkingProvider.get());
  }

  public static void injectDeepLinking(OAuthAuthorizationDialog instance, DeepLinking deepLinking) {
    instance.deepLinking = deepLinking;
  }
}
