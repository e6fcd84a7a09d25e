/*
 * Groups articles under a title and keeps its own mutable copy of the list.
 */
package com.evsanor.dravino.android.radio.model

class RadioSection(
    val title: String,
    articles: List<RadioArticle>
) {
    val articles: MutableList<RadioArticle> = ArrayList(articles)
}
