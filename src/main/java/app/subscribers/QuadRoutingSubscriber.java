/*
 * Binds a u0_2 target to a kind and, on each trigger, casts the event to that kind's type and
 * passes the target and event to the static u0_2 method it selects: d, b or e for kinds 0 to 2.
 */
package app.subscribers;

import bo.app.u0_2;
import bo.app.u3_2;
import bo.app.v0_2;
import bo.app.x5_2;
import bo.app.z5_2;

import com.braze.events.IEventSubscriber;

// Forwards an event to one of the target's static handlers, chosen by kind.
public final class QuadRoutingSubscriber implements IEventSubscriber {
    public final int kind;
    public final u0_2 target;

    public QuadRoutingSubscriber(u0_2 obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        switch (this.kind) {
            case 0:
                u0_2.d(this.target, (x5_2) obj);
                return;
            case 1:
                u0_2.b(this.target, (z5_2) obj);
                return;
            case 2:
                u0_2.e(this.target, (u3_2) obj);
                return;
            // Any other kind, such as 3 or -1, casts the event to v0_2 and calls c.
            default:
                u0_2.c(this.target, (v0_2) obj);
                return;
        }
    }
}
