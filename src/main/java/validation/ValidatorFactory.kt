/*
 * Builds each validator on first access and keeps that instance for later calls. Every validator
 * gets the same error reporter and logger.
 */
package validation

import logging.Logger
import reporting.ErrorReporter
import arrays.ArrayValidator
import keys.KeyNameValidator
import keys.ModificationValidator
import properties.PropertyValidator
import validation.key.KeyValidator

class ValidatorFactory(
    private val errorReporter: ErrorReporter, private val logger: Logger) {

    /**
     * Kotlin's lazy synchronizes by default, so concurrent first access still yields a single
     * instance.
     */
    val propertyValidator: PropertyValidator by lazy { PropertyValidator(errorReporter, logger) }
    val keyValidator: KeyNameValidator by lazy { KeyNameValidator(errorReporter, logger) }
    val valueValidator: KeyValidator by lazy { KeyValidator(errorReporter, logger) }
    val modificationValidator: ModificationValidator by lazy { ModificationValidator(errorReporter, logger) }
    val arrayValidator: ArrayValidator by lazy { ArrayValidator(errorReporter, logger) }
}
