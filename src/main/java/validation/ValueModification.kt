/*
 * Records a key's original and cleaned value together with the reasons it was changed.
 */
package validation

data class ValueModification(
    val key: String,
    val originalValue: String,
    val cleanedValue: String,
    val reasons: List<ModificationReason>
)
