/*
 * Dagger factory that builds a PuzzleListViewModel, asking the repository provider and the
 * resources manager provider for a value on every get call, so whether those values are shared is
 * decided by the providers.
 */
package com.evsanor.dravino.android.puzzles;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository;

public final class PuzzleListViewModel_Factory implements Factory {
    private final Provider puzzlesRepositoryProvider;
    private final Provider resourcesManagerProvider;

    public PuzzleListViewModel_Factory(Provider puzzlesRepositoryProvider, Provider resourcesManagerProvider) {
        this.puzzlesRepositoryProvider = puzzlesRepositoryProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
    }

    public static PuzzleListViewModel_Factory create(Provider puzzlesRepositoryProvider, Provider resourcesManagerProvider) {
        return new PuzzleListViewModel_Factory(puzzlesRepositoryProvider, resourcesManagerProvider);
    }

    /**
     * Builds directly from ready objects without any provider; arguments go to the constructor in
     * the same order, repository first.
     */
    public static PuzzleListViewModel newInstance(PuzzlesRepository puzzlesRepository, ResourcesManager resourcesManager) {
        return new PuzzleListViewModel(puzzlesRepository, resourcesManager);
    }

    @Override
    public PuzzleListViewModel get() {
        // The casts are unchecked at compile time; a provider that yields another type fails here
        // with ClassCastException.
        return newInstance((PuzzlesRepository) this.puzzlesRepositoryProvider.get(), (ResourcesManager) this.resourcesManagerProvider.get());
    }
}
