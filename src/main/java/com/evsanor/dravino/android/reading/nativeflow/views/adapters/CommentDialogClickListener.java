/*
 * Forwards each dialog button click, with its dialog and which value, to
 * CommentThreadAdapter.CommentViewHolder.onDismissClick.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import android.content.DialogInterface;

public final class CommentDialogClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialogInterface, int which) {
        CommentThreadAdapter.CommentViewHolder.onDismissClick(dialogInterface, which);
    }
}
