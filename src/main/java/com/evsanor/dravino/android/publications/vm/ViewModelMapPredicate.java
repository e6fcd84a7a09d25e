/*
 * Wraps a Kotlin one-argument function as an RxJava Function and Predicate, forwarding each value
 * plus the function to a static method picked by classId. In apply, ids 0 to 2 map through
 * PublicationDetailsViewModel and every other id through PublicationsHubViewModel. test always
 * calls PublicationsHubViewModel.
 */
package com.evsanor.dravino.android.publications.vm;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class ViewModelMapPredicate implements Function, Predicate {
    public final int classId;
    public final Function1 function;

    /**
     * Unlike the sibling adapters in this package, this constructor takes the int first.
     */
    public ViewModelMapPredicate(int i, Function1 function) {
        this.classId = i;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // 3 applies the event mapping, 4 the loaded documents and 5 the pull refresh. 6 and any
        // other value, including 7, fall through to mapEventSubscription.
        switch (this.classId) {
            case 0:
                return PublicationDetailsViewModel.mapItem(obj, this.function);
            case 1:
                return PublicationDetailsViewModel.mapResult(obj, this.function);
            case 2:
                return PublicationDetailsViewModel.mapResponse(obj, this.function);
            case 3:
                return PublicationsHubViewModel.applyEventMapping(obj, this.function);
            case 4:
                return PublicationsHubViewModel.applyLoadedDocuments(obj, this.function);
            case 5:
                return PublicationsHubViewModel.applyPullRefresh(obj, this.function);
            default:
                return PublicationsHubViewModel.mapEventSubscription(obj, this.function);
        }
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        // Only 7 selects testEventFilter. Every other id, including the ones used for mapping,
        // goes to invokeSubscribeFilterHandler.
        switch (this.classId) {
            case 7:
                return PublicationsHubViewModel.testEventFilter(obj, this.function);
            default:
                return PublicationsHubViewModel.invokeSubscribeFilterHandler(obj, this.function);
        }
    }
}
