/*
 * Runs one of three completion actions with up to four captured values, chosen by kind. Two act on
 * SmartPopupWindow, after collections are parsed and after a save-to-collection item changes. The
 * third acts on CommentDataService after an offline post is deleted.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.content.res.Resources;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Set;

public final class SmartPopupRunnable implements Action {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The argument order here differs from the field order: fourth is cast to the
                // PageSet and third to the Set. Callers building kind 0 must place them that way.
                SmartPopupWindow.onEmptyCollectionsParsed((SmartPopupWindow) this.first, (Article) this.second, (PageSet) this.fourth, (Set) this.third);
                return;
            case 1:
                SmartPopupWindow.onSaveToCollectionItemUpdated((SmartPopupWindow) this.first, (Article) this.second, (ArrayList) this.third, (Resources) this.fourth);
                return;
            default:
                // Any kind other than 0 or 1 treats the four values as a Comment, a Service and
                // two Strings, in field order.
                CommentDataService.onOfflinePostDeleted((Comment) this.first, (Service) this.second, (String) this.third, (String) this.fourth);
                return;
        }
    }

    public SmartPopupRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
