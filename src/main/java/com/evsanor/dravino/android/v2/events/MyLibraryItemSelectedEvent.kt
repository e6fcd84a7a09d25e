/*
 * Event that pairs a library item with an add flag; as a plain class, two instances compare by
 * identity.
 */
package com.evsanor.dravino.android.v2.events

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

class MyLibraryItemSelectedEvent(val item: MyLibraryItem, val add: Boolean)
