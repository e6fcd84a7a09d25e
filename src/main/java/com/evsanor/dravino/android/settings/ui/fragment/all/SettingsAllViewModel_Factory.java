package com.evsanor.dravino.android.settings.ui.fragment.all;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.settings.repository.DebugRepository;
import com.evsanor.dravino.android.settings.repository.HotzoneRepository;
import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import cr.a_2;

import ln.d_2;

/**
 * Builds a SettingsAllViewModel from settings, analytics, hotzone and debug sources.
 */
public final class SettingsAllViewModel_Factory implements d_2 {
  private final a_2 settingsRepositoryProvider;

  private final a_2 analyticsServiceProvider;

  private final a_2 hotzoneRepositoryProvider;

  private final a_2 debugRepositoryProvider;

  public SettingsAllViewModel_Factory(a_2 settingsRepositoryProvider,
      a_2 analyticsServiceProvider,
      a_2 hotzoneRepositoryProvider,
      a_2 debugRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.hotzoneRepositoryProvider = hotzoneRepositoryProvider;
    this.debugRepositoryProvider = debugRepositoryProvider;
  }

  @Override
  public SettingsAllViewModel get() {
    // Fetches each dependency anew and makes a new view model per call. The fetch order matches
    // the constructor's parameter order, and a wrong source type throws at the cast.
    return newInstance((SettingsRepository) settingsRepositoryProvider.get(), (AnalyticsService) analyticsServiceProvider.get(), (HotzoneRepository) hotzoneRepositoryProvider.get(), (DebugRepository) debugRepositoryProvider.get());
  }

  public static SettingsAllViewModel_Factory create(
      a_2 settingsRepositoryProvider,
      a_2 analyticsServiceProvider,
      a_2 hotzoneRepositoryProvider,
      a_2 debugRepositoryProvider) {
    return new SettingsAllViewModel_Factory(settingsRepositoryProvider, analyticsServiceProvider, hotzoneRepositoryProvider, debugRepositoryProvider);
  }

  /**
   * Constructs the view model directly from dependencies the caller already holds.
   */
  public static SettingsAllViewModel newInstance(SettingsRepository settingsRepository,
      AnalyticsService analyticsService, HotzoneRepository hotzoneRepository,
      DebugRepository debugRepository) {
    return new SettingsAllViewModel(settingsRepository, analyticsService, hotzoneRepository, debugRepository);
  }
}
