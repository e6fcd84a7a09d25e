/*
 * Bounds a map from ordered keys to CRDT states, and trim returns a new bound of the same kind
 * that holds only the entries it keeps. The three limited kinds pick a limit key and filter with
 * filterFrom, which keeps keys at or above that key. Unbounded keeps every entry and is the only
 * kind that overrides normalize.
 */
package app.functional

sealed interface Bound<K> {

    val isEmpty: Boolean

    fun normalize(): Bound<K> {
        return this
    }

    fun trim(): Bound<K>

    data class CountLimit<K: Comparable<K>>(
        val n: Int,
        val limit: K?,
        val group: Map<K, CRDTState>,
    ): Bound<K> {

        override val isEmpty: Boolean
            get() = group.isEmpty() && limit == null

        // Moves the limit to the n-th largest key so that only the n largest keys remain.
        override fun trim(): Bound<K> {
            // With keys 1 to 5 and n of 2, the sorted keys give index 3, which is key 4, so keys 4
            // and 5 stay. Fewer than n keys gives no new key, and so does an n of 0, whose index
            // falls past the end.
            val startAt = group
                .takeIf { it.size >= n }
                ?.asSequence()
                ?.map { it.key }
                ?.sortedBy { it }
                ?.elementAtOrNull(if (group.size >= n) group.size - n else 0)
            val nextLimit = maxOrNull(startAt, limit)
            return CountLimit(n, nextLimit, filterFrom(nextLimit, group))
        }
    }

    data class UniqueLimit<K: Comparable<K>>(
        val n: Int,
        val limit: K?,
        val group: Map<K, CRDTState>,
    ): Bound<K> {
        override val isEmpty: Boolean
            get() = group.isEmpty() && limit == null

        // Walks the keys from the largest down until the unbounded groups hold n distinct keys.
        override fun trim(): Bound<K> {
            // Take n of 3 and groups 30 {a,b}, 20 {b} and 10 {c}: the keys reach {a,b,c} only at
            // 10, so the start is 10. Entries that are not unbounded are skipped and never move
            // the start, and with none at all the start stays at the largest key.
            val sorted = group.toList().sortedByDescending { it.first }
            val seen = LinkedHashSet<K>()
            var startAt = sorted.firstOrNull()?.first
            for ((key, state) in sorted) {
                val unbounded = state.asUnbounded<K>() ?: continue
                seen.addAll(unbounded.value.keys)
                startAt = key
                if (seen.size >= n) break
            }
            val nextLimit = maxOrNull(startAt, limit)
            return UniqueLimit(n, nextLimit, filterFrom(nextLimit, group))
        }
    }

    data class Windowed<K: Comparable<K>>(val key: K?, val group: Map<K, CRDTState>): Bound<K> {
        override val isEmpty: Boolean
            get() = group.isEmpty() && key == null

        override fun trim(): Bound<K> {
            // A null key means there is no window, so the bound comes back unchanged.
            return if (key == null) this else Windowed(key, filterFrom(key, group))
        }
    }

    data class Unbounded<K>(val value: Map<K, CRDTState>): Bound<K> {
        override val isEmpty: Boolean
            get() = value.isEmpty()

        override fun normalize(): Bound<K> {
            // Empty states are dropped from the map, and the others keep their key and get
            // clearNodes.
            return mapValues { fa -> if (fa.isEmptyState()) null else fa.clearNodes() }
        }

        override fun trim(): Bound<K> {
            return this
        }

        fun mapValues(f: (CRDTState) -> CRDTState?): Unbounded<K> {
            return Unbounded(mapGroup(value, f))
        }
    }

    fun <Key : Comparable<Key>, V> filterFrom(limit: Key?, ls: Map<Key, V>): Map<Key, V> {
        return when(limit) {
            null -> ls
            else -> ls.filterTo(HashMap<Key, V>(ls.size, 1.0f)) { (k, _) -> k >= limit }
        }
    }

    fun mapGroup(map: Map<K, CRDTState>, f: (CRDTState) -> CRDTState?): Map<K, CRDTState> {
        val result = HashMap<K, CRDTState>(map.size, 1.0f)
        // Entries for which f returns null are left out of the result.
        map.forEach { key, fa ->
            val mapped = f(fa)
            if (mapped != null) {
                result[key] = mapped
            }
        }
        return result
    }

}
