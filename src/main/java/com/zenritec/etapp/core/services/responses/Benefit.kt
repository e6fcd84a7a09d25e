package com.zenritec.etapp.core.services.responses

/**
 * One line of the subscription benefits list.
 */
class Benefit {
    var text: String = ""
}
