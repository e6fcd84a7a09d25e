/*
 * Routes many unrelated callbacks through one class, a_2. Each instance stores an integer kind and
 * three untyped slots, and each callback casts those slots to the types that kind needs. Most
 * callbacks forward their slots and argument to a static handler elsewhere. The part with real
 * logic is a small SQLite event store: execute() wraps an insert in a kind-15 instance and runs it
 * in a transaction, then schedules work for the event's context. Kind 14 reads stored events back
 * and rejoins payloads that were split into chunks, and any other kind of apply builds client
 * metrics from drop counts and database size. Every constructor sets all four fields once, and
 * nothing changes them afterwards.
 */
package androidx.car.app.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import androidx.car.app.FailureResponse;
import androidx.car.app.IOnDoneCallback;
import androidx.car.app.serialization.Bundleable;
import androidx.car.app.serialization.BundlerException;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.IInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.IWebViewClientStateListener;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.autodelivery.manager.DQSyncWorker;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper;
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder;
import com.evsanor.dravino.android.rateus.RateUsManager;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.view.ParallaxScrollView;
import com.evsanor.dravino.android.view.ToolbarCoordinator;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import callback.DoneNotifier;
import coroutines.CoroutineScopeHolder;
import encoding.PayloadEncoding;
import eventstore.EventStore;
import eventstore.PersistedEvent;
import eventstore.StoreConfig;
import eventstore.StoreFunction;
import futures.CoroutineBridge;
import guard.GuardedTask;
import handlers.ResultHandler;
import location.LocationClient;
import locationerror.ErrorCallback;
import locationerror.ErrorCode;
import metrics.ClientMetrics;
import metrics.DropReason;
import metrics.DroppedEvent;
import metrics.GlobalMetrics;
import metrics.MetricsBuilder;
import metrics.SourceMetrics;
import metrics.StorageMetrics;
import metrics.TimeWindow;
import priority.PriorityMapping;
import rx.CompletableBridge;
import scheduling.DefaultScheduler;
import storage.StorageType;
import app.variables.RemoteSyncManager;
import app.variables.SyncListener;
import transport.EncodedPayload;
import transport.EventBuilder;
import transport.EventRecord;
import transport.TransportContext;

/**
 * One instance stands in for a lambda of any listed interface. The caller must build it with the
 * kind and slot types the invoked method expects, because a mismatch fails with a
 * ClassCastException at the first cast.
 */
public final class a_2 implements DoneNotifier, IWebViewClientStateListener, Continuation, OnSuccessListener, MyLibraryItem.OnDownloadProgressListener, Function, OrderHelper.OnOrderCompleteListener, ParallaxScrollView.ParallaxListener, GuardedTask, OnCompleteListener, StoreFunction, CallbackToFutureAdapter.Resolver, CompletableOnSubscribe, OnFailureListener {
    /**
     * Read only by notifyDone, apply, attachCompleter, onSuccess and then, which switch on it;
     * every other callback ignores it and always takes its single path.
     */
    public final int kind;
    /**
     * The three slots are written once in a constructor; which one holds the callback, the store
     * or the context differs per kind, so read each branch's casts rather than the field names.
     */
    public final Object target;
    public final Object value;
    public final Object extra;

    /**
     * General constructor; note that the kind comes last here, while the two typed constructors
     * below fix it at 9 or 18.
     */
    public a_2(Object obj, Object obj2, Object obj3, int n) {
        this.kind = n;
        this.target = obj;
        this.value = obj2;
        this.extra = obj3;
    }

    /**
     * Kind 0 reports success and every other kind reports failure with the Exception in value;
     * extra names the operation in either error path.
     */
    public void notifyDone() {
        // Any throwable from the callback leaves through rethrow unchanged, so checked exceptions
        // pass without being declared.
        try {
            switch (this.kind) {
                case 0: {
                    IOnDoneCallback iOnDoneCallback = (IOnDoneCallback) this.target;
                    Object object = this.value;
                    try {
                        // A null result is passed on as null rather than wrapped, so only non-null
                        // values can hit a BundlerException.
                        iOnDoneCallback.onSuccess(object == null ? null : new Bundleable(object));
                    } catch (BundlerException bundlerException) {
                        // On the success path a serialization error is passed to g_2.c together
                        // with the callback and the operation name from extra.
                        g_2.c(iOnDoneCallback, (String) this.extra, bundlerException);
                    }
                    break;
                }
                default: {
                    IOnDoneCallback iOnDoneCallback = (IOnDoneCallback) this.target;
                    Exception exception = (Exception) this.value;
                    try {
                        FailureResponse failureResponse = new FailureResponse(exception);
                        iOnDoneCallback.onFailure(new Bundleable(failureResponse));
                    } catch (BundlerException bundlerException) {
                        // On the failure path a serialization error is only logged under
                        // "CarApp.Dispatch", so the callback is never told about that failure.
                        Log.e("CarApp.Dispatch", "Serialization failure in ".concat((String) this.extra), bundlerException);
                    }
                }
            }
            return;
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword is there only so the compiler sees this
            // branch end.
            throw rethrow(throwable);
        }
    }

