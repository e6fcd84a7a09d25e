/*
 * Event carrying a single article id string; equality is by identity.
 */
package com.evsanor.dravino.android.core.events

class BookmarkDeletedEvent(val articleId: String)
