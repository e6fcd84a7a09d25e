/*
 * handle maps an event to CRDT state; reduce maps state to MonoidState.
 */
package app.filter

import app.event.Event
import app.functional.CRDTState

interface EffectHandler<MonoidState, P> {

    fun reduce(s: CRDTState?, eff: QueryStore?): MonoidState

    fun handle(evt: Event<P>, eff: QueryStore): CRDTState?
}
