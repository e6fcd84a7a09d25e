/*
 * Records a removed key, its reason and its original value, which may be null.
 */
package validation

data class RemovedItem(
    val key: String,
    val reason: RemovalReason,
    val originalValue: Any?
)
