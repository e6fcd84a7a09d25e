/*
 * One section entry in the slider, built from its first page and the inclusive page-number range
 * it covers. Its display name joins a page label and a section label in reading order. It counts
 * as selected when a page's number lies within the range.
 */
package com.evsanor.dravino.android.pageslider;

import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.di.ServiceLocator;

import app.log.AppUtils;

class PageSliderSection {
    private final int[] pageListRange;
    public Page page;
    public final String sectionName;
    public int itemSize;
    public boolean isSelected;

    public PageSliderSection(Page page, int[] pageListRange) {
        this.page = page;
        this.pageListRange = pageListRange;
        // An empty page name falls back to the page number. An empty section, or one equal to the
        // number, falls back to the btn_page string. Example: page 7 with no name and section "7"
        // in a left-to-right layout gives "7", a space, then the btn_page text.
        String pageItem = page.getName();
        if(TextUtils.isEmpty(pageItem))
            pageItem = String.valueOf(page.getNumber());
        String sectionItem = !TextUtils.isEmpty(page.getSection()) && !page.getSection().equals(String.valueOf(page.getNumber()))
                ? page.getSection()
                : ServiceLocator.getInstance().getContext().getString(R.string.btn_page);
        if(page.getLayout().isRightToLeft())
            sectionName = AppUtils.joinThree(sectionItem, " ", pageItem);
        else
            sectionName = AppUtils.joinThree(pageItem, " ", sectionItem);
    }

    @Override
    public String toString() {
        if (!TextUtils.isEmpty(sectionName)) {
            return sectionName;
        }
        return super.toString();
    }

    public void setIsSelected(Page currentPage) {
        isSelected = containsPage(currentPage);
    }

    /**
     * Needs a non-empty range; its first and last elements are the inclusive bounds.
     */
    public boolean containsPage(Page currentPage) {
        return currentPage != null
                && currentPage.getNumber() >= pageListRange[0]
                && currentPage.getNumber() <= pageListRange[pageListRange.length -1];
    }
}
