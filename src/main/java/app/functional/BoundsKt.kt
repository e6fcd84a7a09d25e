/*
 * These extension builders wrap a map, as is, as the group of each Bound variant, and pass the
 * limit or window key through.
 */
package app.functional

fun <K: Comparable<K>> Map<K, CRDTState>.countLimit(n: Int, limit: K?): Bound.CountLimit<K> {
    return Bound.CountLimit(n, limit, this)
}

fun <K: Comparable<K>> Map<K, CRDTState>.uniqueLimit(n: Int, limit: K?): Bound.UniqueLimit<K> {
    return Bound.UniqueLimit(n, limit, this)
}

fun <K: Comparable<K>> Map<K, CRDTState>.windowed(key: K?): Bound.Windowed<K> {
    return Bound.Windowed(key, this)
}

fun <K> Map<K, CRDTState>.unbounded(): Bound.Unbounded<K> {
    return Bound.Unbounded(this)
}
