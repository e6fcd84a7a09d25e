/*
 * RxJava Function that maps a feedback emission together with a Kotlin callback held since
 * construction.
 */
package com.evsanor.dravino.android.settings;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SettingsFeedbackMapper implements Function {

    private final Function1 callback;

    // Selects which feedback mapping is applied
    private final int mode;

    public SettingsFeedbackMapper(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public Object apply(Object value) {
        // Any nonzero mode maps the value as an error through SendFeedBack, while mode 0 maps it
        // as a result through SendFeedBack$sendFeedback$1$disposable$1.
        if (mode != 0) {
            return SendFeedBack.mapFeedbackError(value, callback);
        }
        return SendFeedBack$sendFeedback$1$disposable$1.mapFeedbackResult(value, callback);
    }
}
