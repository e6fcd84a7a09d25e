package app.bridge;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class b_2 implements Callable {
    public final int b;

    public b_2(int capacity) {
        b = capacity;
    }

    /**
     * Each call returns a new empty list, with b only as initial capacity; a negative b makes
     * ArrayList throw IllegalArgumentException.
     */
    @Override
    public final Object call() {
        return new ArrayList<>(b);
    }
}
