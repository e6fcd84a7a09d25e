/*
 * Single callback object that implements many listener and functional interfaces. Each callback
 * forwards to a static handler, passing target cast to the type that callback expects.
 * onOrderComplete, onRefresh, apply(Object) and execute branch on action to choose a handler; the
 * other callbacks ignore action and assume the type of target. Both values are fixed in the
 * constructor, so an instance works only for the callbacks that match how it was built; any other
 * callback fails its cast. The execute branches do SQLite work inside a transaction, and onSuccess
 * performs the setup that follows device ID creation.
 */
package com.evsanor.dravino.android.oem.home.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.swiperefreshlayout.widget.j_2;

import co.minotix.eltiempo.androidauto.AndroidAutoManager;

import com.braze.models.cards.ICardListener;
import com.braze.ui.feed.view.BaseFeedCardView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.localstore.LocalStoreBannerAdapter;
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter;
import com.evsanor.dravino.android.paymentflow.PaymentActionRequest;
import com.evsanor.dravino.android.paymentflow.fragment.PaymentOptionsFragment;
import com.evsanor.dravino.android.publications.view.FilterButtonsView;
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment;
import com.evsanor.dravino.android.rateus.RateUsManager;
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopupPresenter;
import com.evsanor.dravino.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.dialog.CopyArticleDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.CopyArticleView;
import com.evsanor.dravino.android.reading.nativeflow.dialog.FilterableRecyclerViewBuilder;
import com.evsanor.dravino.android.reading.nativeflow.domain.RssUserAccessUseCase;
import com.evsanor.dravino.android.reading.nativeflow.flows.FontSettingItem;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.vh.AdBlockViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter;
import com.evsanor.dravino.android.rx.RetryWithDelay;
import com.evsanor.dravino.android.view.listview.CommonListItem;
import com.evsanor.dravino.android.view.paging.PaginationAdapter;
import com.evsanor.dravino.common.DraviNoCoreImpl;
import com.welredor.android.appstate.ApplicationMonitor;

import ed.a1_2;
import ed.d0_2;
import ed.n0_2;
import ed.q0_2;
import ed.r_2;
import ed.y0_2;
import ed.z_2;

import fi.d1_2;
import fi.g0;

import crypto.m_2;

import h7.k_2;
import h7.s_2;

import i6.l;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.functions.i_2;
import io.reactivex.functions.o_2;
import io.reactivex.w_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import k5.k0_2;

import se.f_2;
import se.g_2;

import yn.i4_2;

/**
 * Shared callback object; {@code action} selects which behaviour the invoked callback performs
 * and {@code target} is the object it operates on.
 */
public final class OemHomeCallbackDispatcher implements j_2, OrderHelper.OnOrderCompleteListener, LocalStoreBannerAdapter.Listener, CommentsThreadDialogFragment.CommentsCountListener, w_2, o_2, CopyArticleView.DismissListener, PaginationAdapter.OnDataLoadedListener, i_2, CommonListItem.OnItemBind, NewspaperListView.Listener, DeviceAuthorizationChecker.OnAuthorizationError, io.reactivex.e_2, ICardListener, g_2, f_2, MethodChannel.MethodCallHandler, hg.a_2, OnCompleteListener, ei.j_2, l {
    /**
     * The selector is read separately by each branching callback, so the same number can mean
     * different things in different callbacks.
     */
    public final int action;
    /**
     * This receives each forwarded call. Its runtime type must match the cast of whichever
     * callback is invoked.
     */
    public final Object target;

