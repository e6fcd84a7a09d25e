/*
 * Builds an advertisement flow block from a JSON block object. It reads the id and token, accepts
 * only adBlockType 1, and turns the main issue id plus any back-issue ids into Newspaper entries.
 * The main issue's newspaper is kept separately and is also the first element of the item list,
 * with back issues following in array order. Construction throws when the type or the main issue
 * is invalid, while bad back issues are skipped or end the list early.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks;

import com.evsanor.dravino.android.di.ServiceLocator;
import timber.log.Timber;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.utils.json.JsonHelper;


import java.util.ArrayList;
import java.util.List;

public class AdBlock implements FlowBlock {
    private List<Newspaper> mItems = new ArrayList<>();
    private long mId;
    private Newspaper mNewspaper;
    private String mToken;

    public AdBlock(JsonObject blockObj) {
        this.mId = blockObj.get("id").getAsLong();
        this.mToken = JsonHelper.getAsString(blockObj, "token");
        JsonObject dataObj = JsonHelper.getAsJsonObject(blockObj, "data");
        // Any other ad block type is rejected by throwing, so callers must handle a
        // RuntimeException.
        if (JsonHelper.getAsInt(dataObj, "adBlockType") != 1) {
            throw new RuntimeException("Not supported adblock block");
        }
        String issue = JsonHelper.getAsString(dataObj, "issue");
        if (TextUtils.isEmpty(issue)) {
            throw new RuntimeException("Invalid adblock data");
        }
        // A null newspaper here means the issue did not yield a dated issue or no service is
        // available; both end in the throw at the bottom.
        this.mNewspaper = createNewspaper(Issue.createFromIssueId(issue));
        if (this.mNewspaper != null) {
            this.mItems.add(this.mNewspaper);
            if (dataObj.has("backIssues")) {
                // If reading the array or an entry fails, the error is logged and the constructor
                // returns, keeping the main issue and any back issues already added.
                try {
                    JsonArray array = dataObj.getAsJsonArray("backIssues");
                    if (array != null && !array.isJsonNull()) {
                        for (int i = 0; i < array.size(); i++) {
                            Newspaper backIssue = createNewspaper(Issue.createFromIssueId(array.get(i).getAsString()));
                            // Back issues that cannot become a newspaper are dropped rather than
                            // failing the whole block.
                            if (backIssue != null) {
                                this.mItems.add(backIssue);
                            }
                        }
                        return;
                    }
                } catch (Throwable th) {
                    Timber.e(th);
                    return;
                }
            }
            return;
        }
        throw new RuntimeException("Invalid adblock data");
    }

    /**
     * Returns null instead of throwing, so the caller decides whether a missing issue, date or
     * service is fatal.
     */
    private static Newspaper createNewspaper(Issue issue) {
        if (issue == null || issue.getDate() == null) {
            return null;
        }
        Service service = ServiceLocator.getInstance().getService();
        if (service == null) {
            return null;
        }
        Newspaper newspaper = new Newspaper();
        newspaper.setCid(issue.getCid());
        newspaper.setServiceId(service.getId());
        newspaper.latestIssueDate = issue.getDate();
        return newspaper;
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
    public long getItemId() {
        return this.mId;
    }

    public List<Newspaper> getItems() {
        return this.mItems;
    }

    public Newspaper getNewspaper() {
        return this.mNewspaper;
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
    public String getToken() {
        return this.mToken;
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
    public int getType() {
        // Fixed view type for ad blocks, distinct from the 8 that page-set blocks report.
        return 9;
    }
}
