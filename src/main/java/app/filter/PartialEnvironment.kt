package app.filter

/**
 * A partial environment with optional session, view, segment and lookalike model data.
 *
 * @property sessionId The id of the current session
 * @property viewId The id of the current view
 * @property segments A map of keys to maps of boolean flags
 * @property lookalikeModels A map of keys to nested maps of double values
 */
data class PartialEnvironment(
    val sessionId: String? = null,
    val viewId: String? = null,
    val segments: Map<String, Map<String, Boolean>>? = null,
    val lookalikeModels: Map<String, Map<String, Map<String, Double>>>? = null
)
