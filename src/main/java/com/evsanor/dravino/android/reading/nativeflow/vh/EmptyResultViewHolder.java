/*
 * Fixed "nothing found" item. create inflates the search_nothing layout, and bind and clean do
 * nothing, so the view looks the same whatever block it is handed. All of its content comes from
 * the layout resource.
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
 * It extends the raw FlowItemViewHolder type, so bind accepts any FlowBlock without a typed cast.
 */
public class EmptyResultViewHolder extends FlowItemViewHolder {

    /**
     * The constructor is public, so callers may wrap an already inflated view instead of using
     * create.
     */
    public EmptyResultViewHolder(View itemView) {
        super(itemView);
    }

    public static EmptyResultViewHolder create(ViewGroup parent) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_nothing, parent, false);
        return new EmptyResultViewHolder(item);
    }

    /**
     * Empty because the layout holds all the content. The block and the other arguments are never
     * read.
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
     * No requests or images are started, so there is nothing to clear.
     */
    @Override
    public void clean() {
    }
}
