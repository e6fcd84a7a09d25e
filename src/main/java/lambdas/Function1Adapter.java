/*
 * One-argument function that forwards the captured object and the call argument to a static target
 * selected by kind. The captured value is cast to the type each target expects, so pairing a kind
 * with the wrong object fails with ClassCastException when invoked.
 */
package lambdas;

import config.Config;
import kotlin.jvm.functions.Function1;

public final class Function1Adapter implements Function1 {
    public final int kind;
    public final Object captured;

    public Function1Adapter(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object a) {
        switch (kind) {
            case 0:
                return ListenerHelper.applyConfig(
                        (Config) captured,
                        a
                );
            case 1:
                // Only this branch passes the captured object uncast.
                return Dispatcher.dispatch(
                        captured,
                        a
                );
            case 2:
                return TaskRunner.runTask(
                        (Task2) captured,
                        a
                );
            default:
                return TaskRunner.onError(
                        (TaskRunner) captured,
                        (Throwable) a
                );
        }
    }
}
