/*
 * Builds a SettingsDataRepository from five providers. get() calls each provider, casts the
 * results, and passes them to newInstance, which calls the repository constructor. Each get()
 * therefore yields a new repository. create and the public constructor both just store the
 * providers. newInstance accepts already-built dependencies when no providers are involved.
 */
package com.evsanor.dravino.android.settings.repository;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsDataRepository_Factory implements Factory {
  /**
   * Raw Provider fields carry no element type, so each value is cast when get() runs rather than
   * checked at construction.
   */
  private final Provider userSettingsProvider;

  private final Provider appConfigurationProvider;

  private final Provider myLibraryCatalogProvider;

  /**
   * This provider feeds the AutoTranslationRepository parameter, which newInstance calls
   * translationRepository.
   */
  private final Provider translationRepositoryProvider;

  private final Provider generalInfoProvider;

  public SettingsDataRepository_Factory(Provider userSettingsProvider,
      Provider appConfigurationProvider,
      Provider myLibraryCatalogProvider,
      Provider translationRepositoryProvider,
      Provider generalInfoProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.myLibraryCatalogProvider = myLibraryCatalogProvider;
    this.translationRepositoryProvider = translationRepositoryProvider;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public SettingsDataRepository get() {
    // The argument order is user settings, app configuration, library catalog, translation
    // repository, general info. It must stay aligned with the SettingsDataRepository constructor.
    // Reordering the casts without reordering the parameters fails to compile.
    return newInstance((UserSettings) userSettingsProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (MyLibraryCatalog) myLibraryCatalogProvider.get(), (AutoTranslationRepository) translationRepositoryProvider.get(), (GeneralInfo) generalInfoProvider.get());
  }

  /**
   * This static method only forwards to the constructor. It does not call any provider.
   */
  public static SettingsDataRepository_Factory create(
      Provider userSettingsProvider,
      Provider appConfigurationProvider,
      Provider myLibraryCatalogProvider,
      Provider translationRepositoryProvider,
      Provider generalInfoProvider) {
    return new SettingsDataRepository_Factory(userSettingsProvider, appConfigurationProvider, myLibraryCatalogProvider, translationRepositoryProvider, generalInfoProvider);
  }

  public static SettingsDataRepository newInstance(UserSettings userSettings,
      AppConfiguration appConfiguration, MyLibraryCatalog myLibraryCatalog,
      AutoTranslationRepository translationRepository, GeneralInfo generalInfo) {
    return new SettingsDataRepository(userSettings, appConfiguration, myLibraryCatalog, translationRepository, generalInfo);
  }
}
