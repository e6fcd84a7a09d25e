/*
 * Holds a kind plus a target and an argument typed Object, and on each trigger casts them and the
 * event to the types that kind expects before calling one static handler.
 */
package app.subscribers;

import android.widget.ListView;

import bo.app.f1_2;

import com.braze.events.FeedUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.ui.BrazeFeedFragment;
import com.braze.ui.BrazeXamarinFormsFeedFragment;

import java.util.concurrent.Semaphore;

// Forwards an event together with two captured values to a static handler, chosen by kind.
public final class FeedUpdateSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FeedUpdateSubscriber(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        switch (this.kind) {
            case 0:
                f1_2 owner = (f1_2) this.target;
                // Kind 0 treats the event as a Throwable and hands the captured Semaphore to f
                // along with the f1_2 owner.
                f1_2.f(owner, (Semaphore) this.argument, (Throwable) obj);
                return;
            case 1:
                BrazeFeedFragment.i((ListView) this.argument, (FeedUpdatedEvent) obj, (BrazeFeedFragment) this.target);
                return;
            // Any kind other than 0 or 1 takes the forms fragment path; both fragment handlers
            // take the ListView first and the fragment last.
            default:
                BrazeXamarinFormsFeedFragment.d((ListView) this.argument, (FeedUpdatedEvent) obj, (BrazeXamarinFormsFeedFragment) this.target);
                return;
        }
    }
}
