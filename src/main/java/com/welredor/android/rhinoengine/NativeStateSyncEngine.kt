/*
 * Wraps a QueryEngine that is built from a serialized ProjectDefinition. It feeds the engine
 * events, session changes and environment data, and publishes the resulting QueryStates snapshots
 * through RxJava subjects keyed by the current user id. create must run before the other calls;
 * start also needs updateInternalState first, while updateUser resets the per-user state itself.
 * Every engine call goes through doOperation, which hands the current UserState to the engine, and
 * handleQueryResult, which stores the returned UserState, reports errors and emits the new
 * snapshot. The state-changing overrides are @Synchronized on the instance, so those calls run one
 * at a time.
 */
package com.welredor.android.rhinoengine

import android.util.Base64
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.EngineTracker
import com.welredor.android.engine.WelredorOutOfMemoryException
import com.welredor.android.engine.StateSyncEngine
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.cohorts
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.logging.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.functional.CRDTState
import crdt.StateNode
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import property.JsonSupport
import property.PropertyAccessor
import property.PropertyObject
import query.EvalContext
import app.filter.PartialEnvironment
import app.filter.ProjectDefinition
import app.filter.QueryEngine
import app.filter.QueryStates
import app.filter.UserState
import serialization.SerializationFormat
import tuple.None
import tuple.Option
import tuple.Some
import tuple.none
import tuple.some

/**
 * When engineTracker is null, nothing is recorded and tracker payloads such as JSON strings are
 * never built.
 */
