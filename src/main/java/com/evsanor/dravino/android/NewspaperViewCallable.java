/*
 * Wraps one of three NewspaperView tasks as a Callable, returning whatever the selected static
 * method returns; the view is held in a final field and passed in on each call.
 */
package com.evsanor.dravino.android;

import java.util.concurrent.Callable;

// Calls the NewspaperView task selected by index
public final class NewspaperViewCallable implements Callable {
    public final int index;
    public final NewspaperView view;

    public NewspaperViewCallable(NewspaperView view, int i) {
        this.index = i;
        this.view = view;
    }

    @Override
    public Object call() {
        // Only 0 and 1 are explicit; every other index runs runTrackIssueOpen.
        switch (this.index) {
            case 0:
                return NewspaperView.runLoadCommentsCount(this.view);
            case 1:
                return NewspaperView.runMarkIssueOpened(this.view);
            default:
                return NewspaperView.runTrackIssueOpen(this.view);
        }
    }
}
