/*
 * An RxJava Function that turns an upstream value into a service-backed result, using a kind fixed
 * at construction. Kind 0 expects a List and fetches page-set collections. Kind 1 expects a
 * JsonElement and parses a smart-flow config. Any other kind expects a JsonElement and fetches
 * issue info.
 */
package com.evsanor.dravino.android.core.layout;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.reading.nativeflow.vh.PageSetViewHolder;

import io.reactivex.functions.Function;

import java.util.List;

public final class ServiceMapper2
implements Function {
    public final int kind;
    public final Service service;

    public ServiceMapper2(int kind, Service service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {
        Object result;
        // The input cast depends on kind. Passing a JsonElement to a kind-0 mapper, or a List to
        // any other kind, throws ClassCastException inside the stream.
        switch (this.kind) {
            case 0: {
                result = IssueLayout.fetchPageSetCollections(this.service, (List)input);
                break;
            }
            default: {
                result = PageSetViewHolder.fetchIssueInfo(this.service, (JsonElement)input);
                break;
            }
            case 1: {
                result = SmartFlowConfig.parse(this.service, (JsonElement)input);
            }
        }
        return result;
    }
}
