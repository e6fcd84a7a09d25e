/*
 * Lets one Rx Function class stand in for many Kotlin lambdas. Each instance holds a kind number,
 * fixed at construction, and a Kotlin function. apply forwards the incoming value and that
 * function to the static lambda method the kind selects. Kinds 0 to 18 go to
 * DefaultBooksRepository, 19 to 21 to InterestRepository, and every other value, 22 and negatives
 * included, to the loadInterestsSingle lambda.
 */
package com.evsanor.dravino.android.core.repository;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

// Forwards Rx mapping callbacks to the books or interest repository lambda selected by kind.
public final class BooksRepositoryMapper implements Function {
    /**
     * The numbers do not follow lambda names or methods, so each call site must pass the number
     * this table expects. For example, 4, 5, 13 and 14 all belong to getBooks.
     */
    public final int kind;
    /**
     * Passed unchanged as the second argument to whichever lambda is chosen, and never invoked by
     * this class itself.
     */
    public final Function1 function;

    public BooksRepositoryMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        // kind is final, so one instance always routes to the same lambda. For example, kind 10
        // always reaches loadMoreBooks$lambda$21.
        switch (this.kind) {
            case 0:
                return DefaultBooksRepository.getActiveBooks$lambda$10(value, this.function);
            case 1:
                return DefaultBooksRepository.getActiveBooks$lambda$11(value, this.function);
            case 2:
                return DefaultBooksRepository.loadFeatureBooksIfNeeded$lambda$3(value, this.function);
            case 3:
                return DefaultBooksRepository.loadBooksForBannerSync$lambda$9(value, this.function);
            case 4:
                return DefaultBooksRepository.getBooks$lambda$15(value, this.function);
            case 5:
                return DefaultBooksRepository.getBooks$lambda$16(value, this.function);
            case 6:
                return DefaultBooksRepository.loadMoreBooks$lambda$18(value, this.function);
            case 7:
                return DefaultBooksRepository.loadMoreBooks$lambda$20(value, this.function);
            case 8:
                return DefaultBooksRepository.loadBooksForBannerSync$lambda$8(value, this.function);
            case 9:
                return DefaultBooksRepository.loadMoreBooks$lambda$23(value, this.function);
            case 10:
                return DefaultBooksRepository.loadMoreBooks$lambda$21(value, this.function);
            case 11:
                return DefaultBooksRepository.loadMoreBooks$lambda$17(value, this.function);
            case 12:
                return DefaultBooksRepository.getBookContentAvailability$lambda$24(value, this.function);
            case 13:
                return DefaultBooksRepository.getBooks$lambda$12(value, this.function);
            case 14:
                return DefaultBooksRepository.getBooks$lambda$14(value, this.function);
            case 15:
                return DefaultBooksRepository.getBooksByCategory$lambda$7(value, this.function);
            case 16:
                return DefaultBooksRepository.getBooksByCategory$lambda$6(value, this.function);
            case 17:
                return DefaultBooksRepository.loadMoreBooks$lambda$19(value, this.function);
            case 18:
                return DefaultBooksRepository.isBooksAvailable$lambda$1(value, this.function);
            case 19:
                return InterestRepository.loadMoreInterests$lambda$10(value, this.function);
            case 20:
                return InterestRepository.loadInterests$lambda$5(value, this.function);
            case 21:
                return InterestRepository.loadInterests$lambda$4(value, this.function);
            // Catch-all: an unlisted kind is not rejected but is treated as the interests-single
            // mapping.
            default:
                return InterestRepository.loadInterestsSingle$lambda$1(value, this.function);
        }
    }
}
