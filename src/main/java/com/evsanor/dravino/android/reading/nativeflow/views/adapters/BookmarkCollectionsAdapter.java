/*
 * Backs a RecyclerView list of bookmark collections, optionally topped by a page-picking row. Rows
 * run in a fixed order: an optional pages row at position 0, a create-collection header, the user
 * collections, then, if any shared collection exists, a label row followed by the shared ones.
 * getItemViewType and CollectionViewHolder.bind both derive list indices from the counters that
 * setCollections computes. Checkbox, header, edit and delete taps are not handled here but posted
 * as CollectionsEvent values on RxBus, and page selection changes post PagesChangedEvent.
 * Thumbnail work runs on the io scheduler and is tracked in a CompositeDisposable, which clear()
 * empties along with cleaning the cached pages widget.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.events.CollectionsEvent;
import com.evsanor.dravino.android.reading.nativeflow.events.PagesChangedEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPage;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.view.PagesView;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;
import com.evsanor.dravino.android.view.ViewHolderCleanable;


import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Several public methods (createItemViewHolder, isSelected, isEditableCollection,
 * getUserCollectionsLabel, onCollectionClicked) return fixed defaults here and are the points a
 * subclass overrides to change row layout, selection markers, editability and click handling.
 */
public class BookmarkCollectionsAdapter extends RecyclerViewAdapter {
    /**
     * Shared by every instance; formats the issue date in the new-page-set row as day,
     * three-letter US month and four-digit year.
     */
    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    /**
     * Row kinds returned by getItemViewType; each value must stay distinct because
     * onCreateViewHolder and onBindViewHolder switch on it.
     */
    private final int TYPE_COLLECTION = 0;
    private final int TYPE_HEADER = 1;
    private final int TYPE_LABEL = 2;
    private final int TYPE_PAGES_WIDGET = 3;
    private final int TYPE_NEW_PAGES_WIDGET = 4;

    /**
     * Held by reference, not copied, so removals in onItemRemoved change the caller's list too.
     */
    protected List<Collection> mCollections;
    @Nullable
    private Issue mIssue;
    @Nullable
    private PageSet mPageSet;
    /**
     * Held by reference; the pages widget clears and refills this very set when the user changes
     * the page selection, and the new-page-set row reads its size and smallest value.
     */
    private Set<Integer> mPageNumbers;
    /**
     * True when no PageSet was given, which makes position 0 a new-page-set summary instead of the
     * page-picking widget.
     */
    private boolean mNewPageView;
    private boolean mHasPagesView;
    /**
     * setCollections clears mSelectedCollections on every call but only adds to
     * mLocallyCheckedCollections, so checks the user made survive reloadCollections and keep
     * driving the checkbox state in bind.
     */
    private Set<Collection> mSelectedCollections = new HashSet<>();
    private Set<Collection> mLocallyCheckedCollections = new HashSet<>();
    private boolean mHasSharedCollections;
    private CompositeDisposable mSubscription = new CompositeDisposable();
    /**
     * Set when a read-later collection exists but none is assigned; that collection is then shown
     * checked until the user unchecks it.
     */
    private boolean mPreCheckReadLater;
    /**
     * Only one pages widget holder is ever created, so clear() can reach it to release its
     * PagesView.
     */
    private PagesWidgetViewHolder mPagesWidgetViewHolder;
    /**
     * Count of collections of type 2 or flagged as the all collection; these rows follow the
     * header, and the shared label comes right after them.
     */
    private int mUserCollectionsSize;


    public BookmarkCollectionsAdapter(List<Collection> collections) {
        this(collections, null, null, null, false);
    }

    public BookmarkCollectionsAdapter(List<Collection> collections,
                                      Issue issue,
                                      Set<Integer> pageNumbers,
                                      PageSet pageSet,
                                      boolean hasPagesView) {
        setCollections(collections);
        mIssue = issue;
        mPageNumbers = pageNumbers;
        mPageSet = pageSet;
        mNewPageView = pageSet == null;
        mHasPagesView = hasPagesView;
    }

    private String getLabel(@StringRes int res) {
        return ServiceLocator.getInstance().getContext().getString(res).toUpperCase();
    }

