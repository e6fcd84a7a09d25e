/*
 * Sealed base for a named set of query states, obtained through create, which wraps the map in the
 * map-backed subclass.
 */
package app.filter

sealed class QueryStates {
    abstract val queries: Map<String, QueryState>

    abstract fun readyQueryNames(): Set<String>

    abstract fun toJson(): String

    abstract fun activations(): Map<String, Map<String, Set<String>>>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of different subclasses are never equal, even when they hold the same map.
        if (javaClass != other?.javaClass) return false
        other as QueryStates
        if (queries != other.queries) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes only the query map, matching equals, which also compares only the map.
        return queries.hashCode()
    }

    companion object {
        fun create(queries: Map<String, QueryState>): QueryStates =
            MapQueryStates(queries)
    }
}
