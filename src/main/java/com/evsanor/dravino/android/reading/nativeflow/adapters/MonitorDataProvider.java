/*
 * Loads the articles of one monitor from the home feed service, twenty per request, and turns each
 * reply into flow blocks. getData sends the request with the current tailToken and hands the reply
 * to parseArticles on the computation scheduler. parseArticles either saves the reply's Token and
 * converts the article array, or sets atEnd and returns a single end-of-stream block when the
 * array is empty. Each page's token comes from the previous reply, so the next getData should run
 * only after the previous page has been parsed.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import io.reactivex.Observable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model.Monitor;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MonitorDataProvider extends AbstractDataProvider {
    private Monitor mMonitor;

    public MonitorDataProvider(Service service, Monitor monitor) {
        super(service);
        mMonitor = monitor;
    }

    @Override
    public Observable<List<FlowBlock>> getData() {
        // onTerminateDetach drops the links to the downstream once the Single finishes. observeOn
        // moves the parsing below off the thread the reply arrives on.
        Single<JsonElement> request = HomeFeedService.getMonitorArticles(mService, tailToken, mMonitor.getId(), 20)
                .onTerminateDetach()
                .observeOn(Schedulers.computation());
        Function<JsonElement, Single<List<FlowBlock>>> parser = this::parseArticles;
        return request.flatMap(parser).toObservable();
    }

    /**
     * A reply without an "Articles" key, or with an Articles value that is not an array, becomes
     * an IOException error rather than an empty page. A root that is not a JSON object makes
     * getAsJsonObject throw, and flatMap passes that on as an error too. For example,
     * {"Articles":[]} sets atEnd and yields one EndOfStreamView.
     */
    private Single<List<FlowBlock>> parseArticles(JsonElement jsonElement) throws Exception {
        JsonObject obj = jsonElement.getAsJsonObject();
        if (obj.has("Articles")) {
            JsonElement itemsEl = obj.get("Articles");
            if (itemsEl.isJsonArray()) {

                JsonArray jArr = itemsEl.getAsJsonArray();
                if (jArr.size() == 0) {
                    atEnd = true;
                    ArrayList<FlowBlock> arrayList = new ArrayList<>();
                    arrayList.add(new EndOfStreamView());
                    return Single.just(arrayList);
                } else {
                    // Only a non-empty page needs a Token. It replaces tailToken, so the next
                    // getData asks for the page after this one.
                    tailToken = obj.get("Token").getAsString();
                    return convertToFlowObjectList(jArr);
                }

            }
        }
        return Single.error(new IOException("Something went wrong"));
    }

    @Override
    public String getTitle() {
        // String.valueOf returns the text "null" for a null title instead of returning null.
        return String.valueOf(mMonitor.getTitle());
    }

    @Override
    public String getViewType() {
        return "profile";
    }
}
