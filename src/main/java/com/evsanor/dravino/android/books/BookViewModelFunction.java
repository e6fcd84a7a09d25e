/*
 * Acts as both an RxJava Function and a Predicate for the books view models. The id fixed at
 * construction picks a static helper, and each call passes the incoming value plus the stored
 * Function1 handler to it. Filters and mappers share one numbering: 7, 8 and 10 name filters,
 * while 0 to 6, 9 and 12 to 20 name mappers. Each method sends the ids it does not list to its own
 * default.
 */
package com.evsanor.dravino.android.books;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

// Mapper or filter for the view models; the id picks the operation.
public final class BookViewModelFunction implements Function, Predicate {
    public final Function1 handler;
    public final int id;

    public BookViewModelFunction(int i, Function1 function1) {
        this.id = i;
        this.handler = function1;
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        // Only 7, 8 and 10 have their own filter; every other id, including all the mapper ids,
        // tests through the series check.
        switch (this.id) {
            case 7:
                return BookDetailsViewModel.testMoreBooksFromAuthor(obj, this.handler);
            case 8:
                return BookDetailsViewModel.testSampleClicked(obj, this.handler);
            case 10:
                return BookDetailsViewModel.testMoreBooksByCategory(obj, this.handler);
            default:
                return BookDetailsViewModel.testMoreBooksFromSeries(obj, this.handler);
        }
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        switch (this.id) {
            // Ids 0 to 4 go to helpers of BookDetailsViewModel's nested classes: category items
            // and resource (0, 1), author items and resource (2, 3), and book details (4).
            case 0:
                return BookDetailsViewModel$getMoreBooksByCategory$1.mapItems(obj, this.handler);
            case 1:
                return BookDetailsViewModel$getMoreBooksByCategory$1.mapResource(obj, this.handler);
            case 2:
                return BookDetailsViewModel$getMoreBooksFromAuthor$1.mapItems(obj, this.handler);
            case 3:
                return BookDetailsViewModel$getMoreBooksFromAuthor$1.mapResource(obj, this.handler);
            case 4:
                return BookDetailsViewModel$loadBookDetails$disposable$1.mapDetails(obj, this.handler);
            case 5:
                return BookDetailsViewModel.applyBookContentAvailability(obj, this.handler);
            case 6:
                return BookDetailsViewModel.applyMoreBooksFromAuthor(obj, this.handler);
            case 9:
                return BookDetailsViewModel.applyMoreBooksByCategory(obj, this.handler);
            case 12:
                return BookDetailsViewModel.applyMoreBooksFromSeries(obj, this.handler);
            case 13:
                return BookDetailsViewModel.applyExcludedBook(obj, this.handler);
            // Ids 14 to 20 belong to BooksListViewModel.
            case 14:
                return BooksListViewModel.applyDisposableSingleMapper(obj, this.handler);
            case 15:
                return BooksListViewModel.applyCatalogResourceMapper(obj, this.handler);
            case 16:
                return BooksListViewModel.applyFeaturedSingleMapper(obj, this.handler);
            case 17:
                return BooksListViewModel.applyLoadResourceMapper(obj, this.handler);
            case 18:
                return BooksListViewModel.applyLoadMoreSingleMapper(obj, this.handler);
            case 19:
                return BooksListViewModel.applyResourceMapper(obj, this.handler);
            case 20:
                return BooksListViewModel.applySingleMapper(obj, this.handler);
            // Ids with no case here fall to the error resource mapper: 7, 8, 10, 11, anything
            // above 20 and anything negative. For example, an instance built with filter id 8 maps
            // through applyErrorResourceMapper when used as a Function.
            default:
                return BooksListViewModel.applyErrorResourceMapper(obj, this.handler);
        }
    }
}
