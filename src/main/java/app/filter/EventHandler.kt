package app.filter

import app.functional.CRDTState
import events.Event3

/**
 * Interface representing a handler for processing events and producing outcomes.
 *
 * @param P The type of event payload this handler can process.
 */
interface EventHandler<P> {
    /**
     * Produces an outcome based on the given event and side effects.
     *
     * @param evt The event to be processed.
     * @param eff The side effects that may be involved in processing the event.
     * @return An optional outcome resulting from the event processing.
     */
    fun produceEvent(evt: Event3<P>, eff: QueryStore): CRDTState?

    /**
     * Handles the given event and side effects, returning a single result.
     *
     * @param evt The event to be handled.
     * @param eff The side effects that may be involved in handling the event.
     * @return The result of handling the event.
     */
    fun handle(evt: CRDTState, eff: QueryStore): QueryResult
}
