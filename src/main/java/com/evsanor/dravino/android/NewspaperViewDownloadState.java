package com.evsanor.dravino.android;

import com.evsanor.dravino.android.mylibrary.MyLibraryGroup;
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface;

/**
 * The open issue's download as the library controller follows it: the group is the issue shown,
 * and each progress update redraws the reader's download bar.
 */
class NewspaperViewDownloadState implements NewspaperItemViewDownloadInterface {
    final NewspaperView newspaperView;
    private MyLibraryGroup group;

    NewspaperViewDownloadState(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
    }

    @Override
    public MyLibraryGroup getMyLibraryGroupItem() {
        // Built on first use, because mItem is read from the intent after construction.
        if (group == null && newspaperView.mItem != null) {
            group = new MyLibraryGroup(newspaperView.mItem);
        }
        return group;
    }

    @Override
    public void setMylibraryGroup(MyLibraryGroup myLibraryGroup) {
        group = myLibraryGroup;
    }

    @Override
    public void invalidateProgress() {
        newspaperView.updateDownloadProgressBar();
    }
}
