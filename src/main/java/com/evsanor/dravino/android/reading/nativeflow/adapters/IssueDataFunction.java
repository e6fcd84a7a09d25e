/*
 * Adapts two IssueDataProvider loading steps to an RxJava Function: one starts from a list of
 * sections, the other from an Object array.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import io.reactivex.functions.Function;

import java.util.List;

public final class IssueDataFunction implements Function {
    public final IssueDataProvider provider;
    public final int switching_field;

    public IssueDataFunction(IssueDataProvider issueDataProvider, int i) {
        this.switching_field = i;
        this.provider = issueDataProvider;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        // Value 0 casts the input to List; any other value casts it to Object[] for the
        // translated-article load, so input types must match the index.
        switch (this.switching_field) {
            case 0:
                return this.provider.loadSections((List) obj);
            default:
                return this.provider.loadTranslatedArticles((Object[]) obj);
        }
    }
}
