/*
 * A Callable whose result depends on type b. Type 0 returns null. Types 1 to 3 return the a field
 * of schedulers.a_2, b_2 and c_2. Any other type returns schedulers.d_2.a.
 */
package app.bridge;

import java.util.concurrent.Callable;

public final class j_2 implements Callable {
    public final int b;

    public j_2(int type) {
        b = type;
    }

    @Override
    public final Object call() {
        switch (b) {
            case 0:
                return null;
            case 1:
                return io.reactivex.schedulers.a_2.a;
            case 2:
                return io.reactivex.schedulers.b_2.a;
            case 3:
                return io.reactivex.schedulers.c_2.a;
            default:
                return io.reactivex.schedulers.d_2.a;
        }
    }
}
