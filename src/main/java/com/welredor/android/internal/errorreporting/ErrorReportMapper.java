/*
 * An RxJava Function that passes each item and its stored Kotlin Function1 to
 * ErrorReporterImpl$report$1$jsVersion$1.applyTransform and returns that result.
 */
package com.welredor.android.internal.errorreporting;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class ErrorReportMapper implements Function {
    public final Function1 transform;

    @Override
    public final Object apply(Object it) {
        return ErrorReporterImpl$report$1$jsVersion$1.applyTransform(it, this.transform);
    }

    public ErrorReportMapper(Function1 function1) {
        this.transform = function1;
    }
}
