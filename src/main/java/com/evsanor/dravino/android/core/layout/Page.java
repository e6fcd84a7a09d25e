/*
 * Models one page of an issue layout: its articles with their rectangles, links, expunges, media,
 * zoom scales and the IssueLayout it belongs to. Geometry methods take a point or visible window
 * in page units and use getArticle to find the article under the point. They return a rectangle or
 * a target point to move the view to, and mirror their choices when the layout is right to left.
 * Navigation and position checks treat page numbers as one-based positions in the layout's page
 * list, so setIssue must be called before any of them. Static helpers find a page by number, name
 * the per-page word index file and read the first page's size from the page database.
 */
package com.evsanor.dravino.android.core.layout;

import android.database.Cursor;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.layout.expunges.Expunge;
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Page {
    /**
     * Smallest left and top edges, in page units, for which moveToArticle keeps a 10-unit margin;
     * smaller edges snap to 0.
     */
    public static final int SMART_ZOOM_MAX_X_PADDING = 35;
    public static final int SMART_ZOOM_MAX_Y_PADDING = 30;
    public List<Link> mLinks;
    public MyLibraryItem mItem;
    public int mNumber;
    public IssueLayout mIssueLayout;
    private boolean mHasPageSet;
    public String mName;
    public String mSection;
    public LayoutRect mRect;
    public List<Article> mArticles;
    public ArrayList<Expunge> mExpunges;
    public List<MediaContent> mMediaContent;
    /**
     * Zoom levels for the page, written out as a comma-separated list by getZoomScalesString.
     */
    public int[] mZoomScales;

    public Page(int pageNumber) {
        mNumber = pageNumber;
    }

    public static File getIndexUnpackDirectory() {
        return DataStorageHelper.getCacheDir("temp/index_word_highlight");
    }

    /**
     * Maps a zero-based list index to a page and returns null instead of throwing when the index
     * is negative or past the end; getPrevPage and getNextPage rely on this null to mark the ends
     * of the issue.
     */
    private Page getPage(int pageNumber) {
        if (pageNumber >= 0 && pageNumber < mIssueLayout.getPages().size()) {
            return mIssueLayout.getPages().get(pageNumber);
        }
        return null;
    }

    public Page() {
    }

    /**
     * Linear scan that returns the list position of the first page with a matching number, or -1
     * when none matches; it does not assume numbers equal positions.
     */
    public static int indexOfPageByNumber(List<Page> pages, Integer pageNumber) {
        int pagePos = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getNumber() == pageNumber) {
                pagePos = i;
                break;
            }
        }
        return pagePos;
    }

    /**
     * Pools the rectangles of every article that has any and hands them to the list overload; a
     * page without articles gives an empty pool and so null.
     */
    public LayoutRect getNearLayout(View view, float pageZoom, float offsetX, float offsetY) {
        ArrayList<LayoutRect> allRects = new ArrayList<LayoutRect>();
        if (getArticles() != null) {
            for (Article article : getArticles()) {
                List<LayoutRect> rects = article.getRects();
                if (rects == null || rects.isEmpty()) {
                    continue;
                }
                allRects.addAll(rects);
            }
        }
        return getNearLayout(view, allRects, pageZoom, offsetX, offsetY);
    }

    /**
     * Keeps only rects that overlap the visible window, which in page units runs from offsetX to
     * offsetX plus view width divided by pageZoom, and likewise vertically. Among those it picks
     * the rect whose leading edge is nearest the window's leading edge: left edge against offsetX,
     * or in right-to-left layouts right edge against the window's right side. Example: width 1000,
     * zoom 2, offsetX 100 gives a window from 100 to 600; rects at x 120 and 300 differ by 20 and
     * 200, so x 120 wins. Ties keep the earlier rect.
     */
    public LayoutRect getNearLayout(View view, List<LayoutRect> rects, float pageZoom, float offsetX, float offsetY) {
        LayoutRect returnRect = null;
        for (LayoutRect rect : rects) {
            if ((rect.y + rect.height < offsetY) || (rect.y > offsetY + view.getHeight() / pageZoom)) {
                continue;
            }
            if ((rect.x + rect.width < offsetX) || (rect.x >= offsetX + view.getWidth() / pageZoom)) {
                continue;
            }
            if (returnRect == null) {
                returnRect = rect;
            } else {
                float rectDiff;
                float returnRectDiff;
                if (getLayout().isRightToLeft()) {
                    float right = offsetX + view.getWidth() / pageZoom;
                    rectDiff = Math.abs((rect.x + rect.width) - right);
                    returnRectDiff = Math.abs((returnRect.x + returnRect.width) - right);
                } else {
                    rectDiff = Math.abs(rect.x - offsetX);
                    returnRectDiff = Math.abs(returnRect.x - offsetX);
                }
                if (rectDiff < returnRectDiff) {
                    returnRect = rect;
                }
            }
        }
        return returnRect;
    }

    /**
     * Returns the first article, in list order, with a rect containing the point after truncating
     * its coordinates to int, so overlapping articles resolve to the earlier one.
     */
    public Article getArticle(float offsetX, float offsetY) {
        if (getArticles() != null) {
            for (Article article : getArticles()) {
                List<LayoutRect> rects = article.getRects();
                if (rects == null || rects.isEmpty()) {
                    continue;
                }
                for (LayoutRect rect : rects) {
                    if (rect.contains((int) offsetX, (int) offsetY)) {
                        return article;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when there is no article or title, when the point lies in the first title rect,
     * or when no article rect contains it. A single-rect article returns that rect's top-left
     * corner. Otherwise x becomes the containing rect's left edge, or right edge right to left, y
     * stays at the point, and x is pushed 10/scale outward; with scale 2 and a left edge at 200, x
     * becomes 195.
     */
    public PointF findColumnStart(Article sourceArticle, PointF source, float scale) {
        Article article = sourceArticle;
        if (article == null && source != null) {
            article = getArticle(source.x, source.y);
        }
        if (article != null && article.getTitle(false) != null && article.getTitle(false).getRects() != null && !article.getTitle(false).getRects().isEmpty()) {
            if (article.getTitle(false).getRects().get(0).getRect().contains((int) source.x, (int) source.y)) {
                return null;
            }
            ArrayList<LayoutRect> rects = new ArrayList(article.getRects());
            if (rects.size() == 1) {
                return new PointF(rects.get(0).x, rects.get(0).y);
            }
            PointF dest = null;
            boolean handleRightToLeft = getLayout().isRightToLeft();
            Iterator it = rects.iterator();
            while (it.hasNext()) {
                LayoutRect rect = (LayoutRect) it.next();
                if (rect.contains((int) source.x, (int) source.y)) {
                    dest = new PointF(rect.x, source.y);
                    if (handleRightToLeft) {
                        dest.x += (float) rect.width;
                    }
                    break;
                }
            }
            if (dest != null) {
                dest.x += handleRightToLeft ? 10.0f / scale : -10.0f / scale;
            }
            return dest;
        }
        return null;
    }

    /**
     * Starts from the first title rect and widens its top and leading edge over all title and
     * article rects. When the article area and title area both exist and the title area's bottom
     * is not above the article area's top, the article area is used alone instead. The chosen
     * corner, less a small margin, is the target; without an article or title the source point
     * comes back unchanged.
     */
    public PointF moveToArticle(Article sourceArticle, PointF source) {
        Article article = sourceArticle;
        if (article == null && source != null) {
            article = getArticle(source.x, source.y);
        }
        if (article != null && article.getTitle(false) != null && article.getTitle(false).getRects() != null && !article.getTitle(false).getRects().isEmpty()) {
            Rect rect = article.getTitle(false).getRects().get(0).getRect();
            ArrayList<LayoutRect> rects = new ArrayList(article.getTitle(false).getRects());
            if (article.getRects() != null) {
                rects.addAll(article.getRects());
            }
            Rect titleRect = article.getAreaRect(false);
            Rect footerRect = Article.getRectArea(article.getTitle(false).getRects());
            if (!(titleRect == null || footerRect == null || footerRect.bottom < titleRect.top)) {
                rects.clear();
                rect = titleRect;
            }
            Iterator it = rects.iterator();
            while (it.hasNext()) {
                LayoutRect layoutRect = (LayoutRect) it.next();
                Rect rect2 = layoutRect.getRect();
                rect.top = Math.min(rect.top, rect2.top);
                if (getLayout().isRightToLeft()) {
                    rect.right = Math.max(rect.right, rect2.right);
                } else {
                    rect.left = Math.min(rect.left, rect2.left);
                }
            }
            PointF dest = new PointF(source.x, source.y);
            float right;
            if (getLayout().isRightToLeft()) {
                // Right to left, the 10-unit margin is kept only when at least 70 units remain to
                // the page's right edge: page width 800 and rect right 700 give 710, but rect
                // right 760 leaves 40, so x becomes 800.
                if (((float) getRect().width) - ((float) rect.right) >= 70.0f) {
                    right = (float) (rect.right + 10);
                } else {
                    right = (float) getRect().width;
                }
                dest.x = right;
            } else {
                // A left edge of 120 gives 110, and a left edge of 20 gives 0.
                dest.x = rect.left >= SMART_ZOOM_MAX_X_PADDING ? (float) (rect.left - 10) : 0.0f;
            }
            // Same rule vertically: a top of 50 gives 40, a top of 25 gives 0.
            dest.y = rect.top >= SMART_ZOOM_MAX_Y_PADDING ? (float) (rect.top - 10) : 0.0f;
            return dest;
        }
        return source;
    }

    /**
     * y is the first title rect's top, and x is the smaller of that rect's left and the x chosen
     * by moveToArticle, so x never lies right of the title's left edge.
     */
    public PointF moveToArticleTitle(Article sourceArticle, PointF source) {
        Article article = sourceArticle;
        if (article == null && source != null) {
            article = getArticle(source.x, source.y);
        }
        if (article == null || article.getTitle(false) == null || article.getTitle(false).getRects() == null || article.getTitle(false).getRects().isEmpty()) {
            return source;
        }
        Rect titleRect = article.getTitle(false).getRects().get(0).getRect();
        PointF destMoveToArticle = moveToArticle(article, source);
        return new PointF(Math.min(destMoveToArticle.x, (float) titleRect.left), (float) titleRect.top);
    }

    public LayoutRect getRect() {
        return this.mRect;
    }

    public void setRect(LayoutRect mRect) {
        this.mRect = mRect;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getSection() {
        return this.mSection;
    }

    public void setSection(String section) {
        this.mSection = section;
    }

    /**
     * Pages match when they share a non-empty section name or have the same number; the argument
     * must not be null.
     */
    public boolean isSameSection(Page page) {
        return (getSection() != null && getSection().length() != 0 && getSection().equals(page.getSection()))
                || getNumber() == page.getNumber();
    }

    public boolean containsSmartInfo() {
        List<Article> articles = getArticles();
        return articles != null && !articles.isEmpty();
    }

    public List<Article> getArticles() {
        return this.mArticles;
    }

    /**
     * A different list replacing the current one clears the old list first, so any other holder of
     * it sees it emptied; passing the same list again leaves it intact.
     */
    public void setArticles(List<Article> articles) {
        if (this.mArticles != null && this.mArticles != articles) {
            this.mArticles.clear();
        }
        this.mArticles = articles;
    }

    public List<Expunge> getExpunges() {
        return this.mExpunges;
    }

    public List<MediaContent> getMediaContent() {
        return mMediaContent;
    }

    public void setMediaContent(List<MediaContent> mediaContent) {
        mMediaContent = mediaContent;
    }

    /**
     * Builds the name from issue id and page number with Locale.US so the digits stay ASCII; issue
     * abc, page 3 gives abc_p3.words.xml. It needs a layout whose library item is set.
     */
    public File getIndexFile() {
        File file = getIndexUnpackDirectory();
        Locale locale = Locale.US;
        return new File(file, String.format(locale, "%s_p%d.words.xml", new Object[]{getLayout().getMyLibraryItem().getIssueId(), Integer.valueOf(getNumber())}));
    }

    /**
     * With an even page count only the final page in reading order counts: the highest number left
     * to right, page 1 right to left. With an odd count left to right the last two numbers count,
     * so with 9 pages both 8 and 9 return true; right to left it is still only page 1.
     */
    public boolean isLastPages() {
        if (((double) (mIssueLayout.getPages().size() % 2)) == 0.0d) {
            if (mIssueLayout.isRightToLeft()) {
                if (getNumber() == 1) {
                    return true;
                }
            } else if (getNumber() == mIssueLayout.getPages().size()) {
                return true;
            }
            return false;
        }
        if (!mIssueLayout.isRightToLeft()) {
            return getNumber() == mIssueLayout.getPages().size() || getNumber() + 1 == mIssueLayout.getPages().size();
        } else {
            if (getNumber() == 1) {
                return true;
            }
            return false;
        }
    }

    /**
     * Right-to-left layouts reverse reading order, so their first page is the highest number and
     * their last page is page 1.
     */
    public boolean isFirstPage() {
        if (mIssueLayout.isRightToLeft()) {
            return getNumber() == mIssueLayout.getPages().size();
        }
        return getNumber() == 1;
    }

    public boolean isLastPage() {
        if (mIssueLayout.isRightToLeft()) {
            return getNumber() == 1;
        }
        return getNumber() == mIssueLayout.getPages().size();
    }

    /**
     * Numbers act as one-based list positions, so left to right page 5's previous page is at index
     * 3 (page 4) and its next at index 5 (page 6); right to left the two are swapped.
     */
    public Page getPrevPage() {
        int previousPageNumber = 0;
        if (mIssueLayout.isRightToLeft()) {
            previousPageNumber = getNumber();
        } else {
            previousPageNumber = getNumber() - 2;
        }
        return getPage(previousPageNumber);
    }

    public Page getNextPage() {
        int nextPageNumber = 0;
        if (mIssueLayout.isRightToLeft()) {
            nextPageNumber = getNumber() - 2;
        } else {
            nextPageNumber = getNumber();
        }
        return getPage(nextPageNumber);
    }

    public boolean isLeftPage() {
        return !isRightPage();
    }

    /**
     * Left to right, odd pages including page 1 are right pages; right to left, even pages are.
     * isLeftPage is simply the negation.
     */
    public boolean isRightPage() {
        if (mIssueLayout.isRightToLeft()) {
            if (getNumber() == 1 || getNumber() % 2 != 0) {
                return false;
            }
            return true;
        } else if (getNumber() == 1 || getNumber() % 2 != 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getNumber() {
        return this.mNumber;
    }

    public void setNumber(int mNumber) {
        this.mNumber = mNumber;
    }

    public void setIssue(IssueLayout issue) {
        mIssueLayout = issue;
    }

    public boolean isHasPageSet() {
        return mHasPageSet;
    }

    public void setHasPageSet(boolean hasPageSet) {
        mHasPageSet = hasPageSet;
    }

    /**
     * Both pages need a library item with equal issue ids and the same number; a page without
     * mItem never matches, not even itself.
     */
    public boolean isTheSamePage(Page page) {
        if (page == null || getNumber() != page.getNumber() || mItem == null || page.mItem == null || !mItem.getIssueId().equals(page.mItem.getIssueId())) {
            return false;
        }
        return true;
    }

    public void setAsCurrent() {
        mIssueLayout.getMyLibraryItem().setCurrentPageNumber(getNumber());
    }

    /**
     * The name is left out when empty or equal to the number, so page 3 named 3 prints as "Page 3
     * ".
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Page ");
        stringBuilder.append(mNumber);
        stringBuilder.append(" ");
        stringBuilder.append(TextUtils.isEmpty(mName) || String.valueOf(mNumber).equals(mName) ? "" : mName);
        stringBuilder.append(TextUtils.isEmpty(mSection) ? "" : " Section=" + mSection);
        stringBuilder.append((mIssueLayout == null || mIssueLayout.getMyLibraryItem() == null) ? "" : "From Issue Layout: " + mIssueLayout.getMyLibraryItem().getIssueId());
        stringBuilder.append(mItem == null ? "" : " From Issue: " + mItem.getIssueId());
        return stringBuilder.toString();
    }

    public int[] getZoomScales() {
        return mZoomScales;
    }

    public void setZoomScales(int[] zoomScales) {
        mZoomScales = zoomScales;
    }

    /**
     * Joins with commas and no spaces, so {100, 200, 400} gives 100,200,400; an empty array gives
     * an empty string.
     */
    public String getZoomScalesString() {
        boolean first = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i : mZoomScales) {
            if (first) {
                first = false;
            } else {
                stringBuilder.append(',');
            }
            stringBuilder.append(i);
        }
        return stringBuilder.toString();
    }

    public List<Link> getLinks() {
        return mLinks;
    }

    public IssueLayout getLayout() {
        return mIssueLayout;
    }

    public boolean isBannerPage() {
        return false;
    }

    @Override
    public int hashCode() {
        int i;
        int i2 = 0;
        // Combines layout, item, number, name, section and rect with the multiplier 31 from a seed
        // of 17 (527 is 17 times 31), null fields adding 0; articles, links and zoom scales take
        // no part.
        int hashCode = ((this.mIssueLayout == null ? 0 : this.mIssueLayout.hashCode()) + 527) * 31;
        if (this.mItem == null) {
            i = 0;
        } else {
            i = this.mItem.hashCode();
        }
        hashCode = ((hashCode + i) * 31) + this.mNumber;
        int hashCode2 = ((this.mName == null ? 0 : this.mName.hashCode()) + (hashCode * 31)) * 31;
        if (this.mSection != null) {
            i2 = this.mSection.hashCode();
        }
        hashCode2 = ((hashCode2 + i2) * 31) + (this.mRect == null ? 0 : this.mRect.hashCode());
        return hashCode2;
    }

    /**
     * Reads width and height from the first row for the item's pages and returns an origin rect in
     * the text form LayoutRect.create parses, so 768 by 1024 gives "0 0 768 1024". Returns null
     * when the item or cursor is null or there are no rows; the finally block closes the cursor on
     * every path.
     */
    public static LayoutRect getFirstPageRect(MyLibraryItem item) {
        if (item == null) {
            return null;
        }
        Cursor cursor = PageDbAdapter.getPages(item);
        if (cursor == null) {
            return null;
        }
        try {
            int columnWidth = cursor.getColumnIndex("width");
            int columnHeight = cursor.getColumnIndex("height");
            if (!cursor.moveToNext()) {
                return null;
            }
            return LayoutRect.create("0 0 " + cursor.getInt(columnWidth) + " " + cursor.getInt(columnHeight));
        } finally {
            cursor.close();
        }
    }
}
