/*
 * Wraps a vertical RecyclerView with a title bar, a "see all" link, an empty-state hint and a
 * header, and keeps them in step with the adapter's item count. setAdapter swaps the adapter and
 * moves a data observer onto it. The observer then refreshes the hint, header and link on data
 * changes and tells the optional Listener. finishLoading either hides the whole view when it
 * should vanish while empty, or shows the list and, on a later message-loop turn, reapplies the
 * stored height. shutdown cancels any pending load, detaches the observer and clears the adapter.
 */
package com.evsanor.dravino.android.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.navigation.NavigationController;


import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class ListLayoutRecyclerView extends LinearLayout {
    private RecyclerView mList;
    private final TextView txtEmptyHint;
    private final TextView txtTitle;
    private final TextView txtSeeAll;
    private final View toolbarTitle;
    /**
     * When true, finishLoading hides the whole view for an empty or missing adapter, and the
     * posted action shows it again.
     */
    private boolean mHideWhenEmpty;
    private boolean mSeeAllEnabled;
    private ViewGroup mStateParent;
    private View mHeader;
    /**
     * Height last passed to setHeight; reapplied after loading when above zero.
     */
    private int mHeight;
    private Listener mListener;
    private Disposable mLoadAdapterSubscription;


    public ListLayoutRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater.from(context).inflate(R.layout.pr_list_layout, this);
        mStateParent = (ViewGroup) findViewById(R.id.stateParent);
        txtEmptyHint = (TextView) findViewById(R.id.txtEmptyHint);
        mHeader = findViewById(R.id.header);

        txtEmptyHint.setVisibility(View.GONE);

        txtTitle = (TextView) findViewById(R.id.title);
        txtSeeAll = (TextView) findViewById(R.id.txtSeeAll);
        toolbarTitle = findViewById(R.id.toolbarTitle);

        // In the editor preview no list is created, so mList stays unset there.
        if (isInEditMode())
            return;

        RecyclerViewEx list = new RecyclerViewEx(getContext(), null);
        getRoot().addView(list);
        mList = list;

        mList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // addView has just given the list layout params, which are edited in place so the list
        // fills the root.
        ViewGroup.LayoutParams lpRoot = mList.getLayoutParams();
        lpRoot.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lpRoot.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    // Private fields

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        // The header becomes INVISIBLE rather than GONE when there are no items, so its space is
        // kept. Only full changes, inserts and removals reach this method; item-range updates and
        // moves do not.
        private void handleChange() {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null) {
                if (adapter.getItemCount() > 0) {
                    txtEmptyHint.setVisibility(View.GONE);

                } else {
                    txtEmptyHint.setVisibility(View.VISIBLE);
                }
            }
            mHeader.setVisibility(adapter != null && adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            if (mListener != null) {
                mListener.onChanged();
            }
            checkSeeAllVisibility();
        }

        @Override
        public void onChanged() {
            handleChange();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            handleChange();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            handleChange();
        }
    };

    private void finishLoading() {
        final RecyclerView.Adapter adapter = getAdapter();

        mHeader.setVisibility(adapter != null && adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);

        // Example: with mHideWhenEmpty set and either zero items or no adapter, the view becomes
        // GONE; otherwise the list is shown.
        if (!mHideWhenEmpty || (adapter != null && adapter.getItemCount() != 0)) {
            finishLoadingAnimationEnd();
        } else {
            setVisibility(View.GONE);
        }
    }

    private void finishLoadingAnimationEnd() {
        Activity activity = NavigationController.getActivity(getContext());
        // Stops here when the hosting activity is missing or finishing, leaving the list as it
        // was.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final RecyclerView.Adapter adapter = getAdapter();

        if (adapter != null && adapter.getItemCount() == 0) {
            txtEmptyHint.setVisibility(View.VISIBLE);
        } else {
            txtEmptyHint.setVisibility(View.GONE);
        }
        setCurrentListVisibility(View.VISIBLE);

        // Posted so the visibility and height changes run after the current message on the UI
        // thread is handled.
        post(() -> finishLoadingAnimationEndAction());
    }

    private void finishLoadingAnimationEndAction() {
        if (mHideWhenEmpty && getVisibility() != View.VISIBLE)
            setVisibility(View.VISIBLE);
        if (mHeight > 0) {
            setHeight(mHeight);
        }
    }

    public void cancelLoadAdapter() {
        if (mLoadAdapterSubscription != null && !mLoadAdapterSubscription.isDisposed()) {
            mLoadAdapterSubscription.dispose();
        }

        // Reset even when the subscription was already disposed, so a later call does nothing.
        mLoadAdapterSubscription = null;
    }

    public void checkSeeAllVisibility() {
        RecyclerView.Adapter adapter = getAdapter();

        // The link is only changed when it is enabled, the device is not a tablet and an adapter
        // is set; otherwise its visibility stays as it was. Example: 2 items hide it, 3 show it.
        if (mSeeAllEnabled && !GlobalConfiguration.isTablet() && adapter != null) {
            txtSeeAll.setVisibility(adapter.getItemCount() < 3 ? GONE : VISIBLE);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mList.getAdapter();
    }

    public RecyclerView getCurrentList() {
        return mList;
    }

    public ViewGroup getRoot() {
        // Looked up again on each call rather than cached.
        return (ViewGroup) findViewById(R.id.viewRoot);
    }

    public TextView getSeeAll() {
        return txtSeeAll;
    }

    public ViewGroup getStateParent() {
        return mStateParent;
    }

    public View getToolbarTitle() {
        return toolbarTitle;
    }

    public void notifyDataSetChanged() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Public methods

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Check we are setting the same adapter
        final boolean sameAdapter = (getAdapter() == adapter);

        // unregister observer from currently attached adapter
        if (!sameAdapter) {
            RecyclerView.Adapter currentAdapter = getAdapter();
            // hasObservers is checked first, and unregistering is wrapped because it throws for an
            // observer that is not registered; the error is logged and the swap continues.
            if (currentAdapter != null && currentAdapter.hasObservers()) {
                try {
                    // This will throw an exception if the adapter in not properly attached
                    currentAdapter.unregisterAdapterDataObserver(mObserver);
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }
        }

        // Check & change adapter
        if (!sameAdapter) {
            mList.setAdapter(adapter);
        }

        // register observer for the new adapter
        if (!sameAdapter && adapter != null) {
            try {
                adapter.registerAdapterDataObserver(mObserver);
            } catch (Throwable e) {
                Timber.e(e);
            }
        }

        // finishLoading and the listener run even when the same adapter is passed again, so a
        // repeat call refreshes the state.
        finishLoading();
        if (mListener != null) {
            mListener.onChanged();
        }
    }

    public void setCurrentListVisibility(int visibility) {
        ViewGroup root = getRoot();
        // Applies to each direct child of the root, not to the root itself.
        for (int i = 0; i < root.getChildCount(); ++i) {
            View view = root.getChildAt(i);
            view.setVisibility(visibility);
        }
    }

    public void setHeight(int height) {
        mHeight = height;
        // Requires existing layout params, so the view must already have them from its parent.
        getLayoutParams().height = height;
        requestLayout();
    }

    /**
     * Replaces every child of the root; no observer is registered on newList's adapter here,
     * though getAdapter and shutdown use that list from now on.
     */
    public void setList(RecyclerView newList) {
        ViewGroup root = getRoot();
        root.removeAllViews();
        root.addView(newList);
        mList = newList;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
        // A null or empty title hides the toolbar title; the int overload always shows it.
        toolbarTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /**
     * Cancels the load subscription, then unregisters the observer with errors logged, then
     * detaches the adapter from the list.
     */
    public void shutdown() {
        cancelLoadAdapter();

        RecyclerView.Adapter adapter = mList.getAdapter();

        if (adapter != null && adapter.hasObservers()) {
            try {
                adapter.unregisterAdapterDataObserver(mObserver);
            } catch (Throwable e) {
                Timber.e(e);
            }
        }

        mList.setAdapter(null);
    }

    // UI updaters

    public void setTitle(int title) {
        txtTitle.setText(title);
        toolbarTitle.setVisibility(VISIBLE);
    }

    // Inner / Nested types

    public interface Listener {
        /**
         * Called after each handled data change and at the end of setAdapter.
         */
        void onChanged();
    }
}
