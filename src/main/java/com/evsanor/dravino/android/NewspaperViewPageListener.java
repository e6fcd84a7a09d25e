/*
 * Reacts to the flow router's hide and script-ready callbacks for NewspaperView: on hide it
 * returns the reader to page view, keeps the page of the last article when it belongs to the
 * current issue, then either shows that page or closes the activity. It reads and writes the outer
 * view's fields directly.
 */
package com.evsanor.dravino.android;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Page;

class NewspaperViewPageListener extends NewspaperView.FlowRouterFragmentListener {
    final NewspaperView newspaperView;

    public NewspaperViewPageListener(NewspaperView view) {
        // FlowRouterFragmentListener is an inner class of NewspaperView
        view.super();
        this.newspaperView = view;
    }

    @Override
    public void onHide(Article article, boolean wasOpenedFromMyZone, boolean allPagesNeedRedownload) {
        newspaperView.mDrawerPanel.switchToPageViewMode(true);
        if (newspaperView.mSideNavigationPanel != null) {
            newspaperView.mSideNavigationPanel.switchToPageViewMode(true);
        }
        if (newspaperView.mPageSliderView.getVisibility() != View.VISIBLE) {
            newspaperView.toggleActionBar(false, false);
        }
        // An article from another issue is dropped, so neither the page number nor the zoom below
        // use it.
        if (article != null && !newspaperView.mItem.getIssueId().equals(article.getIssue().getId())) {
            article = null;
        }
        if (article != null) {
            int articlePageNumber = article.getPage().getNumber();
            // In two-page view, pages past the first are rounded down to even: page 7 becomes 6,
            // page 6 stays 6, and page 1 stays 1.
            if (articlePageNumber > 1 && !newspaperView.isSinglePageView()) {
                articlePageNumber -= articlePageNumber % 2;
            }
            // In two-page view the number is always written back, even when unchanged; in
            // single-page view only a change is saved to mItem.
            if (articlePageNumber != newspaperView.mPageNumber || !newspaperView.isSinglePageView()) {
                newspaperView.mPageNumber = articlePageNumber;
                newspaperView.mItem.setCurrentPageNumber(newspaperView.mPageNumber);
            }
        }
        Page page = newspaperView.getLeftPage();
        // A missing left page or wasOpenedFromMyZone finishes the activity instead of showing a
        // page.
        if (page == null || wasOpenedFromMyZone) {
            newspaperView.finish();
            return;
        }
        newspaperView.mNewspaperView.setCurrentPage(page);
        // Zooming back to the article happens only after a full redownload or when the view was
        // zoomed, and needs an article still valid for this issue.
        if (allPagesNeedRedownload || newspaperView.mWasZoomed) {
            if (article != null) {
                newspaperView.zoomToArticle(article, true);
            }
        }
    }

    @Override
    public void onScriptReady() {
        // Action 0 of NewspaperViewUiThreadRunnable, posted to the UI thread.
        newspaperView.runOnUiThread(new NewspaperViewUiThreadRunnable(this, 0));
    }

    public static void runShowToolTipsDelayed(NewspaperViewPageListener listener) {
        listener.showToolTipsDelayed();
    }

    private void showToolTipsDelayed() {
        // Skips the tooltips once the activity is finishing or while mPageSliderView is still
        // null.
        if (!newspaperView.isFinishing() && newspaperView.mPageSliderView != null) {
            newspaperView.mToolTipsDialog.showDelayed(2000);
        }
    }
}
