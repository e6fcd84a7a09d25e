/*
 * Adapts a two-argument function to BiConsumer, letting kind choose which helper invokes it with
 * both arguments.
 */
package app.functional;

import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function2;

public final class FunctionBiConsumer implements BiConsumer {
    public final int kind;
    public final Function2 function;

    public FunctionBiConsumer(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object first, Object second) {
        final Function2 function = this.function;
        // Kinds 0 and 1 each pick their own helper, and any other value falls to the applier.
        // Whatever the call returns is discarded.
        switch (kind) {
            case 0: FunctionInvoker.invoke(function, first, second); break;
            case 1: FunctionAdapters.Binary.invokeBinary(function, first, second); break;
            default: FunctionApplier.applyBinary(function, first, second); break;
        }
    }
}
