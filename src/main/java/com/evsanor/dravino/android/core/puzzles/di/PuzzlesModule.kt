/*
 * Builds the puzzles repository by passing a remote data source, a service manager and a sign-in
 * data source to PuzzlesRepositoryImpl, and exposes it only as the PuzzlesRepository interface.
 */
package com.evsanor.dravino.android.core.puzzles.di

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepositoryImpl

class PuzzlesModule {

    /**
     * Each call constructs a new PuzzlesRepositoryImpl and caches nothing, so a caller that needs
     * one shared instance must keep it.
     */
    fun providePuzzlesRepository(
        puzzlesRemoteDataSource: PuzzlesRemoteDataSource,
        serviceManager: ServiceManager,
        signInDataSource: SignInDataSource,
    ): PuzzlesRepository = PuzzlesRepositoryImpl(
        puzzlesRemoteDataSource,
        serviceManager,
        signInDataSource
    )

}
