/*
 * Holds two Function1 values and passes both, together with the invoke argument, to an
 * ObserverChains helper. Kind 0 selects forwardRead, and every other value selects forwardWrite.
 */
package app.lambda;

import kotlin.jvm.functions.Function1;

/**
 * A function 1 instance that forwards to a one or more known methods
 */
public final class ChainedFunction1 implements Function1 {

    public final int kind;
    /**
     * Both functions are stored as given and are forwarded in this order on every call.
     */
    public final Function1 first;
    public final Function1 second;

    public ChainedFunction1(Function1 first, Function1 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
        case 0: return ObserverChains.forwardRead(first, second, arg);
        default: return ObserverChains.forwardWrite(first, second, arg);
        }
    }
}
