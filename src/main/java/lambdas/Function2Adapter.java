/*
 * Two-argument function that pairs its captured object with the call's arguments and forwards them
 * to a static target picked by kind. Kinds 0 and 1 expect a Set and an Observer, while any other
 * kind expects an Integer first and passes the second argument uncast.
 */
package lambdas;

import java.util.Set;

import emitters.Emitter;
import kotlin.jvm.functions.Function2;
import app.lambda.Observer;

public final class Function2Adapter implements Function2 {
    public final int kind;
    public final Object captured;

    public Function2Adapter(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0:
                return TaskRunnerFactory.applyChanges(
                        (TaskRunner) captured,
                        (Set) a,
                        (Observer) b
                );
            case 1:
                return ListenerHelper.emitChanges(
                        (Emitter) captured,
                        (Set) a,
                        (Observer) b
                );
            default:
                return BooleanResult.handle(
                        (Handler2) captured,
                        (Integer) a,
                        b
                );
        }
    }
}
