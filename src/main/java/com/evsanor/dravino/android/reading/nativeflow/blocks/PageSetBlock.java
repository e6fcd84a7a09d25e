/*
 * Wraps a bookmarked page set as a flow block with type 8. It uses a stable item id where a
 * bookmark id exists and offers a helper that starts thumbnail loads. preload fetches the
 * thumbnail route from client config, then asks Glide to load each page's thumbnail image.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ThumbnailUrl;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPage;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPageSet;

import java.util.Random;

public class PageSetBlock implements FlowBlock {
    private String mToken;
    private BookmarkedPageSet mPageSet;
    private final ThumbnailUrl thumbnailUrl = new ThumbnailUrl();
    /**
     * Drawn once at construction from 0 to Integer.MAX_VALUE minus 1, so the fallback id stays the
     * same for the life of the block.
     */
    private final long mFallbackId = (long) new Random().nextInt(Integer.MAX_VALUE);

    public PageSetBlock(String token, JsonObject data, String id) {
        mToken = token;
        mPageSet = new BookmarkedPageSet(data, id);
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
    public long getItemId() {
        // With a bookmark id, the item id is that id's hash and stays the same across calls.
        // Without one, it returns a random non-negative value chosen once per block.
        if (this.mPageSet.getBookmarkId() != null) {
            return (long) this.mPageSet.getBookmarkId().hashCode();
        }
        return this.mFallbackId;
    }

    public BookmarkedPageSet getPageSet() {
        return this.mPageSet;
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
    public String getToken() {
        return this.mToken;
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
    public int getType() {
        return 8;
    }

    public void preload() {
        Service service = ServiceLocator.getInstance().getService();
        String route = null;
        if (service != null) {
            // blockingGet holds the calling thread until the thumbnail route is available.
            route = ClientConfigService.getThumbnailUrl(service).blockingGet();
        }
        // With no service or an empty route, nothing is preloaded.
        if (!TextUtils.isEmpty(route)) {
            for (BookmarkedPage bp : this.mPageSet.getPages()) {
                int side = bp.getBitmapWidth();
                // Integer.MIN_VALUE for width and height is Glide's original-size marker, and the
                // page width travels in the URL parameters instead. The returned future is not
                // kept, so the loads are not awaited here.
                Glide.with(ServiceLocator.getInstance().getContext()).load(this.thumbnailUrl.create(route, new ThumbnailUrl.Parameters(bp.getCid(), Integer.valueOf(bp.getPageNumber()), null, bp.getIssueDate(), Integer.valueOf(bp.getIssueVersion()), null, Integer.valueOf(side), null, bp.getTicket()))).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
        }
    }
}
