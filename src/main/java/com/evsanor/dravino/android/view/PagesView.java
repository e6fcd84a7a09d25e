/*
 * Shows an issue's pages as a horizontal strip of thumbnails that the user can tick on and off.
 * loadIssue hands the JSON to the presenter, which answers through one of the two dataReady
 * callbacks: one carries web image URLs, the other a local library item. Each callback posts to
 * the UI thread, installs the matching adapter and then finishes setup with the reading direction.
 * Selections are 1-based page numbers, seeded from setSelectedPages when an adapter is built and
 * reported through the Listener on each click. Bitmap loads for local pages are tracked in one
 * shared CompositeDisposable that clean() clears.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.view.decoration.HorizontalPagesItemDecoration;
import com.evsanor.dravino.android.view.presenter.IssuePagesPresenter;
import com.evsanor.dravino.android.view.presenter.view.IssuePagesView;

import com.bumptech.glide.request.RequestOptions;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PagesView extends RecyclerViewEx implements IssuePagesView {

    /**
     * Holds the pending local-page bitmap loads, one per bound holder; clear() in clean() disposes
     * them all but leaves the container usable for later binds.
     */
    private final CompositeDisposable mSubscription = new CompositeDisposable();

    /**
     * 1-based page numbers; the adapter copies them only in its constructor, so a set given after
     * the data arrives does not change the ticks shown.
     */
    private Set<Integer> mPreSelectedPages;
    private Listener mListener;

    /**
     * Field initializers run after the super constructor, so getContext() is already valid here.
     */
    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    private IssuePagesPresenter mPresenter;
    private boolean mIsDataLoaded;

    public PagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(mLayoutManager);
        mPresenter = new IssuePagesPresenter(this);
    }

    /**
     * Right-to-left issues reverse the layout, so page 1 sits at the right edge, and the item
     * decoration is built for the same direction.
     */
    private void finalizeInit(boolean isRightToLeft) {
        mLayoutManager.setReverseLayout(isRightToLeft);
        addItemDecoration(new HorizontalPagesItemDecoration(isRightToLeft));

        mIsDataLoaded = true;
        // Posted so the scroll runs after the new adapter has been set and queued for layout.
        post(this::scrollToFirstPreSelectedItem);
    }

    private void setWebData(WebIssueData data) {
        setAdapter(new WebPageItemAdapter(data.getImageUrls()));

        finalizeInit(data.isRightToLeft());
    }

    private void setLocalData(MyLibraryItem item) {
        setAdapter(new LocalPageItemAdapter(item));

        finalizeInit(item.isRightToLeft());
    }

    private void scrollToFirstPreSelectedItem() {
        // Uses whatever element the set's iterator yields first, which is the lowest page only if
        // the set is ordered; minus 1 turns the page number into a position, so page 3 scrolls to
        // position 2.
        if (mPreSelectedPages != null && mPreSelectedPages.size() > 0)
            scrollToPosition(mPreSelectedPages.iterator().next() - 1);
    }

    public void clean() {
        mSubscription.clear();
    }

    @Override
    public void dataReady(WebIssueData data) {
        // The presenter may call back off the UI thread, so the adapter swap is posted to the
        // view's queue.
        post(() -> setWebData(data));
    }

    @Override
    public void dataReady(MyLibraryItem item) {
        post(() -> setLocalData(item));
    }

    /**
     * Ignores any padding set on the view; both sides always report the configured dimension for
     * 8.
     */
    @Override
    public int getPaddingLeft() {
        return GlobalConfiguration.getDimensionSize(8);
    }

    @Override
    public int getPaddingRight() {
        return GlobalConfiguration.getDimensionSize(8);
    }

    public boolean isDataLoaded() {
        return mIsDataLoaded;
    }

    public void loadIssue(String issueJson) {
        mPresenter.loadIssue(issueJson);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setSelectedPages(Set<Integer> selected) {
        mPreSelectedPages = selected;
    }


    public interface Listener {

        void onSelectionChanged(Set<Integer> selectedPages);
    }

    public abstract class PageItemAdapter extends RecyclerViewAdapter<PageItemAdapter.PageViewHolder> {

        /**
         * Starts as a copy, so clicks never change the caller's pre-selected set.
         */
        protected Set<Integer> mSelectedPages;

        public PageItemAdapter() {
            mSelectedPages = new HashSet<>();
            if (mPreSelectedPages != null)
                mSelectedPages.addAll(mPreSelectedPages);
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SelectableViewPage image = new SelectableViewPage(getContext());
            image.setId(R.id.image);

            RelativeLayout wrap = new RelativeLayout(getContext());
            // Width comes from the nearest known image size for 140, and height from the strip's
            // current height, so views created before the first layout get height 0.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ImageSizeResolver.findNearestByWidth(GlobalConfiguration.getDimensionSize(140)),
                    PagesView.this.getHeight());
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            wrap.addView(image, params);

            return new PageViewHolder(wrap);
        }

        @NonNull
        public SelectableViewPage preBindPage(PageViewHolder holder, int position) {
            final SelectableViewPage image = holder.getImage();
            final int pageNumber = position + 1;

            image.setOnClickListener(v -> {
                // remove returns true when the page was ticked, so a click on ticked page 3
                // unticks it, and a click on an unticked page ticks it and adds it.
                boolean checked = !mSelectedPages.remove(pageNumber);
                image.setChecked(checked);
                if (checked)
                    mSelectedPages.add(pageNumber);

                if (mListener != null)
                    mListener.onSelectionChanged(mSelectedPages);
                image.invalidate();
            });
            image.setChecked(mSelectedPages.contains(pageNumber));
            image.setPageNumber(position);
            image.setImageBitmap(null);
            return image;
        }


        /**
         * Wraps the RelativeLayout built in onCreateViewHolder and keeps the last local bitmap
         * load for this position in mLoad.
         */
        public class PageViewHolder extends ViewHolderCleanable {

            private SelectableViewPage mImage;
            private Disposable mLoad;

            public PageViewHolder(View itemView) {
                super(itemView);
                mImage = itemView.findViewById(R.id.image);
            }

            @Override
            public void clean() {
                // Called from RecyclerViewAdapter.onViewRecycled and cancels any Glide request
                // still aimed at this image.
                PRLibraryGlideModule.clear(getContext(), mImage);
            }

            public SelectableViewPage getImage() {
                return mImage;
            }
        }
    }

    public class WebPageItemAdapter extends PageItemAdapter {

        private List<String> mPages;

        public WebPageItemAdapter(List<String> pages) {
            mPages = pages;
        }

        @Override
        public int getItemCount() {
            return mPages.size();
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            final SelectableViewPage image = preBindPage(holder, position);

            Glide.with(holder.itemView.getContext())
                    .load(mPages.get(position))
                    .apply(new RequestOptions().lock())
                    .into(image);
        }
    }

    public class LocalPageItemAdapter extends PageItemAdapter {

        private MyLibraryItem mItem;

        public LocalPageItemAdapter(MyLibraryItem item) {
            mItem = item;
        }


        @Override
        public int getItemCount() {
            return mItem.getPagesCount();
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            final SelectableViewPage image = preBindPage(holder, position);
            final int pageNumber = position + 1;
            // Page layers are decoded on the io scheduler, and the merged bitmap is set on the
            // main thread; errors go to RxJava's default error consumer.
            Disposable rx = Maybe.fromCallable(() -> {
                Bitmap[] bitmaps = PageBitmapLoader.loadPurgeableBitmap(mItem.getPagesFile(), pageNumber);
                // Returning null makes the Maybe complete empty, so the image stays blank when no
                // layer loads.
                if (bitmaps == null || bitmaps.length == 0 || bitmaps[0] == null)
                    return null;

                // The canvas takes the size and config of the first layer. Every non-null layer is
                // then drawn at the origin in array order, so later layers paint over earlier
                // ones.
                Bitmap output = Bitmap.createBitmap(bitmaps[0].getWidth(), bitmaps[0].getHeight(), bitmaps[0].getConfig());
                Canvas canvas = new Canvas(output);
                for (Bitmap bitmap: bitmaps)
                    if (bitmap != null)
                        canvas.drawBitmap(bitmap, new Matrix(), null);

                return output;

            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(image::setImageBitmap, Functions.ERROR_CONSUMER);

            // CompositeDisposable.remove also disposes, so rebinding a holder cancels its earlier
            // load before it can set a stale page.
            if (holder.mLoad != null)
                mSubscription.remove(holder.mLoad);
            holder.mLoad = rx;
            mSubscription.add(rx);
        }
    }
}
