/*
 * Builds the books data layer. A catalog DB adapter over DatabaseHelper feeds
 * BooksLocalDataSource, and ServiceManager backs the library, license and purchase remote sources.
 * provideBooksRepository combines those with a BooksRemoteDataSource into one BooksRepository.
 * Each provider takes earlier results as arguments, so they must be called in dependency order:
 * the adapter before the local source, and every source before the repository.
 */
package com.evsanor.dravino.android.di

import com.google.gson.Gson
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.repository.DefaultBooksRepository
import com.evsanor.dravino.android.core.repository.FakeBooksRepository
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource

/**
 * @param booksAvailable: when false, a [FakeBooksRepository] is provided instead of
 * a [DefaultBooksRepository].
 */
class PublicationsBooksModule(private val booksAvailable: Boolean = true) {
    /**
     * Builds a new adapter over the given helper on each call, so two calls give two adapters
     * sharing one helper.
     */
    fun provideBooksDbAdapter(databaseHelper: DatabaseHelper): BooksCatalogDbAdapter =
            BooksCatalogDbAdapter(databaseHelper)

    /**
     * The arguments are passed in the same order to the constructor.
     */
    fun provideBooksLocalDataSource(
            appConfiguration: AppConfiguration,
            userSettings: UserSettings,
            booksDbAdapter: BooksCatalogDbAdapter
    ): BooksLocalDataSource =
            BooksLocalDataSource(
                    appConfiguration,
                    userSettings,
                    booksDbAdapter
            )

    /**
     * The caller supplies the Gson instance, so any custom type adapters must already be
     * registered on it.
     */
    fun provideBooksMyLibraryRemoteDataSource(
            serviceManager: ServiceManager,
            gson: Gson
    ): BooksMyLibraryRemoteDataSource =
            BooksMyLibraryRemoteDataSource(serviceManager, gson)

    /**
     * The caller must supply all five sources even when booksAvailable is false, because the flag
     * is checked only after the arguments exist. The flag is fixed at construction, so every call
     * on one module instance returns the same kind of repository.
     */
    fun provideBooksRepository(
            booksRemoteDataSource: BooksRemoteDataSource,
            booksLocalDataSource: BooksLocalDataSource,
            licenseRemoteDataSource: LicenseRemoteDataSource,
            purchaseRemoteDataSource: PurchaseRemoteDataSource,
            booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource
    ): BooksRepository =
            if (booksAvailable) {
                // The five sources are passed through in parameter order.
                DefaultBooksRepository(
                        booksRemoteDataSource,
                        booksLocalDataSource,
                        licenseRemoteDataSource,
                        purchaseRemoteDataSource,
                        booksMyLibraryRemoteDataSource
                )
            } else {
                // Built with none of the sources, so those passed in are ignored on this path.
                FakeBooksRepository()
            }

    /**
     * Unlike the purchase and library sources, this one needs GeneralInfo in addition to
     * ServiceManager.
     */
    fun provideLicenseService(
            serviceManager: ServiceManager,
            generalInfo: GeneralInfo
    ): LicenseRemoteDataSource =
            LicenseRemoteDataSource(
                    serviceManager,
                    generalInfo
            )

    /**
     * Needs only the ServiceManager and builds a new instance on each call.
     */
    fun providePurchaseRemoteDataSource(serviceManager: ServiceManager): PurchaseRemoteDataSource =
            PurchaseRemoteDataSource(serviceManager)
}