internal class NativeStateSyncEngine(
    moshi: Moshi,
    private val engineScheduler: Scheduler,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineTracker: EngineTracker? = null,
) : StateSyncEngine {

    /**
     * Used only to serialize event lists into tracker payloads.
     */
    private val eventListAdapter: JsonAdapter<List<Event>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java))

    /**
     * Serializes the per-query checksum-to-state map that mergeMigratedStates returns.
     */
    private val mappedQueriesAdapter: JsonAdapter<Map<String, Map<String, Any>>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    private val anyAdapter: JsonAdapter<Any> =
        moshi.adapter(Any::class.java)

    /**
     * Used only to build the environment JSON sent to the tracker.
     */
    private val environmentAdapter: JsonAdapter<Environment> =
        moshi.adapter(Environment::class.java)

    /**
     * These three hold the data last applied to the engine, so updateData can skip a call whose
     * inputs have not changed; startEngine and updateData set them.
     */
    private var lastTpd: Map<String, List<String>>? = null
    private var lastSegments: Set<String>? = null
    private var lastLookalike: LookalikeData? = null

    /**
     * Null until create and again after close; most methods throw IllegalStateException while it
     * is null.
     */
    private var queryManager: QueryEngine<Any>? = null
    /**
     * Snapshot set through updateInternalState; start refuses to run while it is null.
     */
    private var internalState: QueryStates? = null
    /**
     * Replaced by handleQueryResult after every engine call, so it always holds the engine's
     * latest result.
     */
    private var userState: UserState? = null

    /**
     * Starts as none, so queryStatesObservable emits nothing until startEngine publishes
     * some(userId).
     */
    private val userIdSubject = BehaviorSubject.createDefault<Option<String>>(none())
    internal val queryStateSubject = BehaviorSubject.createDefault(QueryStates.create(emptyMap()))

    /**
     * switchMap drops the previous inner stream whenever the user id changes. Because startEngine
     * sets none before its engine calls and some(userId) after them, the intermediate states are
     * not paired with any id. The replayed value then carries the final state of that start.
     */
    override val queryStatesObservable: Observable<Pair<String, QueryStates>> =
        userIdSubject.switchMap { maybeUserId ->
            when (maybeUserId) {
                is Some<String> -> {
                    val userId = maybeUserId.value
                    // Drops a pair equal to the one just emitted, for example a repeated snapshot
                    // for the same user.
                    queryStateSubject
                        .map { userId to it }
                        .distinctUntilChanged()
                }
                is None -> Observable.empty<Pair<String, QueryStates>>()
            }
        }

    /**
     * Reuses the keyed stream and reduces each snapshot to its cohorts list.
     */
    override fun querySegmentsObservable(): Observable<Pair<String, List<String>>> =
        queryStatesObservable.map { (userId, queryStates) -> userId to queryStates.cohorts() }

    /**
     * Reads values shaped as nested Maps and Lists; any other shape yields null rather than
     * throwing.
     */
    private val propertyType = object : PropertyAccessor<Any> {
        override fun getProperty(p: Any, path: List<String>): Any? {
            // A non-map root returns null at once. Otherwise the path is walked one key per step:
            // with p = {"a":{"b":1}}, path [a,b] gives 1, and [a,b,c] gives null because 1 is not
            // a map at step c.
            var n: Any? = p as? Map<*, *> ?: return null

            path.forEach {
                n = when (n) {
                    is Map<*, *> -> (n as? Map<String, Any?>)?.get(it)
                    else -> null
                }
            }
            return n
        }

        // Wraps a map so that it can be queried by path; non-map values give no wrapper.
        override fun asPropertyObject(p: Any): PropertyObject<Any>? {
            val obj: Map<*, *> = p as? Map<*, *> ?: return null

            val mapAccess = object : PropertyObject<Any> {
                override fun getRawProperty(path: List<String>): Any? = TODO("Should not be implemented")

                override fun getProperty(path: List<String>): Any? {
                    var n: Any? = obj

                    path.forEach {
                        // This walk returns null as soon as a step lands on a non-map, instead of
                        // carrying null through the remaining keys.
                        n = when (n) {
                            is Map<*, *> -> (n as? Map<String, Any?>)?.get(it)
                            else -> return null
                        }
                    }
                    return n
                }
            }

            return mapAccess
        }

        // getOrNull returns null for negative or out-of-range indexes, and a non-list value also
        // yields null.
        override fun arrayIndex(p: Any, index: Int): Any? = (p as? List<*>)?.getOrNull(index)

        override fun arrayLength(p: Any): Int? = (p as? List<*>)?.count()

        // Booleans are read as numbers, so true becomes 1.0 and false becomes 0.0.
        override fun asNumber(p: Any): Double? = when (p) {
            is Number -> p.toDouble()
            is Boolean -> if (p) 1.0 else 0.0
            else -> null
        }

        // Any number other than 0.0 counts as true; NaN also compares unequal to 0.0 and so
        // becomes true.
        override fun asBoolean(p: Any): Boolean? = when (p) {
            is Boolean -> p
            is Number -> p.toDouble() != 0.0
            else -> null
        }

        override fun asString(p: Any): String? = p as? String

        // Numbers are truncated to Long. Strings go through DateAdapter, and when it yields no
        // date the result is null.
        override fun asTime(p: Any): Long? = when (p) {
            is Number -> p.toLong()
            is String -> DateAdapter
                .fromDateString(p)
                ?.time
            else -> null
        }
    }

    private var eventsCache: List<Event> = emptyList()
    private var externalStateMap = emptyMap<String, CRDTState>()

    /**
     * A fresh MessageDigest per call means calls never share digest state.
     */
    private val sha1Function: (ByteArray) -> ByteArray = {
        MessageDigest.getInstance("SHA-1").apply { update(it) }.digest()
    }

    /**
     * Base64.DEFAULT wraps lines and appends a trailing newline, and the engine receives the text
     * exactly as encoded.
     */
    private val encodeBase64Function: (ByteArray) -> String = {
        Base64.encode(it, Base64.DEFAULT).toString(StandardCharsets.UTF_8)
    }

    @Synchronized
    override fun create(script: String) {
        // A malformed script throws here, before assignment, so the previous queryManager stays in
        // place.
        val definition: ProjectDefinition =
            SerializationFormat.Default.decodeFromString<ProjectDefinition>(script)
        queryManager = QueryEngine
            .create(
                project = definition,
                propertyAccessor = propertyType,
                sha1Function = sha1Function,
                encodeToBase64String = encodeBase64Function
            )

        // The tracker is called only after the engine was built, so a failed decode is never
        // tracked.
        engineTracker?.trackCall(
            method = "script",
            args = mapOf("js" to script)
        )
    }

    override fun engineScheduler(): Scheduler {
        return engineScheduler
    }

    /**
     * Replays eventsCache over an empty snapshot plus externalStateMap. It returns the states with
     * their CRDT payload emptied and, as JSON, a map from query id to {checksum to state}.
     */
    @Synchronized
    override fun mergeMigratedStates(): Pair<QueryStates, String> {
        val mgr = queryManager
        mgr ?: throw IllegalStateException("Engine not initialized")
        val result = mgr.trackEvents(
            UserState.fromSnapshot(QueryStates.create(emptyMap()), externalStateMap, EvalContext.create { System.currentTimeMillis() }),
            eventsCache
        )
        // Keeps each query's metadata but replaces its CRDT payload with an empty node.
        val queryStates = result.userState.toSnapshot()
            .states
            .mapValues {
                val value = it.value
                value.copy(
                    state = CRDTState(StateNode.Empty)
                )
            }

        // The payloads stripped above are kept here, keyed by checksum, for the JSON half of the
        // result.
        val externalQueryStates = result.userState
            .toSnapshot()
            .states
            .mapValues {
                val value = it.value
                mapOf(
                    value.checksum to value.state
                )
            }

        // Besides returning values, this replaces userState with the replayed one and emits its
        // snapshot.
        handleQueryResult("process", result)
        return QueryStates.create(queryStates) to mappedQueriesAdapter.toJson(externalQueryStates)
    }

    @Synchronized
    override fun calculateDelta(queryState: QueryStates, lastSentState: QueryStates): String {
        logger.d { "JAVASCRIPT: calculateDelta($queryState, $lastSentState)" }
        // OutOfMemoryError is rethrown as WelredorOutOfMemoryException so that callers can catch
        // an Exception type.
        return try {
            // This is null when create has not run; the tracker call below still happens before
            // the throw.
            val dm = queryManager?.calculateDelta(queryState, lastSentState)

            engineTracker?.trackCall(
                method = "calculateDelta",
                args = mapOf(
                    "stateMap" to queryState.toJson(),
                    "lastSent" to lastSentState.toJson()
                ),
            )

            dm ?: throw IllegalStateException("Engine not initialised.")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * Does nothing, although the call still takes the instance lock.
     */
    @Synchronized
    override fun migrateViaCache(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        // no-op
    }

    @Synchronized
    override fun migrateDirect(legacyState: QueryStates) {
        // no-op
    }

    /**
     * Only the engine reference is cleared; userState, the caches and the subjects keep their
     * values until create and start or updateUser run again.
     */
    @Synchronized
    override fun close() {
        queryManager = null
    }

    /**
     * Needs both an engine and a userState, so start or updateUser must have run first; otherwise
     * doOperation throws.
     */
    @Synchronized
    override fun processEvents(events: List<Event>) {
        logger.d { "JAVASCRIPT: processEvents(${events.size})" }
        doOperation("processEvents") { qb, us ->
            engineTracker?.trackCall(
                method = "process",
                args = mapOf(
                    "events" to eventListAdapter.toJson(events),
                )
            )

            qb.trackEvents(us, events)
        }
    }

    /**
     * Read later by startEngine, which passes it to processSession, and by mergeMigratedStates.
     */
    @Synchronized
    override fun setEventsCache(cachedEvents: List<Event>) {
        eventsCache = cachedEvents
    }

    /**
     * Must be set before start, which builds the user state from this snapshot.
     */
    @Synchronized
    override fun updateInternalState(internal: QueryStates) {
        this.internalState = internal
    }

    @Synchronized
    override fun start(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        externalStateMap: String
    ) {
        logger.d { "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId)" }
        // The external map is decoded before the readiness checks, so malformed JSON throws even
        // when the engine is ready.
        val externalStates = SerializationFormat.Default.decodeFromString<Map<String, CRDTState>>(externalStateMap)
        val queryManager = queryManager
        queryManager ?: throw IllegalStateException("Engine not initialized")
        val internalState = internalState
        internalState ?: throw IllegalStateException("Internal state is null")
        // A fresh evaluation context reads the wall clock each time it asks for the time.
        this.userState = UserState.fromSnapshot(internalState, externalStates, EvalContext.create { System.currentTimeMillis() })
        startEngine(queryManager, userId, sessionId, thirdParty, segments, lookalike)
        logger.d { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        externalQueryState: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
    ) {
        logger.d { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }

        // Resets all per-user data before starting. userState has to be non-null before
        // updateExternalState, because that method decodes only when a user state exists.
        val queryManager = queryManager
        when {
            queryManager != null -> {
                setEventsCache(emptyList())
                updateInternalState(QueryStates.create(emptyMap()))
                this.userState = UserState.fromSnapshot(QueryStates.create(emptyMap()), emptyMap(), EvalContext.create { System.currentTimeMillis() })
                // evaluate = false applies the external state without the extra empty
                // updateEnvironment pass, since startEngine runs its own environment update next.
                updateExternalState(externalQueryState, evaluate = false)
                startEngine(queryManager, userId, sessionId, thirdParty, segments, lookalike)
            }
            else -> throw IllegalStateException("Engine not initialized")
        }
        logger.d { "JAVASCRIPT: updateUser($sessionId) end" }
    }

    /**
     * Decodes externalState onto the current user state, publishes the result, and stores the
     * decoded map for mergeMigratedStates. It returns the engine's serialized state, or "{}" after
     * reporting when userState is null.
     */
    @Synchronized
    override fun updateExternalState(externalState: String, evaluate: Boolean, userId: String, deviceId: String): String {
        logger.d { "JAVASCRIPT: updateExternalState($externalState)" }
        val mgr = queryManager
        mgr ?: throw IllegalStateException("Engine not initialised.")

        userState?.let { us ->
            val result = mgr.decodeState(us, externalState)
            engineTracker?.trackCall(
                method = "updateExternalState",
                args = mapOf(
                    "externalState" to externalState
                )
            )

            handleQueryResult("updateExternalState", result.first)

            if (evaluate) {
                // An empty PartialEnvironment runs an environment update that carries no new data.
                doOperation("updateEnvironment (externalState)") { qb, us2 ->
                    engineTracker?.let { tracker ->
                        tracker.trackCall("updateEnvironment", mapOf("environment" to "{}"))
                    }
                    qb.updateEnvironment(us2, PartialEnvironment())
                }
            }
            // The engine's JSON is decoded again, so a string it cannot parse throws after the new
            // state has already been published.
            this.externalStateMap = SerializationFormat.Default.decodeFromString<Map<String, CRDTState>>(result.second)
            return result.second
        }
        errorReporter.report(
            "QueryManager is null when attempting to updateExternalState",
            IllegalStateException("QueryManager is not initialised")
        )

        return "{}"
    }

    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) {
        // The check fails before startEngine finishes and for any id other than the one last
        // published.
        if (isUserId(userId)) {
            // Calling this twice with equal data runs the engine only once. After startEngine,
            // lastSegments includes the query ids, so the same segments passed here usually differ
            // and are applied.
            if (thirdParty != lastTpd || lookalike != lastLookalike || segments != lastSegments) {
                lastTpd = thirdParty
                lastLookalike = lookalike
                lastSegments = segments
                logger.d { "JAVASCRIPT: updateData(userId = $userId, segments = $segments" }
                doOperation("updateData") { qb, us ->
                    engineTracker?.let { tracker ->
                        tracker.trackCall(
                            "updateEnvironment",
                            mapOf("environment" to environmentAdapter.toJson(mapDataToEnvironmentForLogging(thirdParty, lookalike, segments)))
                        )
                    }
                    qb.updateEnvironment(us, mapDataToEnvironment(thirdParty, lookalike, segments))
                }
            }
        }
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String) {
        // Unlike updateData, this runs on every call for the current user, with no check for
        // changes.
        if (isUserId(userId)) {
            logger.d { "JAVASCRIPT: updateSession" }
            doOperation("updateSession") { qb, us ->
                engineTracker?.let { tracker ->
                    tracker.trackCall(
                        "updateEnvironment",
                        mapOf("environment" to environmentAdapter.toJson(Environment(sessionId = sessionId)))
                    )
                }
                qb.updateEnvironment(us, PartialEnvironment(sessionId = sessionId))
            }
        }
    }

    private fun startEngine(
        queryManager: QueryEngine<Any>,
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        // Suspends keyed emissions and clears the snapshot, so subscribers never see states
        // computed for the new user under the old id.
        this.userIdSubject.onNext(none())
        this.queryStateSubject.onNext(QueryStates.create(emptyMap()))

        doOperation("init") { _, us ->
            engineTracker?.let { tracker ->
                tracker.trackCall(
                    "init",
                    mapOf(
                        "internal_state" to us
                            .toSnapshot()
                            .toJson(),
                        "environment" to """{ "sessionId" : "$sessionId" }""",
                        "event_history" to eventListAdapter.toJson(eventsCache)
                    )
                )
            }
            // Uses the engine passed in, with the session id and the cached events as history.
            queryManager.processSession(us, sessionId, eventsCache)
        }

        this.lastTpd = thirdParty
        this.lastLookalike = lookalike

        // Example: query ids {q1} and segments {s1} give lastSegments {q1, s1}. That union is
        // stored and logged, while the engine below receives only segments.
        val qIds = this.queryManager?.queryIds ?: emptySet()
        val sIds = segments
        val fullSegments = qIds.union(sIds)

        this.lastSegments = fullSegments
        doOperation("updateEnvironment (init)") { qb, us ->
            engineTracker?.let { tracker ->
                tracker.trackCall("updateEnvironment", mapOf("environment" to environmentAdapter.toJson(mapDataToEnvironmentForLogging(thirdParty, lookalike, fullSegments))))
            }
            qb.updateEnvironment(us, mapDataToEnvironment(thirdParty, lookalike, segments))
        }

        // Resumes emission; BehaviorSubject replays the latest snapshot paired with this id.
        this.userIdSubject.onNext(some(userId))
    }

    /**
     * Throws when either the engine or userState is missing, before the block runs. Every block
     * result goes through handleQueryResult.
     */
    private fun doOperation(operation: String, block: (QueryEngine<Any>, UserState) -> QueryEngine.Result) {
        val qb = queryManager
        qb ?: throw IllegalStateException("Query manager is null")

        val us = userState
        us ?: throw IllegalStateException("User state is null")

        val result = block(qb, us)
        logger.d { "Operation: $operation" }
        logger.d { "result: $result" }
        handleQueryResult(operation, result)
    }

    private fun handleQueryResult(operation: String, result: QueryEngine.Result) {
        // Stored before errors are reported, so a result that carries errors still becomes the
        // current state.
        userState = result.userState

        result.errors.forEach { logger.e { "Got error ($operation): $it" } }
        // All errors of one result go into a single report, separated by newlines.
        if (result.errors.isNotEmpty()) errorReporter.report(result.errors.joinToString(separator = "\n"))

        queryStateSubject.onNext(result.userState.toSnapshot())
        engineTracker?.trackCall(
            method = "state_change",
            args = mapOf(
                "delta" to result.userState.toSnapshot().toJson()
            )
        )
    }

    /**
     * With none, orNull gives null, which never equals a String, so the check is false until a
     * user is published.
     */
    private fun isUserId(userId: String) = userIdSubject.value?.orNull() == userId

    /**
     * Builds the partial environment that is sent to the engine; only segments and lookalike
     * models are filled in.
     */
    private fun mapDataToEnvironment(
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ): PartialEnvironment {
        return PartialEnvironment(
            segments = mapToSegmentsMap(thirdParty, segments),
            lookalikeModels = (asJsonMap(lookalike)),
        )
    }

    /**
     * Builds the same data as a full Environment, but only for tracker output.
     */
    private fun mapDataToEnvironmentForLogging(
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ): Environment {
        return Environment(
            segments = mapToSegmentsMap(thirdParty, segments),
            lookalikeModels = (asJsonMap(lookalike))
        )
    }

    /**
     * Example: thirdParty {"x":["a","b"]} and segments {"s"} give
     * {"x":{"a":true,"b":true},"1p":{"s":true}}. A third-party key "1p" is replaced, because the
     * right-hand map wins in plus.
     */
    private fun mapToSegmentsMap(
        thirdParty: Map<String, List<String>>,
        segments: Set<String>
    ): Map<String, Map<String, Boolean>> {
        val tpds = thirdParty
            .mapValues { (_, vs) -> vs.map { it to true }.toMap() }

        return tpds + mapOf("1p" to segments.map { it to true }.toMap())
    }

    /**
     * Each model id maps to {"1p": weights}; associate keeps the last model when two share an id.
     */
    private fun asJsonMap(lookalike: LookalikeData): Map<String, Map<String, Map<String, Double>>> {
        return lookalike.models.associate {
            it.id to (
                mapOf("1p" to it.weights)
                )
        }
    }

    private fun toCRDTState(value: Any): CRDTState {
        val json = anyAdapter.toJson(value)
        return JsonSupport.json.decodeFromString<CRDTState>(json)
    }
}
