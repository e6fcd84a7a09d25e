/*
 * Function2 that binds two objects and an index, then on invoke forwards them plus the call's two
 * arguments to one of three static targets chosen by kind. In every branch the call arguments are
 * cast to Evaluator and Integer, so other types throw ClassCastException.
 */
package lambdas;

import combiners.Combiner;
import kotlin.jvm.functions.Function2;

public final class BoundFunction2 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int index;

    public BoundFunction2(Object first, Object second, int index, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            // Kind 0 binds a single Step and kind 1 an array of them; both expect a Function2 as
            // the second bound value.
            case 0:
                return Batch.composeStep(
                        (Step) first,
                        (Function2) second,
                        index,
                        (Evaluator) a,
                        (Integer) b
                );
            case 1:
                return Batch.composeSteps(
                        (Step[]) first,
                        (Function2) second,
                        index,
                        (Evaluator) a,
                        (Integer) b
                );
            // Any kind besides 0 and 1 lands here, passing the second bound value uncast.
            default:
                return Combiner.combine(
                        (Combiner) first,
                        second,
                        index,
                        (Evaluator) a,
                        (Integer) b
                );
        }
    }
}
