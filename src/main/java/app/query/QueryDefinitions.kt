/*
 * Holds the named queries and lookup tables decoded from JSON. subexpressionsLookup items are
 * parsed by ExpressionSerializer. ahoCorasickLookup and subexpressionsLookup default to null when
 * their keys are absent, and every other field must be present.
 */
package app.query

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welredor.queryengine.interpreter.QueryDefinitions")
data class QueryDefinitions(
    val queries: Map<String, QJsonExpression.FunctionCall>,
    val literalsLookup: List<String>,
    val eventsLookup: List<String>,
    val propertiesLookup: List<List<String>>,
    val ahoCorasickLookup: List<List<Map<String, Int>>>? = null,
    val eventSegments: Map<String, List<String>>,
    val stateSyncReplays: List<String>,
    val subexpressionsLookup: List<@Serializable(with = ExpressionSerializer::class) QJsonExpression>? = null
)
