/*
 * Gives results a shared outcome; isDropped is true only for a Dropped outcome.
 */
package validation

import reporting.ValidationOutcome

interface ValidationResult {
    val outcome: ValidationOutcome

    val isDropped: Boolean
        get() = this.outcome is ValidationOutcome.Dropped
}
