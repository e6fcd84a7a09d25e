/*
 * Routes a one-argument Kotlin call carrying a Pair to handleAction or handlePairAction, passing
 * along the stored handler and the captured function.
 */
package app.bridge;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class PairForwardingFunction1 implements Function1 {

    public final Function1 action;
    public final BridgeHandler handler;
    public final int id;

    public PairForwardingFunction1(BridgeHandler bridgeHandler, Function1 function1, int i) {
        this.id = i;
        this.handler = bridgeHandler;
        this.action = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.id;
        // The cast comes before the switch, so every id needs a Pair argument.
        Pair pair = (Pair) obj;
        // Id 0 picks handleAction, and every other value falls through to handlePairAction.
        switch (i) {
            case 0:
                return BridgeHandler.handleAction(this.handler, this.action, pair);
            default:
                return BridgeHandler.handlePairAction(this.handler, this.action, pair);
        }
    }
}
