/*
 * Holds per-screen state for the local store: the active library controller, a scroll listener and
 * a set of recently read issues. setRecentlyNewspapers fills the set from publications' latest
 * issue dates. isRecentlyRead checks a publication id and issue date against that set, so both
 * must form the key the same way.
 */
package com.evsanor.dravino.android.localstore;

import android.text.TextUtils;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.mylibrary.MyLibraryController;
import com.evsanor.dravino.android.view.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.text.StringHelpers;

public class LocalStoreController {

    /**
     * Keys end in an eight-digit yyyyMMdd date formatted in Locale.US, so the digits do not change
     * with the device locale. Two issues of one publication on the same day share a key.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private MyLibraryController mMyLibraryController;
    private ViewUtils.ScrollListener mScrollListener;
    /**
     * Replaced, not cleared, by setRecentlyNewspapers.
     */
    private HashSet<String> recentlyNewspapers =  new HashSet<>();

    public MyLibraryController getMyLibraryController() {
        return mMyLibraryController;
    }

    public ViewUtils.ScrollListener getScrollListener() {
        return mScrollListener;
    }

    public List<Service> getServices() {
        return ServiceLocator.getInstance().getServiceReachability().getOnlineServices(true);
    }

    public boolean isRecentlyRead(String cid, Date issueDate) {
        // An empty id or a missing date is never counted as recently read.
        if (!(TextUtils.isEmpty(cid) || issueDate == null)) {
            return recentlyNewspapers.contains(StringHelpers.builderOf(cid).append(dateFormat.format(issueDate)).toString());
        }

        return false;
    }

    public void setMyLibraryController(MyLibraryController myLibrary) {
        // A replaced controller is destroyed first. Setting the same instance again keeps it
        // alive, and setting null destroys the old one.
        if (mMyLibraryController != null && mMyLibraryController != myLibrary) {
            mMyLibraryController.onDestroy();
        }
        mMyLibraryController = myLibrary;
    }

    public void setRecentlyNewspapers(List<Newspaper> items) {
        recentlyNewspapers = new HashSet<>();

        for (Newspaper item : items) {
            // Publications without a latest issue date cannot form a key and are skipped.
            if (item.latestIssueDate == null) {
                continue;
            }
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append(item.getCid());
            keyBuilder.append(dateFormat.format(item.latestIssueDate));
            recentlyNewspapers.add(keyBuilder.toString());
        }
    }

    public void setScrollListener(ViewUtils.ScrollListener listener) {
        mScrollListener = listener;
    }

}
