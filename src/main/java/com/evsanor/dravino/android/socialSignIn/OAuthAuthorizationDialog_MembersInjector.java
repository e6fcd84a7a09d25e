/*
 * Sets the deepLinking field of an OAuthAuthorizationDialog for Dagger. The Object overload casts
 * and delegates, and the typed overload reads one DeepLinking from the provider and assigns it
 * through injectDeepLinking.
 */
package com.evsanor.dravino.android.socialSignIn;

import com.evsanor.dravino.android.deeplinking.DeepLinking;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class OAuthAuthorizationDialog_MembersInjector implements MembersInjector {
  private final Provider deepLinkingProvider;

  public OAuthAuthorizationDialog_MembersInjector(Provider deepLinkingProvider) {
    this.deepLinkingProvider = deepLinkingProvider;
  }

  public static MembersInjector create(
      Provider deepLinkingProvider) {
    return new OAuthAuthorizationDialog_MembersInjector(deepLinkingProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((OAuthAuthorizationDialog) instance);
  }

  public void injectMembers(OAuthAuthorizationDialog instance) {
    injectDeepLinking(instance, (DeepLinking) deepLinkingProvider.get());
  }

  public static void injectDeepLinking(OAuthAuthorizationDialog instance, DeepLinking deepLinking) {
    // Direct assignment works because the dialog's deepLinking field is package-private and this
    // class shares its package.
    instance.deepLinking = deepLinking;
  }
}
