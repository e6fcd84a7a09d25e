/*
 * Groups the bookmarked pages of one page set with its owner's details, read from JSON. The
 * constructor parses each page and records the page numbers in input order without duplicates. It
 * also finds the tallest page and takes the set's content id from the first page. clone builds a
 * new set whose pages are all copies of the source's first page, one for each page number taken
 * from a given PageSet.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class BookmarkedPageSet {
    private String mBookmarkId;
    private String mCid;
    private String mPageSetId;
    private String mPageSetOwner;
    private String mPhotoUrl;
    private String mEnAccountNumber;
    private int mMaxPageHeight;
    private List<BookmarkedPage> mPages;
    private Set<Integer> mPageNumbers;

    private BookmarkedPageSet() {
    }

    /**
     * The source must have at least one page, or get(0) throws. The TreeSet sorts the boundary's
     * page numbers in ascending order and drops duplicates. For boundary pages 5, 3 and 4, the
     * result holds pages 3, 4 and 5, all built from the same template.
     */
    public static BookmarkedPageSet clone(BookmarkedPageSet pageSet, PageSet boundary) {
        BookmarkedPageSet res = new BookmarkedPageSet();

        res.mBookmarkId = pageSet.mBookmarkId;

        res.mCid = pageSet.mCid;
        res.mPageSetId = pageSet.mPageSetId;
        res.mPageSetOwner = pageSet.mPageSetOwner;
        res.mPhotoUrl = pageSet.mPhotoUrl;
        res.mEnAccountNumber = pageSet.mEnAccountNumber;
        res.mMaxPageHeight = pageSet.mMaxPageHeight;

        res.mPageNumbers = new TreeSet<Integer>(boundary.getPages());

        res.mPages = new ArrayList<BookmarkedPage>(res.mPageNumbers.size());
        BookmarkedPage lastPage = pageSet.getPages().get(0);
        for (int i : res.mPageNumbers) {
            res.mPages.add(BookmarkedPage.clone(lastPage, i));
        }

        return res;
    }

    public String getBookmarkId() {
        return mBookmarkId;
    }

    public String getCid() {
        return mCid;
    }

    public String getEnAccountNumber() {
        return mEnAccountNumber;
    }

    public int getMaxPageHeight() {
        return mMaxPageHeight;
    }

    public String getOwner() {
        return mPageSetOwner;
    }

    public String getOwnerPhoto() {
        return mPhotoUrl;
    }

    public Set<Integer> getPageNumbers() {
        return mPageNumbers;
    }

    public String getPageSetId() {
        return mPageSetId;
    }

    public List<BookmarkedPage> getPages() {
        return mPages;
    }

    public boolean hasOwnerPhoto() {
        return !TextUtils.isEmpty(mPhotoUrl);
    }

    public BookmarkedPageSet(JsonObject pageSet, String pageSetId) {
        // The bookmark id falls back to the page set id when the key is absent.
        mBookmarkId = JsonHelper.getAsStringIgnoreCase(pageSet, "BookmarkId", pageSetId);
        mPageSetId = pageSetId;

        JsonArray pages = JsonHelper.getIgnoreCase(pageSet, "Pages").getAsJsonArray();
        int pagesCount = pages.size();
        // With an empty pages array, the page list and the number set stay null, the content id
        // stays null and the maximum height stays 0.
        if (pagesCount > 0) {
            mPages = new ArrayList<BookmarkedPage>(pagesCount);
            mPageNumbers = new LinkedHashSet<Integer>(pagesCount);
            for (int i = 0; i < pagesCount; ++i) {
                JsonObject page = pages.get(i).getAsJsonObject();
                BookmarkedPage p = new BookmarkedPage(page);
                mPages.add(p);
                mPageNumbers.add(p.getPageNumber());
            }
            mMaxPageHeight = 0;
            for (BookmarkedPage p : mPages) {
                // Uses the raw page height, not the adjusted height or the bitmap height.
                if (p.getPageHeight() > mMaxPageHeight) {
                    mMaxPageHeight = p.getPageHeight();
                }
            }

            mCid = mPages.get(0).getCid();
        }

        // Owner details are read whether or not any pages were found.
        JsonObject pageSetOwner = JsonHelper.getIgnoreCase(pageSet, "Owner").getAsJsonObject();
        mPageSetOwner = JsonHelper.getIgnoreCase(pageSetOwner, "Nickname").getAsString();
        mPhotoUrl = JsonHelper.getIgnoreCase(pageSetOwner, "PhotoUrl").getAsString();
        mEnAccountNumber = JsonHelper.getIgnoreCase(pageSetOwner, "EnAccountNumber").getAsString();
    }
}
