/*
 * Turns a sanitized key into a validation outcome. An input flagged as an error aborts with a
 * single empty-key error. Otherwise each recorded sanitize issue becomes one error, and the result
 * is Valid when no errors were produced and Invalid otherwise.
 */
package validation.key

import validation.core.ErrorCode
import validation.core.ErrorFactory
import validation.core.KeyConfig
import validation.core.ValidationError
import validation.core.ValidationOutcome
import validation.core.ValidationStatus
import validation.SanitizeIssue
import validation.SanitizedInput

class ErrorCollector {

    fun collectErrors(
        input: SanitizedInput,
        config: KeyConfig
    ): ValidationOutcome {
        val errors = mutableListOf<ValidationError>()

        // An error input aborts here, so any issues it records are never examined.
        if (input.isError) {
            errors += ErrorFactory.make(
                code = ErrorCode.EMPTY_KEY_ABORT
            )

            return ValidationOutcome.Aborted(
                reason = ValidationStatus.EMPTY_KEY,
                errors = errors
            )
        }

        for (error in input.errors) {
            for (issue in error.issues) {
                // Each issue yields at most one error, passing the cleaned and original key as
                // arguments.
                val validationError = when (issue) {
                    SanitizeIssue.INVALID_CHARACTERS_REMOVED -> {
                        ErrorFactory.make(
                            code = ErrorCode.KEY_INVALID_CHARACTERS,
                            error.cleaned,
                            error.original
                        )
                    }

                    SanitizeIssue.TRUNCATED_TO_MAX_LENGTH -> {
                        // With no configured maximum length, a truncation issue produces no error
                        // because continue skips it.
                        config.maxLength?.let { maxLength ->
                            ErrorFactory.make(
                                code = ErrorCode.KEY_LENGTH_EXCEEDED,
                                error.cleaned,
                                maxLength.toString(),
                                error.original
                            )
                        } ?: continue
                    }
                }
                errors += validationError
            }
        }

        // Valid also results when the only issue is a truncation with no maximum length
        // configured.
        return if (errors.isEmpty()) {
            ValidationOutcome.Valid()
        } else {
            ValidationOutcome.Invalid(errors = errors)
        }
    }
}
