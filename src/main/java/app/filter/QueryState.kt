/*
 * Serializable per-query record pairing a checksum, a CRDT state that defaults to empty, a result,
 * and activations.
 */
package app.filter

import app.functional.CRDTState
import app.functional.CRDTStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welredor.queryengine.queries.QueryState")
data class QueryState(
    val checksum: String,
    @Serializable(with = CRDTStateSerializer::class)
    val state: CRDTState = CRDTState.Empty,
    val result: QueryResult,
    val activations: Map<String, Set<String>>
) {
    /**
     * A query counts as ready exactly when the boolean inside its result is true.
     */
    fun isReady(): Boolean = result.result
}
