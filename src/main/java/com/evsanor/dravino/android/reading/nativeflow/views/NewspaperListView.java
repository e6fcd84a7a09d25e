/*
 * A horizontal list of newspaper thumbnails that snaps by one item per fling and reports the
 * snapped position to a Listener. Tapping a thumbnail passes the newspaper's id and latest issue
 * date to a FlowListener. build must run before binding and decoration need their values, because
 * the adapter and item decoration read the item size and preview layout manager it stores. build
 * creates the adapter on its first call and reuses it afterwards, and cleanup detaches it.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.dravino.android.thumbnail.NewspapersThumbnailViewHolder;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;
import com.evsanor.dravino.android.view.RecyclerViewEx;

import java.util.ArrayList;
import java.util.List;

public class NewspaperListView extends RecyclerViewEx {

    private final SnapHelper mSnapHelper = new LinearSnapHelper() {

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            Activity activity = NavigationController.getActivity(getContext());
            if (activity == null || activity.isFinishing())
                return -1;

            if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider))
                return -1;

            if (velocityX == 0 || layoutManager.getItemCount() <= 1)
                return -1;

            boolean forward = velocityX > 0;
            View snapView = findSnapView(layoutManager);
            if (snapView == null)
                return -1;

            int currentPosition = layoutManager.getPosition(snapView);
            if (currentPosition == NO_POSITION)
                return -1;
            // A forward fling snaps back to the current item while its left edge is still right of
            // 0, otherwise to the next item, clamped to the last one. A backward fling snaps to
            // the current item while it hangs off the left edge, otherwise to the previous one.
            // Example: at position 2, forward with left -30 gives 3, and with left 40 gives 2.
            if (forward) {
                if (snapView.getLeft() > 0) {
                    return onScrollToItem(currentPosition);
                }
            } else {
                int right = snapView.getLeft();
                if (right < 0) {
                    return onScrollToItem(currentPosition);
                }
            }
            return onScrollToItem(forward ? Math.min(currentPosition + 1, layoutManager.getItemCount() - 1) : currentPosition - 1);
        }

    };

    private int onScrollToItem(int position) {
        // Only non-negative positions reach the listener. The position is returned unchanged, so
        // it can serve directly as the snap result.
        if (mListener != null && position >= 0)
            mListener.onScrollToItem(position);
        return position;
    }

    private Listener mListener;
    private int width;
    private int height;
    private ArticlePreviewLayoutManager previewLayoutManager;
    private FlowListener mFlowListener;

    public class MyAdapter extends RecyclerViewAdapter<NewspapersThumbnailViewHolder> {
        private List<Newspaper> items = new ArrayList<>();

        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the given list itself rather than a copy. Callers must notify the adapter, as
         * build does.
         */
        public void setItems(List<Newspaper> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(final NewspapersThumbnailViewHolder holder, int position) {
            Newspaper item = items.get(position);
            LoadIssueThumbnailParams params = new LoadIssueThumbnailParams(item) {
                @Override
                public RequestBuilder<Bitmap> createRequest(View thumbnailView) {
                    // Thumbnail images are requested at the size nearest to width 80.
                    return super.createRequest(thumbnailView, ImageSizeResolver.findNearestByWidth(80));
                }
            };
            // The image gets 70% of the item width, so an item width of 300 gives 210.
            // requestLayout then applies any size change on rebind.
            params.width = (int) (width * .7f);
            ((NewspaperThumbnailView)holder.itemView).buildItem(width, height, params);
            holder.itemView.requestLayout();
        }

        @Override
        public NewspapersThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NewspaperThumbnailView itemView = new NewspaperThumbnailView(getContext());
            NewspapersThumbnailViewHolder holder = new NewspapersThumbnailViewHolder(itemView);
            holder.setOnClickListener(v -> openItem(holder, v));
            return holder;
        }

        private void openItem(NewspapersThumbnailViewHolder holder, View itemView) {
            NewspaperInfo info = new NewspaperInfo();
            int position = holder.getAdapterPosition();
            // The adapter position is NO_POSITION while the item is being removed or the data is
            // pending an update, so such taps are ignored.
            if (position == RecyclerView.NO_POSITION)
                return;
            Newspaper np = items.get(position);
            info.cid = np.getCid();
            info.date = np.latestIssueDate;
            if (mFlowListener != null)
                mFlowListener.openNewspaper(info, true);
        }
    }

    public NewspaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out items beyond the visible area, with the extra space scaled through
                // GlobalConfiguration, and prefetches five items so neighbours are ready when a
                // fling arrives.
                return GlobalConfiguration.getDimensionSize(200);
            }
        };
        layoutManager.setInitialPrefetchItemCount(5);
        setLayoutManager(layoutManager);

        addItemDecoration(new RecyclerView.ItemDecoration() {

            private final int padding = GlobalConfiguration.getDimensionSize(19);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                int count = getAdapter().getItemCount();
                // A single item is pushed right so it is centred: maxWidth 1000 and width 300 give
                // a left offset of 350, and the offset is floored at 0. With more items, each gets
                // left padding and the last also gets right padding.
                if (count == 1) {
                    int offset = (int) Math.max(0, (previewLayoutManager.maxWidth - width) / 2.0);
                    outRect.set(offset, 0, 0, 0);
                    return;
                }
                boolean last = position != 0 && (position == count - 1);
                outRect.set(padding, 0, last ? padding : 0, 0);
            }
        });
        mSnapHelper.attachToRecyclerView(this);
    }

    public void build(List<Newspaper> items, int itemWidth, int itemHeight, FlowListener listener,
                      ArticlePreviewLayoutManager previewLayoutManager) {
        // Sizes and listeners are stored before notifyDataSetChanged so that rebinding and
        // decoration use the new values.
        this.width = itemWidth;
        this.height = itemHeight;
        this.mFlowListener = listener;
        this.previewLayoutManager = previewLayoutManager;

        // The cast assumes any existing adapter was set by build.
        MyAdapter adapter = (MyAdapter) getAdapter();
        if (adapter == null)
            setAdapter(adapter = new MyAdapter());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void cleanup() {
        // Removes the adapter and its views. The next build then creates a fresh adapter.
        setAdapter(null);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public interface Listener {
        void onScrollToItem(int position);
    }
}
