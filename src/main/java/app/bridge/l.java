/*
 * Holds shared helper instances, plus static helpers for null-safe equality and for rejecting null
 * or non-positive arguments with a message built from the caller's text.
 */
package app.bridge;

import app.core.MultiTypeHandler;
import comparators.ComparatorLambdas;
import handlers.HandlerLambdas;
import mappers.MapperLambdas;
import suppliers.SupplierLambdas;

public abstract class l {
    public static final SupplierLambdas a = new SupplierLambdas(26);
    /**
     * b and c run nothing, d ignores each value, e reports each Throwable to ErrorReporter, and h
     * returns null.
     */
    public static final e_2 b = new e_2(0);
    public static final EmptyAction c = new EmptyAction();
    public static final d_2 d = new d_2(0);
    public static final d_2 e = new d_2(1);
    public static final MapperLambdas f = new MapperLambdas(26);
    public static final HandlerLambdas g = new HandlerLambdas(26);
    public static final j_2 h = new j_2(0);
    public static final ComparatorLambdas i = new ComparatorLambdas(6);
    public static final HandlerLambdas j = new HandlerLambdas(27);

    /**
     * True when both are the same reference, including both null, or when a non-null o equals o2.
     * A null o with a non-null o2 gives false.
     */
    public static boolean a(Object o, Object o2) {
        if (o == o2) {
            return true;
        }
        if (o != null) {
            if (o.equals(o2)) {
                return true;
            }
        }
        return false;
    }

    public static void b(Object o, String s) {
        if (o == null) {
            throw new NullPointerException(s);
        }
    }

    public static MultiTypeHandler c(io.reactivex.functions.c_2 f) {
        l.b(f, "f is null");
        MultiTypeHandler handler = new MultiTypeHandler(f, 21);
        return handler;
    }

    /**
     * For example, d(0, "count") throws IllegalArgumentException "count > 0 required but it was
     * 0". A null s prints as "null".
     */
    public static void d(int i, String s) {
        if (i <= 0) {
            throw new IllegalArgumentException(String.valueOf(s).concat(" > 0 required but it was ").concat(String.valueOf(i)));
        }
    }

    public static void e(long value, String s) {
        if (value <= 0L) {
            throw new IllegalArgumentException(String.valueOf(s).concat(" > 0 required but it was ").concat(String.valueOf(value)));
        }
    }
}
