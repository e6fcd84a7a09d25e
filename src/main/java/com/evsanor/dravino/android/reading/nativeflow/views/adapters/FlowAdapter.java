/*
 * Shows a paged feed of flow blocks in a RecyclerView, pulling each page from a DataProvider and
 * turning it into the displayed ViewFlowBlock list mData. loadMore subscribes to the provider's
 * next page, passes it through loadAdditionalData, convertToViewFlowBlocks and setSpans on a
 * computation thread, then appends it in onDataLoaded (or onLoadError) on the main thread. While a
 * page is in flight, a loading cell sits at the end of mData, guarded by the base class's loading
 * flag. Binding near the end, a manual show-more button or loadMoreIfNeeded starts the next load.
 * Blocks a composite layout could not place are kept in mUnusedBlocks and placed first in the next
 * page, and clear() disposes every pending load.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import timber.log.Timber;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringHelpers;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.SearchDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.PageSetBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowBlockViewHolderFactory;
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.vh.LoadingViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.ArticleLayoutFactory;
import com.evsanor.dravino.android.reading.nativeflow.vm.ArticleViewBlock;
import com.evsanor.dravino.android.reading.nativeflow.vm.Loading;
import com.evsanor.dravino.android.reading.nativeflow.vm.LoadingFullscreen;
import com.evsanor.dravino.android.reading.nativeflow.vm.LoadingManual;
import com.evsanor.dravino.android.reading.nativeflow.vm.PageSetViewFlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock;
import com.evsanor.dravino.android.view.paging.PaginationLoadingAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;


import pdfdownload.PdfDocumentController;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FlowAdapter extends PaginationLoadingAdapter<FlowItemViewHolder> {

    /**
     * Passed to every bound view holder so item interactions reach the owning flow.
     */
    protected final FlowListener mListener;
    /**
     * Source of pages; its isAtEnd result decides whether more loads start and whether a
     * pending-page slot is counted.
     */
    protected DataProvider mProvider;
    protected PdfDocumentController mPdfDocumentController;
    protected ArticlePreviewLayoutManager mArticlePreviewLayoutManager;
    /**
     * When set, it replaces the page contents once the provider is at end with no loaded data, or
     * when the first loaded block has type 6.
     */
    protected FlowBlock mCustomNoDataBlock;

    /**
     * Built from the usable screen size and orientation read when initArticleLayoutFactory runs;
     * only used for composite (tablet, non-search) layouts.
     */
    private ArticleLayoutFactory articleLayoutBuilder;
    protected FlowMode mMode;

    /**
     * Binding a position with fewer than this many items after it schedules loadMore; e.g. with 50
     * items, binding position 31 gives 50 - 31 = 19 < 20. A negative value never triggers and
     * instead makes addManualLoadingCell append a show-more cell.
     */
    protected int preFetchDistance = 20;

    /**
     * Blocks the layout factory held back from the previous page; convertToViewFlowBlocks puts
     * them before the new page's blocks, and clearData empties them.
     */
    protected final List<FlowBlock> mUnusedBlocks = new ArrayList<>();

    /**
     * Run once by doOnComplete after the next load finishes or fails, then set to null.
     */
    protected Runnable mPostReloadTask;
    protected Runnable mErrorCallback;

    /**
     * Exactly what the RecyclerView shows, loading cells included; every position-based method
     * indexes into it.
     */
    protected final List<ViewFlowBlock> mData = new LinkedList<>();
    protected FlowBlockViewHolderFactory mViewHolderFactory;
    /**
     * Collects every load subscription so clear() can dispose all of them at once.
     */
    protected CompositeDisposable mProviderSubscription = new CompositeDisposable();

    /**
     * Emits (start position, count) for each page appended in onDataLoaded; it does not emit for
     * the custom no-data block or for addPreloadedDataFromProvider.
     */
    public PublishSubject<Pair<Integer, Integer>> rangeInserted = PublishSubject.create();

    public FlowAdapter(DataProvider provider, FlowListener listener, PdfDocumentController pdfDocumentController,
                       ArticlePreviewLayoutManager articlePreviewLayoutManager, FlowMode mode) {
        // No immediate load and no post-reload task.
        this(provider, listener, pdfDocumentController, articlePreviewLayoutManager, mode, false, null);
    }


    public FlowAdapter(DataProvider provider, FlowListener listener, PdfDocumentController pdfDocumentController,
                       ArticlePreviewLayoutManager articlePreviewLayoutManager, FlowMode mode,
                       boolean loadOnCreate, Runnable postReloadTask) {
        // Uses a new default view holder factory.
        this(provider, new FlowBlockViewHolderFactory(), listener, pdfDocumentController, articlePreviewLayoutManager, mode, loadOnCreate, postReloadTask, null, null);
    }

    public FlowAdapter(DataProvider provider, FlowListener listener, FlowBlockViewHolderFactory factory,
                       ArticlePreviewLayoutManager articlePreviewLayoutManager, FlowMode mode,
                       boolean loadOnCreate) {
        // Builds without a PDF controller or post-reload task.
        this(provider, factory, listener, null, articlePreviewLayoutManager, mode, loadOnCreate, null, null, null);
    }

    public FlowAdapter(DataProvider provider, FlowBlockViewHolderFactory factory, FlowListener listener,
                       PdfDocumentController pdfDocumentController, ArticlePreviewLayoutManager articlePreviewLayoutManager,
                       FlowMode mode) {
        this(provider, factory, listener, pdfDocumentController, articlePreviewLayoutManager, mode, false, null, null, null);
    }

    public FlowAdapter(DataProvider provider, FlowBlockViewHolderFactory factory, FlowListener listener,
                       PdfDocumentController pdfDocumentController, ArticlePreviewLayoutManager articlePreviewLayoutManager,
                       FlowMode mode, boolean loadOnCreate, Runnable postReloadTask) {
        this(provider, factory, listener, pdfDocumentController, articlePreviewLayoutManager, mode, loadOnCreate, postReloadTask, null, null);
    }

    /**
     * All other constructors delegate here.
     */
    public FlowAdapter(DataProvider provider, FlowBlockViewHolderFactory factory, FlowListener listener,
                       PdfDocumentController pdfDocumentController, ArticlePreviewLayoutManager articlePreviewLayoutManager,
                       FlowMode mode, boolean loadOnCreate, Runnable postReloadTask, Runnable errorCallback, FlowBlock customNoDataBlock) {
        this.mProvider = provider;
        this.mViewHolderFactory = factory;
        this.mListener = listener;
        this.mPdfDocumentController = pdfDocumentController;
        this.mArticlePreviewLayoutManager = articlePreviewLayoutManager;
        this.mMode = mode;
        this.mPostReloadTask = postReloadTask;
        this.mErrorCallback = errorCallback;
        this.mCustomNoDataBlock = customNoDataBlock;
        // The layout factory is created before any load starts, so the first page can be laid out.
        initArticleLayoutFactory();
        // Item ids come from each ViewFlowBlock, so they have to stay unique for stable ids to
        // work.
        setHasStableIds(true);
        if (loadOnCreate) {
            loadMore();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Disposes in-flight loads and clears the provider so results do not arrive after the list
        // is detached.
        clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void initArticleLayoutFactory() {
        // Public so the factory can be rebuilt with the size and orientation current at that
        // moment.
        Context context = ServiceLocator.getInstance().getContext();
        articleLayoutBuilder = new ArticleLayoutFactory(
                context,
                GlobalConfiguration.getAppUsableScreenSize(context),
                context.getResources().getConfiguration().orientation);
    }

    @NonNull
    @Override
    public FlowItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, i.e. the block's type.
        return mViewHolderFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull FlowItemViewHolder flowItemViewHolder, int position) {
        // Binding is skipped when there is no service or the block carries no data, but extraBind
        // still runs for such holders.
        Service service = mProvider.getService();
        FlowBlock data = mData.get(position).getData();
        if (service != null && data != null) {
            flowItemViewHolder.bind(service, data, mListener, mPdfDocumentController, mArticlePreviewLayoutManager, mMode);
            if ((mData.size() - position < preFetchDistance) && !isLoading()) {
                // Posted to the item view so the load, and the notifications it makes, start after
                // the current bind pass; RecyclerView rejects change notifications during layout.
                flowItemViewHolder.itemView.post(this::loadMore);
            }
        }
        extraBind(flowItemViewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull FlowItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Removes any parallax effect from the holder when it leaves the window.
        holder.clearParallaxEffect();
    }

    private void extraBind(@NonNull FlowItemViewHolder flowItemViewHolder) {
        // Only loading holders that have a show-more button get a click handler, which starts the
        // next load.
        if (flowItemViewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) flowItemViewHolder;
            if (loadingViewHolder.showMoreButton != null) {
                loadingViewHolder.showMoreButton.setOnClickListener(this::onShowMoreClicked);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Taken from the ViewFlowBlock, matching setHasStableIds(true).
        return mData.get(position).getItemId();
    }

    @Override
    public int getItemViewType(int position) {
        // The block's type doubles as the view type passed to the view holder factory.
        return mData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public int getLoadedItemCount() {
        // Counts loading cells too, since they live in mData.
        return mData.size();
    }

    @Override
    public int getTotalItemCount() {
        // Adds one slot for the page still to come while the provider is not at end; e.g. 30 shown
        // items and more pending gives 31.
        return mData.size() + (mProvider.isAtEnd() ? 0 : 1);
    }

    public ViewFlowBlock getItemAtPosition(int position) {
        // No bounds check; the list throws IndexOutOfBoundsException for a bad position.
        return mData.get(position);
    }

    public DataProvider getProvider() {
        return mProvider;
    }

    public boolean isNotLoaded() {
        // True for an empty list or for a list holding only a loading cell, as during the first
        // load.
        return mData.size() == 0 || (mData.size() == 1 && hasLoadingBlock());
    }

    public boolean hasLoadingBlock() {
        // Checks the item getListItemFromEnd(1, mData) returns; removeLoadingCell relies on a
        // loading cell being the last item.
        return mData.size() > 0 && StringHelpers.getListItemFromEnd(1, mData) instanceof Loading;
    }

    // True when the last shown item is the custom no-data block
    private boolean hasCustomNoDataBlock() {
        // Matched only by type, so any item sharing the custom block's type counts.
        return mCustomNoDataBlock != null && mData.size() > 0
                && ((ViewFlowBlock) StringHelpers.getListItemFromEnd(1, mData)).getType() == mCustomNoDataBlock.getType();
    }

    private void onLoadError(Throwable error) throws Exception {
        Timber.e(error);
        // Reports a generic network error to the user, whatever the cause.
        Toast.makeText(ServiceLocator.getInstance().getContext(), ServiceLocator.getInstance().getContext().getString(R.string.error_network_error), Toast.LENGTH_SHORT).show();

        // removeLoadingCellIfNeeded only acts while loading is set, so the flag is raised first to
        // make sure the loading cell is removed.
        setLoading(true);
        removeLoadingCellIfNeeded();
        setLoading(false);
        addManualLoadingCell();
        // The post-reload task still runs on failure, followed by the optional error callback.
        doOnComplete();
        if (mErrorCallback != null) {
            mErrorCallback.run();
        }
    }

    private void onDataLoaded(boolean refresh, List<ViewFlowBlock> data) throws Exception {

        if (refresh) {
            // A refresh replaces the shown items only now that the new page has arrived, so the
            // old list stays visible until then.
            clearData();
            notifyDataSetChanged();
        }

        if (isUsingCompositeLayouts() && data.size() == 0 && !mProvider.isAtEnd()) {
            // With composite layouts the factory may hold back every block, leaving an empty page;
            // another page is fetched in the background, and loadInBackground lets it pass the
            // loading guard while the flag is still set.
            this.loadMore(true, refresh);
        } else {
            removeLoadingCellIfNeeded();

            setLoading(false);

            if (mCustomNoDataBlock != null && mProvider.isAtEnd() && ((mProvider.getLoadedData().size() == 0)
                    || (mProvider.getLoadedData().get(0).getType() == 6))) {
                mData.add(new ViewFlowBlock(mCustomNoDataBlock));
                notifyItemInserted(mData.size() - 1);
            } else {
                mData.addAll(data);
                // The start index is computed after the append; e.g. 10 shown items plus 5 new
                // gives size 15, so insertion starts at 15 - 5 = 10 with count 5.
                notifyItemRangeInserted(Math.max(0, mData.size() - data.size()), data.size());
                rangeInserted.onNext(new Pair<>(Math.max(0, mData.size() - data.size()), data.size()));
            }

            addManualLoadingCell();

            doOnComplete();
        }
    }

    private void addManualLoadingCell() {
        // Any loading cell is removed first, so at most one sits at the end.
        if (hasLoadingBlock()) {
            removeLoadingCell();
        }
        // A manual show-more cell is added only in manual mode (negative prefetch distance) and
        // only while more data remains.
        if (preFetchDistance < 0 && !mProvider.isAtEnd()) {
            mData.add(new LoadingManual());
            notifyItemInserted(mData.size() - 1);
        }
    }

    private void doOnComplete() {
        setLoading(false);
        if (mPostReloadTask != null) {
            // The field is cleared before the task runs, so a task that calls reloadAndDo keeps
            // its new task and the old one never runs twice.
            Runnable task = mPostReloadTask;
            mPostReloadTask = null;
            task.run();
        }
    }

    public void addArticle(Article article) {
        // Inserted at the top only if the provider accepts the article; tablets wrap it in
        // ArticleViewBlock, as the conversion path does.
        if (article != null && mProvider.addArticle(article)) {
            if (GlobalConfiguration.isTablet())
                mData.add(0, new ArticleViewBlock(new ArticleCardView(article)));
            else
                mData.add(0, new ViewFlowBlock(new ArticleCardView(article)));
            notifyItemInserted(0);
        }
    }

    // Appends the provider's already loaded items that are not shown yet
    public void addPreloadedDataFromProvider(int offset) {
        // Converts the provider's whole loaded data again, then appends entries past what is
        // shown. offset is the number of shown items that are not provider items; e.g. 12 shown
        // with offset 2 gives shownCount 10, and 15 converted blocks append items 10 to 14,
        // notified from position 12 with count 5 (6 if a manual cell is added).
        List<ViewFlowBlock> data = setSpans(convertToViewFlowBlocks(mProvider.getLoadedData()));
        if (!hasCustomNoDataBlock()) {
            int shownCount = mData.size() - offset;
            // Nothing is added when no provider items are shown yet or none are new.
            if (shownCount > 0 && data.size() > shownCount) {
                // Loading is raised so removeLoadingCellIfNeeded takes off any loading cell before
                // the append.
                setLoading(true);
                removeLoadingCellIfNeeded();
                for (int i = shownCount; i < data.size(); i++) {
                    mData.add(data.get(i));
                }
                addManualLoadingCell();
                notifyItemRangeInserted(shownCount + offset, mData.size() - shownCount - offset);
                setLoading(false);
            }
        }
    }

    public boolean contains(String name) {
        return mProvider.contains(name);
    }

    public void deleteItem(String id) {
        ViewFlowBlock itemToDelete = null;
        for (ViewFlowBlock item : mData) {
            if (item.getData() instanceof ArticleCardView) {
                Article article = ((ArticleCardView) item.getData()).getArticle();
                // Articles are matched by base id but removed from the provider by their full id;
                // page sets use one id for both. Only the first match is removed.
                if (article.getBaseLongArticleId().equals(id)) {
                    itemToDelete = item;
                    mProvider.deleteItem(article.getLongArticleId());
                    break;
                }
            } else if (item.getData() instanceof PageSetBlock) {
                String pageSetId = ((PageSetBlock) item.getData()).getPageSet().getPageSetId();
                if (pageSetId.equals(id)) {
                    itemToDelete = item;
                    mProvider.deleteItem(pageSetId);
                    break;
                }
            }
        }
        if (itemToDelete != null) {
            // The index is taken before removal so the notification points at the old position.
            int index = mData.indexOf(itemToDelete);
            mData.remove(itemToDelete);
            notifyItemRemoved(index);
        }
    }

    public Article getArticle(int position) {
        // Indexes the provider's loaded articles, not adapter positions.
        return mProvider.getLoadedArticles().get(position);
    }

    /**
     * Returns null for an out-of-range position or a block with no article; a composite block
     * yields its first article.
     */
    public Article getArticleFromLayout(int position) {
        if (position >= 0 && position < mData.size()) {
            FlowBlock data = mData.get(position).getData();
            if (data instanceof ArticleCardView)
                return ((ArticleCardView) data).getArticle();
            else if (data instanceof CompositeArticlesBlock)
                return ((CompositeArticlesBlock) data).getArticles().get(0).getArticle();
        }
        return null;
    }

    public int getArticleLayoutPosition(Article article) {
        // Returns 0 both for null and when no shown block contains the article, the same value as
        // a match at the top.
        if (article == null) {
            return 0;
        }
        for (int i = 0; i < mData.size(); i++) {
            FlowBlock data = mData.get(i).getData();
            if (data instanceof ArticleCardView) {
                if (article.getLongArticleId().equals(((ArticleCardView) data).getArticle().getLongArticleId())) {
                    return i;
                }
            } else if (data instanceof CompositeArticlesBlock) {
                for (ArticleCardView articleInLayout : ((CompositeArticlesBlock) data).getArticles()) {
                    if (article.getLongArticleId() != null
                            && article.getLongArticleId().equals(articleInLayout.getArticle().getLongArticleId())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    public int getArticlePosition(Article destinationArticle) {
        // Returns the index in the provider's loaded articles, or -1 if none has the same full id.
        for (int i = 0; i < mProvider.getLoadedArticles().size(); i++) {
            Article article = mProvider.getLoadedArticles().get(i);
            if (destinationArticle.getLongArticleId().equals(article.getLongArticleId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the live list, not a copy; changes to it need matching notify calls.
     */
    public List<ViewFlowBlock> getData() {
        return mData;
    }

    public int getFlowBlockPosition(Article destinationArticle) {
        // The index counts every loaded block, not only articles; -1 when no article card matches.
        for (int i = 0; i < mProvider.getLoadedData().size(); i++) {
            FlowBlock item = mProvider.getLoadedData().get(i);
            if (item instanceof ArticleCardView) {
                if (((ArticleCardView) item).getArticle().getLongArticleId().equals(destinationArticle.getLongArticleId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isUsingCompositeLayouts() {
        // Composite layouts apply only on tablets and never in search mode.
        return GlobalConfiguration.isTablet() && mMode != FlowMode.Search;
    }

    /**
     * load next block and add it to data after reformat
     */
    @Override
    public synchronized void loadMore() {
        // A normal foreground load that shows a loading cell and obeys the loading and at-end
        // guards.
        loadMore(false, false);
    }

    public synchronized void loadMore(boolean loadInBackground, boolean reformatExisting) {
        // Reads as (not loading and not at end) or loadInBackground, so a background load runs
        // even while loading or at end.
        if (!isLoading() && !mProvider.isAtEnd() || loadInBackground) {
            // A reformatting load leaves the flag and the list untouched; a background load skips
            // only the visible loading cell.
            if (!reformatExisting) {
                setLoading(true);

                if (!loadInBackground) {
                    addLoadingCell();
                }
            }

            // loadAdditionalData, conversion and span assignment run on computation threads; only
            // onDataLoaded and onLoadError touch the list, on the main thread.
            mProviderSubscription.add(mProvider.getDataNext().observeOn(Schedulers.computation())
                    .flatMap(this::loadAdditionalData)
                    .observeOn(Schedulers.computation())
                    .map(this::convertToViewFlowBlocks)
                    .map(this::setSpans)
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(data -> onDataLoaded(reformatExisting, data),
                            this::onLoadError));
        }
    }

    public List<ViewFlowBlock> setSpans(List<ViewFlowBlock> data) {
        // SmartFlow and Bookmarks keep their spans as built.
        if (mMode != FlowMode.SmartFlow && mMode != FlowMode.Bookmarks) {
            boolean popularNewsSpanSize1 = false;
            ViewFlowBlock viewFlow0, viewFlow1;
            ViewFlowBlock previousViewFlow;
            for (int j = 0; j < data.size(); j++) {
                previousViewFlow = (j > 0) ? data.get(j - 1) : null;
                ViewFlowBlock viewFlow;
                // An article right after a block of type 10 or 12 becomes full width (span 2) with
                // type 101.
                if ((data.get(j) instanceof ArticleViewBlock) && previousViewFlow != null &&
                        (previousViewFlow.getType() == 10
                                || previousViewFlow.getType() == 12)) {
                    viewFlow = data.get(j);
                    viewFlow.setSpanSize(2);
                    ((ArticleViewBlock) viewFlow).setType(101);
                }


                // popularNewsSpanSize1 is true while the current span-1 item is the second of a
                // pair. A span-1 item that would stand alone, last in the list or followed by a
                // span-2 item, is widened to 2. E.g. spans 1,1,1,2 become 1,1,2,2: the first two
                // pair up and the third, facing a span-2 item, is widened.
                if (data.get(j).getSpanSize() == 1) {
                    if (j == data.size() - 1) {
                        if (!popularNewsSpanSize1) {
                            viewFlow = data.get(j);
                            viewFlow.setSpanSize(2);
                        }
                    } else if (data.get(j).getSpanSize() == 1) {
                        if (data.get(j + 1).getSpanSize() == 2 && !popularNewsSpanSize1) {
                            viewFlow = data.get(j);
                            viewFlow.setSpanSize(2);
                        } else {
                            popularNewsSpanSize1 = !popularNewsSpanSize1;
                        }
                    }
                } else
                    popularNewsSpanSize1 = false;
            }

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof ArticleViewBlock) {
                    // Consecutive span-1 articles form a left/right pair sharing the row; i is
                    // advanced past the partner afterward.
                    if (data.get(i).getSpanSize() == 1 && i < (data.size() - 1)
                            && data.get(i + 1).getSpanSize() == 1) {
                        viewFlow0 = data.get(i);
                        viewFlow1 = data.get(i + 1);

                        ArticleCardView article0 = (ArticleCardView) viewFlow0.getData();
                        ArticleCardView article1 = (ArticleCardView) viewFlow1.getData();

                        article0.setLeft(true);
                        article1.setLeft(false);

                        // Each card gets its partner's title and half the max width only when both
                        // titles exist.
                        if (article0.getArticle().getTitle() != null
                                && article1.getArticle().getTitle() != null) {
                            String temp = article0.getArticle().getTitle().getText();
                            article0.setOppositeTitle(article1.getArticle().getTitle().getText());
                            article1.setOppositeTitle(temp);
                            article0.setWidth(mArticlePreviewLayoutManager.maxWidth / 2);
                            ((ArticleCardView) viewFlow1.getData()).setWidth(mArticlePreviewLayoutManager.maxWidth / 2);

                            article0.setSpanSize(1);
                            article1.setSpanSize(1);
                        }

                        i++;
                    } else if (data.get(i).getSpanSize() == 2) {
                        viewFlow0 = data.get(i);
                        ((ArticleCardView) viewFlow0.getData()).setWidth(
                                mArticlePreviewLayoutManager.maxWidth);
                    }
                }
            }
        }
        return data;
    }

    public void addLoadingCell() {
        if (hasLoadingBlock()) {
            removeLoadingCell();
        }
        // An empty list gets a full-screen loading cell; otherwise a row-sized one is appended.
        if (mData.isEmpty())
            mData.add(new LoadingFullscreen());
        else
            mData.add(new Loading());
        // Any exception from the notification is logged instead of thrown.
        ignoreException(this::notifyLoadingCellInserted);
    }

    private void notifyLoadingCellInserted() {
        notifyItemInserted(mData.size() - 1);
    }

    public List<ViewFlowBlock> convertToViewFlowBlocks(List<FlowBlock> blocks) {
        // No search highlighting: empty text and no tokens.
        return convertToViewFlowBlocks(blocks, "", null);
    }

    public List<ViewFlowBlock> convertToViewFlowBlocks(List<FlowBlock> blocks, String searchText, List<String> searchTokens) {

        // SmartFlow, and Bookmarks on phones, wrap each block unchanged.
        if (mMode == FlowMode.SmartFlow || (mMode == FlowMode.Bookmarks && !GlobalConfiguration.isTablet())) {
            List<ViewFlowBlock> data = new ArrayList<>(blocks.size());
            for (FlowBlock item : blocks) {
                data.add(new ViewFlowBlock(item));
            }
            return data;
        }

        if (mMode == FlowMode.Bookmarks) {
            List<ViewFlowBlock> data = new ArrayList<>(blocks.size());
            for (FlowBlock item : blocks) {
                // Tablet bookmarks: a type-2 article card gets a top image if it lacks one and
                // full width; page sets get their own wrapper; every other block, including a
                // type-2 block that is not an article card, is wrapped plainly.
                if (item.getType() == 2) {
                    if (item instanceof ArticleCardView) {
                        ArticleCardView cardView = ((ArticleCardView) item);
                        Article article = cardView.getArticle();
                        if (article.getTopImage() == null) {
                            article.setTopImage(mArticlePreviewLayoutManager.findBestImage(article));
                        }
                        ArticleViewBlock viewBlock = new ArticleViewBlock(cardView);
                        viewBlock.setSpanSize(2);
                        data.add(viewBlock);
                        continue;
                    }
                } else if (item instanceof PageSetBlock) {
                    data.add(new PageSetViewFlowBlock(item));
                    continue;
                }
                data.add(new ViewFlowBlock(item));
            }
            return data;
        }

        if (isUsingCompositeLayouts()) {

            // At most one item means the list is empty or holds only the loading cell, i.e. the
            // first page of a new category.
            final boolean isNewCategoryFirstPage = mData.size() <= 1;

            boolean extraPadding = false;
            for (FlowBlock item : blocks) {
                // Any block of type 6 in the page turns on extra text space.
                if (item.getType() == 6)
                    extraPadding = true;
            }

            List cachedLayout = null;
            // Only a category's first page reuses the section's cached layout for the current
            // orientation.
            if (mProvider instanceof CategoryDataProvider && isNewCategoryFirstPage) {
                cachedLayout = ((CategoryDataProvider) mProvider).getSection().getCachedLayout(
                        ServiceLocator.getInstance().getContext().getResources().getConfiguration().orientation);
            }

            List<FlowBlock> items2Place = new ArrayList<>();
            List<FlowBlock> unusedBlocks = new ArrayList<>();
            items2Place.addAll(mUnusedBlocks);
            items2Place.addAll(blocks);

            mUnusedBlocks.clear();
            boolean textSpace = extraPadding || mProvider instanceof TextViewFeedDataProvider;
            // The factory fills unusedBlocks with what it could not place; they become
            // mUnusedBlocks for the next page.
            List<ViewFlowBlock> data = articleLayoutBuilder.buildLayout(items2Place, unusedBlocks, cachedLayout, textSpace);

            mUnusedBlocks.addAll(unusedBlocks);

            return data;
        }
        List<ViewFlowBlock> data = new ArrayList<>(blocks.size());

        for (FlowBlock item : blocks) {
            // Default path: article cards get a top image when missing and search text for
            // highlighting. A search provider supplies its own text and leaves tokens unset;
            // otherwise the given text and tokens are used.
            if (item.getType() == 2) {
                if (item instanceof ArticleCardView) {
                    ArticleCardView cardView = ((ArticleCardView) item);
                    Article article = cardView.getArticle();
                    if (article.getTopImage() == null) {
                        article.setTopImage(mArticlePreviewLayoutManager.findBestImage(article));
                    }
                    if (mProvider instanceof SearchDataProvider) {
                        article.searchText = ((SearchDataProvider) mProvider).getSearchText();
                    } else {
                        article.searchText = searchText;
                        article.searchTokens = searchTokens;
                    }
                    data.add(new ArticleViewBlock(cardView));
                    continue;
                }
            }
            data.add(new ViewFlowBlock(item));
        }
        return data;
    }

    public void removeLoadingCell() {
        // Removes the last item without checking it; callers make sure it is a loading cell, and
        // an empty list would throw.
        final int itemPosition = mData.size() - 1;
        mData.remove(itemPosition);
        ignoreException(() -> notifyItemRemovedAt(itemPosition));
        // A list left with one item is redrawn entirely.
        if (mData.size() == 1) {
            notifyDataSetChanged();
        }
    }

    public void removeLoadingCellIfNeeded() {
        // Only while the loading flag is set, which is why several callers raise it first.
        if (isLoading() && hasLoadingBlock()) {
            removeLoadingCell();
        }
    }

    public void clearData() {
        mData.clear();
        // Held-back blocks are dropped too so they do not reach a new list.
        mUnusedBlocks.clear();
    }

    private void clearDataOnReload() {
        clearData();
        // Both the provider's data and its position are reset so the next load starts from the
        // first page.
        mProvider.resetData();
        mProvider.reset();
        notifyDataSetChanged();
    }

    public void reload() {
        reload(false);
    }

    public void reload(boolean mergeResult) {
        // Without merging, the list clears at once and the load shows a loading cell; with
        // merging, the old items stay until onDataLoaded clears and replaces them with the first
        // page.
        if (mergeResult == false) {
            clearDataOnReload();
        } else {
            mProvider.resetData();
            mProvider.reset();
        }
        loadMore(false, mergeResult);
    }

    public void reloadAndDo(Runnable task, boolean mergeResult) {
        // The task runs once from doOnComplete, after the reload succeeds or fails.
        mPostReloadTask = task;
        reload(mergeResult);
    }

    private void onShowMoreClicked(View view) {
        loadMore();
    }

    public void clear() {
        // Disposes pending loads and clears the provider; mData itself is left unchanged.
        mProviderSubscription.clear();
        mProvider.clear();
    }

    private void notifyItemRemovedAt(int position) {
        notifyItemRemoved(position);
    }

    public void setArticlePreviewLayoutManager(@NonNull ArticlePreviewLayoutManager layoutManager) {
        mArticlePreviewLayoutManager = layoutManager;
    }

    private void ignoreException(Runnable action) {
        // Catches Exception only; Errors still propagate.
        try {
            action.run();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * When specify this variable then will be triggered load data request
     * when data is presented for countDown cell that before end of list in loaded data
     */
    public void setPreFetchDistance(int preFetchDistance) {
        // A negative value turns off automatic prefetch and switches to the manual show-more cell.
        this.preFetchDistance = preFetchDistance;
    }

    public void loadMoreIfNeeded(View itemView, int indexOf) {
        // Loads when the index is within the last three provider articles; e.g. with 20 articles,
        // index 17 qualifies. loadMore applies its own guards.
        if (indexOf >= mProvider.getLoadedArticles().size() - 3) {
            itemView.post(this::loadMore);
        }
    }

    public Observable<List<FlowBlock>> loadAdditionalData(List<FlowBlock> blocks) {
        // Passes the page through unchanged; it runs on a computation thread before conversion, so
        // overrides can add or replace blocks there.
        return Observable.just(blocks);
    }
}
