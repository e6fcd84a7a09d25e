/*
 * Registers each listed ViewModel in Dagger's multibound map of ViewModel keyed by class, so a
 * factory reading that map can create any of them from its class. @Binds generates no provider
 * body: Dagger builds each view model through its own injectable constructor and stores it under
 * the @ViewModelKey class. Looking up a class missing from this module finds no entry.
 */
package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.books.BookDetailsViewModel
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchViewModel
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsIssuesViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsListViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsViewModel
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.puzzles.PuzzleListViewModel
import com.evsanor.dravino.android.ui.NewOrderViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class PublicationsViewModelModule {
    /**
     * A new view model needs a method with all three annotations. If two methods use the same key,
     * Dagger rejects the map at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PublicationsViewModel::class)
    abstract fun bindPublicationsViewModel(viewModel: PublicationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationsHubViewModel::class)
    abstract fun bindPublicationsHubViewModel(viewModel: PublicationsHubViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PuzzleListViewModel::class)
    abstract fun bindPuzzleListViewModel(viewModel: PuzzleListViewModel): ViewModel

    /**
     * Dagger ignores method names here; only the key and the parameter and return types matter, so
     * this name's missing bind prefix changes nothing.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NewOrderViewModel::class)
    abstract fun newOrderViewModel(viewModel: NewOrderViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationsIssuesViewModel::class)
    abstract fun bindPublicationIssuesViewModel(viewModel: PublicationsIssuesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationsListViewModel::class)
    abstract fun bindPublicationListViewModel(viewModel: PublicationsListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationDetailsViewModel::class)
    abstract fun bindPublicationDetailsViewModel(viewModel: PublicationDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BookDetailsViewModel::class)
    abstract fun bindBookDetailsViewModel(viewModel: BookDetailsViewModel): ViewModel

    /**
     * The key class must exactly match the class requested at runtime; requesting a subclass or a
     * supertype finds no entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DownloadedViewViewModel::class)
    abstract fun bindDownloadedViewVm(viewModel: DownloadedViewViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationsSearchViewModel::class)
    abstract fun bindPublicationsSearchViewModel(viewModel: PublicationsSearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    abstract fun bindSearchViewModel(viewModel: SearchViewModel): ViewModel
}
