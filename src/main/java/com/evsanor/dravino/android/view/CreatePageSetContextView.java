/*
 * Builds a popup view that lists page-set actions and saves selected pages to collections. The
 * constructor inflates the layout, then runs two requests in parallel: the collection memberships
 * of the relevant page sets, and the user's collections. assignCollections merges the two into the
 * PageSet objects, and runNewPageSetSync rebuilds the action list on the main thread. When no page
 * set is given, PagesView selection changes go through SelectionHandler to applySelectedPages,
 * which rebuilds mActions in place and updates the title and enabled state. The adapter is given
 * the mActions list itself, and pending requests are cleared when the view detaches.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.core.net.PageSetService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedCollection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.utils.ui.ContextUtilsKt;
import com.evsanor.dravino.android.view.listview.CommonListItem;
import com.evsanor.dravino.android.view.listview.ListItemAction;
import com.evsanor.dravino.android.view.listview.PageSetActionsAdapter;
import com.evsanor.dravino.android.view.listview.PageSetListItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class CreatePageSetContextView extends FrameLayout {
    private ListView mListActions;
    private PagesView mPagesView;
    private TextView mTitle;
    private Issue mIssue;
    private PageSet mPageSet;
    private Listener mListener;
    private Service mService;
    private int mPage;
    /**
     * Working list shown by the adapter. syncPageSets rebuilds it as saved page-set items, then an
     * optional create item, then mBaseActions.
     */
    private List<CommonListItem> mActions;
    private PageSetActionsAdapter mPageSetActionsAdapter;
    private CompositeDisposable mSubscription;
    /**
     * When false, syncPageSets does nothing, so the list keeps only the copied base actions.
     */
    private boolean mBookmarksDialogEnabled;
    /**
     * Caller-supplied actions, appended after the page-set items on every rebuild.
     */
    private List<CommonListItem> mBaseActions;
    /**
     * Current selection: starts as just mPage and is replaced by each PagesView selection.
     */
    private Set<Integer> mSelectedPages;

    /**
     * Static, so one value is shared by all instances; each initView overwrites it before
     * dispatchDraw reads it.
     */
    private static float CORNER_RADIUS;

    public CreatePageSetContextView(Context context, List<CommonListItem> actions, Issue issue, int page, PageSet pageSet,
                                    Listener listener, Service service, boolean bookmarksDialogEnabled) {
        // mActions and mSelectedPages must be filled before initView, because it hands mActions to
        // the adapter and to SelectionHandler.
        super(context);
        mIssue = issue;
        mPage = page;
        mPageSet = pageSet;
        mListener = listener;
        mService = service;
        mBookmarksDialogEnabled = bookmarksDialogEnabled;
        mBaseActions = actions;
        mActions = new ArrayList<>();
        mActions.addAll(mBaseActions);

        mSubscription = new CompositeDisposable();
        mSelectedPages = new HashSet<>();
        mSelectedPages.add(mPage);
        initView(context, mActions);

        // Ids to query: the given page set alone, or every page set in the issue layout; the set
        // stays empty when there are none.
        Set<String> pageSetIds = new HashSet<>();

        if (pageSet == null) {
            List<PageSet> pageSets = getPageSets();
            if (pageSets.size() > 0) {
                for (PageSet issuePageSet : pageSets) {
                    pageSetIds.add(issuePageSet.getId());
                }
            }
        } else {
            pageSetIds.add(pageSet.getId());
        }

        // Both requests must succeed before assignCollections combines them. The rebuild is moved
        // to the main thread because syncPageSets notifies the adapter. Errors are only logged,
        // and the list stays as it was.
        mSubscription.add(Single.zip(
                PageSetService.getPageSetsCollections(mService, pageSetIds),
                CollectionsService.getCollections(mService),
                this::assignCollections
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> runNewPageSetSync(result), Timber::e));
    }

    @NonNull
    private List<PageSet> getPageSets() {
        List<PageSet> pageSets = new ArrayList<>();
        if (mPageSet != null) {
            pageSets.add(mPageSet);
        } else if (mIssue != null
                && mIssue.getMyLibraryItem() != null
                && mIssue.getMyLibraryItem().getLayout() != null
                && mIssue.getMyLibraryItem().getLayout().getPageSets() != null) {

            pageSets.addAll(mIssue.getMyLibraryItem().getLayout().getPageSets());
        }
        return pageSets;
    }

    private void initPagesView(Set<Integer> selectedPages, String issueId) {
        mPagesView.setSelectedPages(selectedPages);
        mPagesView.loadIssue(issueId);
        // Network availability is checked once here; nothing in this view changes it later.
        mPagesView.setEnabled(NetworkConnectionManager.isNetworkAvailable());
    }

    private void initView(Context context, List<CommonListItem> actions) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.create_pageset_context_view, this);

        // Converts 2 units through GlobalConfiguration and stores the result as the clip radius
        // for dispatchDraw.
        CORNER_RADIUS = GlobalConfiguration.getDimensionSize(2);

        mListActions = findViewById(R.id.context_menu_actions);

        mPagesView = findViewById(R.id.page_set_view);
        mTitle = findViewById(R.id.title);

        // For an existing page set, the title and page picker are hidden and only the actions list
        // is shown, so the selection stays at mPage.
        if (mPageSet != null) {
            findViewById(R.id.title_frame).setVisibility(View.GONE);
            findViewById(R.id.page_set_view_frame).setVisibility(View.GONE);

            mPageSetActionsAdapter = new PageSetActionsAdapter(context, actions);
            mListActions.setAdapter(mPageSetActionsAdapter);
        } else {
            // Otherwise the page picker drives the selection, and every change reaches
            // applySelectedPages.
            mPagesView.setListener(new SelectionHandler(actions));

            // A separate set holding only mPage; mSelectedPages is not passed to the picker.
            final Set<Integer> selectedPages = new HashSet<Integer>() {{
                add(mPage);
            }};


            if (mIssue != null) {
                initPagesView(selectedPages, mIssue.getId());
            } else if (mPageSet != null) {
                mSubscription.add(PageSetService.getPageSet(mPageSet.getService(), mPageSet.getId())
                        .subscribe(json -> initPagesViewFromElement(selectedPages, json), Functions.ERROR_CONSUMER));
            }
            mPageSetActionsAdapter = new PageSetActionsAdapter(context, actions);
            mListActions.setAdapter(mPageSetActionsAdapter);
        }
    }

    private void applySelectedPages(List<CommonListItem> actions, Set<Integer> selectedPages) {
        // The order matters: store the selection, rebuild the list, update the title and enabled
        // state, then push the selection into every action. That way each execute() sees the
        // current pages, including the create item just rebuilt.
        mSelectedPages = selectedPages;
        syncPageSets(selectedPages);
        syncState(selectedPages);
        for (CommonListItem commonListItem : actions) {
            if (commonListItem.getAction() != null) {
                commonListItem.getAction().setSelectedPages(selectedPages);
            }
        }
    }

    private void initPagesViewFromElement(Set<Integer> selectedPages, JsonElement jsonElement) throws Exception {
        // Expects an object with a string "issue" field; if the field is missing, get returns null
        // and getAsString throws.
        JsonObject object = jsonElement.getAsJsonObject();
        String issueId = object.get("issue").getAsString();

        initPagesView(selectedPages, issueId);
    }

    private HashMap assignCollections(HashMap<String, Set<BookmarkedCollection>> pageSetIds, JsonElement collectionsJson) throws Exception {
        // The raw collections JSON goes to the listener before it is parsed.
        mListener.onCollectionsLoaded(collectionsJson);

        // Builds an id-to-name map from an array of objects that carry "id" and "name".
        JsonArray jsonArray = collectionsJson.getAsJsonArray();
        HashMap<String, String> collectionsMap = new HashMap<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject object = jsonArray.get(i).getAsJsonObject();
            collectionsMap.put(object.get("id").getAsString(), object.get("name").getAsString());
        }

        for (PageSet pageSet : getPageSets()) {
            Set<BookmarkedCollection> collections = pageSetIds.get(pageSet.getId());
            // The created date starts at now and moves to the earliest membership date. Example:
            // memberships dated t1 < t2 < now give t1; a page set with no memberships gets now.
            Date createdDate = new Date();

            for (BookmarkedCollection collection : collections) {
                // If a collection id is not in the map, the name is set to null.
                collection.setCollectionName(collectionsMap.get(collection.getCollectionId()));
                if (collection.getCreatedDate().before(createdDate)) {
                    createdDate = collection.getCreatedDate();
                }
            }

            pageSet.setCollections(collections);
            pageSet.setCreatedDate(createdDate);

        }
        // Returns the membership map unchanged; only the PageSet objects were modified.
        return pageSetIds;
    }

    /**
     * The combined result is not used; assignCollections has already stored the data on the page
     * sets. Resyncs with the current selection, which starts as only mPage.
     */
    private void runNewPageSetSync(HashMap set) throws Exception {
        syncPageSets(mSelectedPages);
    }

    private int measureListSize() {
        // Starts from the list padding, then adds the height of each item view built fresh from
        // the adapter.
        int listMeasuredHeight = mListActions.getPaddingTop() + mListActions.getPaddingBottom();

        // Items are measured at most as wide as the list's current width. A height spec of 0 is
        // UNSPECIFIED, so each item reports its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mListActions.getWidth(), View.MeasureSpec.AT_MOST);

        if (ServiceLocator.getInstance().getUserSettings().isEinkMode()) {
            int colorDivider = ContextUtilsKt.resolveAttributeResourceId(getContext(), R.attr.colorDivider, R.color.colorDivider);
            mListActions.setDivider(new ColorDrawable(getContext().getColor(colorDivider)));
            // In e-ink mode the list gets a 2 px divider in the theme's divider colour; the
            // divider height is not added to the sum.
            mListActions.setDividerHeight(2);
        }

        Adapter adapter = mListActions.getAdapter();

        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, mListActions);
            if (view != null) {
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                view.measure(widthMeasureSpec, 0);
                listMeasuredHeight += view.getMeasuredHeight();
            }
        }

        return listMeasuredHeight;
    }

    private void syncPageSets(Set<Integer> selectedPages) {
        if (mBookmarksDialogEnabled) {
            // Clears and refills the same list object the adapter holds, then notifies it.
            mActions.clear();
            boolean addCreatePageSet = true;
            boolean hasSavedPageSet = false;
            for (PageSet pageSet : getPageSets()) {
                // A page set gets a saved item only if it has at least one collection and either
                // an existing page set was given, or it is non-empty and overlaps a non-empty
                // selection.
                if (((!selectedPages.isEmpty()
                        && pageSet.intersects(selectedPages)
                        && !pageSet.isEmpty()) || mPageSet != null)
                        && pageSet.getCollections() != null
                        && pageSet.getCollections().size() != 0) {
                    // Any saved page set that covers exactly the selected pages suppresses the
                    // create item. Example: selection {3,4} with page set {3,4} gives no create
                    // item, while selection {3} gives both.
                    if (pageSet.isTheSamePages(selectedPages)) {
                        addCreatePageSet = false;
                    }
                    String collectionName = BookmarkedCollection.toString(pageSet.getCollections());
                    // The subtitle reads "selected pages" on an exact match and otherwise shows
                    // the page count. A collections suffix is added only when the joined names are
                    // non-empty.
                    String subtitle = (pageSet.isTheSamePages(selectedPages)
                            ? getContext().getString(R.string.selected_pages)
                            : getContext().getString(R.string.count_pages, pageSet.getPagesCount()))
                            + (TextUtils.isEmpty(collectionName)
                            ? ""
                            : ", " + getContext().getString(R.string.collections) + ": " + collectionName);
                    PageSetListItem item = new PageSetListItem(0, R.drawable.ic_bookmark, getContext().getString(R.string.page_set_saved, pageSet.getCreatedDateFormatted()),
                            subtitle,
                            new ListItemAction(null, pageSet, null) {
                                @Override
                                public void execute() {
                                    CreatePageSetContextView.this.mListener.editPageSet(getPageSet());
                                }
                            });
                    item.setRequiresNetwork(true);
                    item.setIsSaved(true);
                    // Inserting at index 0 puts later page sets above earlier ones.
                    mActions.add(0, item);
                    hasSavedPageSet = true;
                }
            }

            // True only for a given page set whose account number is null or differs from the
            // signed-in user's.
            boolean isFromOtherAccount = mPageSet != null
                    && (mPageSet.getEnAccountNumber() == null
                    || !mPageSet.getEnAccountNumber().equals(mService.getUserInfo().getEnAccountNumber()));

            // The create item appears when no saved page set matches exactly, and either no page
            // set was given, or the given one is from another account and got no saved item.
            if (addCreatePageSet
                    && (mPageSet == null || (isFromOtherAccount && !hasSavedPageSet))) {
                CommonListItem createPageSetItem = new CommonListItem(0,
                        ContextUtilsKt.resolveAttributeResourceId(getContext(), R.attr.icToolbarBookmark, R.drawable.ic_bookmark),
                        getContext().getString(R.string.save_to_collection),
                        new ListItemAction(null, mPageSet, mPageSet != null ? mPageSet.getPages() : selectedPages) {
                            @Override
                            public void execute() {
                                CreatePageSetContextView.this.mListener.createPageSet(CreatePageSetContextView.this.mPageSet, getSelectedPages());
                            }
                        });
                createPageSetItem.setRequiresNetwork(true);
                createPageSetItem.setEnabled(NetworkConnectionManager.isNetworkAvailable());
                // Added last at index 0, so it sits above all saved items.
                mActions.add(0, createPageSetItem);
            }

            mActions.addAll(mBaseActions);

            if (mPageSetActionsAdapter != null) {
                mPageSetActionsAdapter.notifyDataSetChanged();
            }
        }
    }

    // Clips the content to rounded corners.
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Saving and restoring to this count keeps the rounded clip from affecting anything drawn
        // after the children.
        int save = canvas.save();
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        clipPath.addRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Adds the laid-out heights of the title and picker frames to the measured list content, so it
     * needs a completed layout pass to count those frames.
     */
    public int measureHeight() {
        int height = measureListSize();
        View view = findViewById(R.id.page_set_view_frame);
        height += view.getHeight();
        view = findViewById(R.id.title_frame);
        height += view.getHeight();
        return height;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSubscription != null)
            mSubscription.clear();
    }

    public interface Listener {
        void createPageSet(PageSet pageSet, Set<Integer> selectedPages);

        void editPageSet(PageSet pageSet);

        void onCollectionsLoaded(JsonElement collectionsJson);
    }

    private class SelectionHandler implements PagesView.Listener {
        /**
         * This is the mActions list passed from initView, so it sees every in-place rebuild.
         */
        private List<CommonListItem> mActions;

        SelectionHandler(List<CommonListItem> actions) {
            mActions = actions;
        }

        @Override
        public void onSelectionChanged(Set<Integer> selectedPages) {
            applySelectedPages(mActions, selectedPages);
        }
    }

    public void syncState(Set<Integer> selectedPages) {
        // Examples: no pages selected shows select_page, one shows page_selected, and three fill
        // pages_selected with "3".
        if (selectedPages.isEmpty()) {
            mTitle.setText(R.string.select_page);
        } else if (selectedPages.size() == 1) {
            mTitle.setText(R.string.page_selected);
        } else {
            mTitle.setText(ServiceLocator.getInstance().getContext().
                    getString(R.string.pages_selected, String.valueOf(selectedPages.size())));
        }
        // Actions are disabled while nothing is selected.
        mPageSetActionsAdapter.changeActionsEnabled(!selectedPages.isEmpty());
    }
}
