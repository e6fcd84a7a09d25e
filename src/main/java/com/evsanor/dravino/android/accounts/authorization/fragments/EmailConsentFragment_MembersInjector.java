/*
 * Dagger injector that sets the ViewModel factory and app configuration fields of an existing
 * EmailConsentFragment. injectMembers takes one value from each provider per call and writes it
 * through a static setter.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailConsentFragment_MembersInjector implements MembersInjector<EmailConsentFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public EmailConsentFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  /**
   * create only stores the two providers, exactly like the constructor.
   */
  public static MembersInjector<EmailConsentFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new EmailConsentFragment_MembersInjector(viewModelProvider, appConfigurationProvider);
  }

  @Override
  public void injectMembers(EmailConsentFragment instance) {
    // The factory is written before the configuration. Injecting the same fragment twice fetches
    // both values again, and whether they are new objects depends on the providers' scope.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
  }

  /**
   * These setters assign the fields directly and can be used with ready values, without an
   * injector instance.
   */
  public static void injectViewModelProvider(EmailConsentFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectAppConfiguration(EmailConsentFragment instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }
}
