/*
 * Sealed root type whose subclasses must each supply a cid string through its constructor.
 */
package com.evsanor.dravino.android.mylibrary

sealed class MyLibraryNavigation(val cid: String)