    @Override
    public Object apply(Object object) {
        // Kind 9 loads web config, 14 reads events into a list, 15 writes one event, and every
        // other kind builds ClientMetrics from a cursor of drop counts.
        switch (this.kind) {
            case 9: {
                return IssueService.loadWebConfigForIssue((String) this.extra, (MyLibraryItem) this.target, (Service) this.value, (JsonElement) object);
            }
            case 14: {
                // Reads stored events; payloads that were not stored inline are joined from their chunks
                Cursor cursor = (Cursor) object;
                EventStore eventStore = (EventStore) this.target;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    EventBuilder builder = new EventBuilder();
                    builder.metadata = new HashMap<>();
                    String transportName = cursor.getString(1);
                    // A null transport name throws and stops the loop, so the rows already read
                    // stay in the list but the rest are skipped.
                    if (transportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.transportName = transportName;
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to EventStore.DEFAULT_ENCODING instead
                        // of failing.
                        PayloadEncoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.payload = new EncodedPayload(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        PayloadEncoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        // Chunks are ordered by sequence_num, so appending them in cursor order
                        // rebuilds the bytes as they were split on write.
                        Cursor chunkCursor = eventStore.getDb()
                                .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                        new String[]{String.valueOf(id)}, null, null, "sequence_num");
                        byte[] bytes;
                        try {
                            List<byte[]> chunks = new ArrayList<>();
                            int totalLength = 0;
                            // The first pass collects the chunks and sums their lengths so that
                            // the output array is allocated once; chunks of 4, 4 and 2 bytes give
                            // a 10-byte array filled at offsets 0, 4 and 8.
                            while (chunkCursor.moveToNext()) {
                                byte[] blob = chunkCursor.getBlob(0);
                                chunks.add(blob);
                                totalLength += blob.length;
                            }
                            bytes = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = chunks.get(index);
                                System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            chunkCursor.close();
                        }
                        builder.payload = new EncodedPayload(encoding, bytes);
                    }
                    // Optional columns that are SQL NULL leave the builder's field unset instead
                    // of storing a default.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    if (!cursor.isNull(8)) {
                        builder.productId = cursor.getInt(8);
                    }
                    if (!cursor.isNull(9)) {
                        builder.pseudonymousId = cursor.getString(9);
                    }
                    if (!cursor.isNull(10)) {
                        builder.experimentIdsClear = cursor.getBlob(10);
                    }
                    if (!cursor.isNull(11)) {
                        builder.experimentIdsEncrypted = cursor.getBlob(11);
                    }
                    EventRecord event = builder.build();
                    // Every event read gets the same TransportContext from extra; results are
                    // appended to the list in value, and the method itself returns null.
                    TransportContext context = (TransportContext) this.extra;
                    PersistedEvent persistedEvent = new PersistedEvent(id, context, event);
                    ((ArrayList) this.value).add(persistedEvent);
                }
                return null;
            }
            case 15: {
                // Stores an event unless the database is full; large payloads are split into chunks
                SQLiteDatabase database = (SQLiteDatabase) object;
                EventStore eventStore = (EventStore) this.target;
                // Database size is page_size times page_count; 4096-byte pages times 250 pages
                // gives 1,024,000 bytes.
                long pageCount = eventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long dbSize = eventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                StoreConfig config = eventStore.config;
                long maxStorageSize = config.maxStorageSizeInBytes;
                EventRecord event = (EventRecord) this.value;
                String transportName = event.transportName;
                Long result;
                // At or above the limit nothing is written: one CACHE_FULL drop is recorded for
                // this transport name and -1 is returned.
                if (dbSize >= maxStorageSize) {
                    eventStore.recordLogEventDropped(1L, DropReason.CACHE_FULL, transportName);
                    result = -1L;
                } else {
                    TransportContext context = (TransportContext) this.extra;
                    // An existing context row is reused; otherwise one is inserted with a mapped
                    // priority, next_request_ms of 0, and extras Base64-encoded with the DEFAULT
                    // flag only when present.
                    Long existingContextId = EventStore.getTransportContextId(database, context);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", context.backendName);
                        contextValues.put("priority", Integer.valueOf(PriorityMapping.toValue(context.priority)));
                        contextValues.put("next_request_ms", Integer.valueOf(0));
                        byte[] extras = context.extras;
                        if (extras != null) {
                            contextValues.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, contextValues);
                    }
                    EncodedPayload payload = event.payload;
                    byte[] payloadBytes = payload.bytes;
                    int maxBlobSize = config.maxBlobSizePerRow;
                    // A payload exactly maxBlobSize long still counts as inline; only longer ones
                    // are split.
                    boolean inline = payloadBytes.length <= maxBlobSize;
                    ContentValues eventValues = new ContentValues();
                    eventValues.put("context_id", Long.valueOf(contextId));
                    eventValues.put("transport_name", transportName);
                    eventValues.put("timestamp_ms", Long.valueOf(event.eventMillis));
                    eventValues.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                    eventValues.put("payload_encoding", payload.encoding.name);
                    eventValues.put("code", event.code);
                    eventValues.put("num_attempts", Integer.valueOf(0));
                    eventValues.put("inline", Boolean.valueOf(inline));
                    // A split event keeps an empty payload in its own row, and its bytes live only
                    // in event_payloads.
                    eventValues.put("payload", inline ? payloadBytes : new byte[0]);
                    eventValues.put("product_id", event.productId);
                    eventValues.put("pseudonymous_id", event.pseudonymousId);
                    eventValues.put("experiment_ids_clear_blob", event.experimentIdsClear);
                    eventValues.put("experiment_ids_encrypted_blob", event.experimentIdsEncrypted);
                    long eventId = database.insert("events", null, eventValues);
                    if (!inline) {
                        // Chunks are numbered from 1 to match the read order; a 10-byte payload
                        // with a 4-byte limit gives ceil(2.5) = 3 chunks covering bytes 0–4, 4–8
                        // and 8–10.
                        int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobSize);
                        for (int sequence = 1; sequence <= chunkCount; sequence++) {
                            byte[] chunk = Arrays.copyOfRange(payloadBytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, payloadBytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes its own row keyed by the new event id.
                    for (Iterator iterator = Collections.unmodifiableMap(event.metadata).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    result = eventId;
                }
                return result;
            }
            default: {
                // Collects dropped-event counts and storage figures into client metrics
                Cursor cursor = (Cursor) object;
                EventStore eventStore = (EventStore) this.target;
                HashMap map = (HashMap) this.value;
                while (cursor.moveToNext()) {
                    String source = cursor.getString(0);
                    int reasonNumber = cursor.getInt(1);
                    DropReason reason;
                    // The number is compared with each known DropReason in turn; an unmatched
                    // number is logged and counted as REASON_UNKNOWN, not rejected.
                    if (reasonNumber == DropReason.REASON_UNKNOWN.getNumber()) {
                        reason = DropReason.REASON_UNKNOWN;
                    } else if (reasonNumber == DropReason.MESSAGE_TOO_OLD.getNumber()) {
                        reason = DropReason.MESSAGE_TOO_OLD;
                    } else if (reasonNumber == DropReason.CACHE_FULL.getNumber()) {
                        reason = DropReason.CACHE_FULL;
                    } else if (reasonNumber == DropReason.PAYLOAD_TOO_BIG.getNumber()) {
                        reason = DropReason.PAYLOAD_TOO_BIG;
                    } else if (reasonNumber == DropReason.MAX_RETRIES_REACHED.getNumber()) {
                        reason = DropReason.MAX_RETRIES_REACHED;
                    } else if (reasonNumber == DropReason.INVALID_PAYLOD.getNumber()) {
                        reason = DropReason.INVALID_PAYLOD;
                    } else if (reasonNumber == DropReason.SERVER_ERROR.getNumber()) {
                        reason = DropReason.SERVER_ERROR;
                    } else {
                        com.bumptech.glide.d_2.l("SQLiteEventStore",
                                "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonNumber);
                        reason = DropReason.REASON_UNKNOWN;
                    }
                    long count = cursor.getLong(2);
                    // Rows for the same source are appended in cursor order under a single list
                    // created on first sight.
                    if (!map.containsKey(source)) {
                        map.put(source, new ArrayList<>());
                    }
                    ((List) map.get(source)).add(new DroppedEvent(count, reason));
                }
                MetricsBuilder metricsBuilder = (MetricsBuilder) this.extra;
                for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    int sourceMetricsCode = SourceMetrics.code;
                    new ArrayList<>();
                    String key = (String) entry.getKey();
                    // Each source's list is wrapped unmodifiable before it goes into
                    // SourceMetrics.
                    List list = Collections.unmodifiableList((List) entry.getValue());
                    SourceMetrics sourceMetrics = new SourceMetrics(key, list);
                    ((ArrayList) metricsBuilder.sourceMetrics).add(sourceMetrics);
                }
                // The window runs from the stored last upload time to the clock's current time.
                long time = eventStore.clock.getTime();
                SQLiteDatabase database = eventStore.getDb();
                // The transaction is marked successful only after the state row is read, so a
                // failure in the read ends it without commit.
                database.beginTransaction();
                TimeWindow timeWindow;
                try {
                    Cursor stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]);
                    try {
                        stateCursor.moveToNext();
                        long lastUpload = stateCursor.getLong(0);
                        timeWindow = new TimeWindow(lastUpload, time);
                    } finally {
                        stateCursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                metricsBuilder.timeWindow = timeWindow;
                // Current size uses the same page formula as the write path, but the limit
                // reported comes from StoreConfig.DEFAULT rather than this store's config.
                long pageCount = eventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long dbSize = eventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                long maxStorageSize = StoreConfig.DEFAULT.maxStorageSizeInBytes;
                StorageMetrics storageMetrics = new StorageMetrics(dbSize, maxStorageSize);
                metricsBuilder.globalMetrics = new GlobalMetrics(storageMetrics);
                // The namespace is read from the supplier each time metrics are built.
                metricsBuilder.namespace = (String) eventStore.namespaceSupplier.get();
                // The source metrics list is handed over as an unmodifiable view of the builder's
                // list.
                return new ClientMetrics((TimeWindow) metricsBuilder.timeWindow, Collections.unmodifiableList((ArrayList) metricsBuilder.sourceMetrics), (GlobalMetrics) metricsBuilder.globalMetrics,
                        (String) metricsBuilder.namespace);
            }
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 17 launches a coroutine-backed future; every other kind, including the 18 set by
        // the executor constructor, runs Function0 through executeFuture.
        switch (this.kind) {
            case 17: {
                return CoroutineBridge.launchFuture((CoroutineContext) this.target, (CoroutineScopeHolder) this.value, (Function2) this.extra, completer);
            }
        }
        return CoroutineBridge.executeFuture((Executor) this.target, (String) this.extra, (Function0) this.value, completer);
    }

    @Override
    public Object execute() {
        // The scheduler's store is cast to EventStore, so the scheduler must be built with that
        // type.
        DefaultScheduler scheduler = (DefaultScheduler) this.target;
        EventStore eventStore = (EventStore) scheduler.eventStore;
        TransportContext context = (TransportContext) this.value;
        EventRecord event = (EventRecord) this.extra;
        String tag = com.bumptech.glide.d_2.v("SQLiteEventStore");
        // Level 3 is Log.DEBUG, so the message is built only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + context.priority + ", name=" + event.transportName + " for destination " + context.backendName);
        }
        // Slot order is store, event, context, matching the casts in apply case 15; the returned
        // row id or -1 is ignored.
        eventStore.runInTransaction(new a_2(eventStore, event, context, 15));
        // Work is scheduled for the context even when the store dropped the event for being full.
        scheduler.workScheduler.schedule(context, 1, false);
        return null;
    }

