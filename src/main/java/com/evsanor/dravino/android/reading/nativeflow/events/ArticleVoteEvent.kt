/*
 * Holds an article id paired with an integer array of vote results.
 */
package com.evsanor.dravino.android.reading.nativeflow.events

class ArticleVoteEvent(
    val articleId: String,
    val voteResult: IntArray
)
