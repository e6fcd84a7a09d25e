/*
 * Binds one Collection at construction and, on each invoke, passes it along with the argument to
 * one of four helpers picked by kind. The argument is cast to List for kind 0, to JSONObject for
 * kind 1, and is passed uncast for kind 2. Any other kind reaches CollectionOps.apply with the
 * argument also uncast.
 */
package app.lambda;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import collections.CollectionHelper;
import collections.CollectionOps;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import storage.JsonMapper;

/**
 * A function 1 instance that forwards to a one or more known methods
 */
public final class CollectionFunction1 implements Function1 {
    public final int kind;
    /**
     * The same collection object is handed to every call, so any changes a helper makes to it
     * carry over between calls.
     */
    public final Collection collection;

    public CollectionFunction1(Collection collection, int kind) {
        this.kind = kind;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
        case 0: return SnapshotStateList.k(collection, (List) object);
        case 1: return JsonMapper.collectInto(collection, (JSONObject) object);
        case 2: return CollectionHelper.accept(collection, object);
        default: return CollectionOps.apply(collection, object);
        }
    }

}
