/*
 * Builds the drop-down suggestion list of a search view from several sources: source titles, hot
 * spots, search history and recommendations. Each source is fetched as an RxJava Single and
 * recovered to an empty list on error. The filter's doFilter fills one shared SearchViewResult,
 * and the merged stream may emit that same object several times, once per source, each time with
 * another section filled in. displayData then clears mItems, rebuilds header and row items in Enum
 * order, and adds the clear-history and advanced-search links where they apply. getView delegates
 * to each item's bindView, which creates or reuses a row and wires its click to the search view,
 * the navigation controller or a history-clearing call; onDestroy releases pending subscriptions.
 */
package com.evsanor.dravino.android.search;

import timber.log.Timber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;
import com.evsanor.dravino.android.core.net.FTSHistoryService;
import com.evsanor.dravino.android.core.net.SocialService;
import com.evsanor.dravino.android.core.net.SourcesService;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchViewSuggestionAdapter extends SearchAdapter {

    /**
     * One row of the drop-down: item holds the backing data object (null for headers and link
     * rows) and enumType fixes the row's view type. As an inner class, its subclasses can reach
     * getContext and mSearchView of the enclosing adapter.
     */
    public abstract class SearchItem {

        public Object item;
        public SearchItemsEnum enumType;

        public SearchItem(Object item, SearchItemsEnum enumType) {
            this.item = item;
            this.enumType = enumType;
        }

        /**
         * The ordinal serves as the adapter view type and stays in range because getViewTypeCount
         * returns the number of SearchItemsEnum constants; e.g. ClearSearch has ordinal 10 and the
         * count is 11.
         */
        public int getItemViewType() {
            return enumType.ordinal();
        }

        /**
         * Receives the recycled view for this position, or null, and returns the view to show; the
         * casts in the implementations rely on the list only recycling views of the same view
         * type.
         */
        public abstract View bindView(View view);
    }

    /**
     * Section title row shown before each non-empty group; it uses SearchHeaderListItem rather
     * than SearchListItem.
     */
    public class SearchItemHeader extends SearchItem {

        public String title;

        public SearchItemHeader(Object item, SearchItemsEnum enumType, String title) {
            super(item, enumType);
            this.title = title;
        }

        @Override
        public View bindView(View view) {
            SearchHeaderListItem listItem = (SearchHeaderListItem) view;
            // A null view means nothing was recycled, so a fresh row is created with the search
            // view's context.
            if (listItem == null) {
                listItem = new SearchHeaderListItem(getContext(), null);
            }
            listItem.getTxtTitle().setText(title);
            return listItem;
        }


    }

    /**
     * Holds the local and server history-clearing calls; it is cleared rather than disposed in
     * onDestroy, so it can still accept work later.
     */
    final CompositeDisposable mClearHistorySubscription = new CompositeDisposable();
    /**
     * Rows currently shown; getCount, getItem, getItemViewType and getView all index this list,
     * and displayData clears and refills it before notifying the list.
     */
    List<SearchItem> mItems = new ArrayList<SearchItem>();
    /**
     * Provides the context and receives query text and advanced-search clicks from the rows.
     */
    final SearchView mSearchView;
    /**
     * Holds the newspaper lookups started by openSource; it is disposed in onDestroy, after which
     * RxJava disposes any disposable added to it straight away.
     */
    private CompositeDisposable mSubscriptions = new CompositeDisposable();

    public SearchViewSuggestionAdapter(SearchView searchView) {
        mSearchView = searchView;
    }

    /**
     * Appends the advanced-search link as the last row; it is added only when the network is
     * available and the device is configured as a tablet.
     */
    final void addAdvancedSearch() {
        if (!NetworkConnectionManager.isNetworkAvailable() || !GlobalConfiguration.isTablet()) {
            return;
        }
        mItems.add(new SearchItem(null, SearchItemsEnum.AdvancedSearch) {
            @Override
            public View bindView(View view) {
                SearchListItem listItem = (SearchListItem) view;
                if (listItem == null) {
                    listItem = new SearchListItem(getContext(), null);
                }
                listItem.txtTitle.setTextAppearance(getContext(), R.style.search_links);
                listItem.txtTitle.setText(getContext().getString(R.string.advanced_search));
                // Tapping the link hands control back to the search view.
                listItem.setOnClickListener(v -> mSearchView.onAdvancedClick());
                return listItem;
            }
        });
    }

    /**
     * Appends the clear-history link after the history rows; it is skipped when no network is
     * available.
     */
    private void addClearSearch() {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            return;
        }
        mItems.add(new SearchItem(null, SearchItemsEnum.ClearSearch) {
            @Override
            public View bindView(View view) {
                SearchListItem listItem = (SearchListItem) view;
                if (listItem == null) {
                    listItem = new SearchListItem(getContext(), null);
                }
                listItem.txtTitle.setTextAppearance(getContext(), R.style.search_links);
                listItem.txtTitle.setText(getContext().getString(R.string.clear_history));
                // The method reference binds to the anonymous item's own private clearHistory, not
                // to an adapter method.
                listItem.setOnClickListener(this::clearHistory);
                return listItem;
            }

            private void showDropDownIfFocused() throws Exception {
                // Re-showing only when the field is focused and the popup is already up avoids
                // opening the drop-down after the user has left the search box.
                if (mSearchView.isEditFocused() && mSearchView.isPopupShowing()) {
                    mSearchView.showDropDown(true);
                }
            }

            private void clearHistory(View view) {
                // Clearing first drops any earlier clear still running, so repeated taps do not
                // stack requests.
                mClearHistorySubscription.clear();
                // The local database clear runs on its own; its errors are only logged, and it
                // neither waits for nor affects the server call.
                mClearHistorySubscription.add(ServiceLocator.getInstance().getSearchDbAdapter().clearHistory().subscribe(() -> { }, Timber::e));
                // remove the server-side history as well, then refresh the drop-down on the main thread
                Completable removeHistory = FTSHistoryService.remove(getArea()).observeOn(AndroidSchedulers.mainThread());
                // Only the server removal triggers a refresh; on error it is logged and the
                // drop-down stays as it is.
                mClearHistorySubscription.add(removeHistory.subscribe(() -> showDropDownIfFocused(), Timber::e));
            }
        });
    }

    /**
     * Adds a History header, one row per entry in the given order, and then the clear-history
     * link; an empty list adds nothing, not even the link.
     */
    final void buildHistory(List<SearchHistory> history) {
        if (history.isEmpty())
            return;
        mItems.add(new SearchItemHeader(null, SearchItemsEnum.HistoryHeader, getContext().getString(R.string.history)));
        for (int resultItemIndex = 0; resultItemIndex < history.size(); resultItemIndex++) {
            final SearchHistory searchHistory = history.get(resultItemIndex);
            mItems.add(new SearchItem(searchHistory, SearchItemsEnum.History) {
                @Override
                public View bindView(View view) {
                    SearchListItem listItem = (SearchListItem) view;
                    if (listItem == null) {
                        listItem = new SearchListItem(getContext(), null);
                    }
                    listItem.txtTitle.setTextAppearance(getContext(), R.style.search_todo);
                    listItem.txtTitle.setText(searchHistory.getOriginalSearchText());
                    // Tapping puts the original search text into the view and submits it, since
                    // the second argument is true.
                    listItem.setOnClickListener(v -> mSearchView.setQuery(searchHistory.getOriginalSearchText(), true));
                    return listItem;
                }
            });
        }
        addClearSearch();
    }

    /**
     * Adds a header and one row per hot spot; an empty list adds nothing.
     */
    final void buildHotSpots(List<HotSpotInfo> hotSpots) {
        if (hotSpots.isEmpty())
            return;
        mItems.add(new SearchItemHeader(null, SearchItemsEnum.HotSpotsHeader, getContext().getString(R.string.hotspots)));
        for (int resultItemIndex = 0; resultItemIndex < hotSpots.size(); resultItemIndex++) {
            final HotSpotInfo hotSpotInfo = hotSpots.get(resultItemIndex);
            mItems.add(new SearchItem(hotSpotInfo, SearchItemsEnum.HotSpots) {
                @Override
                public View bindView(View view) {
                    SearchListItem listItem = (SearchListItem) view;
                    if (listItem == null) {
                        listItem = new SearchListItem(getContext(), null);
                    }
                    listItem.txtTitle.setTextAppearance(getContext(), R.style.search_todo);
                    listItem.txtTitle.setText(hotSpotInfo.title);
                    // The click forwards to onHotSpotInfoMarkerClick, which subclasses can
                    // override.
                    listItem.setOnClickListener(v -> SearchViewSuggestionAdapter.this.onHotSpotInfoMarkerClick(hotSpotInfo));
                    return listItem;
                }
            });
        }
    }

    /**
     * Adds a header and one row per newspaper, each with title, a last-updated subtitle and an
     * icon; an empty list adds nothing.
     */
    final void buildItemsSources(List<Newspaper> newspapers) {
        if (newspapers.isEmpty())
            return;
        // One formatter is created per build and shared by every row's bindView; it uses the
        // device locale, so month names follow the user's language.
        final SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        mItems.add(new SearchItemHeader(null, SearchItemsEnum.SourcesHeader, getContext().getString(R.string.local_store_title)));
        for (int resultItemIndex = 0; resultItemIndex < newspapers.size(); resultItemIndex++) {
            final Newspaper newspaper = newspapers.get(resultItemIndex);
            mItems.add(new SearchItem(newspaper, SearchItemsEnum.Sources) {
                @Override
                public View bindView(View view) {
                    SearchListItem listItem = (SearchListItem) view;
                    if (listItem == null) {
                        listItem = new SearchListItem(getContext(), null);
                    }
                    listItem.txtTitle.setText(newspaper.getTitle());
                    // With no latestIssueDate the subtitle reads just "Last Updated " with nothing
                    // after it.
                    listItem.setTxtSubTitle("Last Updated " + (newspaper.latestIssueDate == null ? "" : sdf.format(newspaper.latestIssueDate)));
                    // The icon is loaded by the newspaper's cid and issue date.
                    ImageUtility.loadIcon(newspaper.getCid(), newspaper.getIssueDate(), listItem.getImageIcon(), getContext().getAssets());
                    final String sourceName = newspaper.getTitle();
                    // The source is opened and its title written into the field without submitting
                    // (false), so no full-text search starts from this tap.
                    listItem.setOnClickListener(v -> {
                        openSource(newspaper);
                        mSearchView.setQuery(sourceName, false);
                    });
                    return listItem;
                }
            });
        }
    }

    /**
     * Adds a Suggestions header and one row per recommendation; an empty list adds nothing.
     */
    final void buildRecommendations(List<FTSHistoryService.Recommendation> recommendations) {
        if (recommendations.isEmpty())
            return;
        mItems.add(new SearchItemHeader(null, SearchItemsEnum.RecommendationsHeader, getContext().getString(R.string.suggestions)));
        for (int resultItemIndex = 0; resultItemIndex < recommendations.size(); resultItemIndex++) {
            final FTSHistoryService.Recommendation recommendation = recommendations.get(resultItemIndex);
            mItems.add(new SearchItem(recommendation, SearchItemsEnum.Recommendations) {
                @Override
                public View bindView(View view) {
                    SearchListItem listItem = (SearchListItem) view;
                    if (listItem == null) {
                        listItem = new SearchListItem(getContext(), null);
                    }
                    listItem.txtTitle.setTextAppearance(getContext(), R.style.search_recommendation);
                    listItem.txtTitle.setText(recommendation.value);
                    // Like a history row, tapping submits the recommendation's value as the query.
                    listItem.setOnClickListener(v -> mSearchView.setQuery(recommendation.value, true));
                    return listItem;
                }
            });
        }

    }

    /**
     * displayData handles a null activity by skipping the list refresh.
     */
    final Activity getActivity() {
        return NavigationController.getActivity(getContext());
    }

    /**
     * Every row and string lookup uses the search view's context.
     */
    final Context getContext() {
        return mSearchView.getContext();
    }

    private RouterFragment getDialogRouter() {
        return NavigationController.getDialogRouter(getContext());
    }

    /**
     * Zips the server history and the local database history, each capped at 5, and merges them
     * into the shared result; it becomes an Observable so it can join the merged filter stream.
     * Server errors become an empty list, but an error from the local query still fails the zipped
     * result.
     */
    final Observable<SearchViewSuggestionAdapter.SearchViewResult> getHistoryResult(SearchViewResult searchViewResult, String text) {
        return Single.zip(getHistory(text,5),
                ServiceLocator.getInstance().getSearchDbAdapter().getHistoryItem(text, 5),
                (List<SearchHistory> history, List<SearchHistory> historyLocal) -> mergeHistory(searchViewResult, history, historyLocal)).toObservable();
    }

    /**
     * Server-side recommendations for the text, at most maxCount.
     */
    private Single<List<FTSHistoryService.Recommendation>> getRecommendations(String text, int maxCount) {
        Single<List<FTSHistoryService.Recommendation>> recommendations = FTSHistoryService.getRecommendation(text, maxCount);
        // an empty list on error
        return recommendations.onErrorReturn(SearchViewSuggestionAdapter::emptyRecommendationsOnError);
    }

    /**
     * Same pattern as getHistoryResult with a cap of 10 on each side; for example, if the server
     * returns nothing and the local database returns 3 suggestions, the 3 local ones are shown.
     */
    final Observable<SearchViewSuggestionAdapter.SearchViewResult> getRecommendationsResult(SearchViewResult searchViewResult, String text) {
        return Single.zip(getRecommendations(text,10),
                ServiceLocator.getInstance().getSearchDbAdapter().getSuggestion(text, 10),
                (List<FTSHistoryService.Recommendation> recommendations, List<FTSHistoryService.Recommendation> recommendationsLocal) -> mergeRecommendations(searchViewResult, recommendations, recommendationsLocal)).toObservable();
    }

    private RouterFragment getRouter() {
        return NavigationController.getMainRouter(getContext());
    }

    /**
     * Error fallback used with onErrorReturn, like the three below; each returns a new empty list,
     * so a failing source just produces an empty section, which the build methods skip.
     */
    private static List emptyChannelsOnError(Throwable e) throws Exception {
        return new ArrayList(0);
    }

    private static List emptyHistoryOnError(Throwable e) throws Exception {
        return new ArrayList(0);
    }

    // the online history wins; the local one is used when it is missing or empty
    private static SearchViewResult mergeHistory(SearchViewResult searchFilterDatas, List<SearchHistory> history, List<SearchHistory> historyLocal) throws Exception {
        // The shared result is changed in place and returned, so every emission carries the same
        // object.
        searchFilterDatas.data.history = history;
        if (searchFilterDatas.data.history == null || searchFilterDatas.data.history.isEmpty()) {
            searchFilterDatas.data.history = historyLocal;
        }
        return searchFilterDatas;
    }

    private static List emptyRecommendationsOnError(Throwable e) throws Exception {
        return new ArrayList(0);
    }

    /**
     * Applies the rule of mergeHistory to recommendations: the server list is kept unless it is
     * null or empty.
     */
    private static SearchViewResult mergeRecommendations(SearchViewResult searchFilterDatas, List<FTSHistoryService.Recommendation> recommendations, List<FTSHistoryService.Recommendation> recommendationsLocal) throws Exception {
        searchFilterDatas.data.recommendations = recommendations;
        if (searchFilterDatas.data.recommendations == null || searchFilterDatas.data.recommendations.isEmpty()) {
            searchFilterDatas.data.recommendations = recommendationsLocal;
        }
        return searchFilterDatas;
    }

    private static List emptySourcesOnError(Throwable e) throws Exception {
        return new ArrayList(0);
    }

    /**
     * Opens the local store screen with the newspaper's title as search text and its cid; used
     * when the title has supplements.
     */
    private void openLocalStoreItemWithSupplements(Newspaper value) {
        Intent newIntent = new Intent();
        newIntent.putExtra("search_text", value.getTitle());
        newIntent.putExtra("issue_cid", value.getCid());
        // The same request code is passed to openNewOrder.
        newIntent.putExtra("requestForResult", 511);
        ServiceLocator.getInstance().getNavigationController().openLocalStore(getRouter(), newIntent, null);
    }


    /**
     * Opens the new-order dialog for the newspaper's cid through the dialog router, passing its
     * latest issue date as text.
     */
    private void openNewOrder(Newspaper n) {
        // Locale.US keeps the eight-digit yyyyMMdd string in ASCII digits whatever the device
        // locale is. Without a latestIssueDate no date is passed, and the order screen picks one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // The date becomes eight digits, year then month then day.
        String idate = n.latestIssueDate == null ? null : sdf.format(n.latestIssueDate);
        ServiceLocator.getInstance().getNavigationController().openNewOrder(getDialogRouter(), n.getCid(), null, idate, 511);
    }

    /**
     * Chooses the screen once the full newspaper record is loaded: an empty Optional does nothing,
     * a title with at least one supplement opens the local store, and any other opens a new order.
     */
    private void openSourceResult(final Newspaper newspaper, Optional<Newspaper> rs) throws Exception {
        Newspaper value = rs.getValue();
        if (value == null) {
            return;
        }
        if (value.getSupplementsCount() > 0) {
            // Passes the newspaper from the row, not the loaded value, so title and cid come from
            // the suggestion.
            openLocalStoreItemWithSupplements(newspaper);
        } else {
            openNewOrder(value);
        }
    }

    /**
     * Records the click for analytics with the newspaper's slug, then loads the newspaper by cid
     * and handles the result on the main thread, since it navigates; errors are only logged.
     */
    final void openSource(final Newspaper newspaper) {
        ServiceLocator.getInstance().getAnalyticsTracker()
                .PR_Search_Dropdown_Clicked(NavigationController.getActivity(getContext()), "title", newspaper.getSlug());
        mSubscriptions.add(ServiceLocator.getInstance().getNewspaperProvider().getNewspaperObs(newspaper.getCid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rs -> openSourceResult(newspaper, rs), Timber::e));
    }

    /**
     * Social user search for the text, at most maxCount; errors yield an empty list.
     */
    public Single<List<SimpleUserProfile>> getChannels(String text, int maxCount) {
        Single<List<SimpleUserProfile>> channels = SocialService.searchUsersSocialInfo(text, maxCount);
        return channels.onErrorReturn(SearchViewSuggestionAdapter::emptyChannelsOnError);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Returns the section kinds in declaration order; displayData walks this list, so reordering
     * the Enum constants reorders the sections in the drop-down.
     */
    public List<SearchViewSuggestionAdapter.Enum> getDataEnum() {
        List<Enum> result = new ArrayList<>();
        for (Enum e : Enum.values())
            result.add(e);
        return result;
    }

    /**
     * Returns the filter below, which fetches the data and calls displayData.
     */
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Full-text history search for the text in this adapter's area, at most maxCount entries;
     * errors yield an empty list.
     */
    public Single<List<SearchHistory>> getHistory(String text, int maxCount) {
        Single<List<SearchHistory>> history = FTSHistoryService.search(text, getArea(), maxCount);
        return history.onErrorReturn(SearchViewSuggestionAdapter::emptyHistoryOnError);
    }

    /**
     * Always yields an empty list here, so the hot spots section stays empty unless a subclass
     * overrides this.
     */
    public Single<List<HotSpotInfo>> getHotSpots(String text) {
        return Single.just(new ArrayList<HotSpotInfo>());
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across rebuilds of mItems.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemViewType();
    }

    /**
     * Title search capped at maxCount; errors yield an empty list.
     */
    public Single<List<Newspaper>> getSources(String text, int maxCount) {
        Single<List<Newspaper>> sources = SourcesService
                .getSources(text, maxCount);
        return sources.onErrorReturn(SearchViewSuggestionAdapter::emptySourcesOnError);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item builds its own view, so the adapter needs no per-type switch.
        return mItems.get(position).bindView(convertView);
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every view type returned by getItemViewType to be below this count;
        // using the enum size keeps new constants in range.
        return SearchItemsEnum.values().length;
    }

    /**
     * Cancels clear-history work and disposes the newspaper lookups.
     */
    @Override
    public void onDestroy() {
        mClearHistorySubscription.clear();
        mSubscriptions.dispose();
    }

    public void onHotSpotInfoMarkerClick(HotSpotInfo val) {
    }

    /**
     * Section data filled by the filter; a null list means that source has not reported, and
     * displayData skips it.
     */
    public static class SearchFilterData {
        public List<SimpleUserProfile> channels;
        public List<FTSHistoryService.Recommendation> recommendations;
        public List<Newspaper> sources;
        public List<SearchHistory> history;
        public List<HotSpotInfo> hotSpots;
    }

    /**
     * Order in which displayData builds the sections.
     */
    public enum Enum {
        Sources,
        HotSpots,
        History,
        Recommendations
    }

    /**
     * Row kinds; the ordinal of each is its adapter view type.
     */
    public enum SearchItemsEnum {
        SourcesHeader,
        Sources,
        SourcesNMore,
        HotSpotsHeader,
        HotSpots,
        HistoryHeader,
        History,
        RecommendationsHeader,
        Recommendations,
        AdvancedSearch,
        ClearSearch,
    }

    /**
     * Fixed area value passed to both the history search and the server history removal.
     */
    public int getArea() {
        return 4;
    }

    /**
     * Creates its data holder up front so the apply and merge steps can write into it without a
     * null check.
     */
    public static class SearchViewResult extends SearchFilterDataBase<SearchFilterData> {
        public SearchViewResult() {
            data = new SearchFilterData();
        }
    }

    /**
     * All results of this filter go into the outer searchViewResult field.
     */
    private final SearchFilter<SearchViewResult> mFilter = new SearchFilter<SearchViewResult>() {

        @Override
        public Observable<SearchViewResult> doFilter(String originalText) {
            final List<Observable<SearchViewResult>> retList = new ArrayList<Observable<SearchViewResult>>();
            // An empty query starts from a new result, dropping sections from the previous query;
            // a non-empty query reuses the existing one, so a section keeps its old list until its
            // new source emits.
            if (TextUtils.isEmpty(originalText)) {
                searchViewResult = new SearchViewResult();
            }
            // With online services disabled, only local history (5) and suggestions (10) are used,
            // for empty and non-empty text alike.
            if (!ServiceLocator.getInstance().getServiceReachability().isOnlineServicesEnabled()) {
                retList.add(ServiceLocator.getInstance().getSearchDbAdapter().getHistoryItem(originalText, 5)
                        .map(this::applyHistory)
                        .toObservable());
                retList.add(ServiceLocator.getInstance().getSearchDbAdapter().getSuggestion(originalText, 10)
                        .map(this::applyRecommendations)
                        .toObservable());
                // merge emits once per source as each completes, in whatever order they finish.
                return Observable.merge(retList);
            }
            if (TextUtils.isEmpty(originalText)) {
                // An empty query online shows only history; sources, hot spots and recommendations
                // need text.
                return getHistoryResult(searchViewResult, originalText);
            }
            // Up to 5 sources are requested, while history and recommendations use their own caps
            // of 5 and 10.
            retList.add(getSources(originalText,5)
                    .map(this::applySources)
                    .toObservable());
            retList.add(getHotSpots(originalText)
                    .map(this::applyHotSpots)
                    .toObservable());
            // History and recommendations are each zipped from a server and a local query.
            retList.add(getHistoryResult(searchViewResult, originalText));
            retList.add(getRecommendationsResult(searchViewResult, originalText));
            return Observable.merge(retList);
        }

        // Each apply step writes one section into the shared result and returns it for the merged
        // stream.
        private SearchViewResult applyHistory(List<SearchHistory> val) throws Exception {
            searchViewResult.data.history = val;
            return searchViewResult;
        }

        private SearchViewResult applyRecommendations(List<FTSHistoryService.Recommendation> val) throws Exception {
            searchViewResult.data.recommendations = val;
            return searchViewResult;
        }

        private SearchViewResult applySources(List<Newspaper> val) throws Exception {
            searchViewResult.data.sources = val;
            return searchViewResult;
        }

        private SearchViewResult applyHotSpots(List<HotSpotInfo> val) throws Exception {
            searchViewResult.data.hotSpots = val;
            return searchViewResult;
        }

        // Rebuilds every row from the latest result; since each emission carries the whole shared
        // object, later calls show all sections collected so far. For example, if sources arrive
        // first, the list shows just sources and, where it applies, the advanced-search link; when
        // history arrives, it is rebuilt with both.
        @Override
        public void displayData(SearchViewResult results) {
            mItems.clear();
            // A null result still yields a list holding only the advanced-search link where it
            // applies.
            if (results != null) {
                for (SearchViewSuggestionAdapter.Enum dt : getDataEnum()) {
                    if (SearchViewSuggestionAdapter.Enum.Sources.equals(dt)) {
                        if (results.data.sources != null)
                            buildItemsSources(results.data.sources);
                    } else if (SearchViewSuggestionAdapter.Enum.HotSpots.equals(dt)) {
                        if (results.data.hotSpots != null)
                            buildHotSpots(results.data.hotSpots);
                    } else if (SearchViewSuggestionAdapter.Enum.History.equals(dt)) {
                        if (results.data.history != null)
                            buildHistory(results.data.history);
                    } else if (SearchViewSuggestionAdapter.Enum.Recommendations.equals(dt)) {
                        if (results.data.recommendations != null)
                            buildRecommendations(results.data.recommendations);
                    }
                }
            }
            addAdvancedSearch();
            Activity activity = getActivity();
            // If the activity is gone or finishing, mItems is rebuilt but the list is not
            // notified, so no UI update reaches a closing screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            try {
                SearchViewSuggestionAdapter.this.notifyDataSetChanged();
            } catch (Throwable e) {
                Timber.e(e);
                ServiceLocator.getInstance().getCrashReportService().sendHandledException(e);
            }
        }
    };
    /**
     * Shared by doFilter, the apply steps and the merge helpers; it holds whatever sections have
     * been collected for the current query.
     */
    SearchViewResult searchViewResult = new SearchViewResult();
}
