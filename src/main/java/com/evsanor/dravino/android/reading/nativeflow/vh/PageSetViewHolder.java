/*
 * Displays a bookmarked page set: its owner name, avatar, page thumbnails and a context-menu
 * button. The reading direction comes from the locally known newspaper when one is found.
 * Otherwise the holder fetches the page set, then its issue info, on the network. It binds when
 * the result returns on the main thread, or binds left to right on failure. Every subscription
 * goes into one CompositeDisposable that clean clears, so a recycled holder stops receiving
 * results for an earlier block.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import timber.log.Timber;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.core.net.PageSetService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.PageSetBlock;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetChangedEvent;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPageSet;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.PageSetView;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.view.AvatarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;

import pdfdownload.PdfDocumentController;

public class PageSetViewHolder extends FlowItemViewHolder<PageSetBlock> {
    /**
     * Holds the network load and the event-bus subscription. clear disposes both but keeps the
     * container usable for the next bind.
     */
    private CompositeDisposable mSubscription = new CompositeDisposable();

    private TextView mOwner;
    private PageSetView mPages;
    private AvatarView mAvatar;
    private View mContextMenu;
    /**
     * Saved in bind so the context menu, opened later, can build a PageSet with the same service.
     */
    private Service mService;

    private PageSetViewHolder(View itemView) {
        super(itemView);
        mOwner = itemView.findViewById(R.id.owner);
        mPages = itemView.findViewById(R.id.pages_frame);
        mAvatar = itemView.findViewById(R.id.avatar);
        mContextMenu = itemView.findViewById(R.id.image_contextMenu);
    }

    public static PageSetViewHolder create(ViewGroup parent) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_flow_page_set, parent, false);
        return new PageSetViewHolder(item);
    }

    @Override
    public void clean() {
        // The page views and the avatar image request are released first. Clearing the
        // subscriptions then keeps a pending load from rebuilding pages after cleanup.
        mPages.clean();
        PRLibraryGlideModule.clear(itemView.getContext(), mAvatar);
        mSubscription.clear();
    }

    @Override
    public void bind(@NonNull Service service,
                     @NonNull PageSetBlock block,
                     @NonNull FlowListener flowListener,
                     PdfDocumentController pdfDocumentController,
                     @NonNull ArticlePreviewLayoutManager layoutManager,
                     @NonNull FlowMode flowMode) {
        mService = service;
        BookmarkedPageSet pageSet = block.getPageSet();
        // The newspaper is looked up by the page set's cid. A hit gives the direction at once and
        // avoids any network request.
        Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(pageSet.getCid());
        if (newspaper != null) {
            // Synchronous path: the views are filled before bind returns.
            bind(pageSet, newspaper.isRightToLeft(), flowListener, layoutManager);
        } else {
            // Asynchronous path. The page set is fetched by id, and flatMap chains the issue-info
            // request named by its "issue" field. The two callbacks route success to
            // bindFromElement and failure to bindAfterError. Any error in either request or in
            // loadIssueInfo reaches the failure callback.
            mSubscription.add(PageSetService.getPageSet(service, pageSet.getPageSetId()).flatMap(json -> loadIssueInfo(service, json))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PageSetCallback(this, pageSet, flowListener, layoutManager, 0),
                            new PageSetCallback(this, pageSet, flowListener, layoutManager, 1))
            );
        }
        // This subscription is added in both paths, so it is disposed by clean along with the
        // load.
        mSubscription.add(RxBus.getDefault().observerFor(PageSetChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PageSetViewHolder::ignorePageSetChanged));
    }

    /**
     * Shared by all three entry points, which differ only in the direction flag. The listener it
     * installs captures this page set, so a rebind replaces it.
     */
    private void bind(BookmarkedPageSet pageSet, boolean isRightToLeft, FlowListener flowListener, ArticlePreviewLayoutManager layoutManager) {
        mOwner.setText(pageSet.getOwner());
        mPages.build(pageSet.getPages(),
                pageSet.getMaxPageHeight(),
                isRightToLeft,
                flowListener,
                layoutManager);
        mAvatar.load(pageSet.getOwner(), pageSet.getOwnerPhoto());
        // The lambda captures flowListener and pageSet, so the menu refers to the block bound most
        // recently.
        mContextMenu.setOnClickListener(v -> showContextMenu(flowListener, pageSet, v));
    }

    // Requests the issue info for the issue named in a page set response
    public static Single<JsonElement> loadIssueInfo(Service service, JsonElement el) throws Exception {
        // If the response is not a JSON object or has no "issue" member, this throws. Inside
        // flatMap, that throw becomes an error that bindAfterError receives.
        return IssueService.getIssueInfo(service, el.getAsJsonObject().get("issue").getAsString());
    }

    // Page set changes are observed but not acted upon
    private static void ignorePageSetChanged(PageSetChangedEvent e) throws Exception {
    }

    void bindFromElement(BookmarkedPageSet pageSet, FlowListener flowListener, ArticlePreviewLayoutManager layoutManager, JsonElement response) throws Exception {
        // Reads Newspaper.IsRightToLeft from the issue-info response. A missing member or one of
        // the wrong type throws here, in the success callback.
        JsonElement newspaperResponse = response.getAsJsonObject().get("Newspaper");
        boolean isRightToLeft = newspaperResponse.getAsJsonObject().get("IsRightToLeft").getAsBoolean();
        bind(pageSet, isRightToLeft, flowListener, layoutManager);
    }

    void bindAfterError(BookmarkedPageSet pageSet, FlowListener flowListener, ArticlePreviewLayoutManager layoutManager, Throwable throwable) throws Exception {
        // The failure is logged, and then the item is shown rather than left empty.
        Timber.e(throwable);
        // false means left to right, the fallback when the direction is unknown.
        bind(pageSet, false, flowListener, layoutManager);
    }

    private void showContextMenu(FlowListener flowListener, BookmarkedPageSet pageSet, View view) {
        // The menu is anchored to mContextMenu, the same view the click listener is attached to.
        flowListener.showContextMenu(new PageSet(pageSet, mService), mContextMenu);
    }
}
