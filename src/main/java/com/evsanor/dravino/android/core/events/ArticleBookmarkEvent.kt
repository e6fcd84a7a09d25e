/*
 * Event carrying one article in a mutable field; equality is by identity.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.layout.Article

class ArticleBookmarkEvent(var article: Article)
