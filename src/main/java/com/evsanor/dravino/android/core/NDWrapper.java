package com.evsanor.dravino.android.core;

/**
 * A mutable holder, so that listeners and lambdas can fill in a value the enclosing method reads
 * afterwards.
 */
public class NDWrapper<T> {

    public T value;

    public NDWrapper() {
    }

    public NDWrapper(T value) {
        this.value = value;
    }
}
