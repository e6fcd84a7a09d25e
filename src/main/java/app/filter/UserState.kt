/*
 * Holds one user's query states, external CRDT states, evaluation context and a mutable record of
 * TPD activations, and converts to and from a QueryStates snapshot. fromSnapshot copies each
 * query's stored activations into fresh mutable sets, addTpdActivation grows them, and toSnapshot
 * writes them back into copies of the matching QueryState.
 */
package app.filter

import app.functional.CRDTState

typealias TpdActivations = MutableMap<QueryId, MutableMap<TpdId, MutableSet<PredicateLabel>>>

data class UserState(
    val internalQueryStates: Map<QueryId, QueryState>,
    val externalStateMap: Map<QueryId, CRDTState>,
    val effects: EvalContext,
    val tpdActivations: TpdActivations
) {
    /**
     * Records [tpdSegmentId] as active for [dpid] under the query [queryCode], if that query is known.
     */
    fun addTpdActivation(dpid: String, tpdSegmentId: String, queryCode: QueryId) {
        // Activations are recorded only for queries present in internalQueryStates; adding the
        // same segment id twice leaves the set unchanged.
        val hasQuery = internalQueryStates[queryCode]
        if (hasQuery != null) {
            val dpidActivations = tpdActivations.getOrPut(queryCode) { mutableMapOf() }
            dpidActivations.getOrPut(dpid) { mutableSetOf() }.add(tpdSegmentId)
        }
    }

    // Queries with no recorded activations get an empty map, replacing whatever activations their
    // state held.
    fun toSnapshot(): QueryStates {
        return QueryStates.create(
            internalQueryStates.mapValues { (queryId, queryState) ->
                queryState.copy(
                    activations = tpdActivations[queryId]?.mapValues { it.value.toSet() } ?: emptyMap()
                )
            }
        )
    }

    companion object UserStateFactory {
        fun fromSnapshot(internalStateMap: QueryStates, externalStateMap: Map<QueryId, CRDTState>, effects: EvalContext): UserState {
            return UserState(
                internalStateMap.states,
                externalStateMap,
                effects,
                internalStateMap.states.mapValues {
                    it.value.activations.mapValues { dpidSegments ->
                        dpidSegments.value.toMutableSet()
                    }.toMutableMap()
                }.toMutableMap()
            )
        }
    }
}
