/*
 * Turns the bookmark collections dialog into a picker that lists collections, marks the one passed
 * in as selected and reports a choice to an OnSelectedListener. loadCollections subscribes on the
 * main thread to the presenter's system-first sorted list. The first result builds the adapter,
 * shows the list and only then subscribes to CollectionsEvent on the bus, while reloadCollections
 * pushes later results into that existing adapter. Every subscription goes into the inherited
 * mSubscription, and the static deliver methods are the entry points CollectionsCallback calls,
 * rethrowing any exception unchecked.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.reading.nativeflow.events.CollectionsEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CollectionsAdapter;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.view.model.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionsDialog extends BookmarkCollectionsDialog {

    /**
     * When non-empty, editability of every collection depends only on whether this id matches the
     * signed-in user's profile id, replacing the adapter's own rule.
     */
    private final String mProfileId;
    private OnSelectedListener mListener;
    /**
     * Compared by id only, so a different Collection instance with the same id still shows as
     * selected; null means nothing is selected.
     */
    private Collection mSelectedCollection;

    public CollectionsDialog(Context context, Service service, String profileId, Collection selected) {
        super(context, service, null, null, null);
        mProfileId = profileId;
        mSelectedCollection = selected;
    }

    private void onCollectionsLoaded(List<Collection> collections) throws Exception {
        mBookmarks.setVisibility(View.VISIBLE);

        // The isAll collection is filtered out before the adapter is built, so the picker never
        // offers it.
        mBookmarkCollectionsAdapter = new CollectionsAdapter(removeAllCollection(collections)) {
            @Override
            public boolean isEditableCollection(Collection collection) {
                if (!TextUtils.isEmpty(CollectionsDialog.this.mProfileId)) {
                    UserInfo userInfo = null;
                    if (CollectionsDialog.this.mService != null) {
                        userInfo = CollectionsDialog.this.mService.getUserInfo();
                    }
                    // A missing service or missing user info yields false, which makes every
                    // collection read-only whenever a profile id was given.
                    return userInfo != null && CollectionsDialog.this.mProfileId.equals(userInfo.getUserProfileId());
                }
                return super.isEditableCollection(collection);
            }

            @Override
            public boolean isSelected(Collection collection) {
                return CollectionsDialog.this.mSelectedCollection != null
                        && collection.getId().equals(CollectionsDialog.this.mSelectedCollection.getId());
            }
        };
        mBookmarks.setAdapter(mBookmarkCollectionsAdapter);
        onCollectionsUpdated();

        // The bus subscription is made only after a first successful load, so selection events
        // emitted earlier are not seen by this dialog.
        mSubscription.add(RxBus.getDefault().observerFor(CollectionsEvent.class)
                .subscribe(new CollectionsCallback(this, 3)));
    }

    private void onCollectionsReloaded(List<Collection> collections) throws Exception {
        // Relies on the adapter created by the first load and applies the same isAll filtering
        // before handing over the new list.
        mBookmarkCollectionsAdapter.reloadCollections(removeAllCollection(collections));
        onCollectionsUpdated();
    }

    private void onCollectionEvent(CollectionsEvent event) throws Exception {
        // Only events of type 4 act. The dialog closes before the listener is told, and without a
        // listener the choice is simply dropped.
        if (event.getType() == 4) {
            dismiss();
            if (mListener != null) {
                mListener.onSelected(event.getCollection());
            }
        }
    }

    /**
     * Returns a new list and leaves the input untouched. For example, [All, Work, Read] gives
     * [Work, Read], and an empty input gives an empty list.
     */
    private List<Collection> removeAllCollection(List<Collection> collections) {
        List<Collection> standardCollections = new ArrayList<>();
        for (Collection collection : collections) {
            if (!collection.isAll()) {
                standardCollections.add(collection);
            }
        }

        return standardCollections;
    }

    /**
     * Static bridge for CollectionsCallback. Any exception from the private handler leaves
     * unwrapped through sneakyThrow, checked or not.
     */
    public static void deliverCollectionsLoaded(CollectionsDialog dialog, List list) {
        try {
            dialog.onCollectionsLoaded(list);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void deliverCollectionsReloaded(CollectionsDialog dialog, List list) {
        try {
            dialog.onCollectionsReloaded(list);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void deliverCollectionEvent(CollectionsDialog dialog, CollectionsEvent event) {
        try {
            dialog.onCollectionEvent(event);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void adjustSize() {
        Point localSize = GlobalConfiguration.getAppUsableScreenSize(getContext());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());

        // Width is 90% of the usable screen width, capped at MAX_WIDTH. For example, 1080 px gives
        // 972, which is kept unless MAX_WIDTH is smaller; the other attributes are copied from the
        // current window unchanged.
        int width = (int) (localSize.x * .9);
        params.width = width > MAX_WIDTH ? MAX_WIDTH : width;
        getWindow().setAttributes(params);
    }

    @Override
    public void changeView(int listVisibility, int editVisibility, int footerVisibility, int titleResId) {
        super.changeView(listVisibility, editVisibility, footerVisibility, titleResId);
        // Hidden again after every view change because the base call may show it; INVISIBLE keeps
        // its space in the layout.
        mDoneButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void initView() {
        super.initView();

        mDoneButton.setVisibility(View.INVISIBLE);
        mTitle.setText(R.string.collections);
    }

    @Override
    public void loadCollections() {
        // Both load paths request the same sorted stream; only the success code differs (2 here, 0
        // in reloadCollections), and both send errors to errorLoadCollections through code 1.
        mSubscription.add(mPresenter.sortSystemFirst(mPresenter.loadCollections(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectionsCallback(this, 2), new CollectionsCallback(this, 1)));
    }

    @Override
    public void onCollectionsUpdated() {
        findViewById(R.id.progressMessage).setVisibility(View.GONE);
        mBookmarksContainer.setVisibility(View.VISIBLE);
        syncSaveButton();
    }

    @Override
    public void openLabelListView() {
        hideKeyboard();
        changeView(View.VISIBLE, View.GONE, View.VISIBLE, R.string.collections);
    }

    @Override
    public void reloadCollections() {
        mSubscription.add(mPresenter.sortSystemFirst(mPresenter.loadCollections(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectionsCallback(this, 0), new CollectionsCallback(this, 1)));
    }

    /**
     * Stores a single listener, replacing any earlier one, and returns the base type for chaining.
     */
    public BookmarkCollectionsDialog setOnSelected(OnSelectedListener listener) {
        mListener = listener;
        return this;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface OnSelectedListener {
        void onSelected(Collection column);
    }
}
