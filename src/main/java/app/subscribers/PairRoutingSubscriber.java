package app.subscribers;

import bo.app.c5_2;
import bo.app.n0_2;
import bo.app.u3_2;

import com.braze.events.IEventSubscriber;

// Forwards an event to one of the target's static handlers, chosen by kind.
public final class PairRoutingSubscriber implements IEventSubscriber {
    public final int kind;
    public final c5_2 target;

    public PairRoutingSubscriber(c5_2 obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        // Only 0 selects c; every other kind, negative values included, goes to b. An event of the
        // wrong type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                c5_2.c(this.target, (n0_2) obj);
                return;
            default:
                c5_2.b(this.target, (u3_2) obj);
                return;
        }
    }
}
