package validation.key

import java.io.IOException
import logging.Logger
import validation.core.ErrorReporter
import validation.core.KeyConfig
import validation.OutcomeLogger
import validation.PropertyKeyValidationResult

/**
 * A validator class for property keys that implements the OutcomeLogger interface.
 * This class is responsible for validating property keys by sanitizing inputs,
 * collecting errors, reporting validation results, and logging outcomes.
 *
 * @property errorReporter The ErrorReporter instance used to report validation errors
 * @property logger The Logger instance used for logging validation results
 */
class KeyValidator(
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) : OutcomeLogger<String, PropertyKeyValidationResult> {
    /**
     * Each validator creates its own sanitizer and collector rather than receiving them.
     */
    private val sanitizer = InputSanitizer()
    private val validator = ErrorCollector()

    /**
     * Validates a property key by sanitizing the input, collecting errors,
     * reporting them, and logging the validation result.
     *
     * @param input The property key input string to validate
     * @param config The configuration for key validation
     * @return PropertyKeyValidationResult containing the sanitized input and validation outcome
     */
    @Throws(IOException::class)
    override fun validate(input: String?, config: KeyConfig): PropertyKeyValidationResult {
        // Null input is accepted here and becomes an empty key, which yields an aborted outcome
        // rather than an exception.
        val sanitized = sanitizer.sanitize(input, config)
        val outcome = validator.collectErrors(sanitized, config)

        // Report any collected errors
        errorReporter.report(outcome.errors)

        // Log the validation result
        logResult(
            logger = logger,
            operationName = "PropertyKeyValidation",
            outcome = outcome
        )

        // The original in the result is the untrimmed input (null as an empty string), not the
        // cleaned key.
        return PropertyKeyValidationResult(
            original = sanitized.original,
            outcome = outcome
        )
    }
}
