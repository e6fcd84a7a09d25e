/*
 * Dagger members injector that fills the viewModelProvider and viewModel fields of a
 * PuzzlesListFragment from two providers, writing the fields directly rather than through setters.
 */
package com.evsanor.dravino.android.puzzles;

import javax.inject.Provider;

import dagger.MembersInjector;

import androidx.lifecycle.ViewModelProvider;

public final class PuzzlesListFragment_MembersInjector implements MembersInjector {
    private final Provider viewModelProvider;
    /**
     * Despite its name, this provider supplies the PuzzleListViewModel itself, while
     * viewModelProvider supplies the ViewModelProvider.Factory.
     */
    private final Provider viewModelProvider2;

    public PuzzlesListFragment_MembersInjector(Provider viewModelProvider, Provider viewModelProvider2) {
        this.viewModelProvider = viewModelProvider;
        this.viewModelProvider2 = viewModelProvider2;
    }

    public static MembersInjector create(Provider viewModelProvider, Provider viewModelProvider2) {
        return new PuzzlesListFragment_MembersInjector(viewModelProvider, viewModelProvider2);
    }

    public static void injectViewModel(PuzzlesListFragment puzzlesListFragment, PuzzleListViewModel puzzleListViewModel) {
        puzzlesListFragment.viewModel = puzzleListViewModel;
    }

    public static void injectViewModelProvider(PuzzlesListFragment puzzlesListFragment, ViewModelProvider.Factory factory) {
        puzzlesListFragment.viewModelProvider = factory;
    }

    /**
     * Untyped entry point; anything other than a PuzzlesListFragment fails the cast with
     * ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((PuzzlesListFragment) o);
    }

    public void injectMembers(PuzzlesListFragment puzzlesListFragment) {
        // The factory field is set before the view model; every call asks both providers again and
        // overwrites whatever the fields held.
        injectViewModelProvider(puzzlesListFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
        injectViewModel(puzzlesListFragment, (PuzzleListViewModel) this.viewModelProvider2.get());
    }
}
