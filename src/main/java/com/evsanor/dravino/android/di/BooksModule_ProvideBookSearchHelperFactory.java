/*
 * Supplies a BookSearchHelper by calling BooksModule.provideBookSearchHelper with no other inputs;
 * get() delegates to the static method, which rejects null.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.publications.books.BookSearchHelper;

import dagger.internal.Factory;

public final class BooksModule_ProvideBookSearchHelperFactory implements Factory<BookSearchHelper> {
  private final BooksModule module;

  public BooksModule_ProvideBookSearchHelperFactory(BooksModule module) {
    this.module = module;
  }

  public static BooksModule_ProvideBookSearchHelperFactory create(BooksModule module) {
    return new BooksModule_ProvideBookSearchHelperFactory(module);
  }

  /**
   * The helper is passed to Preconditions.l before it is returned.
   */
  public static BookSearchHelper provideBookSearchHelper(BooksModule instance) {
    BookSearchHelper helper = instance.provideBookSearchHelper();
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }

  @Override
  public BookSearchHelper get() {
    // No provider is involved, so each call simply repeats the module call, and nothing is cached
    // here.
    return provideBookSearchHelper(module);
  }
}
