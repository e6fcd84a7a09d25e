package com.evsanor.dravino.android.reading.nativeflow.events

/**
 * Posted when pages were added to or removed from a bookmark collection.
 */
class PagesChangedEvent
