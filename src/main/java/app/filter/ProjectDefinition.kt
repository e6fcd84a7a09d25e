/*
 * A serializable project that holds query definitions and string metadata, under the serial names
 * "queries" and "queries_metadata".
 */
package app.filter

import app.query.QueryDefinitions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welredor.queryengine.queries.ProjectDefinition")
data class ProjectDefinition(
    @SerialName("queries") val queries: QueryDefinitions,
    @SerialName("queries_metadata") val queriesMetadata : Map<String, String>,
)
