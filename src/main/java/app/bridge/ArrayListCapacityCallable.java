package app.bridge;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ArrayListCapacityCallable implements Callable {
    public final int capacity;

    public ArrayListCapacityCallable(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Each call returns a new empty list, with capacity only as the initial capacity; a negative
     * capacity makes ArrayList throw IllegalArgumentException.
     */
    @Override
    public final Object call() {
        return new ArrayList<>(capacity);
    }
}