    public OemHomeCallbackDispatcher(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public void onOrderComplete(boolean z) {
        // Code 2 completes a start-order payment request. Every other value, 0 included, is
        // handled as a radio fragment's order popup result.
        switch (this.action) {
            case 2:
                PaymentOptionsFragment.notifyOrderCompletion((PaymentActionRequest.StartOrder) this.target, z);
                break;
            default:
                RadioFragment.onOrderPopupResult((RadioFragment) this.target, z);
                break;
        }
    }

    @Override
    public void onItemClick(LocalStoreFilterAdapter.Item item, View view) {
        // Ignores action. The target must be a FilterButtonsView.
        FilterButtonsView.onFilterItemClick((FilterButtonsView) this.target, item, view);
    }

    @Override
    public void onCommentsCountUpdated(Article article) {
        ArticlePopupPresenter.onArticleCommentsCountUpdated((ArticlePopupPresenter) this.target, article);
    }

    /**
     * Builds one i6.f_2 entry per position from 0 to group.a minus 1. Each entry carries index,
     * group, its position, target and support[position]. For example, group.a of 3 gives three
     * entries with flags support[0], support[1] and support[2]. support therefore needs at least
     * group.a elements, or the loop throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public d1_2 b(int index, k0_2 group, int[] support) {
        g0 builder = fi.k0_2.n();
        for (int position = 0; position < group.a; position++) {
            int flags = support[position];
            builder.a(new i6.f_2(index, group, position, (i6.i_2) this.target, flags));
        }
        // When group.a is 0 the loop adds nothing, and the built result has no entries.
        return builder.g();
    }

    @Override
    public void subscribe(io.reactivex.c_2 emitter) {
        // The emitter is cast to one concrete completable operator class, so only that emitter
        // implementation is accepted.
        ApplicationMonitor.a((ApplicationMonitor) this.target, (io.reactivex.internal.operators.completable.f_2) emitter);
    }

    /**
     * Error callback: obj must be an Exception and target an ArrayList of ids. The ids are
     * appended through ArrayList.toString, so ids 4 and 9 give a message ending in "ids:[4, 9]".
     */
    @Override
    public void a(Object obj) {
        Exception exc = (Exception) obj;
        StringBuilder message = new StringBuilder("Failed to update message read state for ids:");
        message.append((ArrayList) this.target);
        a1_2.d(message.toString(), exc);
    }

    @Override
    public void bind(View view) {
        FontSettingItem.bindView((FontSettingItem) this.target, view);
    }

    @Override
    public void onRefresh() {
        // Code 0 retries the single home fragment. Any other code reloads collections on the
        // multiple-RSS home fragment.
        switch (this.action) {
            case 0:
                OemHomeFragment.onTryAgainRefresh((OemHomeFragment) this.target);
                break;
            default:
                OemMultipleRssHomeFragment.reloadCollections2((OemMultipleRssHomeFragment) this.target);
                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        RateUsManager.onReviewFlowCompleted((RateUsManager) this.target, task);
    }

    @Override
    public void onAuthorizationError(Throwable th2) {
        DraviNoCoreImpl.forwardActivationError((DraviNoCoreImpl) this.target, th2);
    }

    @Override
    public Object apply(Object obj) {
        // Code 7 caches a collection, 13 turns a list into an adapter and 14 decides whether to
        // retry after a Throwable.
        switch (this.action) {
            case 7:
                return CollectionsDataService.addCollectionToCache((CollectionsDataService) this.target, (Collection) obj);
            case 13:
                return CollectionsPresenter.createAdapterFromList((CollectionsPresenter) this.target, (List) obj);
            case 14:
                return RetryWithDelay.invokeRetryDecision((RetryWithDelay) this.target, (Throwable) obj);
            default:
                // The fallback returns obj unchanged. It first casts obj to s_2, and getClass() on
                // target throws NullPointerException if target is null.
                s_2 value = (s_2) obj;
                ((k_2) this.target).getClass();
                return value;
        }
    }

    @Override
    public void c(io.reactivex.internal.operators.observable.a1_2 emitter) {
        RawCommentsThreadView.dispatchCommentsSection((RawCommentsThreadView) this.target, emitter);
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        // All four values pass through unchanged, with target as the leading argument.
        return RssUserAccessUseCase.invokeQuadrupleMapping((sr.o_2) this.target, obj, obj2, obj3, obj4);
    }

    @Override
    public void onDataLoaded() {
        // Here target must be the View itself, cast directly.
        FilterableRecyclerViewBuilder.hideView((View) this.target);
    }

    @Override
    public void onScrollToItem(int i) {
        AdBlockViewHolder.loadBackgroundAt((AdBlockViewHolder) this.target, i);
    }

    @Override
    public void onCardUpdate() {
        BaseFeedCardView.b((BaseFeedCardView) this.target);
    }

    @Override
    public void onDismiss() {
        CopyArticleDialog.dismissDialog((CopyArticleDialog) this.target);
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        AndroidAutoManager.onMethodCall((AndroidAutoManager.ChannelOwner) this.target, methodCall, result);
    }

    @Override
    public Object execute() {
        // Code 23 clears dropped-event counts and stamps the upload time, 24 reads the
        // dropped-event counts, and 25 deletes old events. Any other code loads the transport
        // contexts that still have events and hands each one on.
        switch (this.action) {
            case 23: {
                // In this branch target is an fg.g_2, and its field i holds the store.
                gg.g_2 eventStore = (gg.g_2) ((fg.g_2) this.target).i;
                SQLiteDatabase database = eventStore.a();
                // Both statements share one transaction, so counts are never cleared without the
                // timestamp changing, and the reverse. endTransaction in the finally block rolls
                // back if either statement throws.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The time comes from the store's clock field c, which case 25 also uses for
                    // its cutoff.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.c.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            case 24: {
                gg.g_2 eventStore = (gg.g_2) (gg.c_2) this.target;
                eventStore.getClass();
                // Reading the static field makes sure the metrics class is initialised.
                int loaded = cg.b_2.e;
                // The builder starts with null fields, an empty list and an empty string. A fresh
                // empty map is made for each call.
                cg.a_2 builder = new cg.a_2(0, false);
                builder.c = null;
                builder.d = new ArrayList<>();
                builder.e = null;
                builder.f = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = eventStore.a();
                database.beginTransaction();
                cg.b_2 metrics;
                try {
                    // The cursor and a callback holding the store, map and builder go to gg.g_2.x,
                    // whose return value is cast to the metrics result.
                    metrics = (cg.b_2) gg.g_2.x(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new androidx.car.app.utils.a_2(eventStore, map, builder, 16));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // This is reached only if the transaction body finished. An exception from the
                // query propagates after endTransaction runs.
                return metrics;
            }
            case 25: {
                gg.g_2 eventStore = (gg.g_2) (gg.d_2) this.target;
                // The cutoff is the current time minus eventStore.e.d. For example, a time of
                // 1,000,000 and d of 600,000 give 400,000, so rows with timestamp_ms below 400,000
                // count as too old.
                long time = eventStore.c.getTime() - eventStore.e.d;
                SQLiteDatabase database = eventStore.a();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(time)};
                    // Counts are recorded per transport_name with reason MESSAGE_TOO_OLD before
                    // the delete, so each removed event is accounted for. Deleting first would
                    // leave nothing to count.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            eventStore.h(count, cg.d_2.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // The cursor is closed even if recording a count throws, and before the
                        // transaction ends.
                        cursor.close();
                    }
                    // This uses the same predicate and argument as the count query inside the same
                    // transaction, so the deleted rows are the ones just counted.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returns the number of deleted rows, boxed to Integer by the Object return type.
                return deleted;
            }
            default: {
                fg.i_2 owner = (fg.i_2) this.target;
                SQLiteDatabase database = ((gg.g_2) owner.b).a();
                database.beginTransaction();
                ArrayList list;
                try {
                    // distinct keeps one row per transport context even when it has many events.
                    // The join leaves out contexts that have no events.
                    Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            i4_2 builder = zf.k_2.a();
                            builder.b(cursor.getString(1));
                            // The stored integer priority is mapped back through jg.a_2.b.
                            builder.c = jg.a_2.b(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            // extras is stored as Base64 text. A null column stays null instead of
                            // becoming an empty array.
                            builder.b = extras == null ? null : Base64.decode(extras, 0);
                            list.add(builder.a());
                        }
                    } finally {
                        cursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Each context is handed to owner.c after the transaction has ended, so the
                // database is not held during those calls. Every call passes 1 and false.
                for (zf.k_2 context : (ArrayList<zf.k_2>) list) {
                    owner.c.a(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        n0_2 owner = (n0_2) this.target;
        String deviceId = (String) obj;
        owner.d.c().q(a0.a_2.m(new StringBuilder(), owner.d.b, ":async_deviceID"), "DeviceID initialized successfully!" + Thread.currentThread());
        d0_2 instance = d0_2.t(owner.e, owner.d);
        String logPrefix = instance.b.g().b;
        // Every later step reads h(), so the early return also skips all listener notification.
        if (instance.b.h() == null) {
            instance.j().q(logPrefix + ":async_deviceID", "ControllerManager not set yet! Returning from deviceIDCreated()");
            return;
        }
        de.f_2 storeRegistry = instance.b.w();
        m_2 encryptor = instance.b.j();
        com.clevertap.android.sdk.d_2 sdkInstance = com.clevertap.android.sdk.d_2.f();
        vd.b_2 storeHelper = instance.b.m();
        y0_2 localDataStore = instance.b.q();
        Context context = instance.a;
        String storeKey = localDataStore.b.b;
        // Local profile inflation is queued under its task name and not awaited, so it may still
        // be running when this method returns.
        localDataStore.h(new com.google.android.material.appbar.k_2(localDataStore, context, storeKey, 1), "LocalDataStore#inflateLocalProfileAsync");
        instance.b.n().a().c("initStores", new z_2(instance, storeRegistry, sdkInstance, encryptor, deviceId, logPrefix, storeHelper));
        // The InAppFC object is created only once. If it already exists, it keeps the device ID it
        // was created with.
        if (instance.b.h().a == null) {
            instance.j().q(nl.i_2.C(logPrefix, ":async_deviceID"), "Initializing InAppFC after Device ID Created = " + deviceId);
            instance.b.h().a = new q0_2(instance.a, instance.b.g(), deviceId, instance.b.w(), instance.b.o(), instance.b.n(), d0_2.i);
        }
        nb.g0 featureFlags = instance.b.h().d;
        // Feature flags take the ID only when their stored ID is empty and their flag a is false.
        // Otherwise the message is logged but c() is not called.
        if (featureFlags != null && TextUtils.isEmpty((String) featureFlags.c)) {
            instance.j().q(nl.i_2.C(logPrefix, ":async_deviceID"), "Initializing Feature Flags after Device ID Created = " + deviceId);
            if (!featureFlags.a) {
                featureFlags.c = deviceId;
                featureFlags.c();
            }
        }
        ke.e_2 productConfig = instance.b.h().g;
        if (productConfig != null && TextUtils.isEmpty((String) productConfig.j.f)) {
            instance.j().q(nl.i_2.C(logPrefix, ":async_deviceID"), "Initializing Product Config after Device ID Created = " + deviceId);
            // Product config needs its c flag clear and a non-empty deviceId. An empty ID logs the
            // message but changes nothing.
            if (!productConfig.c.get() && !TextUtils.isEmpty(deviceId)) {
                productConfig.j.f = deviceId;
                productConfig.g();
            }
        }
        instance.j().q(logPrefix + ":async_deviceID", "Got device id from DeviceInfo, notifying user profile initialized to SyncListener");
        // The sync object is told about the ID first, and then each registered listener is called
        // one by one.
        instance.b.f().c(deviceId);
        r_2 syncListeners = (r_2) instance.b.f();
        // Holding the list's own lock keeps the loop consistent with any other code that locks the
        // same object. Null entries are skipped.
        synchronized (syncListeners.j) {
            for (fe.c_2 listener : (List<fe.c_2>) syncListeners.j) {
                if (listener != null) {
                    listener.a(deviceId);
                }
            }
        }
    }
}
