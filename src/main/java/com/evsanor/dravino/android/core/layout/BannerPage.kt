/*
 * Defines a banner page in an issue layout with a single zoom scale of 100. Its number is fixed at
 * construction, and it decides whether the page counts as first or last for the reading direction
 * and which page the library item stores as current.
 */
package com.evsanor.dravino.android.core.layout

class BannerPage(
    val pageNumber: Int = 0,
    issueLayout: IssueLayout,
    layoutRect: LayoutRect
) : Page() {
    override fun isFirstPage(): Boolean
         {
            return if (mIssueLayout!!.isRightToLeft) {
                pageNumber != 0
            } else {
                pageNumber == 0
            }
        }
    override fun isLastPage(): Boolean
         {
            return if (mIssueLayout!!.isRightToLeft) {
                mNumber == 0
            } else {
                mNumber != 0
            }
        }

    /**
     * Number 0 stores page 1 rather than -1; any other number n stores n - 1, so banner 5 stores
     * 4.
     */
    override fun setAsCurrent() {
        if (mNumber == 0) {
            mIssueLayout!!.myLibraryItem!!.currentPageNumber = 1
        } else {
            mIssueLayout!!.myLibraryItem!!.currentPageNumber = mNumber - 1
        }
    }

    override fun isBannerPage(): Boolean
         = true

    init {
        mNumber = pageNumber
        mName = pageNumber.toString()
        mSection = mNumber.toString()
        mIssueLayout = issueLayout
        mRect = layoutRect
        mZoomScales = intArrayOf(100)
    }
}