    /**
     * 1 when the pages row occupies position 0, shifting every other row down by one.
     */
    private int getPagesViewOffset() {
        return mHasPagesView ? 1 : 0;
    }

    /**
     * Classifies rows in one pass; positions are derived from mUserCollectionsSize alone, so the
     * list must hold user collections before shared ones.
     */
    private void setCollections(List<Collection> collections) {
        mCollections = collections;
        mSelectedCollections.clear();
        mUserCollectionsSize = 0;
        mHasSharedCollections = false;
        Collection readLater = null;
        for (Collection col : mCollections) {
            if (col.isBookmarkAssigned()) {
                mSelectedCollections.add(col);
                mLocallyCheckedCollections.add(col);
            }
            // Anything that is neither type 2 nor the all collection counts as shared and turns on
            // the label row.
            if (col.getType() != 2 && !col.isAllCollection()) {
                mHasSharedCollections = true;
            } else {
                mUserCollectionsSize++;
            }
            
            if (col.isReadLater()) {
                readLater = col;
            }
        }
        // Example: collections [read later, A] with neither assigned leave the selection empty, so
        // read later is pre-selected; if A were assigned, nothing is pre-checked.
        mPreCheckReadLater = readLater != null && mSelectedCollections.size() == 0;
        if (mPreCheckReadLater) {
            mSelectedCollections.add(readLater);
            mLocallyCheckedCollections.add(readLater);
        }
    }

