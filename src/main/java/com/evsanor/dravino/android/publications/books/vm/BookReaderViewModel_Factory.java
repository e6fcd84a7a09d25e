/*
 * Builds BookReaderViewModel instances for Dagger from seven providers. create and the constructor
 * only store the providers. get asks each provider for a value, casts it and passes all seven to
 * newInstance, which calls the view-model constructor. newInstance can also be called directly
 * with ready-made dependencies, bypassing the providers.
 */
package com.evsanor.dravino.android.publications.books.vm;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.repository.BookReaderRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.publications.books.BookSearchHelper;
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BookReaderViewModel_Factory implements Factory {
    private final Provider bookReaderRepositoryProvider;
    private final Provider bookParsingHelperProvider;
    private final Provider bookSearchHelperProvider;
    private final Provider gsonProvider;
    private final Provider openBookHelperProvider;
    private final Provider readingMapHelperProvider;
    private final Provider userSettingsProvider;

    /**
     * Parameter order is repository, open-book helper, reading-map helper, parsing helper, search
     * helper, user settings, Gson, which differs from the field order. The providers are raw, so
     * passing two in swapped positions compiles but fails on a cast in get.
     */
    public BookReaderViewModel_Factory(Provider bookReaderRepositoryProvider, Provider openBookHelperProvider, Provider readingMapHelperProvider, Provider bookParsingHelperProvider, Provider bookSearchHelperProvider, Provider userSettingsProvider, Provider gsonProvider) {
        this.bookReaderRepositoryProvider = bookReaderRepositoryProvider;
        this.openBookHelperProvider = openBookHelperProvider;
        this.readingMapHelperProvider = readingMapHelperProvider;
        this.bookParsingHelperProvider = bookParsingHelperProvider;
        this.bookSearchHelperProvider = bookSearchHelperProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.gsonProvider = gsonProvider;
    }

    public static BookReaderViewModel_Factory create(Provider bookReaderRepositoryProvider, Provider openBookHelperProvider, Provider readingMapHelperProvider, Provider bookParsingHelperProvider, Provider bookSearchHelperProvider, Provider userSettingsProvider, Provider gsonProvider) {
        return new BookReaderViewModel_Factory(bookReaderRepositoryProvider, openBookHelperProvider, readingMapHelperProvider, bookParsingHelperProvider, bookSearchHelperProvider, userSettingsProvider, gsonProvider);
    }

    public static BookReaderViewModel newInstance(BookReaderRepository bookReaderRepository, OpenBookHelper openBookHelper, ReadingMapHelper readingMapHelper, BookParsingHelper bookParsingHelper, BookSearchHelper bookSearchHelper, UserSettings userSettings, Gson gson) {
        return new BookReaderViewModel(bookReaderRepository, openBookHelper, readingMapHelper, bookParsingHelper, bookSearchHelper, userSettings, gson);
    }

    /**
     * Each call asks every provider again and constructs a new view model, so two calls give two
     * instances; any caching is left to whoever calls get. Java evaluates the arguments left to
     * right, so the providers are asked in constructor order.
     */
    @Override
    public BookReaderViewModel get() {
        return newInstance((BookReaderRepository) this.bookReaderRepositoryProvider.get(), (OpenBookHelper) this.openBookHelperProvider.get(), (ReadingMapHelper) this.readingMapHelperProvider.get(), (BookParsingHelper) this.bookParsingHelperProvider.get(), (BookSearchHelper) this.bookSearchHelperProvider.get(), (UserSettings) this.userSettingsProvider.get(), (Gson) this.gsonProvider.get());
    }
}
