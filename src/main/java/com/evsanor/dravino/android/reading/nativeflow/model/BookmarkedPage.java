/*
 * Describes one bookmarked page of a publication issue, read from JSON with case-insensitive keys.
 * The constructor turns the issue date into a compact request form and a display form. It then
 * sizes the bitmap from the adjusted page dimensions: the first page keeps its own width, and
 * every other page is scaled to a fixed width. clone copies a page under a new page number, which
 * lets a set expand one template page into many.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import timber.log.Timber;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.utils.json.JsonHelper;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BookmarkedPage {
    private String mCid;
    private String mName;
    private String mIssueDate;
    private String mDisplayDate;
    private int mIssueVersion;
    private int mPageWidth;
    private int mPageHeight;
    private int mPageNumber = 1;
    private String mTicket;
    private int mBitmapWidth;
    private int mBitmapHeight;

    /**
     * The input date form uses dashes; the request form drops them, and the display form takes
     * month names from the device locale.
     */
    public static SimpleDateFormat sOriginalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static SimpleDateFormat sRequestFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public static SimpleDateFormat sDisplayFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());

    private BookmarkedPage() {
    }

    /**
     * Copies every field except the ticket, so the copy's getTicket returns null. The bitmap size
     * is copied as it is, not recomputed for the new page number.
     */
    public static BookmarkedPage clone(BookmarkedPage page, int pageNumber) {
        BookmarkedPage res = new BookmarkedPage();

        res.mCid = page.mCid;
        res.mName = page.mName;

        res.mIssueDate = page.mIssueDate;
        res.mDisplayDate = page.mDisplayDate;

        res.mIssueVersion = page.mIssueVersion;

        res.mPageWidth = page.mPageWidth;
        res.mPageHeight = page.mPageHeight;

        res.mBitmapWidth = page.mBitmapWidth;
        res.mBitmapHeight = page.mBitmapHeight;

        res.mPageNumber = pageNumber;

        return res;
    }

    public BookmarkedPage(JsonObject page) {
        mPageWidth = JsonHelper.getAsIntIgnoreCase(page, "PageWidth");
        mPageHeight = JsonHelper.getAsIntIgnoreCase(page, "PageHeight");
        mPageNumber = JsonHelper.getAsIntIgnoreCase(page, "PageNumber");

        mCid = JsonHelper.getAsStringIgnoreCase(page, "CID");
        mName = JsonHelper.getAsStringIgnoreCase(page, "PublicationName");
        // If the date is missing or unparsable, the error is logged and both date strings stay
        // null; the fields after it are still read.
        try {
            Date issueDate = sOriginalFormat.parse(JsonHelper.getAsStringIgnoreCase(page, "IssueDate"));
            mIssueDate = sRequestFormat.format(issueDate);
            mDisplayDate = sDisplayFormat.format(issueDate);
        } catch (Exception e) {
            Timber.e(e);
        }
        mIssueVersion = JsonHelper.getAsIntIgnoreCase(page, "IssueVersion");
        mTicket = JsonHelper.getAsStringIgnoreCase(page, "Ticket");

        // Bitmap width is snapped to the nearest supported size for the adjusted width. Height is
        // the adjusted height times bitmap width over adjusted width. For example, adjusted width 1000,
        // bitmap width 800 and adjusted height 1500 give 0.8 × 1500 = 1200.
        mBitmapWidth = ImageSizeResolver.findNearestByWidth(getAdjustedPageWidth());
        float scale = 1.0f * mBitmapWidth / getAdjustedPageWidth();
        mBitmapHeight = (int) (scale * getAdjustedPageHeight());
    }

    public int getAdjustedPageHeight() {
        int res;
        // The first page keeps its original height, and other pages scale their height by the same
        // ratio as their width. For example, page 2 with width 960 and height 1200 gives 480/960 =
        // 0.5 and a height of 600.
        if (mPageNumber == 1) {
            res = mPageHeight;
        } else {
            float scale = 1.0f * getAdjustedPageWidth() / mPageWidth;
            res = (int) (scale * mPageHeight);
        }
        return res;
    }

    public int getAdjustedPageWidth() {
        // Page 1 returns its own width; any other page number returns 480.
        return mPageNumber == 1 ? mPageWidth : 480;
    }

    public int getBitmapHeight() {
        return mBitmapHeight;
    }

    public int getBitmapWidth() {
        return mBitmapWidth;
    }


    public String getCid() {
        return mCid;
    }

    public String getDisplayDate() {
        return mDisplayDate;
    }

    public String getIssueDate() {
        return mIssueDate;
    }

    public int getIssueVersion() {
        return mIssueVersion;
    }

    public String getName() {
        return mName;
    }

    public int getPageHeight() {
        return mPageHeight;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public int getPageWidth() {
        return mPageWidth;
    }

    public String getTicket() {
        return mTicket;
    }
}
