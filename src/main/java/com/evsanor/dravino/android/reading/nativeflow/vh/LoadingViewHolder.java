/*
 * Loading indicator item for a flow, offered in three layouts. The create factory inflates
 * listview_loading, createFullScreen inflates listview_loading_full, and createManualLoading
 * inflates listview_loading_manual. Each one wraps the view in the same holder type. The
 * constructor looks up an optional show-more button, while bind and clean do nothing. Which
 * variant appears therefore depends only on which factory the adapter calls.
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
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import pdfdownload.PdfDocumentController;

public class LoadingViewHolder extends FlowItemViewHolder {
    /**
     * The field is public and set from R.id.show_more_button in every variant. findViewById
     * returns null when the inflated layout lacks that id, so callers must check for null. This
     * class attaches no listener to the button.
     */
    public TextView showMoreButton;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        showMoreButton = itemView.findViewById(R.id.show_more_button);
    }

    public static LoadingViewHolder create(ViewGroup parent) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading, parent, false);
        return new LoadingViewHolder(item);
    }

    /**
     * Same holder built on the full-screen loading layout.
     */
    public static LoadingViewHolder createFullScreen(ViewGroup parent) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_full, parent, false);
        return new LoadingViewHolder(item);
    }

    /**
     * Manual-loading variant. Whether its layout contains show_more_button decides whether the
     * field above is non-null.
     */
    public static LoadingViewHolder createManualLoading(ViewGroup parent) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_manual, parent, false);
        return new LoadingViewHolder(item);
    }

    /**
     * Empty, so the loading view keeps whatever its layout shows for any block.
     */
    @Override
    public void bind(@NonNull Service service,
                     @NonNull FlowBlock block,
                     @NonNull FlowListener flowListener,
                     PdfDocumentController pdfDocumentController,
                     @NonNull ArticlePreviewLayoutManager layoutManager,
                     @NonNull FlowMode flowMode) {
    }

    @Override
    public void clean() {

    }
}
