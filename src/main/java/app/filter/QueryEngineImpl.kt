/*
 * Adapts QueryEngine2 to QueryEngine: tracking, environment and session calls each run one
 * QueryEngine2 operation and merge the returned states into the user's internal states. The
 * metadata map links each query id to a checksum and decides which states survive a session start,
 * which are emitted as deltas and which remote states are accepted. One Lattice instance is shared
 * by the runner and the diff and join steps here.
 */
package app.filter

import app.events.Event2
import app.events.PropertyAccessor
import app.functional.CRDTState
import app.functional.Lattice
import app.functional.PrimitiveStateJson
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal class QueryEngineImpl<P>(
  rawQueries: Map<String, EventHandler<P>>,
  queriesByEvent: Map<String, List<String>>,
  propertyType: PropertyAccessor<P>,
  queryMetadataMap: Map<String, String>
) : QueryEngine<P> {
  private val lattice = Lattice.create()

  private val queryRunner = QueryEngine2(rawQueries, queryMetadataMap, queriesByEvent, propertyType, lattice)

  private val queryMetadata = queryMetadataMap

  /**
   * Any Throwable from op becomes an empty state map with a single message, so callers get a
   * Result instead of an exception.
   */
  private fun runOperation(userState: UserState, op: () -> QueryEngine2.EvalResult): Result {
    val result = try {
      op.invoke()
    } catch (t: Throwable) {
      QueryEngine2.EvalResult.of(emptyMap(), listOf("Error executing operation: $t"))
    }
    // New states are combined with the existing internal states through mergeMap instead of
    // replacing the whole map.
    return Result(
      userState.copy(internalQueryStates = mergeMap(userState.internalQueryStates, result.states)),
      result.errors
    )
  }

  private fun filterQueryMetadata(userState: UserState, latestQueryMetadataMap: Map<String, String>): UserState {
    // Drops internal states whose query id is absent from the metadata.
    val newState = userState.internalQueryStates.filter { it.key in latestQueryMetadataMap }
    return userState.copy(internalQueryStates = newState)
  }

  private fun createSegmentSetter(userState: UserState): (String, String, String) -> Unit {
    return userState::setSegmentActivation
  }

  override fun trackEvents(
    userState: UserState,
    events: List<Event2<P>>
  ): Result = runOperation(userState) {
    queryRunner.processEvents(
      userState.internalQueryStates,
      userState.externalStates,
      userState.effects,
      events
    )
  }

  override fun updateEnvironment(userState: UserState, environment: PartialEnvironment): Result {
    return runOperation(userState) {
      // An all-default PartialEnvironment only refreshes external state. Otherwise the setter is a
      // reference bound to the incoming userState object, not to the copy returned in the Result.
      if (environment == PartialEnvironment()) {
        queryRunner.updateExternalState(userState.internalQueryStates, userState.externalStates, userState.effects)
      } else {
        queryRunner.updateEnvironment(
          userState.internalQueryStates,
          userState.externalStates,
          userState.effects,
          environment,
          createSegmentSetter(userState)
        )
      }
    }
  }

  override fun processSession(userState: UserState, sessionId: String, eventsCache: List<Event2<P>>): Result {
    // Removing stale states before initialize means the session starts only from current queries;
    // the session id is the only environment field set.
    val filteredUserState = filterQueryMetadata(userState, queryMetadata)
    return runOperation(filteredUserState) {
      queryRunner.initialize(
        filteredUserState.internalQueryStates,
        filteredUserState.externalStates,
        filteredUserState.effects,
        PartialEnvironment(sessionId = sessionId),
        eventsCache
      )
    }
  }

  override fun calculateDelta(stateMap: QueryStates, lastSent: QueryStates): String {
    // Only queries present in the metadata are kept; a state is diffed against the last sent one
    // when both carry the same checksum
    val filteredStateMap = stateMap.states.mapNotNull { (qid, state) ->
      val checksum = queryMetadata[qid]
      if (checksum == null) {
        null
      } else {
        val priorState = lastSent.states[qid]
        val revised = if (priorState == null || priorState.checksum != checksum) {
          state.state
        } else {
          lattice.diff(state.state, priorState.state)
        }
        // Results equal to CRDTState.asUnbounded(), whether full or diffed, are left out of the
        // JSON.
        if (revised == CRDTState.asUnbounded()) {
          null
        } else {
          qid to mapOf(checksum to revised)
        }
      }
    }.toMap()

    return Json.encodeToString<Map<String, Map<String, CRDTState>?>>(filteredStateMap)
  }

  override fun decodeState(userState: UserState, stateMap: String): Pair<Result, String> {
    val decodedStateMap =
      if (stateMap == "null") mapOf()
      else {
        Json.decodeFromString<Map<String, Map<String, CRDTState>?>>(stateMap)
      }
    // Keep the rows whose checksum matches the current query metadata
    val remoteExternalState = decodedStateMap.mapNotNull { (qid, rows) ->
      val checksum = queryMetadata[qid]
      if (checksum == null) {
        null
      } else {
        // A null row map is skipped, and so is a row stored only under another checksum (say "old"
        // when q1's checksum is "new").
        val row = rows?.get(checksum)
        if (row == null) {
          null
        } else {
          qid to row
        }
      }
    }.toMap()

    val errors = mutableListOf<String>()

    // Each entry from mergeMap is joined again with the local state when one exists. A failed join
    // keeps the local state and records an error without aborting the other entries.
    val mergedState = mergeMap(userState.externalStates, remoteExternalState)
      .asSequence()
      .map { (qid, remoteState) ->
        val state = userState.externalStates[qid]
        if (state != null) {
          qid to try {
            lattice.join(remoteState, state)
          } catch (t: Throwable) {
            errors.add("Failed to join external state. Had $state, received $remoteState. $t")
            state
          }
        } else qid to remoteState
      }.toMap()

    val result = Result(userState.copy(externalStates = mergedState), errors)
    // The second value is the merged external state map rendered as JSON through
    // PrimitiveStateJson.
    return result to Json.encodeToString<Map<String, JsonElement>>(
      mergedState
        .mapValues { PrimitiveStateJson.serialize(it.value) }
    )
  }

  override fun getQueryIds(): Set<String> {
    // Ids come from the metadata keys, not from the parsed handlers.
    return queryMetadata.keys
  }
}
