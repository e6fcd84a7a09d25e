/*
 * Supplies a BookReaderLocationCalculator built by the held BooksModule from an AppConfiguration,
 * the same configuration type the advertisement and deep-linking factories here depend on. get()
 * fetches the configuration on each call and passes it with the module to the static provider
 * method. That method calls the module and runs Dagger's checkNotNullFromProvides, so a null
 * calculator throws NullPointerException.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBookReaderLocationCalculatorFactory implements Factory<BookReaderLocationCalculator> {
  private final BooksModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public BooksModule_ProvideBookReaderLocationCalculatorFactory(BooksModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public BookReaderLocationCalculator get() {
    // The provider is read before the module is called, so a configuration failure leaves the
    // module untouched.
    return provideBookReaderLocationCalculator(module, appConfigurationProvider.get());
  }

  public static BooksModule_ProvideBookReaderLocationCalculatorFactory create(BooksModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new BooksModule_ProvideBookReaderLocationCalculatorFactory(module, appConfigurationProvider);
  }

  public static BookReaderLocationCalculator provideBookReaderLocationCalculator(
      BooksModule instance, AppConfiguration appConfiguration) {
    // The module builds the calculator, and Preconditions.l runs on it before return, so no returned
    // instance skips that call.
    BookReaderLocationCalculator calculator = instance.provideBookReaderLocationCalculator(appConfiguration);
    Preconditions.checkNotNullFromProvides(calculator);
    return calculator;
  }
}
