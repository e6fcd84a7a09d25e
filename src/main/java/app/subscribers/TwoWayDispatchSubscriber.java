package app.subscribers;

import bo.app.o6_2;
import bo.app.p6_2;
import bo.app.u6;

import com.braze.events.IEventSubscriber;

// Forwards an event to one of the target's static handlers, chosen by kind.
public final class TwoWayDispatchSubscriber implements IEventSubscriber {
    public final int kind;
    public final u6 target;

    public TwoWayDispatchSubscriber(u6 obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        // Only 0 selects c; every other kind, negative values included, goes to b. An event of the
        // wrong type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                u6.c(this.target, (p6_2) obj);
                return;
            default:
                u6.b(this.target, (o6_2) obj);
                return;
        }
    }
}
