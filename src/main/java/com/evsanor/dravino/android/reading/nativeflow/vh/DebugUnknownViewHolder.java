/*
 * Shows a DebugUnknown block as raw text. create inflates the unknown_block layout without
 * attaching it to the parent, and the constructor finds the text view once. On each binding, bind
 * writes the block's JSON into that view and ignores every other argument. Nothing is loaded or
 * subscribed, so clean has no work to do.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.DebugUnknown;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import pdfdownload.PdfDocumentController;

public class DebugUnknownViewHolder extends FlowItemViewHolder<DebugUnknown> {

    private TextView mDebugText;

    private DebugUnknownViewHolder(View itemView) {
        super(itemView);
        // The lookup happens once per holder, so rebinding a recycled holder only replaces the
        // text instead of searching the view tree again.
        mDebugText = itemView.findViewById(R.id.text);
    }

    public static DebugUnknownViewHolder create(ViewGroup parent) {
        // Passing false for attachToRoot returns the inflated view itself, sized by the parent's
        // layout params but not yet added to it.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.unknown_block, parent, false);
        return new DebugUnknownViewHolder(item);
    }

    @Override
    public void bind(@NonNull Service service,
                     @NonNull DebugUnknown block,
                     @NonNull FlowListener flowListener,
                     PdfDocumentController pdfDocumentController,
                     @NonNull ArticlePreviewLayoutManager layoutManager,
                     @NonNull FlowMode flowMode) {
        // Rebinding overwrites the previous block's text, so no reset is needed between uses.
        mDebugText.setText(block.getJson());
    }

    /**
     * Left empty on purpose: bind starts no requests and loads no images, so nothing needs
     * releasing.
     */
    @Override
    public void clean() {

    }
}
