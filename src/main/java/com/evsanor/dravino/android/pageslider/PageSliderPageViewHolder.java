/*
 * Binds one slider item, a PageSliderPages pair, into a left and a right PageSliderPageView. For
 * each side it then decides whether the current-section marker or the divider shows, and finally
 * sets the section labels. When both pages share a section, a single double-width label replaces
 * the two single labels. The controller supplies the section lookups used for the comparisons, and
 * currentPage drives the highlighting.
 */
package com.evsanor.dravino.android.pageslider;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.newspaperview.R;

class PageSliderPageViewHolder extends RecyclerView.ViewHolder {
    public PageSliderPageView pageViewRight;
    public PageSliderPages item;
    public final TextView txtSectionName;
    public final TextView txtSectionNameDouble;
    public PageSliderPageView pageView;
    public View currentSection;
    public View currentSectionRight;

    public final TextView txtSectionNameRight;
    public View dividerSection;
    public View dividerSectionRight;

    public PageSliderPageViewHolder(View itemView) {
        super(itemView);

        this.txtSectionName = itemView.findViewById(R.id.txt_section);
        this.txtSectionNameRight = itemView.findViewById(R.id.txt_section_right);
        this.txtSectionNameDouble = itemView.findViewById(R.id.txt_section_double);
        this.pageView = (PageSliderPageView) itemView.findViewById(R.id.page_slider_page_view);
        this.pageViewRight = (PageSliderPageView) itemView.findViewById(R.id.page_view_right);
        this.currentSection = itemView.findViewById(R.id.section_left);
        this.currentSectionRight = itemView.findViewById(R.id.section_right);
        this.dividerSection = itemView.findViewById(R.id.divider_left);
        this.dividerSectionRight = itemView.findViewById(R.id.divider_right);
    }

