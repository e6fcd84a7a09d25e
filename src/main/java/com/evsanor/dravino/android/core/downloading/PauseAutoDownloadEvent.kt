/*
 * Event class that holds one library item as its only payload.
 */
package com.evsanor.dravino.android.core.downloading

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

class PauseAutoDownloadEvent(val item: MyLibraryItem)
