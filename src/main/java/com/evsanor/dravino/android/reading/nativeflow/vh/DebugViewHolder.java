/*
 * Shows a DebugString block as plain text. create inflates the debug_string_block layout
 * unattached, and the constructor caches its text view. bind copies the block's string into that
 * view and ignores the service, listener, PDF controller, layout manager and mode. The holder
 * keeps no other state, so clean is empty.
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
import com.evsanor.dravino.android.reading.nativeflow.blocks.DebugString;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import pdfdownload.PdfDocumentController;

public class DebugViewHolder extends FlowItemViewHolder<DebugString> {

    private TextView mDebugText;

    private DebugViewHolder(View itemView) {
        super(itemView);
        // Cached here so each bind on a recycled holder is only a setText call.
        mDebugText = itemView.findViewById(R.id.text);
    }

    public static DebugViewHolder create(ViewGroup parent) {
        // attachToRoot is false, so the view gets the parent's layout params but is not added to
        // it here.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_string_block, parent, false);
        return new DebugViewHolder(item);
    }

    @Override
    public void bind(@NonNull Service service,
                     @NonNull DebugString block,
                     @NonNull FlowListener flowListener,
                     PdfDocumentController pdfDocumentController,
                     @NonNull ArticlePreviewLayoutManager layoutManager,
                     @NonNull FlowMode flowMode) {
        // Each binding replaces the earlier text, so a recycled holder never shows a stale string.
        mDebugText.setText(block.getString());
    }

    /**
     * Nothing to release, because bind starts no background work.
     */
    @Override
    public void clean() {

    }
}
