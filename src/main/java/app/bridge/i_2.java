/*
 * A Consumer that wraps each accepted object in a new r_2 and forwards it to c. Type 0 treats the
 * object as a Throwable and wraps m_2.error of it. Any other type wraps the value itself.
 */
package app.bridge;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.m_2;
import io.reactivex.r_2;

public final class i_2 implements Consumer {
    public final int b;
    public final Consumer c;

    public i_2(Consumer consumer, int type) {
        b = type;
        c = consumer;
    }

    @Override
    public final void accept(Object o) throws Exception {
        switch (b) {
            case 0:
                {
                    Throwable error = (Throwable) o;
                    // A null error or value makes l.b throw NullPointerException, so c is never
                    // called with it.
                    l.b(error, "error is null");
                    r_2 notification = new r_2(m_2.error(error));
                    c.accept(notification);
                    return;
                }
            default:
                {
                    l.b(o, "value is null");
                    r_2 notification = new r_2(o);
                    c.accept(notification);
                    return;
                }
        }
    }
}
