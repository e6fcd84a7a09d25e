/*
 * Turns a tap on a filter button into a call to one static toolbar handler chosen by selector. The
 * handler gets the stored view model, filter and list plus the tapped view. Selector 0 goes to
 * PublicationsListToolbar, and 1 to 5 go to PublicationsToolbar handlers for categories,
 * countries, languages, custom categories and book categories.
 */
package com.evsanor.dravino.android.publications.view;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.vm.FilterableViewModel;

import java.util.List;

public final class FilterClickListener implements View.OnClickListener {
    // Selects which filter handler this instance forwards to.
    public final int selector;
    /**
     * Raw List passed on untouched; its element type is not checked here.
     */
    public final List list;
    public final FilterableViewModel viewModel;
    public final NewspaperFilter filter;

    /**
     * The three-argument form fixes the selector at 4, so a listener built this way always calls
     * onCustomCategoriesFilterClick.
     */
    public FilterClickListener(FilterableViewModel filterableViewModel, NewspaperFilter newspaperFilter, List list) {
        this.selector = 4;
        this.list = list;
        this.viewModel = filterableViewModel;
        this.filter = newspaperFilter;
    }

    public FilterClickListener(FilterableViewModel filterableViewModel, NewspaperFilter newspaperFilter, List list, int i) {
        this.selector = i;
        this.viewModel = filterableViewModel;
        this.filter = newspaperFilter;
        this.list = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                PublicationsListToolbar.onBookCategoriesClicked(this.viewModel, this.filter, this.list, view);
                return;
            case 1:
                PublicationsToolbar.onCategoriesFilterClick(this.viewModel, this.filter, this.list, view);
                return;
            case 2:
                PublicationsToolbar.onCountriesFilterClick(this.viewModel, this.filter, this.list, view);
                return;
            case 3:
                PublicationsToolbar.onLanguagesFilterClick(this.viewModel, this.filter, this.list, view);
                return;
            case 4:
                PublicationsToolbar.onCustomCategoriesFilterClick(this.viewModel, this.filter, this.list, view);
                return;
            // Reached by 5 and by every unlisted selector, all of which call
            // onBookCategoriesFilterClick.
            default:
                PublicationsToolbar.onBookCategoriesFilterClick(this.viewModel, this.filter, this.list, view);
                return;
        }
    }
}
