/*
 * Implements two-argument Kotlin functions with one captured receiver and a kind number. Kind 0
 * treats the arguments as a Set and a StateSnapshot and forwards them to
 * StateObserver.handleApply. Every other kind treats them as two Strings and forwards them to
 * ConfigClient.Request.Handler.handle. In both cases the captured receiver is cast to the helper's
 * type and passed first.
 */
package app.lambda;

import config.ConfigClient;

import java.util.Set;

import kotlin.jvm.functions.Function2;

/**
 * A function 2 instance that forwards to a one or more known methods
 */
public final class SwitchFunction2 implements Function2 {
    public final int kind;
    public final Object captured0;

    public SwitchFunction2(Object captured0, int kind) {
        this.kind = kind;
        this.captured0 = captured0;
    }

    @Override
    public final Object invoke(Object object0, Object object1) {
        switch (kind) {
        // The arguments keep their order: the first is cast to Set and the second to
        // StateSnapshot, and swapping them causes a ClassCastException.
        case 0: {
            Set set = (Set) object0;
            StateSnapshot snapshot = (StateSnapshot) object1;
            return StateObserver.handleApply((StateObserver) captured0, set, snapshot);
        }
        // Any kind other than 0 lands here, so the capture must be a ConfigClient.Request.Handler.
        default: {
            String first = (String) object0;
            String second = (String) object1;
            return ConfigClient.Request.Handler.handle((ConfigClient.Request.Handler) captured0, first, second);
        }
        }
    }
}
