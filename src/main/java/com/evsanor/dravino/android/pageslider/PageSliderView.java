package com.evsanor.dravino.android.pageslider;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.view.ComponentCallbacks2Ex;

import java.lang.ref.WeakReference;
import java.util.List;

public class PageSliderView extends RelativeLayout {
    protected final PageSliderController mPageSliderController = new PageSliderController() {
        @Override
        public void handleUpdatedPages(final List<Page> updatedPages) {
            // Posted to the handler of the thread that created the view. isReady is checked again
            // inside because the adapters may have been cleared before the runnable runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isReady()) {
                        return;
                    }

                    PageSliderPageAdapter adapter = (PageSliderPageAdapter) mPagesView.getAdapter();
                    adapter.handleUpdatedPages(mPagesView, updatedPages);
                }
            });
        }
    };
    private final ComponentCallbacks2Ex mComponentCallbacks = new ComponentCallbacks2Ex() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (!isReady() || !isShowing()) {
                return;
            }

            // Section item sizes depend on the screen size, so they are recalculated. Scaling
            // waits 200 ms for the list to lay out again.
            PageSliderSectionAdapter sectionAdapter = ((PageSliderSectionAdapter) mSectionsView.getAdapter());
            sectionAdapter.calculateItemsSize();
            sectionAdapter.notifyDataSetChanged();

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scaleSections();
                }
            }, 200);
        }

        @Override
        public void onTrimMemory(int n) {
            mPageSliderController.onTrimMemory();
        }
    };
    private final int mTopSectionMargin;
    protected View mTouchedList;
    public Listener listener;
    private Handler handler = new Handler();
    private volatile boolean mDestroyInvoked;
    private WeakReference<PageSliderPageViewHolder> mCurrentPageViewHolder;
    private TextView mTxtTopSection;
    protected final RecyclerView mSectionsView;
    protected final RecyclerView mPagesView;

    public PageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayout(), this);

        // Swallows clicks on the slider background
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        final ImageView btnBack = findViewById(R.id.back);
        final ImageView btnClose = findViewById(R.id.hide_page_slider);
        if (btnBack != null) {
            btnBack.setVisibility(isTabletMode() ? View.VISIBLE : View.GONE);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationController.getActivity(getContext()).onBackPressed();
                }
            });

        }
        if (btnClose != null) {
            btnClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationController.getActivity(getContext()).onBackPressed();
                }
            });
        }
        setFocusable(true);
        mTopSectionMargin = GlobalConfiguration.getDimensionSize(5);

        mTxtTopSection = findViewById(R.id.txtSection);
        if (isTabletMode()) {
            final View sectionViewParent = findViewById(R.id.sectionViewParent);
            if (sectionViewParent != null) {
                sectionViewParent.setVisibility(View.VISIBLE);
            }

            // mSectionsView is final, so both branches assign it. Tablets use a horizontal list
            // with prev and next buttons, and phones a vertical list with centring offsets.
            mSectionsView = (RecyclerView) findViewById(R.id.sectionView);
            mSectionsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            findViewById(R.id.btnSectionPrev).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollSection(true);
                }
            });
            findViewById(R.id.btnSectionNext).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollSection(false);
                }
            });
        } else {
            final RecyclerView sectionView = (RecyclerView) findViewById(R.id.sectionViewPhone);
            mSectionsView = sectionView;
            sectionView.setVisibility(View.VISIBLE);
            sectionView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            sectionView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                    setSectionItemOffset(outRect, position);
                }
            });
        }

        View pageView = findViewById(R.id.pageViewParent);
        // Sets the height before the first layout so the strip fits a thumbnail plus its caption.
        pageView.getLayoutParams().height = getPagesHeight();

        mPagesView = (RecyclerView) findViewById(R.id.pageView);
        mPagesView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mPagesView.addItemDecoration(createItemDecoration());
        mPagesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onPagesScrollChanged();
            }
        });
        mPagesView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTouchedList = v;
                return false;
            }
        });

        mSectionsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onSectionScrollChanged();
                scaleSections();
            }
        });

        mSectionsView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTouchedList = v;
                return false;
            }
        });
    }

    private Page getCurrentPage() {
        return mPageSliderController.getCurrentPage();
    }

    /**
     * Approximates the strip's horizontal scroll in pixels: the widths of all items before the
     * first visible one, plus how far that item is cut off. Returns 0 until both adapters have
     * items.
     */
    private int getPageViewScrollX() {
        if (!isReady()) {
            return 0;
        }
        PageSliderPageAdapter adapter = (PageSliderPageAdapter) mPagesView.getAdapter();
        int x = 0;
        int firstVisiblePos = ((LinearLayoutManager) mPagesView.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < firstVisiblePos; i++) {
            x += adapter.getItemByPosition(i).getWidth();
        }
        if (firstVisiblePos >= 0) {
            RecyclerView.ViewHolder firstVisibleView = mPagesView.findViewHolderForAdapterPosition(firstVisiblePos);
            if (firstVisibleView != null) {
                x += Math.abs(firstVisibleView.itemView.getLeft());
                // The first item carries extraPadding as its left decoration, so that padding has
                // to be accounted for. While the item is still inside the padding (left >= 0), x
                // is the distance from the padding edge. With extraPadding 40 and left 30, x = 10.
                // Once it scrolls further, the padding is added to the hidden part.
                if (firstVisiblePos == 0){
                    if (firstVisibleView.itemView.getLeft() >= 0) {
                        int delta = firstVisibleView.itemView.getLeft() - adapter.getItemByPosition(0).extraPadding;
                        x = Math.abs(delta);
                    } else {
                        x += adapter.getItemByPosition(0).extraPadding;
                    }
                }
            }
        }

        return Math.max(0, x);
    }

    /**
     * Before the first layout the strip has width 0, so the usable screen width is used instead.
     */
    private int getPagesWidth() {
        int result = mPagesView.getWidth();
        if (result <= 0) {
            Point p = GlobalConfiguration.getAppUsableScreenSize(getContext());
            result = p.x;
        }
        return result;
    }

    /**
     * In horizontal mode this is the scroll range: content minus viewport. When the content fits,
     * the full content size is used, so the ratio in onPagesScrollChanged never divides by zero or
     * a negative range. For example, content 800 in a 1000 px list gives 800.
     */
    private int getSectionContentSize() {
        PageSliderSectionAdapter adapter = (PageSliderSectionAdapter) mSectionsView.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) mSectionsView.getLayoutManager();
        int result = adapter.getContentSize();
        if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            result -= mSectionsView.getWidth();
        }
        if (result <= 0) {
            result = adapter.getContentSize();
        }
        return result;
    }

    /**
     * Section scroll in pixels, measured the way onSectionScrollChanged expects. Horizontal lists
     * count items that are fully off to the left by itemSize, plus the hidden part of the first
     * item still on screen. Vertical lists measure progress against the list's centre line. Items
     * without a laid-out holder count their full itemSize.
     */
    private int getSectionScroll() {
        if (!isReady()) {
            return 0;
        }

        PageSliderSectionAdapter adapter = (PageSliderSectionAdapter) mSectionsView.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) mSectionsView.getLayoutManager();
        float scroll = 0;
        int count = adapter.getItemCount();
        int width = GlobalConfiguration.getDimensionSize(20);
        float centerY = mSectionsView.getMeasuredHeight() / 2f;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder firstVisibleView = mSectionsView.findViewHolderForLayoutPosition(i);
            if (firstVisibleView != null) {
                if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    if (firstVisibleView.itemView.getRight() <= 0) {
                        scroll += adapter.getItemByPosition(i).itemSize;
                    } else {
                        scroll += Math.abs(firstVisibleView.itemView.getLeft());
                    }

                    // Stops at the first item whose right edge is on or past the left border. An
                    // item with right == 0 counts as fully scrolled and also ends the loop.
                    if (firstVisibleView.itemView.getRight() >= 0) {
                        break;
                    }
                } else {
                    // Vertical mode: only items above the centre line contribute. The window is
                    // one itemSize tall and ends at the centre, and an item's overlap with that
                    // window gives its partial share.
                    if (firstVisibleView.itemView.getTop() >= centerY) {
                        break;
                    }

                    RectF viewRect = new RectF(0, firstVisibleView.itemView.getTop(), width, firstVisibleView.itemView.getBottom());
                    RectF intersectRect = new RectF(0, centerY - adapter.getItemByPosition(i).itemSize,
                            width, centerY);
                    if (viewRect.intersect(intersectRect)) {
                        RectF visibleScrollRect = new RectF(0, Math.max(viewRect.top, intersectRect.top),
                                width, Math.min(viewRect.bottom, intersectRect.bottom));
                        // Covers an item that starts below the window top, and the last item. Only
                        // their visible overlap counts; otherwise the part of the item outside the
                        // window counts.
                        if (viewRect.top > intersectRect.top || i == count - 1) {
                            scroll += visibleScrollRect.height();
                        } else {
                            scroll += adapter.getItemByPosition(i).itemSize - visibleScrollRect.height();
                        }
                    } else {
                        scroll += adapter.getItemByPosition(i).itemSize;
                    }

                    if (firstVisibleView.itemView.getBottom() >= centerY) {
                        break;
                    }
                }
            } else {
                scroll += adapter.getItemByPosition(i).itemSize;
            }
        }

        return Math.max(0, (int) scroll);
    }

    /**
     * Also counts the view as destroyed when the controller holds no library item.
     */
    private boolean isDestroyed() {
        return mDestroyInvoked || mPageSliderController.getMyLibraryItem() == null;
    }

    /**
     * Guard for every method that casts and reads the adapters: both must be set and non-empty.
     */
    final boolean isReady() {
        PageSliderSectionAdapter sectionAdapter = (PageSliderSectionAdapter) mSectionsView.getAdapter();
        PageSliderPageAdapter pageAdapter = (PageSliderPageAdapter) mPagesView.getAdapter();
        return sectionAdapter != null && pageAdapter != null && sectionAdapter.getItemCount() > 0 && pageAdapter.getItemCount() > 0;
    }

    /**
     * true brings the item before the first fully visible one into view, and false the item after
     * the last fully visible one. Nothing happens when no item is fully visible.
     */
    private void scrollSection(boolean next) {
        LinearLayoutManager manager = ((LinearLayoutManager) mSectionsView.getLayoutManager());
        int fistVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
        int firstInvisibleItem = manager.findLastCompletelyVisibleItemPosition();
        if (fistVisiblePosition != RecyclerView.NO_POSITION && firstInvisibleItem != RecyclerView.NO_POSITION) {
            if (next) {
                mSectionsView.getLayoutManager().scrollToPosition(fistVisiblePosition - 1);
            } else {
                mSectionsView.getLayoutManager().scrollToPosition(firstInvisibleItem + 1);
            }
        }
    }

    /**
     * Dims the inline section labels of the current spread, since the floating title shows them. A
     * weak reference is kept so a recycled holder is not retained; its alpha is restored on the
     * next call.
     */
    private void setCurrentCategoryRow(PageSliderPageViewHolder pageSliderPageViewHolder, Page currentPage) {
        if (mCurrentPageViewHolder != null) {
            PageSliderPageViewHolder viewHolder = mCurrentPageViewHolder.get();
            if (viewHolder != null) {
                viewHolder.txtSectionName.setAlpha(1);
                viewHolder.txtSectionNameRight.setAlpha(1);
                viewHolder.txtSectionNameDouble.setAlpha(1);
            }
            mCurrentPageViewHolder = null;
        }

        if (pageSliderPageViewHolder != null) {
            mCurrentPageViewHolder = new WeakReference<>(pageSliderPageViewHolder);

            pageSliderPageViewHolder.txtSectionNameDouble.setAlpha(0);
            if (currentPage == null || !currentPage.equals(pageSliderPageViewHolder.item.page)) {
                pageSliderPageViewHolder.txtSectionName.setAlpha(1);
            }
            else {
                pageSliderPageViewHolder.txtSectionName.setAlpha(0);
            }
            if (currentPage != null && currentPage.equals(pageSliderPageViewHolder.item.pageNext)) {
                pageSliderPageViewHolder.txtSectionNameRight.setAlpha(0);
            }
            else {
                pageSliderPageViewHolder.txtSectionNameRight.setAlpha(1);
            }
        }
    }

    /**
     * Phone vertical list: the first item gets top padding of half the list height minus a fixed
     * dimension, and the last item gets bottom padding of half the height. This lets both ends
     * scroll to the centre line that getSectionScroll measures against. Both depend on the list
     * having been measured.
     */
    private void setSectionItemOffset(Rect outRect, int position) {
        //first item
        int top = 0;
        if (position == 0) {
            top = (int)(mSectionsView.getMeasuredHeight() / 2f - GlobalConfiguration.getDimensionSize(44));
        }

        //last item
        int bottom = 0;
        if (position == mSectionsView.getAdapter().getItemCount() - 1) {
            bottom = (int) (mSectionsView.getMeasuredHeight() / 2f);
        }
        outRect.set(0, top, 0, bottom);
    }

    /**
     * Tablet only. Positions the floating section title over the strip, updates its text and
     * width, and pushes it aside when the next section's label comes close.
     */
    private void syncTopSections() {
        if (!isTabletMode()) {
            return;
        }

        // Restores the labels dimmed for the previous current item before a new one is chosen.
        setCurrentCategoryRow(null, null);

        PageSliderSectionAdapter sectionAdapter = ((PageSliderSectionAdapter) mSectionsView.getAdapter());
        PageSliderPageAdapter adapter = ((PageSliderPageAdapter) mPagesView.getAdapter());
        if (sectionAdapter == null || adapter == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) mPagesView.getLayoutManager();
        MyLibraryItem myLibraryItem = mPageSliderController.getMyLibraryItem();
        int padding = GlobalConfiguration.getDimensionSize(15);

        int fistVisiblePosition;
        // In right-to-left issues the reading start is at the right end, so the last visible item
        // is used.
        if (myLibraryItem.isRightToLeft()) {
            fistVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
        else {
            fistVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        }

        if (fistVisiblePosition != RecyclerView.NO_POSITION) {
            PageSliderPageViewHolder pageSliderPageViewHolder = (PageSliderPageViewHolder) mPagesView.findViewHolderForAdapterPosition(fistVisiblePosition);
            if (pageSliderPageViewHolder != null) {
                PageSliderPages pageViewLayout = adapter.getItemByPosition(fistVisiblePosition);
                PageSliderPageView pageSliderPageView = pageSliderPageViewHolder.pageView;
                int pageWidth;
                if (myLibraryItem.isRightToLeft()) {
                    if (pageSliderPageViewHolder.pageViewRight.page != null) {
                        pageWidth = pageSliderPageViewHolder.itemView.getRight();
                        if (pageWidth <= mPagesView.getMeasuredWidth() + pageSliderPageViewHolder.pageViewRight.getImageWidth() + padding) {
                            pageSliderPageView = pageSliderPageViewHolder.pageViewRight;
                        }
                    }
                } else {
                    if (pageSliderPageViewHolder.pageViewRight.page != null) {
                        pageWidth = pageSliderPageViewHolder.itemView.getLeft();
                        // Left-to-right: once the item's left edge is more than the left page
                        // width plus padding off screen, the left page is gone and the right page
                        // becomes current. With viewWidth 200 and padding 15, left = -220 switches
                        // to the right page.
                        if (pageWidth < -(pageViewLayout.viewWidth + padding)) {
                            pageSliderPageView = pageSliderPageViewHolder.pageViewRight;
                        }
                    }
                }

                Page currentPage = pageSliderPageView.page;
                setCurrentCategoryRow(pageSliderPageViewHolder, currentPage);

                // set title if changed
                if (!mTxtTopSection.getText().equals(currentPage.getSection())) {
                    PageSliderPageViewHolder.setSectionName(currentPage, mTxtTopSection);

                    // set max width
                    Page fistPage = mPageSliderController.getSectionItemByPage(currentPage).page;
                    int position = adapter.getPositionByPage(fistPage);
                    if (position != RecyclerView.NO_POSITION) {
                        pageViewLayout = adapter.getItemByPosition(position);
                        if (pageViewLayout.page != null && pageViewLayout.pageNext != null &&
                                pageViewLayout.page.getSection().equals(pageViewLayout.pageNext.getSection())) {
                            mTxtTopSection.setMaxWidth(pageViewLayout.viewWidth + pageViewLayout.viewWidthRight);
                        } else {
                            if (pageViewLayout.page != null && pageViewLayout.page.getSection().equals(currentPage.getSection())) {
                                mTxtTopSection.setMaxWidth(pageViewLayout.viewWidth);
                            } else if (pageViewLayout.pageNext != null && pageViewLayout.pageNext.getSection().equals(currentPage.getSection())) {
                                mTxtTopSection.setMaxWidth(pageViewLayout.viewWidthRight);
                            }
                        }
                    }
                    // Measures with an unspecified spec so getMeasuredWidth reflects the new text
                    // and max width before the translation maths below uses it.
                    mTxtTopSection.measure(0,0);
                }

                int pagesWidth = getPagesWidth();

                int startTranslation = 0;

                // initial position of the section title
                int nextPageSectionX;
                if (myLibraryItem.isRightToLeft()) {
                    nextPageSectionX = pageSliderPageViewHolder.itemView.getRight() - mTxtTopSection.getMeasuredWidth() - padding;
                    if (nextPageSectionX > pagesWidth - mTxtTopSection.getMeasuredWidth()) {
                        nextPageSectionX = pagesWidth - mTxtTopSection.getMeasuredWidth();
                    }
                    // When the section continues onto the neighbouring page, the title is pinned
                    // to the strip edge rather than following the page.
                    if (currentPage.getNextPage() != null && currentPage.getNextPage().getSection().equals(currentPage.getSection())) {
                        nextPageSectionX = pagesWidth - mTxtTopSection.getMeasuredWidth();
                    }
                    startTranslation = nextPageSectionX;
                }
                else {
                    nextPageSectionX = pageSliderPageViewHolder.itemView.getLeft() + padding + pageSliderPageView.getLeft();
                    if (currentPage.getPrevPage() != null && currentPage.getPrevPage().getSection().equals(currentPage.getSection())) {
                        nextPageSectionX = 0;
                    }
                    startTranslation = Math.max(0, nextPageSectionX);
                }

                Page nextPage;
                if (myLibraryItem.isRightToLeft()) {
                    nextPage = currentPage.getPrevPage();
                }
                else {
                    nextPage = currentPage.getNextPage();
                }
                // When both pages of the current spread share a section and nextPage is the other
                // page of that spread, skip one more page so nextPage lies beyond the spread.
                if (nextPage != null &&
                        pageSliderPageViewHolder.item.page != null && pageSliderPageViewHolder.item.pageNext != null
                        && pageSliderPageViewHolder.item.page.getSection().equals(pageSliderPageViewHolder.item.pageNext.getSection()) &&
                        (pageSliderPageViewHolder.item.page == nextPage || pageSliderPageViewHolder.item.pageNext == nextPage)) {

                    if (myLibraryItem.isRightToLeft()) {
                        nextPage = nextPage.getPrevPage();
                    }
                    else {
                        nextPage = nextPage.getNextPage();
                    }
                }


                // translate if needed
                if (nextPage != null && !nextPage.getSection().equals(currentPage.getSection())) {
                    int position = adapter.getPositionByPage(nextPage);
                    if (position != RecyclerView.NO_POSITION) {
                        pageSliderPageViewHolder = (PageSliderPageViewHolder) mPagesView.findViewHolderForAdapterPosition(position);
                        if (pageSliderPageViewHolder != null) {
                            int pageItemSectionX;

                            if (myLibraryItem.isRightToLeft()) {
                                pageItemSectionX = pageSliderPageViewHolder.itemView.getRight()  - padding;

                                if (nextPage.equals(pageSliderPageViewHolder.pageView.page) && pageSliderPageViewHolder.pageViewRight.page != null) {
                                    pageItemSectionX -= pageSliderPageViewHolder.pageViewRight.getWidth();
                                }

                                if (pageItemSectionX + mTopSectionMargin > mPagesView.getMeasuredWidth() - mTxtTopSection.getMeasuredWidth()) {
                                    startTranslation = pageItemSectionX + mTopSectionMargin;
                                }
                            } else {
                                pageItemSectionX = pageSliderPageViewHolder.itemView.getLeft() + padding;
                                if (nextPage.equals(pageSliderPageViewHolder.pageViewRight.page)) {
                                    pageItemSectionX += pageSliderPageViewHolder.pageViewRight.getLeft();
                                }

                                // If the title plus margin would overlap the next section's label,
                                // it is shifted left by the overlap. A 120 px title with a 5 px
                                // margin and the next label at 100 gives -25.
                                int newTranslationX = mTxtTopSection.getMeasuredWidth() + mTopSectionMargin;
                                if (newTranslationX > pageItemSectionX) {
                                    startTranslation = pageItemSectionX - newTranslationX;
                                }
                            }

                        }
                    }
                }

                mTxtTopSection.setTranslationX(startTranslation);

                // A section named only by its page number shows no floating title.
                if (String.valueOf(currentPage.getNumber()).equals(currentPage.getSection())) {
                    mTxtTopSection.setText("");
                }
            }
        }
    }

    /**
     * Does nothing for a null item or one without a layout, which leaves isReady false.
     */
    public void build(MyLibraryItem myLibraryItem) {
        if (myLibraryItem == null || myLibraryItem.getLayout() == null) {
            return;
        }

        mPageSliderController.build(myLibraryItem);

        mSectionsView.setAdapter(new PageSliderSectionAdapter(NavigationController.getActivity(getContext()), mPageSliderController) {
            @Override
            public void onItemClick(PageSliderSectionViewHolder holder) {
                notifyListenerPageChanged(holder.item.page.getNumber());
                mTouchedList = mSectionsView;
                mPageSliderController.setCurrentPage(holder.item.page);
                updateSelection(true, true);
            }
        });
        mPagesView.setAdapter(createPageSliderAdapter());
        // Starts the section list at the index of the current page.
        mSectionsView.scrollToPosition(Page.indexOfPageByNumber(myLibraryItem.getLayout().getSections(), myLibraryItem.getCurrentPageNumber()));
    }

    public RecyclerView.ItemDecoration createItemDecoration() {

        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The values are used as left and right offsets of the horizontal strip. With a
                // single item only the left padding is applied, because the else-if is not
                // reached.
                int top = 0, bottom = 0;
                final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                PageSliderPageAdapter pageSliderPageAdapter = (PageSliderPageAdapter) parent.getAdapter();
                PageSliderPages pages = pageSliderPageAdapter.getItemByPosition(position);
                // first item
                if (position == 0) {
                    top = pages.extraPadding;
                // last item
                }else if (position == parent.getAdapter().getItemCount() - 1) {
                    bottom = pages.extraPadding;
                }
                outRect.set(top, 0, bottom, 0);
            }
        };
    }

    public PageSliderPageAdapter createPageSliderAdapter() {
        return new PageSliderPageAdapter(NavigationController.getActivity(getContext()), mPageSliderController) {
            @Override
            public void onItemClick(PageSliderPageView pageView) {
                // finally makes sure the listener is notified even if selecting the page throws.
                try {
                    mPageSliderController.setCurrentPage(pageView.page);
                    mTouchedList = mPagesView;
                    updateSelection(false, false);

                } finally {
                    notifyListenerPageChanged(pageView.page.getNumber());
                }
            }
        };
    }

    public void downloadedThumbnails() {
        mPageSliderController.downloadedThumbnails();
    }

    public int getLayout() {
        return R.layout.page_slider;
    }

    public PageSliderController getPageSliderController() {
        return mPageSliderController;
    }

    public int getPagesHeight() {
        int imageHeight = PageSliderPageView.getImageHeight();
        int textHeight = GlobalConfiguration.getDimensionSize(50);
        return imageHeight + textHeight;
    }

    public boolean isShowing() {
        return mPageSliderController.isShowing();
    }

    public boolean isTabletMode() {
        return GlobalConfiguration.isTablet();
    }

    public void notifyListenerPageChanged(int pageNumber) {

        // Delayed by 200 ms. listener is read when the runnable runs, so a listener cleared on
        // detach is not called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPageChanged(pageNumber);
                }
            }
        }, 200);

    }

    @Override
    public void onAttachedToWindow() {
        getContext().registerComponentCallbacks(mComponentCallbacks);
        super.onAttachedToWindow();
    }

    /**
     * Unregisters the callbacks registered in onAttachedToWindow. Nulling the adapters makes
     * isReady false, and mDestroyInvoked makes show() refuse afterwards.
     */
    @Override
    public void onDetachedFromWindow() {
        getContext().unregisterComponentCallbacks(mComponentCallbacks);

        mPageSliderController.clear();
        mTouchedList = null;

        mSectionsView.setAdapter(null);
        mPagesView.setAdapter(null);

        mCurrentPageViewHolder = null;
        mDestroyInvoked = true;
        listener = null;
        super.onDetachedFromWindow();
    }

    public void onPause() {
        getPageSliderController().onPause();
    }

    public void onResume() {
        getPageSliderController().onResume();
    }

    private void onPagesScrollChanged() {
        // Only the list the user last touched drives the other. A programmatic scroll of the other
        // list also fires onScrolled, but its mTouchedList check fails, so the two lists never
        // feed back into each other.
        if (mPagesView == mTouchedList) {
            if (!isReady()) {
                return;
            }

            PageSliderPageAdapter pageAdapter = (PageSliderPageAdapter) mPagesView.getAdapter();
            int pageOffset = getPageViewScrollX();
            // Ratio of the page strip's scrollable range to the section list's range, used to move
            // sections in step with pages. For example, 3000 px of page content in a 1000 px
            // strip, with 500 px of section range, gives k = 4, so a page offset of 800 becomes a
            // section offset of 200.
            float k = (pageAdapter.getContentSize() - getPagesWidth()) * 1f / getSectionContentSize();
            int sectionOffset = (int) (pageOffset / k);

            LinearLayoutManager layoutManager = (LinearLayoutManager) mSectionsView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, -sectionOffset);
        }
        syncTopSections();
    }

    public void scrollChangedOnSync() {
        mTouchedList = mPagesView;
        onPagesScrollChanged();
    }

    private void onSectionScrollChanged() {
        // Same guard as onPagesScrollChanged, applied in the opposite direction.
        if (mSectionsView == mTouchedList) {
            if (!isReady()) {
                return;
            }

            PageSliderPageAdapter pageAdapter = (PageSliderPageAdapter) mPagesView.getAdapter();
            float k = (pageAdapter.getContentSize() - getPagesWidth()) * 1f / getSectionContentSize();
            // Inverse of the mapping in onPagesScrollChanged: the section scroll is multiplied by
            // k to get the page offset in pixels.
            int offset = (int) (getSectionScroll() * k);
            int scrollPageLeft = 0;

            // Finds the first page item whose right edge reaches |offset|, then scrolls it so the
            // offset falls inside it. With widths 300 and 300 and an offset of 450, i = 1 and
            // scrollPageLeft = 300 - 450 = -150. If no item reaches the offset, the strip is not
            // scrolled.
            for (int i = 0; i < pageAdapter.getItemCount(); i++) {
                int currentX = scrollPageLeft + pageAdapter.getItemByPosition(i).getWidth();
                if (currentX >= (Math.abs(offset))) {
                    scrollPageLeft -= offset;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mPagesView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(i, scrollPageLeft);
                    break;
                }
                scrollPageLeft = currentX;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    syncTopSections();
                }
            });
        }
    }

    /**
     * Scaling applies only to the phone's vertical section list.
     */
    final void scaleSections() {
        if (!isTabletMode()) {
            for (int i = 0; i < mSectionsView.getChildCount(); i++) {
                PageSliderSectionViewHolder holder = (PageSliderSectionViewHolder) mSectionsView.findContainingViewHolder(mSectionsView.getChildAt(i));
                if (holder != null) {
                    holder.scaleView();
                }
            }
        }
    }

    /**
     * Refuses to show before both adapters have items, with no current page, or after detach. In
     * those cases the controller is forced hidden.
     */
    public void show(boolean show) {
        if (!isReady() || (show && getCurrentPage() == null) || isDestroyed()) {
            mPageSliderController.show(false);
            return;
        }

        mPageSliderController.show(show);
        if (listener != null) {
            listener.onChangeVisibility(show);
        }

        // State is synced before the view becomes visible.
        if (show) {
            syncState();
        }
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets the current page through the controller and marks the pages as the driving list. The
     * posted scrollChangedOnSync then aligns the sections after layout has run.
     */
    public void syncState() {
        PageSliderSectionAdapter sectionAdapter = ((PageSliderSectionAdapter) mSectionsView.getAdapter());
        if (sectionAdapter != null && sectionAdapter.getItemCount() > 0) {
            sectionAdapter.calculateItemsSize();
        }
        mTouchedList = mPagesView;
        mPageSliderController.setCurrentPage(null);
        syncTopSections();
        updateSelection(false, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleSections();
            }
        }, 100);

        post(new Runnable() {
            @Override
            public void run() {
                scrollChangedOnSync();
            }
        });
    }

    /**
     * Rebinds both lists so the selection is redrawn, and scrolls the page strip only when the
     * current page is not fully visible.
     */
    public void updateSelection(boolean scrollPages, boolean scrollSections) {
        if (!isReady()) {
            return;
        }

        PageSliderSectionAdapter sectionAdapter = ((PageSliderSectionAdapter) mSectionsView.getAdapter());
        PageSliderPageAdapter adapter = ((PageSliderPageAdapter) mPagesView.getAdapter());
        sectionAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

        if (scrollSections) {
            int position = adapter.getPositionByPage(getCurrentPage());
            if (position != RecyclerView.NO_POSITION) {
                PageSliderPages pageViewLayout = adapter.getItemByPosition(position);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mPagesView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (position < firstVisibleItemPosition || position > lastVisibleItemPosition) {
                    // Scrolls so the current item starts half a strip minus its left page width
                    // from the left edge, which puts the right edge of its left page at the
                    // centre. A 1000 px strip with viewWidth 200 gives an offset of 300.
                    int offset = (int) (getPagesWidth() / 2f) - pageViewLayout.viewWidth;

                    // A null mTouchedList keeps the resulting scroll from driving the section
                    // list. mPagesView makes the sections follow it.
                    if (scrollPages) {
                        mTouchedList = null;
                    }
                    else {
                        mTouchedList = mPagesView;
                    }

                    LinearLayoutManager layoutPageManager = (LinearLayoutManager) mPagesView.getLayoutManager();
                    layoutPageManager.scrollToPositionWithOffset(position, offset);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            syncTopSections();
                        }
                    });
                }
            }
        }
    }

    public interface Listener {
        void onChangeVisibility(boolean visible);

        void onPageChanged(int pageNumber);
    }

}
