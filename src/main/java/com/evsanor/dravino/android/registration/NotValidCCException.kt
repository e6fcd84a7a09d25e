package com.evsanor.dravino.android.registration

/**
 * card not valid
 */
class NotValidCCException(message: String?) : RuntimeException(message)
