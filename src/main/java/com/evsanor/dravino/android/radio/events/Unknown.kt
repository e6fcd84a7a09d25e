package com.evsanor.dravino.android.radio.events

/**
 * Singleton Reason subtype carrying no data, usable wherever Reason is expected.
 */
object Unknown : Reason()
