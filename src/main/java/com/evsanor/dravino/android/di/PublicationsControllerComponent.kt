/*
 * Injects publications-area fragments, adapters and views through overloads chosen by argument
 * type. It holds a single instance in a lateinit companion field, which must be assigned before
 * anything reads it. Reading it earlier throws UninitializedPropertyAccessException, unlike
 * FragmentInjection.component, which is nullable and simply reads as null.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.books.BookDetailsFragment
import com.evsanor.dravino.android.books.BooksListFragment
import com.evsanor.dravino.android.fragment.MyLibraryFragment
import com.evsanor.dravino.android.publications.adapter.PublicationsAdapter
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.dravino.android.publications.fragment.PublicationDetailsFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsHubFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsIssuesFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsListFragment
import com.evsanor.dravino.android.publications.fragment.SearchFragment
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchFragment
import com.evsanor.dravino.android.publications.view.BooksRowView
import com.evsanor.dravino.android.publications.view.FilterButtonsView
import com.evsanor.dravino.android.publications.view.PublicationsListView
import com.evsanor.dravino.android.publications.view.PuzzlesRowView
import com.evsanor.dravino.android.puzzles.PuzzlesListFragment
import com.evsanor.dravino.android.ui.NewOrderFragment

/**
 * Component that is used to inject dependencies to the publications screens.
 */
interface PublicationsControllerComponent {
    /**
     * These three overloads cover the book screens and My Library, which take books and library
     * dependencies from the same graph as the publications screens.
     */
    fun inject(fragment: BookDetailsFragment)
    fun inject(fragment: BooksListFragment)
    fun inject(fragment: MyLibraryFragment)

    /**
     * Adapters are injected the same way as fragments, so whoever creates an adapter must call
     * inject before the adapter uses its members.
     */
    fun inject(adapter: PublicationsAdapter)
    /**
     * The parameter name does not affect overload choice; the type SearchResultsArticlesAdapter
     * selects this overload.
     */
    fun inject(view: SearchResultsArticlesAdapter)

    fun inject(fragment: PublicationDetailsFragment)
    fun inject(fragment: PublicationsFragment)
    fun inject(fragment: PublicationsHubFragment)
    fun inject(fragment: PublicationsIssuesFragment)
    fun inject(fragment: PublicationsListFragment)
    fun inject(fragment: SearchFragment)
    fun inject(fragment: PublicationsSearchFragment)
    /**
     * Custom views get their own overloads; a view must call inject before it reads any injected
     * member.
     */
    fun inject(view: BooksRowView)
    fun inject(view: FilterButtonsView)
    fun inject(view: PublicationsListView)
    fun inject(view: PuzzlesRowView)
    fun inject(fragment: PuzzlesListFragment)
    fun inject(fragment: NewOrderFragment)

    companion object {
        // One process-wide slot, so assigning it again replaces the instance for every later
        // reader.
        lateinit var component: PublicationsControllerComponent
    }
}
