/*
 * Builds AutoTranslateSettingsViewModel instances for Dagger from an AutoTranslationRepository
 * provider and an AnalyticsService provider. create() keeps the two providers. get() reads both,
 * repository first, and passes them to newInstance, which calls the constructor, so each get()
 * yields a new view model rather than a shared one. newInstance also lets callers build the view
 * model without providers.
 */
package com.evsanor.dravino.android.settings.ui.fragment.translate;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AutoTranslateSettingsViewModel_Factory implements Factory {
  private final Provider autoTranslationRepositoryProvider;

  private final Provider analyticsServiceProvider;

  public AutoTranslateSettingsViewModel_Factory(
      Provider autoTranslationRepositoryProvider,
      Provider analyticsServiceProvider) {
    this.autoTranslationRepositoryProvider = autoTranslationRepositoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AutoTranslateSettingsViewModel get() {
    // Each value is cast from the raw provider type; a provider of the wrong type throws
    // ClassCastException here.
    return newInstance((AutoTranslationRepository) autoTranslationRepositoryProvider.get(),
        (AnalyticsService) analyticsServiceProvider.get());
  }

  public static AutoTranslateSettingsViewModel_Factory create(
      Provider autoTranslationRepositoryProvider,
      Provider analyticsServiceProvider) {
    return new AutoTranslateSettingsViewModel_Factory(autoTranslationRepositoryProvider, analyticsServiceProvider);
  }

  public static AutoTranslateSettingsViewModel newInstance(
      AutoTranslationRepository autoTranslationRepository, AnalyticsService analyticsService) {
    return new AutoTranslateSettingsViewModel(autoTranslationRepository, analyticsService);
  }
}
