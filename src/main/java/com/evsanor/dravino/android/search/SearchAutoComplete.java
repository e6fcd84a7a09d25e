/*
 * An autocomplete text view that replaces the framework's synchronous filtering with a delayed,
 * asynchronous one. A keystroke reaches performFiltering, which cancels any queued or running
 * filter, shows the loading indicator and queues mFilteringRunnable after FILTERING_DELAY. When it
 * fires, performFilteringInternalAsync subscribes to SearchFilter.doFilter and hands results back
 * on the main thread, dropping any whose text no longer matches the search view's query.
 * mFilterSubscription and the queued runnable are the shared state that every cancel path clears.
 * setSearchView must be called before focus, key or window-focus events, since mSearchView is used
 * unguarded.
 */
package com.evsanor.dravino.android.search;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.Filter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class SearchAutoComplete extends AppCompatAutoCompleteTextView {
    /**
     * Kept in a field so that cancelFiltering can pass this same instance to removeCallbacks.
     */
    private final Runnable mFilteringRunnable = () -> runInitialFiltering();
    /**
     * Delay in milliseconds before filtering starts, restarted on each keystroke: typing "ab" and
     * then "abc" 300 ms later removes the first post, so the filter runs once, for "abc", 1000 ms
     * after the last key.
     */
    public static final int FILTERING_DELAY = 1000;

    private Handler mHandler = new Handler();
    private SearchView mSearchView;

    private View mLoadingIndicator;

    /**
     * Running filter stream, or null when none is active; it is disposed before each new one, on
     * detach and on every cancel.
     */
    private Disposable mFilterSubscription;

    public SearchAutoComplete(Context context) {
        super(context);
    }

    public SearchAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void replaceText(CharSequence text) {
        // Don't update edit text each time filtering result come
    }

    @Override
    public void performCompletion() {
        // Don't take any actions on item click
    }

    @Override
    public void showDropDown() {
        // With no adapter there is nothing to show. Otherwise the real show is posted to a later
        // message-loop pass, where the adapter is checked again.
        if (getAdapter() == null) {
            return;
        }

        post(() -> showDropDownSupper());
    }

    @Override
    public void dismissDropDown() {
        try {
            super.dismissDropDown();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean enoughToFilter() {
        // Filtering runs for any text length, including empty text.
        return true;
    }

    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        // The text and keyCode are ignored here; the delayed runnable reads getText() when it
        // fires, so it always filters the latest text.
        performFilteringInternal();
    }

    public void performFilteringInternal() {
        // False keeps the indicator visible, because a new filter is about to be queued.
        cancelFiltering(false);
        if (mLoadingIndicator != null && isFocused()) {
            mLoadingIndicator.setVisibility(VISIBLE);
        }
        // An unfocused view neither shows the indicator nor queues a filter.
        if (isFocused()) {
            mHandler.postDelayed(mFilteringRunnable, FILTERING_DELAY);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposing here stops result and error callbacks from reaching the view after it leaves
        // the window.
        if (mFilterSubscription != null) {
            mFilterSubscription.dispose();
        }

        mFilterSubscription = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Auto open keyboard
        if (hasWindowFocus && mSearchView.hasFocus() && getVisibility() == VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, 0);
        }
    }

    private void runInitialFiltering() {
        performFilteringInternalAsync(getText(), 0);
    }

    private void handleFilterResult(CharSequence text, SearchFilterDataBase searchData) throws Exception {
        // Stale results are dropped: if the filter for "ca" finishes after the user typed "cat",
        // the query no longer equals "ca" and nothing is shown.
        if (searchData != null && mSearchView.getQuery().equals(text.toString())) {
            SearchFilter searchFilter = (SearchFilter) getFilter();

            searchFilter.displayData(searchData);
        }
    }

    private void handleFilterError(CharSequence text, Throwable throwable) throws Exception {
        Timber.e(throwable);

        // The same staleness check applies to errors. On a match the indicator is hidden,
        // displayData gets null and the adapter count is reported.
        if (mSearchView.getQuery().equals(text.toString())) {
            if (mLoadingIndicator != null) {
                mLoadingIndicator.setVisibility(GONE);
            }

            SearchFilter searchFilter = (SearchFilter) getFilter();
            searchFilter.displayData(null);
            onFilterComplete(getAdapter() == null ? 0 : getAdapter().getCount());
        }
    }

    void runFilterComplete() throws Exception {
        // Called from onComplete. It passes 0 when there is no adapter, and the onFilterComplete
        // override hides the indicator.
        onFilterComplete(getAdapter() == null ? 0 : getAdapter().getCount());
    }

    private void performFilteringInternalAsync(CharSequence text, int keyCode) {
        // Disposing first keeps at most one filter stream alive.
        if (mFilterSubscription != null) {
            mFilterSubscription.dispose();
        }
        mFilterSubscription = null;

        // The indicator stays hidden on the plain Filter path and is shown again only for a
        // SearchFilter.
        if (mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(GONE);
        }
        if (isFocused()) {
            Filter filter = getFilter();
            if (filter instanceof SearchFilter) {
                SearchFilter<?> searchFilter = (SearchFilter<?>) getFilter();
                if (mLoadingIndicator != null) {
                    mLoadingIndicator.setVisibility(VISIBLE);
                }

                // doFilter runs on the io scheduler, and all three callbacks run on the main
                // thread because they touch views.
                mFilterSubscription = searchFilter.doFilter(text.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> handleFilterResult(text, result),
                                throwable -> handleFilterError(text, throwable),
                                () -> runFilterComplete());
                return;
            }

            if (filter != null) {
                // Fallback for a filter that is not a SearchFilter: the framework's own filtering
                // is used.
                super.performFiltering(text, keyCode);
            }
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The super result is returned unchanged. On back, an expanded search view that is
        // iconified by default and has an empty query is collapsed; otherwise only the keyboard is
        // hidden.
        boolean result = super.onKeyPreIme(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && isFocused()) {
            if (mSearchView.isIconifiedByDefault() && !mSearchView.isIconified() && TextUtils.isEmpty(mSearchView.getQuery())) {
                mSearchView.onBackClick(false);
            } else {
                mSearchView.hideKeyboard();
            }
        }
        return result;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            // Losing focus disposes the stream, removes the queued run and hides the indicator.
            cancelFiltering();
        }

        mSearchView.onTextFocusChanged();
    }

    private void cancelFiltering() {
        cancelFiltering(true);
    }

    private void cancelFiltering(boolean hideLoadingIndicator) {
        if (mFilterSubscription != null) {
            mFilterSubscription.dispose();
        }

        mFilterSubscription = null;

        if (hideLoadingIndicator && mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(GONE);
        }

        // Removing callbacks is harmless when nothing is queued.
        mHandler.removeCallbacks(mFilteringRunnable);
    }

    public void setSearchView(SearchView searchView) {
        mSearchView = searchView;
    }

    public void setLoadingIndicator(View loadingIndicator) {
        mLoadingIndicator = loadingIndicator;
    }

    public void onDestroy() {
        // Unlike onDetachedFromWindow, this also removes a queued delayed filter run.
        cancelFiltering();
    }

    @Override
    public void onFilterComplete(int count) {
        if (mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(GONE);
        }
        super.onFilterComplete(count);
    }

    private void showDropDownSupper() {
        // Checked again because the adapter may have been cleared between posting and running.
        if (getAdapter() != null) {
            try {
                super.showDropDown();
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    private int getAdapterItemsCount() {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }

        return adapter.getCount();
    }
}
