/*
 * Carries the PageSet that was removed, with no other data.
 */
package com.evsanor.dravino.android.reading.nativeflow.events

import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

class PageSetRemovedEvent(val pageSet: PageSet)
