/*
 * Passes one Rx callback value, together with the stored comment info, to a BaseCommentsThreadView
 * handler. Kind 0 sends it as an int array to the vote-success handler. Any other kind sends it as
 * a JsonElement to the delete-success handler.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter;

import io.reactivex.functions.Consumer;

public final class BaseCommentsConsumer implements Consumer {
	public final int kind;
	public final BaseCommentsThreadView view;
	public final CommentThreadAdapter.CommentInfo info;

	public BaseCommentsConsumer(BaseCommentsThreadView view, CommentThreadAdapter.CommentInfo info, int kind) {
		this.kind = kind;
		this.view = view;
		this.info = info;
	}

	@Override
	public final void accept(Object v) {
		switch (kind) {
			case 0 : {
				BaseCommentsThreadView.onVoteSucceeded(view, info, (int[])v);
				return;
			}
			default : {
				BaseCommentsThreadView.onDeletePostSuccess(view, info, (JsonElement)v);
			}
		}
	}
}