    @Override
    public void onComplete(Task task) {
        // Forwards the review task result with the slots to RateUsManager.
        RateUsManager rateUsManager = (RateUsManager) this.extra;
        RateUsManager.onReviewRequestCompleted((com.google.android.play.core.review.b_2) this.target, (Context) this.value, rateUsManager, task);
    }

    @Override
    public void onDownloadProgress(int n) {
        // Forwards each progress value, with the worker, context and item, to the worker's static
        // handler.
        DQSyncWorker.onDownloadProgress((DQSyncWorker) this.target, (Context) this.value, (MyLibraryItem) this.extra, n);
    }

    @Override
    public void onFailure(Exception exception) {
        // A resolvable failure is resolved through the activity if possible; any other failure
        // must be an ApiException, or the cast below throws.
        LocationClient locationClient = (LocationClient) this.target;
        boolean bl = exception instanceof ResolvableApiException;
        ErrorCallback errorCallback = (ErrorCallback) this.extra;
        if (bl) {
            Activity activity = (Activity) this.value;
            // Without an activity a resolution cannot be started, so the error is reported at
            // once.
            if (activity == null) {
                errorCallback.onError(ErrorCode.locationServicesDisabled);
                return;
            }
            ResolvableApiException resolvableApiException = (ResolvableApiException) exception;
            // Only status 6 tries a resolution, using the client's request code so that the result
            // can be matched later.
            if (resolvableApiException.getStatusCode() == 6) {
                try {
                    resolvableApiException.startResolutionForResult(activity, locationClient.activityRequestCode);
                    return;
                } catch (IntentSender.SendIntentException sendIntentException) {
                    errorCallback.onError(ErrorCode.locationServicesDisabled);
                    return;
                }
            }
            errorCallback.onError(ErrorCode.locationServicesDisabled);
            return;
        }
        // Status 8502 retries the position request with the stored options instead of reporting an
        // error.
        if (((ApiException) exception).getStatusCode() == 8502) {
            locationClient.requestPositionUpdates(locationClient.locationOptions);
            return;
        }
        errorCallback.onError(ErrorCode.locationServicesDisabled);
    }

