/*
 * Event carrying the library item named for redownload; compared by identity.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

class MyLibraryItemRedownload(val item: MyLibraryItem)
