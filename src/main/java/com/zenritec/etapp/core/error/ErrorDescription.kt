package com.zenritec.etapp.core.error

/**
 * An error a presenter hands to its view: a code and the message to show, if any.
 */
data class ErrorDescription(val code: Int, val message: String?)
