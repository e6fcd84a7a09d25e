/*
 * Supplies the action the cache hands to RemoteSyncManager. When invoked, it unsubscribes the
 * cache's observers and marks the cache as applied.
 */
package app.variables;

import kotlin.jvm.functions.Function0;

public final class VariableCacheAction implements Function0 {

    public final VariableCache cache;
    public final int id;

    public VariableCacheAction(VariableCache variableCache, int i) {
        this.id = i;
        this.cache = variableCache;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 0 is passed when diffs are applied and id 1 when values are replaced. Both branches
        // do the same work and return null.
        switch (this.id) {
            case 0:
                VariableCache variableCache = this.cache;
                variableCache.releaseObservers();
                variableCache.applied = true;
                return null;
            default:
                VariableCache variableCache2 = this.cache;
                variableCache2.releaseObservers();
                variableCache2.applied = true;
                return null;
        }
    }
}
