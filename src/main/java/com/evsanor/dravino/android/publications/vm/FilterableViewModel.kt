/*
 * Shared contract for view models that expose a writable, nullable filter event.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.publications.events.FilterEvent

interface FilterableViewModel {

    val filterEvent: MutableLiveData<FilterEvent?>
}
