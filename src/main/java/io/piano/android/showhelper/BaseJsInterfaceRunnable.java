/*
 * A Runnable that invokes one static BaseJsInterface callback on the held JsCallback:
 * invokeSecondCallback for type 0 and invokeFirstCallback for any other type.
 */
package io.piano.android.showhelper;

import app.bridge.JsCallback;

/**
 * Runs the BaseJsInterface callback selected by {@code type}.
 */
public final class BaseJsInterfaceRunnable implements Runnable {

    public final JsCallback jsInterface;
    public final int type;

    public BaseJsInterfaceRunnable(JsCallback jsInterface, int type) {
        this.type = type;
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        if (type != 0) {
            BaseJsInterface.invokeFirstCallback(jsInterface);
        } else {
            BaseJsInterface.invokeSecondCallback(jsInterface);
        }
    }
}
