/*
 * A Consumer whose action depends on type b. Type 0 ignores the accepted value and runs c as an
 * Action. Any other type passes the value, cast to c_2, and c, cast to t5_2, to d_2.set.
 */
package app.bridge;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.t5_2;

public final class a_2 implements Consumer {
    public final int b;
    public final Object c;

    public a_2(Object target, int type) {
        b = type;
        c = target;
    }

    @Override
    public final void accept(Object o) throws Exception {
        switch (b) {
            case 0:
                ((Action) c).run();
                return;
            default:
                {
                    io.reactivex.disposables.c_2 disposable = (io.reactivex.disposables.c_2) o;
                    t5_2 target = (t5_2) c;
                    io.reactivex.internal.disposables.d_2.set(target, disposable);
                    return;
                }
        }
    }
}
