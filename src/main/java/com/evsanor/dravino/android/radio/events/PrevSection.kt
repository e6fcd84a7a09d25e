package com.evsanor.dravino.android.radio.events

/**
 * Stateless Reason object; all references point to the same instance.
 */
object PrevSection : Reason()
