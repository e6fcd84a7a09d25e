/*
 * Holds mutable evaluation state (user and session ids, activation, event-query and aggregate
 * maps, and a three-string activation listener) alongside a clock. The factory returns a
 * map-backed implementation that starts with empty maps, null ids and a no-op listener.
 */
package app.filter

interface EvalContext {
  val currentTime: Long

  var userId: String?
  var sessionId: String?

  // Query state
  var activations: Map<String, Map<String, Boolean>>
  var eventQueries: Map<String, List<String>>
  var aggregates: Map<String, Map<String, Map<String, Double>>>

  // Listener for segment activations
  var activationListener: (String, String, String) -> Unit

  companion object Factory {
    fun create(currentTimeFunction : () -> Long): EvalContext {
      return InMemoryQueryStore(currentTimeFunction)
    }

    private class InMemoryQueryStore(private val currentTimeFunction : () -> Long) : EvalContext {
      override var activations = mapOf<String, Map<String, Boolean>>()
      override var eventQueries = mapOf<String, List<String>>()
      override var aggregates = mapOf<String, Map<String, Map<String, Double>>>()
      override var activationListener: (String, String, String) -> Unit = { _, _, _ -> }
      override var userId: String? = null
      override var sessionId: String? = null

      /**
       * Reads the supplied function on every access, so two reads of currentTime can differ.
       */
      override val currentTime
        get() = currentTimeFunction()
    }
  }
}
