/*
 * Serializable boolean query result with a fixed serial name.
 */
package app.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welredor.queryengine.queries.QueryResult")
data class QueryResult(val result: Boolean)
