/*
 * Declares engine operations that take a UserState and return an updated one with error strings,
 * plus delta encoding, state decoding and query-id listing. The factory parses the project's
 * queries and builds the implementation from the parsed handlers, the project's event index and
 * its query metadata.
 */
package app.filter

import app.events.Event2
import app.events.PropertyAccessor
import app.query.QueryParser

interface QueryEngine<P> {
  data class Result(val userState: UserState, val errors: List<String>)

  fun trackEvents(userState: UserState, events: List<Event2<P>>): Result
  fun updateEnvironment(userState: UserState, environment: PartialEnvironment): Result
  fun processSession(userState: UserState, sessionId: String, eventsCache: List<Event2<P>>): Result

  fun calculateDelta(stateMap: QueryStates, lastSent: QueryStates): String
  fun decodeState(userState: UserState, stateMap: String): Pair<Result, String>
  fun getQueryIds(): Set<String>

  companion object Factory {
    fun <P> create(
      project: ProjectDefinition,
      propertyType: PropertyAccessor<P>,
      sha1: (ByteArray) -> ByteArray,
      encodeBase64: (ByteArray) -> String
    ): QueryEngine<P> {
      // The hash and Base64 functions go only to QueryParser; its output becomes the handler map
      // keyed by query id.
      val queries = QueryParser(propertyType, sha1, encodeBase64).parse(project.queries)
      return QueryEngineImpl(queries, project.queries.queriesByEvent, propertyType, project.queriesMetadata)
    }
  }
}
