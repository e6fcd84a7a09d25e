/*
 * One object that can serve as an RxJava Function, a billing purchase-history listener, a
 * file-download callback or an n5.g_2 callback, each acting on the same list it was built with.
 * The kind field chooses what invoke does; apply does not look at kind.
 */
package com.evsanor.dravino.android.core.layout;

import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import k5.d0_2;

import app.tink.keys.b_2;

public final class ListCallbackAdapter
implements Function,
PurchaseHistoryResponseListener,
FileDownloadTask.Callback,
n5.g_2 {
    /**
     * Kind 3 makes invoke pass the list to d0_2.l. Every other value, including the 4 set by the
     * second constructor, takes the default branch of invoke.
     */
    public final int kind;
    public final List items;

    public ListCallbackAdapter(List list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override
    public Object apply(Object object) {
        // The incoming map and the stored list are handed to IssueLayout.assignPageSetCollections,
        // and its result becomes the mapped value.
        return IssueLayout.assignPageSetCollections(this.items, (HashMap)object);
    }

    @Override
    public void invoke(Object object) {
        // For kind 3 the argument must be a d0_2; for any other kind it must be an s5.c_2, or the
        // cast throws.
        switch (this.kind) {
            case 3:
                ((d0_2)object).l(this.items);
                return;
            default:
                // only checks the listener for null
                ((s5.c_2)object).getClass();
                return;
        }
    }

    @Override
    public void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion)null).b(this.items, file);
    }

    /**
     * This constructor always sets kind to 4, so invoke on such an instance always takes the
     * default branch.
     */
    public ListCallbackAdapter(b_2 source, List list) {
        this.kind = 4;
        this.items = list;
    }
}
