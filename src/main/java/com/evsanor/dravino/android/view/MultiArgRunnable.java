/*
 * Runnable that carries two untyped arguments and, when run, calls one of five static view actions
 * picked by kind: loading an avatar URL, delivering local or web page data to PagesView, emulating
 * a page click, or dispatching a call command map.
 */
package com.evsanor.dravino.android.view;

import android.view.ViewGroup;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.view.presenter.view.IssuePagesView;

import java.util.Map;

public final class MultiArgRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Here kind comes first in the argument list, unlike the sibling dispatchers; first and second
     * must match the types cast for that kind, or run throws ClassCastException.
     */
    public MultiArgRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AvatarView.loadUrlImage((AvatarView) this.first, (String) this.second);
                return;
            case 1:
                PagesView.invokeLocalDataReady((PagesView) this.first, (MyLibraryItem) this.second);
                return;
            case 2:
                PagesView.invokeWebDataReady((PagesView) this.first, (IssuePagesView.WebIssueData) this.second);
                return;
            case 3:
                VideoWebView$initView$3.emulateClickOnPage((VideoWebView) this.first, (ViewGroup) this.second);
                return;
            default:
                WebViewDialogController.dispatchCallCommand((WebViewDialogController) this.first, (Map) this.second);
                return;
        }
    }
}
