/*
 * Navigation request to open a library item, keyed by its cid.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

public class GoToPageView(public val myLibraryItem: MyLibraryItem) :
        MyLibraryNavigation(myLibraryItem.cid)
