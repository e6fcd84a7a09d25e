/*
 * Pairs a book's bookmark collection with a flag saying whether it is bookmarked.
 */
package com.evsanor.dravino.android.core.model

data class AddOrRemoveBookmarkResult(val bookmarks: BookBookmarks, val isBookmarked: Boolean)
