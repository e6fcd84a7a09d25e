/*
 * Packs nine NewspaperView actions into one Runnable class: the final index picks a static
 * NewspaperView method and the final view reference is its only argument, so an instance can be
 * handed to any Runnable-based scheduler.
 */
package com.evsanor.dravino.android;

// Runs the NewspaperView action selected by index
public final class NewspaperViewRunner implements Runnable {
    public final int index;
    public final NewspaperView view;

    public NewspaperViewRunner(NewspaperView view, int i) {
        this.index = i;
        this.view = view;
    }

    @Override
    public void run() {
        // Cases 0 to 7 are explicit; every other index, including 8 and negatives, runs
        // runUpdateBannerPosition, so adding a case changes what that index does.
        switch (this.index) {
            case 0:
                NewspaperView.runLoadPageSets(this.view);
                return;
            case 1:
                NewspaperView.runDownloadedThumbnails(this.view);
                return;
            case 2:
                NewspaperView.runUpdatePageViewToolbarActions(this.view);
                return;
            case 3:
                NewspaperView.runAutoHideToolbar(this.view);
                return;
            case 4:
                NewspaperView.runHideNavigationPanel(this.view);
                return;
            case 5:
                NewspaperView.runShowActionDialog(this.view);
                return;
            case 6:
                NewspaperView.runCloseDrawers(this.view);
                return;
            case 7:
                NewspaperView.runResumeDownload(this.view);
                return;
            default:
                NewspaperView.runUpdateBannerPosition(this.view);
                return;
        }
    }
}
