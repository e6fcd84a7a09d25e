/*
 * Takes the remote-variables response and folds it into the shared RemoteSyncManager. A flat JSON
 * object with dotted keys is turned into nested maps, merged over the manager's stored diffs and
 * applied. The diffs are then saved in the background, and the manager's pending callback is run.
 * A null response goes to the no-response path, which acts only the first time. Both paths hand
 * the manager an action that unsubscribes observers and sets applied. When a listener is given,
 * both paths then answer its Flutter method-channel result with true or false. All work on the
 * manager happens while holding its monitor.
 */
package app.variables;

import suppliers.SectionsSupplier;

import analytics.Logger;
import analytics.TextHandler;

import channel.ChannelResults;
import channel.FunctionClickListener;

import executors.TaskExecutors;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import observers.Subscription;

import util.ViewBindings;

import org.json.JSONObject;

public final class VariableCache {

    public final RemoteSyncManager store;
    public final ArrayList firstObservers;
    public final ArrayList secondObservers;
    public final ArrayList observers;
    public final ArrayList activeObservers;
    /**
     * Set by the first handled response or the first no-response call, after which
     * handleNoResponse does nothing but reply.
     */
    public boolean responded = false;
    /**
     * Set only by the VariableCacheAction handed to the manager.
     */
    public boolean applied = false;

    public VariableCache(RemoteSyncManager remoteSyncManager) {
        this.firstObservers = new ArrayList();
        this.secondObservers = new ArrayList();
        this.observers = new ArrayList();
        this.activeObservers = new ArrayList();
        this.store = remoteSyncManager;
        // Registering under the manager's lock replaces any callback set earlier. Both handlers
        // run this callback after applying.
        callbacks.CacheRunnable cacheRunnable = new callbacks.CacheRunnable(this, 5);
        synchronized (remoteSyncManager) {
            remoteSyncManager.pendingCallback = cacheRunnable;
        }
    }

    public final void handleVariableResponse(JSONObject response, FunctionClickListener functionClickListener) {
        Logger.debug("variables", "handleVariableResponse() called with: response = [" + response + "]");
        if (response == null) {
            handleNoResponse(functionClickListener);
            return;
        }
        this.responded = true;
        // A flat map such as {"a.b": 1, "a.c": 2, "d": 3}, which the loop turns into {a: {b: 1, c:
        // 2}, d: 3}.
        HashMap flatValues = ViewBindings.toMap(response);
        HashMap nestedValues = new HashMap();
        // Dotted keys such as "a.b.c" become nested maps
        for (Map.Entry entry : (Set<Map.Entry>) flatValues.entrySet()) {
            String key = (String) entry.getKey();
            if (key.contains(".")) {
                String[] parts;
                try {
                    // split drops trailing empty parts, so "a." gives ["a"] and is stored under
                    // "a", while "." gives an empty array and stores nothing.
                    parts = key.split("\\.");
                } catch (Throwable e) {
                    e.printStackTrace();
                    parts = new String[0];
                }
                int lastIndex = parts.length - 1;
                Map current = nestedValues;
                for (int i = 0; i < parts.length; i++) {
                    String part = parts[i];
                    if (i == lastIndex) {
                        current.put(part, entry.getValue());
                    } else if (!(current.get(part) instanceof Map)) {
                        Map child = new HashMap();
                        current.put(part, child);
                        current = child;
                    } else {
                        current = (Map) current.get(part);
                    }
                }
                continue;
            }
            nestedValues.put((String) entry.getKey(), entry.getValue());
        }
        RemoteSyncManager remoteSyncManager = this.store;
        VariableCacheAction variableCacheAction = new VariableCacheAction(this, 0);
        synchronized (remoteSyncManager) {
            // Merging into a copy leaves the manager's diffs unchanged until applyDiffs takes the
            // merged result.
            HashMap merged = new HashMap(remoteSyncManager.diffs);
            remoteSyncManager.merge(nestedValues, merged);
            remoteSyncManager.applyDiffs(merged, variableCacheAction);
            TaskExecutors.of(remoteSyncManager.context).backgroundTask().execute("VarCache#saveDiffsAsync", new SectionsSupplier(remoteSyncManager, 2));
            // Java monitors are reentrant, so taking the manager's lock again here cannot
            // deadlock.
            synchronized (remoteSyncManager) {
                callbacks.CacheRunnable cacheRunnable = remoteSyncManager.pendingCallback;
                if (cacheRunnable != null) {
                    cacheRunnable.run();
                }
            }
        }
        // The channel gets true only after the merge, the apply, the save scheduling and the
        // callback.
        if (functionClickListener != null) {
            ChannelResults.reply((MethodChannel.Result) functionClickListener.result, true);
        }
    }

    public final void handleNoResponse(FunctionClickListener functionClickListener) {
        // Only the first call replaces the manager's values and runs the callback. Later calls
        // just reply false.
        if (!this.responded) {
            this.responded = true;
            RemoteSyncManager remoteSyncManager = this.store;
            VariableCacheAction variableCacheAction = new VariableCacheAction(this, 1);
            synchronized (remoteSyncManager) {
                remoteSyncManager.replaceAll(variableCacheAction);
                synchronized (remoteSyncManager) {
                    callbacks.CacheRunnable cacheRunnable = remoteSyncManager.pendingCallback;
                    if (cacheRunnable != null) {
                        cacheRunnable.run();
                    }
                }
            }
        }
        if (functionClickListener != null) {
            ChannelResults.reply((MethodChannel.Result) functionClickListener.result, false);
        }
    }

    /**
     * Unsubscribes every entry in both lists. The observers list keeps its entries, while
     * activeObservers is emptied.
     */
    public final void releaseObservers() {
        synchronized (this.observers) {
            for (Subscription subscription : (ArrayList<Subscription>) this.observers) {
                TextHandler.unsubscribe(subscription);
            }
        }
        synchronized (this.activeObservers) {
            for (Subscription subscription2 : (ArrayList<Subscription>) this.activeObservers) {
                TextHandler.unsubscribe(subscription2);
            }
            this.activeObservers.clear();
        }
    }
}
