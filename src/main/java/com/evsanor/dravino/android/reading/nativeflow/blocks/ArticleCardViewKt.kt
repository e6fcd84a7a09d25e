/*
 * These give size weights: title length times 1.5 and preview length as is, with missing text
 * counted as 0.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

fun ArticleCardView.titleSpace(): Double {
    return 1.5 * (this.article.title?.text?.length ?: 0)
}

fun ArticleCardView.descriptionSpace(): Int {
    return this.article.previewText?.length ?: 0
}
