/*
 * Serves as both an RxJava Function and a Predicate for the book-opening pipeline. apply sends the
 * value to a mapping step chosen by kind, passes the stored Function1 along and returns whatever
 * that step produces. test ignores kind and always asks OpenBookHelper.shouldStartDownloading, so
 * any instance can filter a stream whichever kind it was built with. The steps live on
 * OpenBookHelper, the OpenBookHelper$ classes and DownloadedFilterPanelView.
 */
package com.evsanor.dravino.android.mylibrary;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class OpenBookFunctionDispatcher implements Function, Predicate {
    /**
     * Read only by apply; test does not look at it.
     */
    public final int kind;
    public final Function1 mapper;

    public OpenBookFunctionDispatcher(int kind, Function1 function1) {
        this.kind = kind;
        this.mapper = function1;
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 0 to 18 go to the OpenBookHelper$ classes, where one class can answer several
        // kinds through adaptSource, adaptLambda, adaptNext or adaptResult. Kind 19 maps filter
        // items, and 21 to 28 go to OpenBookHelper's own map methods.
        switch (this.kind) {
            case 0:
                return OpenBookHelper$getLicenseOrCreate$4.adaptLambda(obj, this.mapper);
            case 1:
                return OpenBookHelper$getLicenseOrCreate$6.adaptLambda(obj, this.mapper);
            case 2:
                return OpenBookHelper$getOpenBookDetails$1.adaptLambda(obj, this.mapper);
            case 3:
                return OpenBookHelper$getOpenBookDetails$3.adaptLambda(obj, this.mapper);
            case 4:
                return OpenBookHelper$getOpenBookDetails$5.adaptLambda(obj, this.mapper);
            case 5:
                return OpenBookHelper$openBookOrDownload$2.adaptSource(obj, this.mapper);
            case 6:
                return OpenBookHelper$openBookOrDownload$2.adaptLambda(obj, this.mapper);
            case 7:
                return OpenBookHelper$openBookOrDownload$2.adaptNext(obj, this.mapper);
            case 8:
                return OpenBookHelper$openBookOrDownload$2$1.adaptLambda(obj, this.mapper);
            case 9:
                return OpenBookHelper$openBookOrDownload$2$3.adaptLambda(obj, this.mapper);
            case 10:
                return OpenBookHelper$openBookOrDownload$disposable$1.adaptResult(obj, this.mapper);
            case 11:
                return OpenBookHelper$openBookOrDownload$disposable$1.adaptSource(obj, this.mapper);
            case 12:
                return OpenBookHelper$openBookOrDownload$disposable$1.adaptNext(obj, this.mapper);
            case 13:
                return OpenBookHelper$openBookOrDownload$disposable$1.adaptLambda(obj, this.mapper);
            case 14:
                return OpenBookHelper$openBookOrDownload$disposable$1$2.adaptLambda(obj, this.mapper);
            case 15:
                return OpenBookHelper$openBookOrDownload$disposable$1$4.adaptLambda(obj, this.mapper);
            case 16:
                return OpenBookHelper$renewLicense$1$1.adaptSource(obj, this.mapper);
            case 17:
                return OpenBookHelper$renewLicense$1$1.adaptLambda(obj, this.mapper);
            case 18:
                return OpenBookHelper$renewLicense$1$1$2.adaptLambda(obj, this.mapper);
            case 19:
                return DownloadedFilterPanelView.mapFilterItems(obj, this.mapper);
            case 21:
                return OpenBookHelper.mapCreatedLicense(obj, this.mapper);
            case 22:
                return OpenBookHelper.mapLicenseRetry(obj, this.mapper);
            case 23:
                return OpenBookHelper.mapCallLicenseInfo(obj, this.mapper);
            case 24:
                return OpenBookHelper.mapOpenBookDetailsResult(obj, this.mapper);
            case 25:
                return OpenBookHelper.mapOpenBookDetailsResponse(obj, this.mapper);
            case 26:
                return OpenBookHelper.mapOpenBookDetailsLicense(obj, this.mapper);
            case 27:
                return OpenBookHelper.mapOpenBookDetailsItem(obj, this.mapper);
            case 28:
                return OpenBookHelper.mapLicenseRetryError(obj, this.mapper);
            // Every kind not matched above, including any value above 28, returns
            // mapOpenBookOrDownloadResult.
            default:
                return OpenBookHelper.mapOpenBookOrDownloadResult(obj, this.mapper);
        }
    }

    /**
     * As an RxJava Predicate, a true result keeps the value in the stream and false drops it.
     */
    @Override
    public boolean test(Object obj) {
        return OpenBookHelper.shouldStartDownloading(obj, this.mapper);
    }
}
