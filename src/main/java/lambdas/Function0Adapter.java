/*
 * No-argument function that runs one of three static actions on its captured object, picked by
 * kind: 0 and 1 go to Dispatcher, any other value to TaskRunner.start.
 */
package lambdas;

import kotlin.jvm.functions.Function0;

public final class Function0Adapter implements Function0 {

    public final int kind;
    public final Object captured;

    public Function0Adapter(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Dispatcher.refresh((Dispatcher) captured);
            case 1:
                return Dispatcher.release((Dispatcher) captured);
            default:
                return TaskRunner.start(((TaskRunner) captured));
        }
    }
}
