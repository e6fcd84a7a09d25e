/*
 * Passes one Rx callback value to the AddCommentView handler picked by kind, casting the value to
 * that handler's type. Kind 0 takes a posted CommentsThread, 1 a video string to upload, 2 a post
 * error, 3 a video upload error, and any other kind an image upload error.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;

import io.reactivex.functions.Consumer;

public final class AddCommentViewConsumer implements Consumer {
	public final int kind;
	public final AddCommentView view;

	public AddCommentViewConsumer(AddCommentView view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void accept(Object v) {
		switch (kind) {
			case 0 : {
				AddCommentView.onCommentPosted(view, (CommentsThread)v);
				return;
			}
			case 1 : {
				view.uploadVideo((String)v);
				return;
			}
			case 2 : {
				AddCommentView.handlePostCommentError(view, (Throwable)v);
				return;
			}
			case 3 : {
				AddCommentView.handleVideoUploadError(view, (Throwable)v);
				return;
			}
			default : {
				AddCommentView.handleImageUploadError(view, (Throwable)v);
			}
		}
	}
}
