/*
 * Wraps a single PageSet to announce that it has changed.
 */
package com.evsanor.dravino.android.reading.nativeflow.events

import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

class PageSetChangedEvent(val pageSet: PageSet)
