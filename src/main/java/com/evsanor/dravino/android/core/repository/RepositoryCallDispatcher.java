/*
 * Wraps a deferred repository read or reset as a Callable. Kind 0 reads the cached client config
 * from a ClientConfigRepository target. Any other kind resets the local books cache on a
 * DefaultBooksRepository target.
 */
package com.evsanor.dravino.android.core.repository;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

// Runs the repository task selected by kind on the given repository instance.
public final class RepositoryCallDispatcher implements Callable {
    public final int kind;
    /**
     * Cast to the type its kind expects only when call() runs, so a mismatched target fails then
     * with ClassCastException rather than at construction.
     */
    public final Object target;

    public RepositoryCallDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        switch (this.kind) {
            case 0:
                return ClientConfigRepository.readCachedConfig$lambda$2((ClientConfigRepository) this.target);
            default:
                return DefaultBooksRepository.resetLocalBooksCache$lambda$22((DefaultBooksRepository) this.target);
        }
    }
}
