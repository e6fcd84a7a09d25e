/*
 * Acts as one RxJava Function whose kind, fixed at construction, selects the OpenBookHelper
 * mapping step each stream value goes through. The stored Kotlin Function1 is handed to that step
 * along with the value, and the step's return value becomes the mapped item.
 */
package com.evsanor.dravino.android.mylibrary;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionDispatcher implements Function {
    public final int kind;
    public final Function1 mapper;

    public FunctionDispatcher(int kind, Function1 function1) {
        this.kind = kind;
        this.mapper = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 0 to 7 each map to one named step; kind 8 and any other value reach
        // mapCreateLicense.
        switch (this.kind) {
            case 0:
                return OpenBookHelper.mapRenewLicense(obj, this.mapper);
            case 1:
                return OpenBookHelper.mapOpenBookOrDownload(obj, this.mapper);
            case 2:
                return OpenBookHelper.mapLicenseOrCreate(obj, this.mapper);
            case 3:
                return OpenBookHelper.mapOpenBookDetails(obj, this.mapper);
            case 4:
                return OpenBookHelper.mapLicenseOrCreateSample(obj, this.mapper);
            case 5:
                return OpenBookHelper.mapLicenseOrCreateResult(obj, this.mapper);
            case 6:
                return OpenBookHelper.mapLicenseWithRetry(obj, this.mapper);
            case 7:
                return OpenBookHelper.mapRenewLicenseResult(obj, this.mapper);
            default:
                return OpenBookHelper.mapCreateLicense(obj, this.mapper);
        }
    }
}
