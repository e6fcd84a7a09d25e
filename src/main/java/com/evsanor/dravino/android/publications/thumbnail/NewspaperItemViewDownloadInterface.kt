/*
 * Contract for a thumbnail view that holds a library group and refreshes its download progress.
 */
package com.evsanor.dravino.android.publications.thumbnail

import com.evsanor.dravino.android.mylibrary.MyLibraryGroup

interface NewspaperItemViewDownloadInterface {

    fun getMyLibraryGroupItem(): MyLibraryGroup?

    fun setMylibraryGroup(myLibraryGroup: MyLibraryGroup)

    fun invalidateProgress()
}
