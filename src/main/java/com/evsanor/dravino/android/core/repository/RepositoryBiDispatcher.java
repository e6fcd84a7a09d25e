/*
 * One instance may serve as a BiFunction or a BiConsumer, and the kind numbers are split between
 * the two. apply handles 2 and 3, and every other kind goes to the current-location combiner.
 * accept handles 0, and every other kind goes to the cached-config callback. Each target receives
 * the stored Kotlin function first, then the two Rx arguments in order.
 */
package com.evsanor.dravino.android.core.repository;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

// Forwards two-argument Rx callbacks to the repository lambda selected by kind.
public final class RepositoryBiDispatcher implements BiConsumer, BiFunction {
    public final int kind;
    public final Function2 function;

    /**
     * Unlike the other dispatchers in this package, this constructor takes the function before the
     * kind.
     */
    public RepositoryBiDispatcher(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 2:
                return DefaultBookReaderRepository.combineHighlights$lambda$4(this.function, first, second);
            case 3:
                return DefaultBookReaderRepository.combineBookmarks$lambda$0(this.function, first, second);
            default:
                // Kinds 0 and 1, which accept uses, also land here if apply is called on them.
                return DefaultBookReaderRepository.combineCurrentLocation$lambda$3(this.function, first, second);
        }
    }

    @Override
    public final void accept(Object first, Object second) {
        switch (this.kind) {
            case 0:
                ClientConfigRepository.invokeOnlineConfigCallback$lambda$21(this.function, first, second);
                return;
            default:
                // Every kind except 0 arrives here, including 2 and 3 if such an instance is used
                // as a BiConsumer.
                ClientConfigRepository.invokeCachedConfigCallback$lambda$3(this.function, first, second);
                return;
        }
    }
}
