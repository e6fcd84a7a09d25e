/*
 * A Consumer whose action depends on type b. With 0 it ignores every value and calls itself
 * EmptyConsumer. Any other type casts the value to Throwable and reports it to ErrorReporter,
 * wrapped in OnErrorNotImplementedException.
 */
package app.bridge;

import errors.ErrorReporter;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;

public final class d_2 implements Consumer {
    public final int b;

    public d_2(int type) {
        b = type;
    }

    private final void a(Object o) {
    }

    @Override
    public final void accept(Object o) {
        switch (b) {
            case 0:
                break;
            default:
                {
                    // A value that is not a Throwable fails here with ClassCastException before
                    // anything is reported.
                    Throwable error = (Throwable) o;
                    ErrorReporter.reportError(new OnErrorNotImplementedException(error));
                    break;
                }
        }
    }

    @Override
    public String toString() {
        switch (b) {
            case 0:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }
}
