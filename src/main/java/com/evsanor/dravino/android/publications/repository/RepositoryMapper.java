/*
 * Acts as both an RxJava Function and an RxJava BiFunction around one stored function object. The
 * one-argument apply uses the selector to pick a static mapping helper in a loader or repository
 * class, and casts the stored function to a Kotlin Function1 for it. The two-argument apply
 * ignores the selector and hands the function, cast to Function2, to CategoriesLoader.invokePair.
 */
package com.evsanor.dravino.android.publications.repository;

import io.reactivex.functions.Function;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RepositoryMapper implements Function, BiFunction {
    // Selects which mapping this instance applies.
    public final int selector;
    /**
     * Declared as the RxJava Function type but cast to Function1 or Function2 when apply runs. An
     * object of neither Kotlin type makes apply throw ClassCastException.
     */
    public final Function function;

    /**
     * Takes the function first and the selector second, the reverse of the consumer classes in
     * this package.
     */
    public RepositoryMapper(Function function, int i) {
        this.selector = i;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return FilterNewspapersLoader.mapToNewspaperList(obj, (Function1) this.function);
            case 1:
                return LatestIssuesLoader.invokeLatestIssuesMapper(obj, (Function1) this.function);
            case 2:
                return NewspapersLoader.invokeNewspapersMapper(obj, (Function1) this.function);
            case 3:
                return SubscribedLoader.adaptCatalogEmpty(obj, (Function1) this.function);
            case 4:
                return SubscribedLoader.adaptUnlimited(obj, (Function1) this.function);
            case 5:
                return SubscribedListLoader.applyListMapper(obj, (Function1) this.function);
            case 6:
                return CategoriesRepository.toSingle(obj, (Function1) this.function);
            case 7:
                return FilteredNewspapersRepository.mapLoadResult(obj, (Function1) this.function);
            case 8:
                return LatestIssuesRepository.applyLatestIssuesMapper(obj, (Function1) this.function);
            case 9:
                return LatestIssuesRepository.applyNewspapersMapper(obj, (Function1) this.function);
            case 10:
                return LatestIssuesRepository.applyLatestIssuesTransform(obj, (Function1) this.function);
            case 11:
                return PublicationsOnlineSearchRepository.mapNewspapersResult(obj, (Function1) this.function);
            case 12:
                return PublicationsOnlineSearchRepository.mapLoadMoreResult(obj, (Function1) this.function);
            case 13:
                return PublicationsSearchRepository.mapToSearchResult(obj, (Function1) this.function);
            case 14:
                return SearchRepository.getArticlesCallback(obj, (Function1) this.function);
            // Selector 15 and any value outside 0–14 map through
            // SubscribedNewspapersRepository.mapLoadSingle.
            default:
                return SubscribedNewspapersRepository.mapLoadSingle(obj, (Function1) this.function);
        }
    }

    @Override // io.reactivex.functions.BiFunction
    public Object apply(Object obj, Object obj2) {
        // The selector is not read here. Any instance used as a BiFunction combines the two values
        // through invokePair, whatever selector it was built with.
        return CategoriesLoader.invokePair((Function2) this.function, obj, obj2);
    }
}
