/*
 * Turns a stored callback into a Disposable whose dispose call unregisters that callback from the
 * StateSnapshot observers. Kind 0 removes it as an apply observer. Every other kind removes it as
 * a write observer.
 */
package app.lambda;

import callbacks.CallbackBase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * An adapter to convert a closure to a disposable
 */
public final class DisposableAdapter implements Disposable {

    public final int kind;
    /**
     * Must also implement Function2 for kind 0 or Function1 otherwise, or dispose throws
     * ClassCastException.
     */
    public final CallbackBase disposable;

    public DisposableAdapter(CallbackBase disposable, int kind) {
        this.kind = kind;
        this.disposable = disposable;
    }

    @Override
    public final void dispose() {
        switch (kind) {
        case 0: StateSnapshot.Observers.removeApplyObserver((Function2) disposable); break;
        default: StateSnapshot.Observers.removeWriteObserver((Function1) disposable);
        }
    }
}