    @Override
    public void onOrderComplete(boolean bl) {
        // Passes the order result together with the newspaper, options and activity to the opening
        // helper.
        OpenNewspaperHelper.onOnlineOrderCompleted((NewspaperInfo) this.target, (OrderHelperBuilder.Options) this.value, (BaseActivity) this.extra, bl);
    }

    @Override
    public void onPageFinished() {
        // Calls the manager's static hook with the view wrapper, manager and activity once the
        // page finishes.
        BrazeInAppMessageManager.c((IInAppMessageViewWrapper) this.target, (BrazeInAppMessageManager) this.value, (Activity) this.extra);
    }

    @Override
    public void onScrollChanged(int n, int n2) {
        // Hands scroll offsets with the view, scroll view and toolbar coordinator to the article
        // view's handler.
        ArticleDetailsView.onCoordinatorScrolled((ArticleDetailsView) this.target, (ParallaxScrollView) this.value, (ToolbarCoordinator) this.extra, n, n2);
    }

    @Override
    public void onSuccess(Object object) {
        // Kind 2 handles a sync check result; every other kind forwards a ConfigContainer to the
        // rollouts handler.
        switch (this.kind) {
            case 2: {
                Boolean result = (Boolean) object;
                RemoteSyncManager remoteSyncManager = (RemoteSyncManager) this.target;
                boolean bl = result;
                SyncListener syncListener = (SyncListener) this.value;
                // True finishes at once; false requests a sync of a single entry, the name in
                // extra with FILES storage, and lets a kind-5 ResultHandler notify the listener.
                if (bl) {
                    syncListener.onSyncCompleted();
                } else {
                    ArrayList list = new ArrayList<>();
                    StorageType storageType = StorageType.FILES;
                    list.add(new Pair((String) this.extra, storageType));
                    ResultHandler resultHandler = new ResultHandler(syncListener, 5);
                    remoteSyncManager.syncClient.requestSync(list, resultHandler);
                }
                break;
            }
            default: {
                ConfigContainer configContainer = (ConfigContainer) object;
                RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) this.target, (Task) this.value, (RolloutsStateSubscriber) this.extra, configContainer);
            }
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // The emitter must be of the f_2 completable type this cast expects.
        CompletableBridge.runCompletable((CoroutineScope) this.target, (CoroutineContext) this.value, (Function2) this.extra, (io.reactivex.internal.operators.completable.f_2) emitter);
    }

    @Override
    public Object then(Task task) {
        // Kind 5 and kind 4 have their own continuations; any other kind goes to the realtime
        // client's continuation with both stored tasks.
        switch (this.kind) {
            case 5: {
                return FirebaseRemoteConfig.i((FirebaseRemoteConfig) this.target, (Task) this.value, (Task) this.extra, task);
            }
            case 4: {
                return CrashlyticsTasks.a((TaskCompletionSource) this.target, (AtomicBoolean) this.value, (CancellationTokenSource) this.extra, task);
            }
        }
        return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) this.target, (Task) this.value, (Task) this.extra, task);
    }

    /**
     * Sets kind 9 for the web config path; note the string goes to extra and not target, matching
     * apply case 9.
     */
    public a_2(String string, MyLibraryItem myLibraryItem, Service service) {
        this.kind = 9;
        this.extra = string;
        this.target = myLibraryItem;
        this.value = service;
    }

    /**
     * Sets kind 18, so attachCompleter takes its executor path; the string goes to extra and the
     * Function0 to value.
     */
    public a_2(Executor executor, String string, Function0 function0) {
        this.kind = 18;
        this.target = executor;
        this.extra = string;
        this.value = function0;
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
