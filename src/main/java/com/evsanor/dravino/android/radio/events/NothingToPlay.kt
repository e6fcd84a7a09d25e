package com.evsanor.dravino.android.radio.events

/**
 * Stateless Reason singleton; one shared instance exists for the whole process.
 */
object NothingToPlay : Reason()
