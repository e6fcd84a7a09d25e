/*
 * Supplies a default way to log a validation outcome: a valid outcome logs nothing, while an
 * outcome with errors or a dropped outcome writes each error as code and message under the given
 * tag.
 */
package validation

import logging.Logger
import logging.LogcatLogger
import reporting.ValidationOutcome

interface OutcomeLogger<I, O> {

    fun logOutcome(logger: Logger, tag: String, outcome: ValidationOutcome) {
        when (outcome) {
            is ValidationOutcome.Valid -> {
            }
            is ValidationOutcome.WithErrors -> {
                outcome.errors.forEach {
                    (logger as LogcatLogger).log(tag, "${it.code}: ${it.message}")
                }
            }
            is ValidationOutcome.Dropped -> {
                (logger as LogcatLogger).log(tag, "Dropped. Reason: ${outcome.reason}")
                // For a dropped outcome, the errors are logged after the line giving the drop
                // reason.
                outcome.errors.forEach {
                    logger.log(tag, "${it.code}: ${it.message}")
                }
            }
        }
    }

}
