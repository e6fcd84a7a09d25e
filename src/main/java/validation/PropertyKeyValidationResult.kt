/*
 * Pairs a cleaned property key with the outcome of validating it.
 */
package validation

import reporting.ValidationOutcome

data class PropertyKeyValidationResult(val cleanedKey: String, override val outcome: ValidationOutcome) : ValidationResult
