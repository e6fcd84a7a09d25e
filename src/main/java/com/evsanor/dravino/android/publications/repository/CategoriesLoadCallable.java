/*
 * Wraps CategoriesLoader.loadLocalCategories in a Callable so the load waits until call is
 * invoked, and returns its result untyped.
 */
package com.evsanor.dravino.android.publications.repository;

import java.util.concurrent.Callable;

public final class CategoriesLoadCallable implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return CategoriesLoader.loadLocalCategories();
    }
}
