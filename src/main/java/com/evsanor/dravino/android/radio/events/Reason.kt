package com.evsanor.dravino.android.radio.events

/**
 * Why the radio moved to another article: the listener skipped an article or section, or it
 * happened on its own (Unknown).
 */
abstract class Reason