    /**
     * Order matters: the page views are built first, then the markers, then the labels. The
     * double-label check reads the visibility that setPageGroupName just set, so those calls must
     * come before it.
     */
    public void build(PageSliderController controller, PageSliderPages pages, Page currentPage) {
        item = pages;
        // Alpha and the double label are reset on every bind, so a recycled holder starts fully
        // opaque with an empty shared label.
        txtSectionName.setAlpha(1.0f);
        txtSectionNameRight.setAlpha(1.0f);
        txtSectionNameDouble.setAlpha(1.0f);
        txtSectionNameDouble.setText("");
        pageView.build(controller, item.page, currentPage);
        pageViewRight.build(controller, item.pageNext, currentPage);

        // The current page's section entry is looked up once and compared below by reference, not
        // by name.
        PageSliderSection sectionItemByPage = controller.getSectionItemByPage(currentPage);
        // The left marker shows only when all of these hold: the left page is in the current
        // page's section, it maps to the same section entry, and its previous page has a non-empty
        // section equal to the current one. Any failing check hides the marker and shows the
        // divider. Example: current page in Sport, left page Sport, previous page Sport gives a
        // visible marker.
        if (item.page == null || currentPage == null ||
                !item.page.getSection().equals(currentPage.getSection()) ||
                controller.getSectionItemByPage(item.page) != sectionItemByPage ||
                item.page.getPrevPage() == null ||
                TextUtils.isEmpty(item.page.getPrevPage().getSection()) ||
                !item.page.getPrevPage().getSection().equals(currentPage.getSection())
        ) {
            currentSection.setVisibility(View.INVISIBLE);
            if (dividerSection != null) {
                dividerSection.setVisibility(View.VISIBLE);
            }
        } else {
            currentSection.setVisibility(View.VISIBLE);
            if (dividerSection != null) {
                dividerSection.setVisibility(View.INVISIBLE);
            }
        }

        // Mirrors the left side for the right page, but checks the next page instead of the
        // previous one.
        if (item.pageNext == null || currentPage == null ||
                !item.pageNext.getSection().equals(currentPage.getSection()) ||
                controller.getSectionItemByPage(item.pageNext) != sectionItemByPage ||
                item.pageNext.getNextPage() == null ||
                TextUtils.isEmpty(item.pageNext.getNextPage().getSection()) ||
                !item.pageNext.getNextPage().getSection().equals(currentPage.getSection())
        ) {
            currentSectionRight.setVisibility(View.INVISIBLE);
            if (dividerSectionRight != null) {
                dividerSectionRight.setVisibility(View.VISIBLE);
            }
        } else {
            currentSectionRight.setVisibility(View.VISIBLE);
            if (dividerSectionRight != null) {
                dividerSectionRight.setVisibility(View.INVISIBLE);
            }
        }

        setPageGroupName(item.page, txtSectionName);
        setPageGroupName(item.pageNext, txtSectionNameRight);
        // When both pages share a section and at least one single label would show, the left
        // page's name goes into the double label and both single labels are hidden.
        if (item.page != null && item.pageNext != null &&
                item.page.getSection().equals(item.pageNext.getSection()) &&
                (txtSectionName.getVisibility() == View.VISIBLE || txtSectionNameRight.getVisibility() == View.VISIBLE)) {
            setSectionName(item.page, txtSectionNameDouble);
            txtSectionNameDouble.setVisibility(View.VISIBLE);
            txtSectionName.setVisibility(View.INVISIBLE);
            txtSectionNameRight.setVisibility(View.INVISIBLE);
        } else {
            txtSectionNameDouble.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The label is hidden on phones, for an empty slot, or when the section text is just the page
     * number. Otherwise it shows only on the first page of a section in reading order.
     */
    public void setPageGroupName(Page page, TextView txtSectionName) {
        if (!GlobalConfiguration.isTablet() || page == null ||
                String.valueOf(page.getNumber()).equals(page.getSection())) {
            txtSectionName.setVisibility(View.INVISIBLE);
            return;
        }

        setSectionName(page, txtSectionName);

        // A right-to-left layout looks at the next page and a left-to-right one at the previous
        // page. Example, left-to-right: pages 3 and 4 both in News; page 4 sees page 3 in the same
        // section and hides its label, while page 3, preceded by Front, shows it.
        Page pageToCheck = page.getLayout().isRightToLeft() ? page.getNextPage() : page.getPrevPage();
        if (pageToCheck != null && pageToCheck.getSection().equals(page.getSection())) {
            txtSectionName.setVisibility(View.INVISIBLE);
            return;
        }
        txtSectionName.setVisibility(View.VISIBLE);
    }

    public static void setSectionName(Page page, TextView txtSectionName) {
        // Defaults: a right-to-left layout truncates at the start and aligns right; a
        // left-to-right one truncates at the end with no gravity.
        TextUtils.TruncateAt ellipsize = page.getLayout().isRightToLeft() ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END;
        int gravity = page.getLayout().isRightToLeft() ? Gravity.RIGHT : Gravity.NO_GRAVITY;
        String sectionTexd = page.getSection();

        //truncate text according to direction
        byte charDirection;
        // In a right-to-left layout, the first character of any right-to-left directionality class
        // switches truncation back to END and stops the scan. Section text with only Latin
        // characters therefore keeps START truncation.
        if (page.getLayout().isRightToLeft()) {
            boolean isRTL = false;
            for (int i = 0; i < sectionTexd.length(); i++) {
                charDirection = Character.getDirectionality(sectionTexd.charAt(i));
                if (charDirection == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                        charDirection == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ||
                        charDirection == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING ||
                        charDirection == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                    ellipsize = TextUtils.TruncateAt.END;
                    isRTL = true;
                }
                if (isRTL) break;
            }
        }

        //apply params
        if (txtSectionName.getGravity() != gravity)
            txtSectionName.setGravity(gravity);
        if (!ellipsize.equals(txtSectionName.getEllipsize()))
            txtSectionName.setEllipsize(ellipsize);

        txtSectionName.setText(sectionTexd);
    }
}
