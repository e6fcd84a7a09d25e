/*
 * Assembles the book feature's object graph: database adapters, local and remote data sources, the
 * two repositories and the reader helpers. Adapters wrap the DatabaseHelper, data sources build on
 * the adapters or the ServiceManager and Gson, and the repositories combine those data sources.
 * The booksAvailable flag decides whether real or fake repositories are returned. Every provider
 * constructs a new object on each call.
 */
package com.evsanor.dravino.android.di

import com.google.gson.Gson
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapter
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.datasource.BooksUserLocalDataSource
import com.evsanor.dravino.android.core.datasource.BooksUserRemoteDataSource
import com.evsanor.dravino.android.core.repository.BookReaderRepository
import com.evsanor.dravino.android.core.repository.DefaultBookReaderRepository
import com.evsanor.dravino.android.core.repository.DefaultBooksRepository
import com.evsanor.dravino.android.core.repository.FakeBookReaderRepository
import com.evsanor.dravino.android.core.repository.FakeBooksRepository
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.BookSearchHelper
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper

/**
 * booksAvailable defaults to true. When it is false, both repository providers return fakes and
 * ignore every data source passed in.
 */
class BooksModule(private val booksAvailable: Boolean = true) {

    /**
     * Adapter for per-book data, used by BooksUserLocalDataSource. It sits on the same
     * DatabaseHelper as the catalog adapter.
     */
    fun provideBookDbAdapter(databaseHelper: DatabaseHelper): BookDbAdapter {
        return BookDbAdapter(databaseHelper)
    }

    fun provideBooksDbAdapter(databaseHelper: DatabaseHelper): BooksCatalogDbAdapter {
        return BooksCatalogDbAdapter(databaseHelper)
    }

    /**
     * The real repository needs five data sources, including the purchase and license ones. The
     * my-library source passed here is also one of the inputs to the book reader repository.
     */
    fun provideBooksRepository(
        booksRemoteDataSource: BooksRemoteDataSource,
        booksLocalDataSource: BooksLocalDataSource,
        licenseRemoteDataSource: LicenseRemoteDataSource,
        purchaseRemoteDataSource: PurchaseRemoteDataSource,
        booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource
    ): BooksRepository {
        // Only the flag decides the branch. The arguments are still required even when
        // FakeBooksRepository is returned.
        return if (booksAvailable) {
            DefaultBooksRepository(
                booksRemoteDataSource,
                booksLocalDataSource,
                licenseRemoteDataSource,
                purchaseRemoteDataSource,
                booksMyLibraryRemoteDataSource
            )
        }
        else {
            FakeBooksRepository()
        }
    }

    /**
     * The catalog local source combines app configuration and user settings with the catalog
     * adapter.
     */
    fun provideBooksLocalDataSource(
        appConfiguration: AppConfiguration,
        userSettings: UserSettings,
        booksDbAdapter: BooksCatalogDbAdapter
    ): BooksLocalDataSource {
        return BooksLocalDataSource(appConfiguration, userSettings, booksDbAdapter)
    }

    fun provideBooksUserLocalDataSource(
        gson: Gson,
        bookDbAdapter: BookDbAdapter
    ): BooksUserLocalDataSource {
        return BooksUserLocalDataSource(gson, bookDbAdapter)
    }

    /**
     * The user remote source and the my-library remote source both take a ServiceManager and a
     * Gson.
     */
    fun provideBooksUserRemoteDataSource(
        serviceManager: ServiceManager,
        gson: Gson
    ): BooksUserRemoteDataSource {
        return BooksUserRemoteDataSource(serviceManager, gson)
    }

    fun provideBooksMyLibraryRemoteDataSource(
        serviceManager: ServiceManager,
        gson: Gson
    ): BooksMyLibraryRemoteDataSource {
        return BooksMyLibraryRemoteDataSource(serviceManager, gson)
    }

    /**
     * The reader repository pairs the user's local and remote sources with the my-library source,
     * and it follows the same booksAvailable rule as provideBooksRepository.
     */
    fun provideBookReaderRepository(
        booksUserLocalDataSource: BooksUserLocalDataSource,
        booksUserRemoteDataSource: BooksUserRemoteDataSource,
        booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource
    ): BookReaderRepository {
        return if (booksAvailable) {
            DefaultBookReaderRepository(
                booksUserLocalDataSource,
                booksUserRemoteDataSource,
                booksMyLibraryRemoteDataSource
            )
        }
        else {
            FakeBookReaderRepository()
        }
    }

    fun providePurchaseRemoteDataSource(
        serviceManager: ServiceManager,
    ): PurchaseRemoteDataSource {
        return PurchaseRemoteDataSource(serviceManager)
    }

    /**
     * Despite its name, this method returns a LicenseRemoteDataSource built from the
     * ServiceManager and general info.
     */
    fun provideLicenseService(
        serviceManager: ServiceManager,
        generalInfo: GeneralInfo
    ): LicenseRemoteDataSource {
        return LicenseRemoteDataSource(serviceManager, generalInfo)
    }

    fun provideBookSearchHelper(): BookSearchHelper = BookSearchHelper()

    /**
     * The location calculator depends only on the app configuration.
     */
    fun provideBookReaderLocationCalculator(appConfiguration: AppConfiguration): BookReaderLocationCalculator
        = BookReaderLocationCalculator(appConfiguration)

    fun provideBookParsingHelper(generalInfo: GeneralInfo): BookParsingHelper {
        return BookParsingHelper(generalInfo)
    }

    /**
     * Takes its service from the ServiceLocator singleton rather than from a parameter, so that
     * singleton must be ready before this is called. The entity comes from
     * ReadingMapEntity.createBookEntity.
     */
    fun provideReadingMapHelper(): ReadingMapHelper {
        return ReadingMapHelper(
            ReadingMapEntity.createBookEntity(),
            ServiceLocator.getInstance().readingMapService
        )
    }
}
