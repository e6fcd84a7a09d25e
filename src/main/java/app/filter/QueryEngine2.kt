/*
 * Evaluates a set of queries against events, keeping one QueryState per query id. processEvents,
 * updateEnvironment and updateExternalState run queries through runQueries, and initialize does so
 * through processEvents when it has cached events to replay. runQueries picks ids by
 * ProcessStrategy, updates first-party segment activations from the event, then calls
 * evaluateQuery for each id. evaluateQuery folds the handler's produced state into the stored
 * state with the lattice meet and recomputes the output. The EvalContext passed in is mutated in
 * place, so its environment fields persist from one call to the next.
 */
package app.filter

import app.functional.CRDTState
import app.functional.Lattice
import event.Event2
import event.PropertyAccessor

/**
 * queriesByEvent maps an event name to the ids of the queries that react to it; the
 * UpdateEnvironment strategy reads three fixed names that begin with '!'.
 */
class QueryEngine2<P> (
    rawQueries: Map<QueryId, EventHandler<P>>,
    queryMetadataMap: Map<QueryId, Checksum>,
    private val queriesByEvent: Map<EventName, List<QueryId>>,
    private val propertyType: PropertyAccessor<P>,
    private val munger: Lattice,
) {
    private val queries = rawQueries
    private val queryMetadata = queryMetadataMap
    /**
     * Placeholder event for runs not triggered by a real event; both of its property lookups
     * return null, so segmentNumber yields null and activations stay untouched.
     */
    private val defaultEvent = EmptyEvent<P>()
    private val segmentMerger = EmptySegmentMerger()

    /**
     * Runs the queries selected by [processStrategy] for [event] and merges their new states
     * into [internalStateMap]. Failures of single queries are collected as errors.
     */
    private fun runQueries(
        internalStateMap: Map<QueryId, QueryState>,
        externalStateMap: Map<QueryId, CRDTState>,
        effects: EvalContext,
        event: Event2<P>,
        processStrategy: ProcessStrategy
    ): QueryResult {
        val errors = mutableListOf<String>()

        val newStates = mutableMapOf<QueryId, QueryState>()
        // Ids are chosen from the states as they stand before this event, so the selection is
        // fixed for the whole loop.
        val queryIds = selectQueryIds(processStrategy, queriesByEvent, internalStateMap, externalStateMap, event)

        // Segment activations are updated before any query is evaluated.
        updateSegmentActivation(event, effects)

        queryIds.forEach { queryId ->
            var state = internalStateMap[queryId] ?: run {
                val initialChecksum = queryMetadata[queryId] ?: error("No checksum found for id: $queryId")
                QueryState(
                    initialChecksum,
                    CRDTState.empty(),
                    QueryOutput(false),
                    emptyMap()
                )
            }

            // If evaluation throws, state keeps its value from before evaluation and is still
            // written to newStates, so a failing query stays in the result unchanged.
            try {
                state = evaluateQuery(event, effects, externalStateMap, queryId, state)
            } catch (ex: Throwable) {
                errors.add("Failed to interpret query $queryId, Got $ex")
            }

            newStates[queryId] = state
        }

        // The result holds every input state plus any new ones, with evaluated queries replacing
        // their previous entries.
        val result = internalStateMap.mergeMaps(newStates)

        return QueryResult.create(result, errors)
    }

    private fun evaluateQuery(
        event: Event2<P>,
        effects: EvalContext,
        externalStateMap: Map<QueryId, CRDTState>,
        queryId: String,
        state: QueryState
    ): QueryState {
        val handler = queries[queryId] ?: error("No query found with id: $queryId")

        // A handler that produces nothing contributes an empty CRDT state, so the meet below still
        // runs.
        val produced = handler.produceEvent(event, effects) ?: CRDTState.empty()
        // The lattice meet combines the stored internal state with what this event produced; this
        // combined value is the one that gets stored.
        val queryState = munger.meet(state.state, produced)
        val externalState = externalStateMap[queryId]
        // The external state is only used for evaluation; the stored state keeps the internal part.
        val evaluatedState = if (externalState != null) munger.meet(queryState, externalState) else queryState

        // The checksum and the per-query activations are carried over unchanged; only the state
        // and the output change.
        return QueryState(state.checksum, queryState, handler.handle(evaluatedState, effects), state.activations)
    }

    private fun selectQueryIds(
        processStrategy: ProcessStrategy,
        queriesByEvent: Map<EventName, List<QueryId>>,
        internalStateMap: Map<QueryId, QueryState>,
        externalStateMap: Map<QueryId, CRDTState>,
        event: Event2<P>
    ): List<QueryId> {
        return when (processStrategy) {
            // Only queries registered under this event's name run; an unknown name selects
            // nothing.
            ProcessStrategy.Event -> queriesByEvent[event.name] ?: listOf()
            ProcessStrategy.Bootstrap -> {
                (queriesByEvent[event.name] ?: listOf()).filter { internalStateMap.containsKey(it) }
            }
            // Only external states whose id has a checksum are evaluated, so unknown ids in
            // externalStateMap are ignored.
            ProcessStrategy.UpdateExternalState -> externalStateMap.keys.filter { queryMetadata.containsKey(it) }.toList()
            ProcessStrategy.UpdateEnvironment -> {
                // A query listed under more than one of these names appears more than once; each
                // pass starts from the same input state, so the result of the last pass is kept.
                buildList {
                    addAll(queriesByEvent["!UpdateLookalikeModels"] ?: listOf())
                    addAll(queriesByEvent["!UpdateSecondPartyData"] ?: listOf())
                    addAll(queriesByEvent["!UpdateThirdPartyData"] ?: listOf())
                }
            }
        }
    }

    enum class ProcessStrategy {
        Event,
        Bootstrap,
        UpdateExternalState,
        UpdateEnvironment,
    }

    /**
     * Updates the first-party segment activations on SegmentEntry and SegmentExit events.
     * Events without a segment number leave the activations unchanged.
     */
    private fun updateSegmentActivation(
        event: Event2<P>,
        effects: EvalContext
    ) {
        val segmentNumber = segmentNumber(event)
        if (segmentNumber != null) {
            val segments = effects.activations

            // Builds a new activation map instead of mutating the existing one, copying all
            // orchestrations and replacing only the "1p" entry.
            val segmentsMap = buildMap<OrchestrationId, Map<SegmentNumber, Boolean>> {
                putAll(segments)

                val firstParty = buildMap<String, Boolean> {
                    putAll(segments["1p"] ?: emptyMap())
                    // Example: a SegmentExit with segment_number 7 sets "7" to false under "1p"; a
                    // later SegmentEntry for 7 sets it back to true.
                    put(segmentNumber.toString(), event.name == "SegmentEntry")
                }
                put("1p", firstParty)
            }

            effects.activations = segmentsMap
            // eventQueries is recomputed so it lists only the first-party segments currently set
            // to true.
            effects.eventQueries = activeSegments(segmentsMap)
        }
    }

    private fun segmentNumber(event: Event2<P>): Int? {
        return when (event.name) {
            "SegmentEntry", "SegmentExit" -> (event.getPropertyValue(listOf("segment_number")))?.let {
                propertyType.asNumber(it)?.toInt()
            }

            else -> null
        }
    }

    fun initialize(
        cachedStateMap: Map<QueryId, QueryState>,
        externalStateMap: Map<QueryId, CRDTState>,
        effects: EvalContext,
        environment: PartialEnvironment,
        eventsCache: List<Event2<P>>,
    ): QueryResult {
        effects.userId = environment.sessionId
        effects.sessionId = environment.viewId
        effects.activations = environment.segments ?: emptyMap()
        effects.eventQueries = activeSegments(effects.activations)
        effects.aggregates = environment.lookalikeModels ?: emptyMap()
        effects.activationListener = { _, _, _ -> }

        // Queries that are new or whose checksum changed start from an empty state.
        val stateWithUpdates = queryMetadata.mapNotNull { (key, newChecksum) ->
            val queryState = cachedStateMap[key]
            // Example: a cached checksum A against metadata checksum B resets the query; ids with
            // metadata but no handler are skipped, and ids found only in the cache keep their
            // cached state.
            if (queryState == null || queryState.checksum != newChecksum) {
                val handler = queries[key]

                if (handler != null) {
                    key to QueryState(
                        newChecksum,
                        CRDTState.empty(),
                        handler.handle(CRDTState.empty(), effects),
                        emptyMap()
                    )
                } else {
                    null
                }
            } else {
                null
            }
        }.toMap()

        // With no events to replay, the reset queries simply replace their cached entries.
        if (eventsCache.isEmpty()) {
            return QueryResult.create(cachedStateMap.mergeMaps(stateWithUpdates))
        }
        // Nothing to reset means the cache is already current, so no replay is done.
        if (stateWithUpdates.isEmpty()) {
            return QueryResult.create(cachedStateMap)
        }

        // Bootstrap replays the cached events only for the reset queries, and their results are
        // layered over the cached map.
        return processEvents(stateWithUpdates, externalStateMap, effects, eventsCache, ProcessStrategy.Bootstrap).let { result ->
            QueryResult.create(cachedStateMap.mergeMaps(result.queries), result.errors)
        }
    }

    /**
     * Runs every event in order against the queries selected by [processStrategy], starting from
     * [internalStateMap], and returns the changed query states together with all errors.
     */
    fun processEvents(
        internalStateMap: Map<QueryId, QueryState>,
        externalStateMap: Map<QueryId, CRDTState>,
        effects: EvalContext,
        events: List<Event2<P>>,
        processStrategy: ProcessStrategy = ProcessStrategy.Event,
    ): QueryResult {
        val newStates = mutableMapOf<QueryId, QueryState>()
        val errors = mutableListOf<String>()

        // Each event sees the states produced by the previous events, because newStates is merged
        // over the input map first.
        events.forEach { event ->
            val currentState = internalStateMap.mergeMaps(newStates)
            val result = runQueries(currentState, externalStateMap, effects, event, processStrategy)

            newStates.putAll(result.queries)
            errors.addAll(result.errors)
        }

        // An empty event list yields an empty map with no errors, not the input states.
        return QueryResult.create(newStates, errors)
    }

    fun updateEnvironment(
        internalStateMap: Map<QueryId, QueryState>,
        externalStateMap: Map<QueryId, CRDTState>,
        effects: EvalContext,
        partialEnvironment: PartialEnvironment,
        setSegmentActivationFunction: ActivationListener
    ): QueryResult {
        // New segments are combined into the current activations; with no segments given, the
        // current activations are kept.
        val segments = partialEnvironment.segments?.let {
            segmentMerger.combine(effects.activations, it)
        } ?: effects.activations

        if (partialEnvironment.viewId != null) effects.sessionId = partialEnvironment.viewId
        if (partialEnvironment.sessionId != null) effects.userId = partialEnvironment.sessionId
        if (partialEnvironment.lookalikeModels != null) effects.aggregates = partialEnvironment.lookalikeModels
        effects.activations = segments
        // eventQueries is rebuilt only when segments were supplied; otherwise its previous value
        // stands.
        effects.eventQueries = partialEnvironment.segments?.let { activeSegments(segments) } ?: effects.eventQueries
        effects.activationListener = setSegmentActivationFunction

        // Runs the environment update queries with a placeholder event.
        val result = runQueries(internalStateMap, externalStateMap, effects, defaultEvent, ProcessStrategy.UpdateEnvironment)

        return result
    }

    fun updateExternalState(
        internalStateMap: Map<QueryId, QueryState>,
        externalStateMap: Map<QueryId, CRDTState>,
        effects: EvalContext
    ): QueryResult {
        // Re-evaluates queries that have an external state, using the placeholder event, so only
        // the external part and the outputs can change.
        return runQueries(internalStateMap, externalStateMap, effects, defaultEvent, ProcessStrategy.UpdateExternalState)
    }

    class EmptyEvent<P> : Event2<P> {
        override val name: String = ""
        override fun getProperty(path: List<String>): P? {
            return null
        }

        override fun getPropertyValue(path: List<String>): P? {
            return null
        }
    }

    class EmptySegmentMerger : Monoid<Map<OrchestrationId, Map<SegmentNumber, Boolean>>> {
        private val emptySegments = emptyMap<OrchestrationId, Map<SegmentNumber, Boolean>>()

        override val identity: Map<OrchestrationId, Map<SegmentNumber, Boolean>>
            get() = emptySegments

        /**
         * Only keys from b appear in the result; for a key present in both, the inner maps are
         * merged with b's entries winning, e.g. a={x:{1:true}}, b={x:{2:false}} gives
         * {x:{1:true,2:false}}, and a key found only in a is dropped.
         */
        override fun combine(
            a: Map<OrchestrationId, Map<SegmentNumber, Boolean>>,
            b: Map<OrchestrationId, Map<SegmentNumber, Boolean>>
        ): Map<OrchestrationId, Map<SegmentNumber, Boolean>> {
            return buildMap {
                b.forEach { (key, value) ->
                    val existingValue = a[key]
                    if (existingValue != null) {
                        put(key, existingValue.mergeMaps(value))
                    } else {
                        put(key, value)
                    }
                }
            }
        }
    }

    /**
     * Keeps, for each outer key, the inner keys whose value is true, e.g.
     * {"1p":{"3":true,"5":false}} becomes {"1p":["3"]}.
     */
    private fun activeSegments(segments: Map<SegmentId, Map<Orchestration, Boolean>>): Map<QueryId, List<String>> {
        return buildMap {
            segments.forEach { (segmentId, orchestrationMap) ->
                val activeOrchestrations = orchestrationMap.asSequence().filter { it.value }.map { it.key }
                put(segmentId, activeOrchestrations.toList())
            }
        }
    }

    /**
     * Equality and hash are based on the queries and the errors together, so two results match
     * when both contents are equal.
     */
    class QueryResult(val queries: Map<QueryId, QueryState>, val errors: List<String>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QueryResult) return false

            if (this.queries != other.queries) return false
            if (this.errors != other.errors) return false

            return true
        }

        override fun hashCode(): Int {
            var result = queries.hashCode()
            result = 31 * result + errors.hashCode()
            return result
        }

        override fun toString(): String {
            return "Result(queries=$queries, errors=$errors)"
        }

        companion object QueryResultFactory {
            /**
             * Defaults to no errors, which is how the paths in initialize that do no evaluation
             * build their result.
             */
            fun create(queries: Map<QueryId, QueryState>, errors: List<String> = listOf()): QueryResult {
                return QueryResult(queries, errors)
            }
        }
    }
}
