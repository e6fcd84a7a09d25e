/*
 * Declares callbacks that receive library items, library groups and their download views.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface

interface MyLibraryListener {
    fun pauseChange(item: MyLibraryItem, allowStopDownloading: Boolean)
    /**
     * The group parameter is nullable, so an implementer can be handed a download view with no
     * group.
     */
    fun addDownloadState(item: MyLibraryGroup?, view: NewspaperItemViewDownloadInterface)
}
