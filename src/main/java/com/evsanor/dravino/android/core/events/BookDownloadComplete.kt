/*
 * Data class event carrying one library item; equality compares that item.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

data class BookDownloadComplete(val myLibraryItem: MyLibraryItem)
