/*
 * A single-method hook that decides whether the given article should play next.
 */
package com.evsanor.dravino.android.radio.v2.ui

import com.evsanor.dravino.android.radio.model.RadioArticle

fun interface OnBeforeNextArticleListener {

    fun shouldPlayNextArticle(article: RadioArticle): Boolean
}