    /**
     * Disposes pending thumbnail loads and releases the cached pages widget; call when the list is
     * torn down.
     */
    public void clear() {
        mSubscription.clear();
        if (mPagesWidgetViewHolder != null) {
            mPagesWidgetViewHolder.clean();
        }
    }

    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CollectionViewHolder(inflater.inflate(R.layout.labels_list_label, parent, false));
    }

    @Override
    public int getItemCount() {
        // Collections plus the header, plus one label row when shared collections exist, plus the
        // pages row. Example: 3 user and 2 shared collections with a pages view give 5 + 1 + 1 + 1
        // = 8.
        return mCollections.size() + 1 + (mHasSharedCollections ? 1 : 0) + getPagesViewOffset();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a pages view, 3 user and 2 shared collections: 0 is the pages row, 1 the
        // header, 2 to 4 user rows, 5 the label (3 + 1 + 1), 6 and 7 shared rows.
        int pagesViewOffset = getPagesViewOffset();
        if (position == 0 && mHasPagesView) {
            if (mNewPageView) {
                return TYPE_NEW_PAGES_WIDGET;
            }
            return TYPE_PAGES_WIDGET;
        }
        if (mHasSharedCollections && position == (mUserCollectionsSize + 1 + pagesViewOffset)) {
            return TYPE_LABEL;
        } else if (position == pagesViewOffset) {
            return TYPE_HEADER;
        }

        return TYPE_COLLECTION;
    }

    public Set<Collection> getSelectedCollections() {
        return mSelectedCollections;
    }

    public boolean isSelected(Collection collection) {
        return false;
    }

    public int getUserCollectionsLabel() {
        return R.string.add_to_collection;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on onCreateViewHolder having built the matching holder class for each
        // type; a label at the pages-view offset would take getUserCollectionsLabel(), any other
        // label the shared text.
        if (holder.getItemViewType() == TYPE_HEADER) {
            ((HeaderViewHolder) holder).bind();
        } else if (holder.getItemViewType() == TYPE_LABEL) {
            ((LabelViewHolder) holder).bind(getLabel(position == getPagesViewOffset() ? getUserCollectionsLabel() : R.string.shared));
        } else if (holder.getItemViewType() == TYPE_PAGES_WIDGET) {
            ((PagesWidgetViewHolder) holder).bind();
        } else if (holder.getItemViewType() == TYPE_NEW_PAGES_WIDGET) {
            ((NewPageSetViewHolder) holder).bind();
        } else {
            ((CollectionViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(new TextView(parent.getContext()));
            case TYPE_LABEL:
                return new LabelViewHolder(new TextView(parent.getContext()));
            case TYPE_PAGES_WIDGET:
                // Reuses the one cached widget holder instead of inflating again, so its PagesView
                // and loaded data persist and clear() can clean it.
                if (mPagesWidgetViewHolder == null) {
                    mPagesWidgetViewHolder = new PagesWidgetViewHolder(inflater.inflate(R.layout.collection_dialog_pages, parent, false));
                }
                return mPagesWidgetViewHolder;
            case TYPE_NEW_PAGES_WIDGET:
                return new NewPageSetViewHolder(inflater.inflate(R.layout.new_pageset_summary, parent, false));
            default:
                // Collection rows come from the overridable createItemViewHolder.
                return createItemViewHolder(inflater, parent);
        }
    }

    public boolean isEditableCollection(Collection col) {
        return true;
    }

    /**
     * Shrinks the user count only when the removed collection was a user row, so the label
     * position stays in step with the list.
     */
    public void onItemRemoved(Collection collection) {
        if (mCollections.remove(collection) && (collection.getType() == 2 || collection.isAllCollection())) {
            mUserCollectionsSize--;
        }
        // Renumbers the remaining collections consecutively from just after the header, e.g. 1, 2,
        // 3 without a pages view.
        int index = getPagesViewOffset() + 1;
        for (Collection col : mCollections) {
            col.setPosition(index ++);
        }
        // The removed collection still holds the position set when it was last bound, since the
        // loop above touches only the remaining ones.
        notifyItemRemoved(collection.getPosition());
    }

    /**
     * Recomputes selection and counters, then redraws every row; checks kept in
     * mLocallyCheckedCollections carry over.
     */
    public void reloadCollections(List<Collection> collections) {
        setCollections(collections);
        notifyDataSetChanged();
    }

    @Override
    public String toString() {
        String info = " Adapter " + getClass().getName() + " BookmarkCollectionsAdapter";
        info += " Count " + getItemCount();
        return info;
    }


    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mAmount;
        protected CheckBox mSelection;
        private View mDeleteIcon;
        private View mMoreIcon;
        protected ImageView mIsSelected;
        protected View mContentView;
        protected View mDivider;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.label_name);
            mAmount = itemView.findViewById(R.id.amount);
            mDivider = itemView.findViewById(R.id.divider);
            mSelection = itemView.findViewById(R.id.selection);
            mDeleteIcon = itemView.findViewById(R.id.delete);
            mMoreIcon = itemView.findViewById(R.id.more);
            mContentView = itemView.findViewById(R.id.content_view);
            mIsSelected = itemView.findViewById(R.id.is_selected);
        }

        /**
         * Maps an adapter position back to a list index by subtracting the header, the pages row
         * and, for rows past the user block, the label. Example: no pages view, 3 user and 2
         * shared collections, position 5 gives offset 0 + 1 = 1 and index 5 - 1 - 1 = 3, the first
         * shared collection.
         */
        public void bind(int position) {
            int offset = getPagesViewOffset() + (mHasSharedCollections && position > mUserCollectionsSize + 1 ? 1 : 0);
            final Collection collection = mCollections.get(position - 1 - offset);
            // Stores the position on the model so onItemRemoved can later notify the right row.
            collection.setPosition(position);
            mName.setText(collection.getName());
            mAmount.setText(collection.getCount());

            // Checked state comes from local state rather than isBookmarkAssigned, so taps survive
            // rebinding and reloads.
            mSelection.setChecked(mLocallyCheckedCollections.contains(collection) || (collection.isReadLater() && mPreCheckReadLater));
            // Hides the divider above a type-3 collection that directly follows a type-2 one; the
            // index test keeps position - 2 - offset from going negative.
            mDivider.setVisibility(position - 1 - offset > 0 && collection.getType() == 3 && mCollections.get(position - 2 - offset).getType() == 2 ? View.INVISIBLE : View.VISIBLE);
            mSelection.setOnClickListener(v -> onSelectionClicked(collection, v));
            // Rows that are not editable, the all collection and type-3 rows lose both icons;
            // other rows show delete only when of type 2 and get delete and more click listeners.
            if (!isEditableCollection(collection) || collection.isAll() || collection.getType() == 3) {
                mDeleteIcon.setVisibility(View.GONE);
                mMoreIcon.setVisibility(View.GONE);
            } else {
                mDeleteIcon.setVisibility(collection.getType() == 2 ?
                        View.VISIBLE : View.GONE);
                mDeleteIcon.setOnClickListener(v -> onDeleteClicked(collection, v));
                mMoreIcon.setOnClickListener(v -> onEditClicked(position, collection, v));
            }
            mContentView.setOnClickListener(v -> onCollectionClicked(collection));
            mIsSelected.setVisibility(isSelected(collection) ? View.VISIBLE : View.GONE);
        }

        public void onCollectionClicked(Collection collection) {}

        private void onSelectionClicked(Collection collection, View view) {
            // The click has already toggled the checkbox, so isChecked is the new state.
            if (mSelection.isChecked()) {
                mSelectedCollections.add(collection);
                mLocallyCheckedCollections.add(collection);
            } else {
                mSelectedCollections.remove(collection);
                mLocallyCheckedCollections.remove(collection);
                // Unchecking the read-later row drops the pre-check for good, so later binds rely
                // on the local set only.
                mPreCheckReadLater = mPreCheckReadLater && !collection.isReadLater();
            }
            // Listeners learn of selection changes only through this event.
            RxBus.getDefault().postEvent(CollectionsEvent.collectionsChangedEvent());
        }

        private void onEditClicked(int position, Collection collection, View view) {
            // Rebinds the row before posting the edit event.
            notifyItemChanged(position);
            RxBus.getDefault().postEvent(CollectionsEvent.editCollectionEvent(collection));
        }

        private void onDeleteClicked(Collection collection, View view) {
            RxBus.getDefault().postEvent(CollectionsEvent.deleteCollectionEvent(collection));
        }
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView mText;

        public LabelViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView;
        }

        /**
         * Styles the plain TextView made in onCreateViewHolder on every bind, since no layout
         * resource backs it.
         */
        public void bind(String label) {
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mText.setText(label);
            mText.setTextColor(mText.getContext().getColor(R.color.colorOnSecondary));
            mText.setBackgroundColor(mText.getContext().getColor(R.color.colorSecondary));
            mText.setPadding(GlobalConfiguration.getDimensionSize(20), GlobalConfiguration.getDimensionSize(8),
                    GlobalConfiguration.getDimensionSize(20), GlobalConfiguration.getDimensionSize(8));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mText.setLayoutParams(params);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView;
        }

        public void bind() {
            mText.setTextColor(ServiceLocator.getInstance().getContext().getResources().getColor(R.color.colorPrimary));
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mText.setText(R.string.create_new_collection);
            mText.setPadding(GlobalConfiguration.getDimensionSize(20), GlobalConfiguration.getDimensionSize(16),
                    GlobalConfiguration.getDimensionSize(20), GlobalConfiguration.getDimensionSize(16));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mText.setLayoutParams(params);
            mText.setOnClickListener(v -> openCreateCollection(v));

            // isEditableCollection(null) decides whether creating collections is offered; when
            // false the header collapses to zero height and is hidden.
            if (isEditableCollection(null)) {
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.getLayoutParams().height = 0;
                itemView.setVisibility(View.GONE);
            }
        }

        /**
         * Opening the create form is left to whoever handles the posted event.
         */
        public static void openCreateCollection(View v) {
            RxBus.getDefault().postEvent(CollectionsEvent.openCreateNewCollectionEvent());
        }
    }

    public class PagesWidgetViewHolder extends ViewHolderCleanable {
        private PagesView mPagesView;
        private TextView mCurrentIssue;
        private TextView mPages;
        private String mIssueId;

        /**
         * Refills the shared mPageNumbers set in place, so the set passed to the constructor sees
         * the new selection, then refreshes the summary text.
         */
        private void onPagesSelectionChanged(Set<Integer> pageNumbers) {
            mPageNumbers.clear();
            mPageNumbers.addAll(pageNumbers);

            syncState(pageNumbers);
            RxBus.getDefault().postEvent(new PagesChangedEvent());
        }

        public PagesWidgetViewHolder(View itemView) {
            super(itemView);
            mPagesView = itemView.findViewById(R.id.page_set_view);
            mCurrentIssue = itemView.findViewById(R.id.issue);
            mPages = itemView.findViewById(R.id.pages);
            mPagesView.setListener(pageNumbers -> onPagesSelectionChanged(pageNumbers));
        }

        public void bind() {
            String issueTitleText = "";
            // Title comes from the issue if given, otherwise from the first bookmarked page of the
            // page set.
            if (mIssue != null) {
                issueTitleText = mIssue.getTitle().toUpperCase() + ", " +
                        mIssue.getDateString("dd MMM yyyy", Locale.getDefault());
            } else if (mPageSet != null && mPageSet.getBookmarkedPages() != null && mPageSet.getBookmarkedPages().get(0) != null) {
                BookmarkedPage page = mPageSet.getBookmarkedPages().get(0);
                issueTitleText = page.getName().toUpperCase() + ", " + page.getDisplayDate();
            }

            mCurrentIssue.setText(issueTitleText);

            Set<Integer> pageNumbers;

            // A page set supplies its own page numbers; otherwise the set passed to the
            // constructor is shown.
            if (mPageSet != null) {
                pageNumbers = mPageSet.getPages();
            } else {
                pageNumbers = mPageNumbers;
            }
            syncState(pageNumbers);
            mPagesView.setSelectedPages(pageNumbers);
            // Pages load only once per PagesView; for a page set an issue ID is built from the
            // first bookmarked page and cached, and a later load with the cached ID returns before
            // posting PagesChangedEvent.
            if (!mPagesView.isDataLoaded()) {
                if (mIssue != null) {
                    mPagesView.loadIssue(mIssue.getId());
                } else {
                    if (mIssueId != null) {
                        mPagesView.loadIssue(mIssueId);
                        return;
                    }
                    BookmarkedPage page = mPageSet.getBookmarkedPages().get(0);
                    // The format inserts cid and issue date as strings and pads the version to two
                    // digits, e.g. version 3 becomes 03.
                    mIssueId = String.format(Locale.US, "%s%s000000%02d001001", page.getCid(), page.getIssueDate(), page.getIssueVersion());
                    mPagesView.loadIssue(mIssueId);
                }

                RxBus.getDefault().postEvent(new PagesChangedEvent());
            }
        }

        @Override
        public void clean() {
            mPagesView.clean();
        }

        public void syncState(Set<Integer> pageNumbers) {
            // Empty shows select_page, one page shows page_selected, otherwise pages_selected with
            // the count, e.g. 4 pages pass the argument "4".
            if (pageNumbers.isEmpty()) {
                mPages.setText(R.string.select_page);
            } else if (pageNumbers.size() == 1) {
                mPages.setText(R.string.page_selected);
            } else {
                mPages.setText(ServiceLocator.getInstance().getContext().getString(R.string.pages_selected, String.valueOf(pageNumbers.size())));
            }
        }
    }

    public class NewPageSetViewHolder extends ViewHolderCleanable {
        private TextView mPages;
        private TextView mTitle;
        private TextView mDate;
        private ImageView mThumbnail;

        public NewPageSetViewHolder(View itemView) {
            super(itemView);
            mPages = itemView.findViewById(R.id.pages);
            mTitle = itemView.findViewById(R.id.title);
            mDate = itemView.findViewById(R.id.date);
            mThumbnail = itemView.findViewById(R.id.thumbnail);
        }

        /**
         * Keeps the thumbnail's current height and scales its width to the bitmap's aspect ratio.
         * Example: a 200 px tall view and a 160 x 162 bitmap give 200 / 162 * 160 ≈ 197.5,
         * truncated to 197.
         */
        private void showThumbnail(Bitmap collageWithShadow) throws Exception {
            ViewGroup.LayoutParams params = mThumbnail.getLayoutParams();
            params.width = (int) (mThumbnail.getHeight() * 1.0f / collageWithShadow.getHeight() * collageWithShadow.getWidth());
            mThumbnail.setLayoutParams(params);
            mThumbnail.setImageBitmap(collageWithShadow);
        }

        public void bind() {
            // The count comes from the shared page-number set.
            mPages.setText(ServiceLocator.getInstance().getContext().getString(R.string.count_pages, mPageNumbers.size()));
            if (mIssue != null) {
                mTitle.setText(mIssue.getTitle());
                mDate.setText(sDateFormat.format(mIssue.getDate()));

            }

            // Builds the thumbnail of the first selected page, stacked with shadows when several pages are selected
            Callable<Bitmap> createThumbnail = () -> {
                // Finds the smallest selected page; an empty set makes next() throw, which the
                // Maybe passes to the error consumer instead of showing a thumbnail. mIssue must
                // be set, as its library item supplies the pages file.
                int min = mPageNumbers.iterator().next();
                for (Integer p : mPageNumbers) {
                    if (p < min) {
                        min = p;
                    }
                }

                Bitmap[] pageThumbnails;
                // The loader may return several bitmaps for the page; every non-null one is drawn
                // at the origin on a canvas sized like the first.
                pageThumbnails = PageBitmapLoader.loadPurgeableBitmap(mIssue.getMyLibraryItem().getPagesFile(), min);
                if (pageThumbnails == null || pageThumbnails.length == 0 || pageThumbnails[0] == null) {
                    // Returning null makes Maybe.fromCallable complete empty, so showThumbnail is
                    // not called.
                    return null;
                }

                Bitmap collage = Bitmap.createBitmap(pageThumbnails[0].getWidth(), pageThumbnails[0].getHeight(), pageThumbnails[0].getConfig());

                Canvas canvas = new Canvas(collage);
                for (Bitmap pageThumbnail : pageThumbnails) {
                    if (pageThumbnail != null) {
                        canvas.drawBitmap(pageThumbnail, new Matrix(), null);
                    }
                }

                // A single selected page needs no stacked shadows.
                if (mPageNumbers.size() == 1) {
                    return collage;
                }

                // Widens by ten shadow widths and heightens by two to make room for the stack.
                // Example: with a 6 px shadow width a 100 x 150 collage becomes 160 x 162.
                int shadowWidth = GlobalConfiguration.getDimensionSize(3);
                Bitmap collageWithShadow = Bitmap.createBitmap(collage.getWidth() + shadowWidth + shadowWidth * 9,
                        collage.getHeight() + shadowWidth * 2, Bitmap.Config.ARGB_8888);

                canvas = new Canvas(collageWithShadow);
                // mutate() gives this drawable its own state, so moving its bounds does not affect
                // other users of the same resource.
                Drawable shadow = ServiceLocator.getInstance().getContext().getResources().getDrawable(R.drawable.shadow2).mutate();
                // Shadows are drawn back to front: with the 6 px example the rear one spans x 124
                // to 154, the middle x 88 to 130 and the front x 0 to 112, starting at y 30, 18
                // and 0.
                shadow.setBounds(collage.getWidth() + shadowWidth * 4, shadowWidth * 5,
                        collage.getWidth() + shadowWidth * 9, collage.getHeight() + shadowWidth * 2);
                shadow.draw(canvas);
                shadow.setBounds(collage.getWidth() - shadowWidth * 2, shadowWidth * 3,
                        collage.getWidth() + shadowWidth * 5, collage.getHeight() + shadowWidth * 2);
                shadow.draw(canvas);
                shadow.setBounds(0, 0, collage.getWidth() + shadowWidth * 2, collage.getHeight() + shadowWidth * 2);
                shadow.draw(canvas);
                // The page image sits one shadow width in from the top-left over the front shadow;
                // the source collage is recycled since only the composed copy is returned.
                canvas.drawBitmap(collage, shadowWidth, shadowWidth, null);
                collage.recycle();
                return collageWithShadow;
            };


            // Builds the bitmap on the io scheduler and delivers it on the main thread; errors go
            // to RxJava's shared error consumer.
            io.reactivex.disposables.Disposable subscribe = Maybe.fromCallable(createThumbnail)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::showThumbnail, Functions.ERROR_CONSUMER);

            // Recreates the container if it is null so the new disposable is still cleared by
            // clear().
            if (mSubscription == null) {
                mSubscription = new CompositeDisposable();
            }
            mSubscription.add(subscribe);
        }

        @Override
        public void clean() {

        }
    }
}
