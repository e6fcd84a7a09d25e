/*
 * An RxJava Function that turns an error into whatever one of two static DeepLinking handlers
 * returns, passing along the Uri.Builder held since construction.
 */
package com.evsanor.dravino.android.deeplinking;

import android.net.Uri;

import io.reactivex.functions.Function;

// Routes apply() to one of two DeepLinking error handlers, selected by mode.
public final /* synthetic */ class DeepLinkingErrorMapper implements Function {
    public final int mode;
    public final Uri.Builder uriBuilder;

    public DeepLinkingErrorMapper(Uri.Builder uriBuilder, int mode) {
        this.mode = mode;
        this.uriBuilder = uriBuilder;
    }

    @Override
    public final Object apply(Object error) {
        // Both branches cast the input to Throwable, so any other item throws ClassCastException;
        // only 0 selects the issue handler, and every other value, negatives included, selects the
        // catalog one.
        switch (this.mode) {
            case 0:
                return DeepLinking.resolveIssueOnError(this.uriBuilder, (Throwable) error);
            default:
                return DeepLinking.resolveCatalogCategoriesOnError(this.uriBuilder, (Throwable) error);
        }
    }
}
