package com.evsanor.dravino.android.reading.nativeflow.events

/**
 * Posted when the reader's page sets (bookmarked page clippings) were saved or changed.
 */
class PageSetsUpdated
