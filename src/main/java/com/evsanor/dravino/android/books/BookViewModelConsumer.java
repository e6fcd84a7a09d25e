/*
 * A single RxJava Consumer class that covers twelve callbacks. The id chosen at construction picks
 * the static accept method on BookDetailsViewModel or BooksListViewModel. That method then
 * receives each emitted value together with the stored Function1 handler.
 */
package com.evsanor.dravino.android.books;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Passes the value and the handler to the view model callback chosen by id.
public final class BookViewModelConsumer implements Consumer {
    public final Function1 handler;
    public final int id;

    /**
     * The id comes first and the handler second; both are final, so one instance always routes to
     * the same method.
     */
    public BookViewModelConsumer(int i, Function1 function1) {
        this.id = i;
        this.handler = function1;
    }

    public final void accept(Object obj) {
        // Ids 0 to 7 go to BookDetailsViewModel and 8 to 10 go to BooksListViewModel. Any other
        // id, such as 11 or -1, falls to the catalog error consumer, so an unknown id never throws
        // here.
        switch (this.id) {
            case 0:
                BookDetailsViewModel.acceptLoadMoreBooksFromSeries(obj, this.handler);
                return;
            case 1:
                BookDetailsViewModel.acceptMoreBooksError(obj, this.handler);
                return;
            case 2:
                BookDetailsViewModel.acceptSampleClickedResult(obj, this.handler);
                return;
            case 3:
                BookDetailsViewModel.acceptBookDetailsResult(obj, this.handler);
                return;
            case 4:
                BookDetailsViewModel.acceptBookDetailsLoad(obj, this.handler);
                return;
            case 5:
                BookDetailsViewModel.acceptDownloadingState(obj, this.handler);
                return;
            case 6:
                BookDetailsViewModel.acceptMoreBooksCallback(obj, this.handler);
                return;
            case 7:
                BookDetailsViewModel.acceptMoreBooksResult(obj, this.handler);
                return;
            case 8:
                BooksListViewModel.acceptLoadMoreFailure(obj, this.handler);
                return;
            case 9:
                BooksListViewModel.acceptCatalogFailure(obj, this.handler);
                return;
            case 10:
                BooksListViewModel.acceptLoadMoreItem(obj, this.handler);
                return;
            default:
                BooksListViewModel.acceptCatalogErrorConsumer(obj, this.handler);
                return;
        }
    }
}
