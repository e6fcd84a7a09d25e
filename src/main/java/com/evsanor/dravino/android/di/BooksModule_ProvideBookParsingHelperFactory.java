/*
 * Supplies a BookParsingHelper built by the held BooksModule from a GeneralInfo fetched on each
 * get(). The static provider method calls the module and then Dagger's checkNotNullFromProvides,
 * so a null helper throws NullPointerException instead of being returned.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBookParsingHelperFactory implements Factory<BookParsingHelper> {
  private final BooksModule module;

  private final Provider<GeneralInfo> generalInfoProvider;

  public BooksModule_ProvideBookParsingHelperFactory(BooksModule module,
      Provider<GeneralInfo> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public BookParsingHelper get() {
    // No caching: every call fetches GeneralInfo again and asks the module for a helper, so only
    // the module decides whether the same helper comes back.
    return provideBookParsingHelper(module, generalInfoProvider.get());
  }

  public static BooksModule_ProvideBookParsingHelperFactory create(BooksModule module,
      Provider<GeneralInfo> generalInfoProvider) {
    return new BooksModule_ProvideBookParsingHelperFactory(module, generalInfoProvider);
  }

  public static BookParsingHelper provideBookParsingHelper(BooksModule instance,
      GeneralInfo generalInfo) {
    // The module builds the helper, and Preconditions.l runs on every instance before return. Keep the call
    // between creation and return.
    BookParsingHelper helper = instance.provideBookParsingHelper(generalInfo);
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }
}
