/*
 * Holds the article and page to jump to; the article may be null.
 */
package com.evsanor.dravino.android.radio.model

data class RadioPreconditions(val jumpToArticle: String?, val jumpToPage: Int)
