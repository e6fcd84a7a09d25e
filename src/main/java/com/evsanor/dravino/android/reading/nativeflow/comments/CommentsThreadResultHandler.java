/*
 * Dispatches RxJava results to static handlers on CommentsThreadView, chosen by the kind given at
 * construction. Kind 0 passes an int array to the vote-result handler and kind 1 passes a
 * Throwable to the vote-error handler. Every other value passes a Throwable to the
 * comment-reply-error handler.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

public final class CommentsThreadResultHandler implements io.reactivex.functions.Consumer {
    public final int kind;
    public final CommentsThreadView view;

    public CommentsThreadResultHandler(CommentsThreadView commentsThreadView, int kind) {
        this.kind = kind;
        this.view = commentsThreadView;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object result) {
        switch (this.kind) {
            case 0:
                CommentsThreadView.dispatchVoteResult(this.view, (int[]) result);
                return;
            case 1:
                CommentsThreadView.dispatchVoteError(this.view, (Throwable) result);
                return;
            default:
                CommentsThreadView.dispatchCommentReplyError(this.view, (Throwable) result);
                return;
        }
    }
}
