/*
 * Base adapter that lets holders release their resources on recycle and offers a range-checked
 * notifyItemChanged.
 */
package com.evsanor.dravino.android.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapter <VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static void notifyItemChanged(RecyclerView.Adapter adapter, int position) {
        // A null adapter or an out-of-range position is ignored, so position 5 with 5 items does
        // nothing.
        if (adapter != null && position >= 0 && adapter.getItemCount() > position)
            adapter.notifyItemChanged(position);
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        // Holders implementing ViewHolderCleanable are cleaned before the framework recycles them.
        if (holder instanceof ViewHolderCleanable)
            ((ViewHolderCleanable) holder).clean();

        super.onViewRecycled(holder);
    }
}
