/*
 * Binds an f0_2 target to a kind and, on each trigger, casts the event and passes both to a static
 * f0_2 method, where kind 0 sends an x5_2 to c.
 */
package app.subscribers;

import bo.app.f0_2;
import bo.app.x5_2;
import bo.app.z5_2;

import com.braze.events.IEventSubscriber;

// Forwards an event to one of the target's static handlers, chosen by kind.
public final class TwoWayRoutingSubscriber implements IEventSubscriber {
    public final int kind;
    public final f0_2 target;

    public TwoWayRoutingSubscriber(f0_2 obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        switch (this.kind) {
            case 0:
                f0_2.c(this.target, (x5_2) obj);
                return;
            // Every kind other than 0 sends a z5_2 to b.
            default:
                f0_2.b(this.target, (z5_2) obj);
                return;
        }
    }
}
