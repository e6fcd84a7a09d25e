package com.evsanor.dravino.android.radio.events

/**
 * Singleton Reason subtype with no state, shared by every use site.
 */
object NextSection : Reason()
