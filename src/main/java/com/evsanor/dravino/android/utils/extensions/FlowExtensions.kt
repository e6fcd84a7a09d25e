/*
 * Extends kotlinx.coroutines flows with an eight-flow combine and a result-aware map, each built
 * on the library's own operators.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Combines eight flows, passing their latest values to transform
@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, E, F, G, H, R> combine(
    flow: Flow<A>,
    flow2: Flow<B>,
    flow3: Flow<C>,
    flow4: Flow<D>,
    flow5: Flow<E>,
    flow6: Flow<F>,
    flow7: Flow<G>,
    flow8: Flow<H>,
    transform: suspend (A, B, C, D, E, F, G, H) -> R
): Flow<R> = kotlinx.coroutines.flow.combine(flow, flow2, flow3, flow4, flow5, flow6, flow7, flow8) {
    // The library's vararg combine passes the latest values as an array in argument order, so each
    // index is cast back to its flow's type.
    transform(it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E, it[5] as F, it[6] as G, it[7] as H)
}

// Transforms successful results, passing failures through unchanged
fun <T, R> Flow<Result<T>>.mapResult(transform: suspend (T) -> R): Flow<Result<R>> = map { value ->
    value.map { transform(it) }
}
