/*
 * Event that carries one download view mode as a data class value.
 */
package com.evsanor.dravino.android.v2.events

import com.evsanor.dravino.android.localstore.ViewMode

data class DownloadViewModeEvent(val mode: ViewMode)
