/*
 * Runs one of three deferred updates when an RxJava Action fires, choosing the call by the int
 * type given at construction and passing the three stored objects through, cast to the types that
 * call expects.
 */
package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.PageSetCollectionsPresenter;

import java.util.Set;

import io.reactivex.functions.Action;

public final class AuthCheckerAction implements Action {
    /**
     * Selects the branch in run(): 0 and 1 have their own cases, and any other value falls to the
     * default.
     */
    public final int type;
    public final Object target;
    public final Object first;
    public final Object second;

    public AuthCheckerAction(final Object target, final Object first, final Object second, final int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The casts are checked only when run() executes, so an object of the wrong class for the
        // chosen type throws ClassCastException here rather than in the constructor, while null
        // values pass the casts.
        switch (this.type) {
            default: {
                PageSetCollectionsPresenter.onCollectionsUpdated((PageSetCollectionsPresenter)this.target, (Set)this.first, (Set)this.second);
                return;
            }
            case 1: {
                final PageSet pageSet = (PageSet)this.first;
                final Set set = (Set)this.second;
                CollectionsService.updateItemCollections((MyLibraryItem)this.target, pageSet, set);
                return;
            }
            case 0: {
                DeviceAuthorizationChecker.onAuthorizationCompleted((DeviceAuthorizationChecker)this.target, (String)this.first, (String)this.second);
                return;
            }
        }
    }
}
