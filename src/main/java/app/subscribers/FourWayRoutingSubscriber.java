/*
 * Unlike the other routers, it types its target as Object and casts it per kind at trigger time,
 * so a target that does not match its kind fails only when an event arrives.
 */
package app.subscribers;

import bo.app.l;
import bo.app.n0_2;
import bo.app.n_2;
import bo.app.o0_2;
import bo.app.r4_2;
import bo.app.s4_2;
import bo.app.u5_2;

import com.braze.events.IEventSubscriber;

// Forwards an event to a static handler of the target, chosen by kind.
public final class FourWayRoutingSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public FourWayRoutingSubscriber(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        int i = this.kind;
        if (i == 0) {
            l.b((l) this.target, (u5_2) obj);
        } else if (i == 1) {
            // Kind 1 ignores the event and calls e with the target alone.
            n_2.e((n_2) this.target);
        } else if (i == 2) {
            o0_2.b((o0_2) this.target, (n0_2) obj);
        } else {
            r4_2.b((r4_2) this.target, (s4_2) obj);
        }
    }
}
