/*
 * Acts as one RxJava Consumer for subscribe callbacks in the book-opening, filter panel,
 * downloaded view and toolbar code. The kind picks one static handler, which gets the emitted
 * value together with the stored Function1. Nothing is returned, so each handler can only act
 * through side effects.
 */
package com.evsanor.dravino.android.mylibrary;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class OpenBookConsumerDispatcher implements Consumer {
    /**
     * Fixed for the life of the instance, so one object always serves the same handler.
     */
    public final int kind;
    public final Function1 mapper;

    public OpenBookConsumerDispatcher(int kind, Function1 function1) {
        this.kind = kind;
        this.mapper = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 0 and 1 go to handlers on OpenBookHelper$openBookOrDownload$2 and
        // OpenBookHelper$openBookOrDownload$disposable$1, 2 and 3 go to the view classes, and 4
        // through 10 go to OpenBookHelper.
        switch (this.kind) {
            case 0:
                OpenBookHelper$openBookOrDownload$2.consumeValue(obj, this.mapper);
                return;
            case 1:
                OpenBookHelper$openBookOrDownload$disposable$1.consumeValue(obj, this.mapper);
                return;
            case 2:
                DownloadedFilterPanelView.handleFilterUpdate(obj, this.mapper);
                return;
            case 3:
                DownloadedView.handleDownloadedUpdate(obj, this.mapper);
                return;
            case 4:
                OpenBookHelper.handleLicenseEvent(obj, this.mapper);
                return;
            case 5:
                OpenBookHelper.handleDownloadState(obj, this.mapper);
                return;
            case 6:
                OpenBookHelper.handleCreatedLicense(obj, this.mapper);
                return;
            case 7:
                OpenBookHelper.handleOpenBookDetails(obj, this.mapper);
                return;
            case 8:
                OpenBookHelper.handleOpenBookDetailsError(obj, this.mapper);
                return;
            case 9:
                OpenBookHelper.handleLicenseOrCreate(obj, this.mapper);
                return;
            case 10:
                OpenBookHelper.handleOpenBookFromBrowser(obj, this.mapper);
                return;
            // Kind 11, and any value outside 0 to 10, ends in the toolbar state handler.
            default:
                ToolbarActionsView.handleToolbarState(obj, this.mapper);
                return;
        }
    }
}
