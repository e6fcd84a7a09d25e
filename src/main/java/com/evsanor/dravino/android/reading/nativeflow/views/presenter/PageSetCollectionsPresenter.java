/*
 * Saves a selection of pages from one issue into the collections the user picks, then posts events
 * about the outcome on the shared RxBus. The constructor runs injection first and then sets the
 * inherited service, cached data and bookmark collection fields. It keeps a snapshot of the
 * starting page numbers beside a live set shared with the caller and the adapter. After a save,
 * comparing the two tells an edited page set from a newly added one.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.presenter;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetAddedEvent;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetChangedEvent;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetRemovedEvent;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetsUpdated;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.BookmarkCollectionsAdapter;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.functions.Action;
import io.reactivex.Completable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PageSetCollectionsPresenter extends CollectionsPresenter {

    private Set<Integer> mPageNumbers;
    private Set<Integer> mOriginalPageNumbers;
    private Issue mIssue;
    private PageSet mPageSet;

    public PageSetCollectionsPresenter(Service service,
                                       Issue issue,
                                       Set<Integer> pageNumbers,
                                       PageSet pageSet,
                                       JsonElement cachedCollectionsData,
                                       Set<String> bookmarkCollections) {
        // Injection runs first, so for any field also set below, the value given here is the one
        // kept.
        ServiceLocator.getInstance().getServiceComponent().inject(this);
        mService = service;
        mIssue = issue;
        // A copy made before any edits; saveToCollections compares against it to tell a changed
        // page set from an added one.
        mOriginalPageNumbers = new HashSet<>(pageNumbers);
        // Kept by reference, not copied, and handed to the adapter, so page edits made there reach
        // isTheSameSelection and secondarySaveCondition.
        mPageNumbers = pageNumbers;
        mPageSet = pageSet;
        mCachedCollectionsData = cachedCollectionsData;
        mBookmarkCollections = bookmarkCollections;
    }

    @Override
    public boolean isTheSameSelection(Set<Collection> collectionSet) {
        // Counts as unchanged only when both the pages and the collections still match the page
        // set.
        return mPageSet.isTheSamePages(mPageNumbers) &&
                mPageSet.isTheSameCollections(collectionSet);
    }

    @Override
    public boolean secondarySaveCondition() {
        return !mPageNumbers.isEmpty();
    }

    @Override
    public Completable saveToCollections(final Set<Collection> selectedCollections) {
        final Set<String> selectedCollectionIds = Collection.extractIds(selectedCollections);
        // Once saved, notify listeners whether the page set was changed, added or removed
        return CollectionsService.addToCollections(mService, mIssue, mPageNumbers, mPageSet, selectedCollectionIds)
                .andThen(Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        // A null or empty selection posts a removed event, even when mPageSet is
                        // null.
                        if (selectedCollections != null && !selectedCollections.isEmpty()) {
                            // Pages that differ from the snapshot post a changed event, the same
                            // pages post an added event with the chosen ids, and a null page set
                            // posts neither.
                            if (mPageSet != null && !mPageSet.isTheSamePages(mOriginalPageNumbers)) {
                                RxBus.getDefault().postEvent(new PageSetChangedEvent(mPageSet));
                            } else if (mPageSet != null) {
                                RxBus.getDefault().postEvent(new PageSetAddedEvent(mPageSet, selectedCollectionIds));
                            }
                        } else {
                            RxBus.getDefault().postEvent(new PageSetRemovedEvent(mPageSet));
                        }

                        // Posted after each successful save whichever branch ran, since an error
                        // from addToCollections skips this whole action.
                        RxBus.getDefault().postEvent(new PageSetsUpdated());
                    }
                }));
    }

    @Override
    public BookmarkCollectionsAdapter createAdapter(List<Collection> collectionList) {
        // The final flag is true when there is no page set, when it has no account number, or when
        // that number equals the current user's.
        return new BookmarkCollectionsAdapter(collectionList,
                mIssue,
                mPageNumbers,
                mPageSet,
                mPageSet == null
                        || mPageSet.getEnAccountNumber() == null
                        || mPageSet.getEnAccountNumber().equals(mService.getUserInfo().getEnAccountNumber()));
    }
}
