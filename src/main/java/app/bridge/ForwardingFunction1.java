/*
 * Adapts a one-argument Kotlin function call to one of three static BridgeHandler handlers, chosen
 * by the fixed id, always passing the owning handler first.
 */
package app.bridge;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ForwardingFunction1 implements Function1 {

    public final int id;
    public final BridgeHandler owner;

    public ForwardingFunction1(BridgeHandler bridgeHandler, int i) {
        this.id = i;
        this.owner = bridgeHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Ids 0 and 1 cast the argument to String, and any other id casts it to Pair, so a
        // mismatched argument throws ClassCastException.
        switch (this.id) {
            case 0:
                return BridgeHandler.handleKey(this.owner, (String) obj);
            case 1:
                return BridgeHandler.handleValue(this.owner, (String) obj);
            default:
                return BridgeHandler.handlePair(this.owner, (Pair) obj);
        }
    }
}
