/*
 * Wraps one stored object and an int so that a later invoke can pass both, plus its argument, to a
 * helper. The constructor that is used fixes the kind. A Collection captured with an int leads to
 * SnapshotStateList.f with a List argument. An ArticleModel with an int leads to
 * JsonMapper.mapArticle with a JSONObject argument.
 */
package app.lambda;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import articles.ArticleModel;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import storage.JsonMapper;

/**
 * A function 1 instance that forwards to a one or more known methods
 */
public final class CollectionMapFunction1 implements Function1 {
    public final int kind;
    public final Object payload;
    /**
     * Passed unchanged to whichever helper runs; its meaning depends on that helper.
     */
    public final int intValue;

    /**
     * The int comes first here and last in the other constructor, so the argument order alone
     * decides which kind is built.
     */
    public CollectionMapFunction1(int intValue, Collection collection) {
        kind = 0;
        this.intValue = intValue;
        this.payload = collection;
    }

    /**
     * Selects kind 1, so invoke will cast payload back to ArticleModel.
     */
    public CollectionMapFunction1(ArticleModel articleModel, int intValue) {
        kind = 1;
        this.payload = articleModel;
        this.intValue = intValue;
    }

    @Override
    public final Object invoke(Object object) {
        // Payload is typed Object, so each branch casts it back to the type its constructor
        // stored.
        switch (kind) {
        case 0: {
            List list = (List) object;
            return SnapshotStateList.f(intValue, (Collection) payload, list);
        }
        default: return JsonMapper.mapArticle(((ArticleModel) payload), intValue, ((JSONObject) object));

        }

    }
}
