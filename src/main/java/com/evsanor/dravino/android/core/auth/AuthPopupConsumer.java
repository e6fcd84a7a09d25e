/*
 * Consumes RxJava results for several screens. The type picks a handler, and the two objects
 * captured at construction are passed along with the emitted value, cast to the types that handler
 * takes.
 */
package com.evsanor.dravino.android.core.auth;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Consumer;

public final class AuthPopupConsumer implements Consumer {
    public final int type;
    public final Object target;
    public final Object first;
    public final Object second;

    public AuthPopupConsumer(final Object target, final Object first, final Object second, final int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(final Object o) {
        // Type 0 takes a Throwable, types 1 and 2 take a JsonElement response, and any other type
        // takes a Map; feeding the wrong kind fails with ClassCastException at the cast.
        switch (this.type) {
            default: {
                final Service service = (Service)this.second;
                final Map map = (Map)o;
                OfflineActionsDataProvider.fillActionFilters((OfflineActionsDataProvider)this.target, (ArrayList)this.first, service, map);
                return;
            }
            case 2: {
                // Branch 2 carries a Collection and a Runnable, and branch 1 a Set and a PageSet;
                // both end with the saved JsonElement.
                BookmarkCollectionsDialog.onCollectionSaved((BookmarkCollectionsDialog)this.target, (Collection)this.first, (Runnable)this.second, (JsonElement)o);
                return;
            }
            case 1: {
                SmartPopupWindow.onCollectionsSaved((SmartPopupWindow)this.target, (Set)this.first, (PageSet)this.second, (JsonElement)o);
                return;
            }
            case 0: {
                // The two Strings captured when the consumer was built reach the
                // activation-failure handler together with the error.
                DeviceAuthorizationChecker.onActivationFailed((DeviceAuthorizationChecker)this.target, (String)this.first, (String)this.second, (Throwable)o);
                return;
            }
        }
    }
}
