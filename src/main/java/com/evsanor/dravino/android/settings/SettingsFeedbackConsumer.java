/*
 * RxJava Consumer that reports a feedback outcome to a Kotlin callback through SendFeedBack.
 */
package com.evsanor.dravino.android.settings;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SettingsFeedbackConsumer implements Consumer {

    private final Function1 callback;

    // Selects which feedback callback receives the value
    private final int mode;

    public SettingsFeedbackConsumer(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        // Mode 0 handles the value as sent feedback and any other mode handles it as an error. The
        // callback is passed on unchanged in both cases.
        if (mode != 0) {
            SendFeedBack.onFeedbackError(value, callback);
        } else {
            SendFeedBack.onFeedbackSent(value, callback);
        }
    }
}
