/*
 * Wraps a map from query name to QueryState and derives views of it: a JSON encoding of the whole
 * map, the names of ready queries, and the activations of those queries that have any.
 */
package app.filter

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class MapQueryStates(override val queries: Map<String, QueryState>) : QueryStates() {

    override fun toJson(): String = Json.encodeToString(queries)

    /**
     * Queries with an empty activations map are left out, so a missing key means no activations.
     */
    override fun activations(): Map<String, Map<String, Set<String>>> = queries.asSequence()
        .filter { it.value.activations.isNotEmpty() }
        .associate { it.key to it.value.activations }

    override fun readyQueryNames(): Set<String> = queries.asSequence()
        .filter { it.value.isReady() }
        .map { it.key }
        .toSet()
}
