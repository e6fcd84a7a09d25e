/*
 * Builds a new SettingsAllViewModel on each get() call from four providers: settings repository,
 * analytics service, hotzone repository and debug repository. get() calls each provider, casts the
 * results to those types, and passes them to newInstance, which calls the view model constructor.
 * The parameters are repository interfaces, not the DataRepository classes, so the providers
 * decide which implementations the view model gets.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.settings.repository.DebugRepository;
import com.evsanor.dravino.android.settings.repository.HotzoneRepository;
import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsAllViewModel_Factory implements Factory {
  /**
   * Raw Provider fields mean type mismatches show up only as ClassCastException inside get().
   */
  private final Provider settingsRepositoryProvider;

  private final Provider analyticsServiceProvider;

  private final Provider hotzoneRepositoryProvider;

  private final Provider debugRepositoryProvider;

  public SettingsAllViewModel_Factory(Provider settingsRepositoryProvider,
      Provider analyticsServiceProvider,
      Provider hotzoneRepositoryProvider,
      Provider debugRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.hotzoneRepositoryProvider = hotzoneRepositoryProvider;
    this.debugRepositoryProvider = debugRepositoryProvider;
  }

  @Override
  public SettingsAllViewModel get() {
    // The providers are called left to right, and their order must match the SettingsAllViewModel
    // constructor parameters.
    return newInstance((SettingsRepository) settingsRepositoryProvider.get(), (AnalyticsService) analyticsServiceProvider.get(), (HotzoneRepository) hotzoneRepositoryProvider.get(), (DebugRepository) debugRepositoryProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is created until get() is called.
   */
  public static SettingsAllViewModel_Factory create(
      Provider settingsRepositoryProvider,
      Provider analyticsServiceProvider,
      Provider hotzoneRepositoryProvider,
      Provider debugRepositoryProvider) {
    return new SettingsAllViewModel_Factory(settingsRepositoryProvider, analyticsServiceProvider, hotzoneRepositoryProvider, debugRepositoryProvider);
  }

  /**
   * Builds the view model from ready-made dependencies without going through any provider.
   */
  public static SettingsAllViewModel newInstance(SettingsRepository settingsRepository,
      AnalyticsService analyticsService, HotzoneRepository hotzoneRepository,
      DebugRepository debugRepository) {
    return new SettingsAllViewModel(settingsRepository, analyticsService, hotzoneRepository, debugRepository);
  }
}
