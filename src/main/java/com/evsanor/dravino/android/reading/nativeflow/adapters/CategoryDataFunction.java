/*
 * Wraps two CategoryDataProvider steps as one RxJava Function, so a stream can either parse a raw
 * feed page or tag parsed articles with their section.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

import java.util.List;

public final class CategoryDataFunction implements Function {
    public final int switching_field;
    public final CategoryDataProvider this$0;

    public CategoryDataFunction(CategoryDataProvider categoryDataProvider, int i) {
        this.switching_field = i;
        this.this$0 = categoryDataProvider;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        // Value 0 casts the input to JsonElement for page parsing; every other value casts it to
        // List for the section step.
        switch (this.switching_field) {
            case 0:
                return this.this$0.parseFeedPage((JsonElement) obj);
            default:
                return this.this$0.applySectionToArticles((List) obj);
        }
    }
}
