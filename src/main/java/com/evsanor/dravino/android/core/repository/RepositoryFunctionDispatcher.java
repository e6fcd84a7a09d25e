/*
 * Routes Rx map and filter steps for the book reader, books and client-config repositories through
 * one class. apply forwards the value and the stored Kotlin function to the lambda its kind
 * selects. Kinds 0 to 17 go to nested lambda classes of the reader and books repositories, and 19
 * to 28 to static mapping lambdas on DefaultBookReaderRepository. Every other kind goes to
 * mapGetBookmarksResult. test ignores kind entirely and always asks the client-config
 * service-added matcher.
 */
package com.evsanor.dravino.android.core.repository;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

// Forwards Rx mapping and filtering callbacks to the repository lambda selected by kind.
public final class RepositoryFunctionDispatcher implements Function, Predicate {
    public final int kind;
    /**
     * Handed unchanged to the chosen lambda in both apply and test.
     */
    public final Function1 function;

    public RepositoryFunctionDispatcher(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        // Kind 18 has no case here, so, like 29 or any negative value, it takes the default
        // branch.
        switch (this.kind) {
            case 0:
                // Kinds 0 to 13 cover bookmark, highlight and location lambdas nested in
                // DefaultBookReaderRepository. Several come in pairs, lambda$0 and lambda$1 of one
                // class, whose order flips from pair to pair: for example, 3 is lambda$1 and 4 is
                // lambda$0.
                return DefaultBookReaderRepository$addOrRemoveBookmark$1$1.invoke$lambda$0(value, this.function);
            case 1:
                return DefaultBookReaderRepository$addOrRemoveBookmark$1$1$1.invoke$lambda$0(value, this.function);
            case 2:
                return DefaultBookReaderRepository$addOrRemoveBookmark$1$1$1.invoke$lambda$1(value, this.function);
            case 3:
                return DefaultBookReaderRepository$addOrUpdateHighlight$1$1.invoke$lambda$1(value, this.function);
            case 4:
                return DefaultBookReaderRepository$addOrUpdateHighlight$1$1.invoke$lambda$0(value, this.function);
            case 5:
                return DefaultBookReaderRepository$getBookmarks$1$3.invoke$lambda$1(value, this.function);
            case 6:
                return DefaultBookReaderRepository$getBookmarks$1$3.invoke$lambda$0(value, this.function);
            case 7:
                return DefaultBookReaderRepository$getHighlights$1$3.invoke$lambda$1(value, this.function);
            case 8:
                return DefaultBookReaderRepository$getHighlights$1$3.invoke$lambda$0(value, this.function);
            case 9:
                return DefaultBookReaderRepository$removeBookmark$1$1.invoke$lambda$0(value, this.function);
            case 10:
                return DefaultBookReaderRepository$removeBookmark$1$1.invoke$lambda$1(value, this.function);
            case 11:
                return DefaultBookReaderRepository$removeHighlight$1$1.invoke$lambda$0(value, this.function);
            case 12:
                return DefaultBookReaderRepository$removeHighlight$1$1.invoke$lambda$1(value, this.function);
            case 13:
                return DefaultBookReaderRepository$saveCurrentLocation$2.invoke$lambda$0(value, this.function);
            case 14:
                // Kinds 14 to 17 reach lambdas nested in DefaultBooksRepository.
                return DefaultBooksRepository$getActiveBooks$2.invoke$lambda$0(value, this.function);
            case 15:
                return DefaultBooksRepository$getBookContentAvailability$1.invoke$lambda$0(value, this.function);
            case 16:
                return DefaultBooksRepository$loadBooksForBannerSync$result$1.invoke$lambda$0(value, this.function);
            case 17:
                return DefaultBooksRepository$loadBooksForBannerSync$result$1$1.invoke$lambda$0(value, this.function);
            case 19:
                // From kind 19 on, the targets are static lambda methods on
                // DefaultBookReaderRepository itself.
                return DefaultBookReaderRepository.mapGetHighlights$lambda$6(value, this.function);
            case 20:
                return DefaultBookReaderRepository.mapGetHighlightsResult$lambda$7(value, this.function);
            case 21:
                return DefaultBookReaderRepository.mapRemoveBookmark$lambda$18(value, this.function);
            case 22:
                return DefaultBookReaderRepository.mapIsBookmarked$lambda$14(value, this.function);
            case 23:
                return DefaultBookReaderRepository.mapSaveCurrentLocation$lambda$19(value, this.function);
            case 24:
                return DefaultBookReaderRepository.mapSaveLocationUnit$lambda$20(value, this.function);
            case 25:
                return DefaultBookReaderRepository.mapAddOrRemoveBookmark$lambda$15(value, this.function);
            case 26:
                return DefaultBookReaderRepository.mapAddOrUpdateHighlight$lambda$16(value, this.function);
            case 27:
                return DefaultBookReaderRepository.mapRemoveHighlight$lambda$17(value, this.function);
            case 28:
                return DefaultBookReaderRepository.mapGetBookmarks$lambda$10(value, this.function);
            default:
                return DefaultBookReaderRepository.mapGetBookmarksResult$lambda$11(value, this.function);
        }
    }

    @Override
    public final boolean test(Object value) {
        // A filter built with any kind behaves the same, so kind matters only when the instance is
        // used as a Function.
        return ClientConfigRepository.matchesServiceAdded$lambda$6(value, this.function);
    }
}
