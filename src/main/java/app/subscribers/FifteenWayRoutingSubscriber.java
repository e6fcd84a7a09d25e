/*
 * Binds an f1_2 target to a kind and, on each trigger, casts the event to the type tied to that
 * kind and hands the target and event to the matching static f1_2 method. Kinds 0 through 14 each
 * name their own method and event type, and any other value, such as 15 or -1, falls to n with a
 * u5_2 event, so the switch covers sixteen routes.
 */
package app.subscribers;

import bo.app.b7_2;
import bo.app.c6_2;
import bo.app.f1_2;
import bo.app.g3_2;
import bo.app.n1_2;
import bo.app.p0_2;
import bo.app.p3_2;
import bo.app.q0_2;
import bo.app.q5_2;
import bo.app.q6_2;
import bo.app.s6_2;
import bo.app.u5_2;
import bo.app.u_2;
import bo.app.w1_2;
import bo.app.w5_2;
import bo.app.x5_2;
import bo.app.z6;

import com.braze.events.IEventSubscriber;

// Forwards an event to one of the target's static handlers, chosen by kind.
public final class FifteenWayRoutingSubscriber implements IEventSubscriber {
    public final int kind;
    public final f1_2 target;

    public FifteenWayRoutingSubscriber(f1_2 obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        // Because kind is final, one subscriber always serves one event type; x5_2 events routed
        // here under kind 2 are also routed by QuadRoutingSubscriber and TwoWayRoutingSubscriber
        // under kind 0, to their own targets.
        switch (this.kind) {
            case 0:
                f1_2.b(this.target, (g3_2) obj);
                return;
            case 1:
                f1_2.j(this.target, (c6_2) obj);
                return;
            case 2:
                f1_2.p(this.target, (x5_2) obj);
                return;
            case 3:
                f1_2.g(this.target, (b7_2) obj);
                return;
            case 4:
                f1_2.e(this.target, (q0_2) obj);
                return;
            case 5:
                f1_2.h(this.target, (p0_2) obj);
                return;
            case 6:
                f1_2.q(this.target, (w5_2) obj);
                return;
            case 7:
                f1_2.k(this.target, (n1_2) obj);
                return;
            case 8:
                f1_2.o(this.target, (z6) obj);
                return;
            case 9:
                f1_2.c(this.target, (p3_2) obj);
                return;
            case 10:
                f1_2.r(this.target, (s6_2) obj);
                return;
            case 11:
                f1_2.l(this.target, (u_2) obj);
                return;
            case 12:
                f1_2.d(this.target, (q5_2) obj);
                return;
            case 13:
                f1_2.i(this.target, (q6_2) obj);
                return;
            case 14:
                f1_2.m(this.target, (w1_2) obj);
                return;
            // A null event passes the cast, while a non-null event of another type throws
            // ClassCastException before n runs.
            default:
                f1_2.n(this.target, (u5_2) obj);
                return;
        }
    }
}
