/*
 * An Action whose work depends on type b. Type 0 passes the shared r_2.b instance to c as a
 * Consumer. Any other type calls onComplete on c as an a0_2. A c of the wrong kind fails with
 * ClassCastException.
 */
package app.bridge;

import io.reactivex.a0_2;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.r_2;

public final class h_2 implements Action {
    public final int b;
    public final Object c;

    public h_2(Object target, int type) {
        b = type;
        c = target;
    }

    @Override
    public final void run() throws Exception {
        switch (b) {
            case 0:
                {
                    r_2 notification = r_2.b;
                    ((Consumer) c).accept(notification);
                    return;
                }
            default:
                ((a0_2) c).onComplete();
                return;
        }
    }
}
