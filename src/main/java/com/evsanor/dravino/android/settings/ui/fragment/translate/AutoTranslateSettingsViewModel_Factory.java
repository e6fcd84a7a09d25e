package com.evsanor.dravino.android.settings.ui.fragment.translate;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;

import cr.a_2;

import ln.d_2;

public final class AutoTranslateSettingsViewModel_Factory implements d_2 {
  private final a_2 autoTranslationRepositoryProvider;

  private final a_2 analyticsServiceProvider;

  public AutoTranslateSettingsViewModel_Factory(
      a_2 autoTranslationRepositoryProvider,
      a_2 analyticsServiceProvider) {
    this.autoTranslationRepositoryProvider = autoTranslationRepositoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AutoTranslateSettingsViewModel get() {
    return newInstance((AutoTranslationRepository) autoTranslationRepositoryProvider.get(),
        (AnalyticsService) analyticsServiceProvider.get());
  }

  public static AutoTranslateSettingsViewModel_Factory create(
      a_2 autoTranslationRepositoryProvider,
      a_2 analyticsServiceProvider) {
    return new AutoTranslateSettingsViewModel_Factory(autoTranslationRepositoryProvider, analyticsServiceProvider);
  }

  public static AutoTranslateSettingsViewModel newInstance(
      AutoTranslationRepository autoTranslationRepository, AnalyticsService analyticsService) {
    return new AutoTranslateSettingsViewModel(autoTranslationRepository, analyticsService);
  }
}
