/*
 * Pairs an m1 target with a kind and, on each trigger, hands the target and the cast event to the
 * static m1 method that kind selects.
 */
package app.subscribers;

import bo.app.a5_2;
import bo.app.m1;
import bo.app.o1_2;
import bo.app.p1_2;
import bo.app.z4_2;

import com.braze.events.IEventSubscriber;

// Forwards an event to one of the target's static handlers, chosen by kind.
public final class ActionRoutingSubscriber implements IEventSubscriber {
    public final int kind;
    public final m1 target;

    public ActionRoutingSubscriber(m1 obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        // Kind is final, so one instance always routes to one method; kinds 0, 1 and 2 pick d, c
        // and b, and any other value, such as 3 or -1, reaches e.
        switch (this.kind) {
            case 0:
                m1.d(this.target, (a5_2) obj);
                return;
            case 1:
                m1.c(this.target, (z4_2) obj);
                return;
            case 2:
                m1.b(this.target, (p1_2) obj);
                return;
            default:
                m1.e(this.target, (o1_2) obj);
                return;
        }
    }
}
