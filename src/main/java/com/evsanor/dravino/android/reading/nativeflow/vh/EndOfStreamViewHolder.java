/*
 * Static marker placed at the end of a flow. create inflates the flow_end_stream layout without
 * attaching it, and bind and clean are both empty. Every end-of-stream item therefore looks
 * identical, whatever block or listener it is bound with.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import pdfdownload.PdfDocumentController;

/**
 * Uses the raw FlowItemViewHolder type, so it binds to a plain FlowBlock.
 */
public class EndOfStreamViewHolder extends FlowItemViewHolder {
        /**
         * The constructor is private, so create is the only way to build this holder.
         */
        private EndOfStreamViewHolder(View itemView) {
            super(itemView);
        }

        public static EndOfStreamViewHolder create(ViewGroup parent) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_end_stream, parent, false);
            return new EndOfStreamViewHolder(item);
        }

        /**
         * No per-block data is shown, so nothing changes between bindings.
         */
        @Override
        public void bind(@NonNull Service service,
                         @NonNull FlowBlock block,
                         @NonNull FlowListener flowListener,
                         PdfDocumentController pdfDocumentController,
                         @NonNull ArticlePreviewLayoutManager layoutManager,
                         @NonNull FlowMode flowMode) {
        }

    /**
     * Empty because bind allocates nothing and subscribes to nothing.
     */
    @Override
    public void clean() {

    }
}
