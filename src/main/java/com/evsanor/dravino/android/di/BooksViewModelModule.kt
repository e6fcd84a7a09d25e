/*
 * Binds BookReaderViewModel as a ViewModel, keyed by its own class, so it can be looked up by
 * class.
 */
package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.publications.books.vm.BookReaderViewModel

abstract class BooksViewModelModule {
    @ViewModelKey(BookReaderViewModel::class)
    abstract fun bindBookReaderViewModel(viewModel: BookReaderViewModel): ViewModel
}
