/*
 * FrameLayout that inflates the add-comment layout into itself. It keeps the thread view it was
 * built with so back presses can be handled.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.evsanor.dravino.android.R

class AddCommentViewFlow(context: Context, commentsThreadView: BaseCommentsThreadView)
    : FrameLayout(context, null, 0) {

    private val commentsThreadView: BaseCommentsThreadView

    init {
        this.commentsThreadView = commentsThreadView
        LayoutInflater.from(context).inflate(R.layout.article_flow_add_comment, this)
    }

    /**
     * Back presses go straight to the thread view, and its Boolean result is returned unchanged.
     */
    fun handleBackClick(): Boolean = commentsThreadView.handleBackClick()
}
