/*
 * Holds one radio issue: its sections of articles, page images, free-access limits and the
 * reader's position as a section index plus an article index inside that section. Navigation
 * checks compare that position with the last valid indexes, and getArticle turns out-of-range
 * positions into null. saveCurrentState writes the item through RadioItemDbAdapter, updating an
 * existing row or inserting a new one.
 */
package com.evsanor.dravino.android.radio.model;

import timber.log.Timber;
import android.database.Cursor;
import android.util.SparseArray;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.radio.repository.RadioItemDbAdapter;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class RadioItem implements RadioData {
    public String mBasePageImageUrl;
    /**
     * Position fields start at 0, the first article of the first section, and are public with no
     * setter here.
     */
    public int mCurrentArticle = 0;
    public int mCurrentSection = 0;
    public int mFreeArticles;
    public int mFreePlayDuration;
    public String mIssueId;
    public final List<String> mLicenseOpenedArticles = new ArrayList<>();
    public String mNotificationTitle;
    public final SparseArray<RadioPage> mPages = new SparseArray<>();
    public boolean mVoteDisabled;
    private String mLanguage;
    private String mLanguageIso;
    public Service mService;
    public final List<RadioSection> mSections = new ArrayList<>();

    private RadioItem() {
    }

    public static RadioItem create() {
        return new RadioItem();
    }

    public static boolean isLastArticle(RadioItem radioItem) {
        // Static form of isLastArticle; both compare the position with last indexes. With sections
        // of 3 and 2 articles, it is true only at section 1, article 1.
        return radioItem.mCurrentSection == radioItem.getSectionsCount() &&
                radioItem.mCurrentArticle == radioItem.getArticlesCount(radioItem.mCurrentSection);
    }

    public RadioArticle getArticle(int sectionIndex, int articleIndex) {
        try {
            return mSections.get(sectionIndex).getArticles().get(articleIndex);
        } catch (IndexOutOfBoundsException e) {
            // An index past either list lands here: the error is logged and null returned, so
            // callers of getArticle and getCurrentArticle must handle null.
            Timber.e(e);
            return null;
        }
    }

    /**
     * Sums article counts over all sections; zero when there are no sections.
     */
    public int getArticlesCount() {
        Iterator<RadioSection> it = mSections.iterator();
        int i = 0;
        while (it.hasNext()) {
            i += it.next().getArticles().size();
        }
        return i;
    }

    public int getArticlesCount(int i) {
        // Returns the last valid article index in section i, not its size: a section of 3 articles
        // gives 2, an empty one gives -1.
        return mSections.get(i).getArticles().size() - 1;
    }

    public RadioArticle getCurrentArticle() {
        return getArticle(mCurrentSection, mCurrentArticle);
    }

    public int getFreeArticlesCount() {
        return mFreeArticles;
    }

    public int getFreePlayDuration() {
        return mFreePlayDuration;
    }

    public String getIssueId() {
        return mIssueId;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getLanguageIso() {
        return mLanguageIso;
    }

    public String getNotificationTitle() {
        return mNotificationTitle;
    }

    public RadioPage getPage(Integer num) {
        return mPages.get(num);
    }

    public String getPageImageUrl(int i, int i2) {
        // mBasePageImageUrl is a format pattern taking i and i2 as its two arguments, formatted
        // with Locale.US so digits stay ASCII whatever the device locale.
        return String.format(Locale.US, mBasePageImageUrl, i, i2);
    }

    public RadioSection getSection(int i) {
        return mSections.get(i);
    }

    public int getSectionsCount() {
        // Like getArticlesCount(int), this is the last valid section index, size minus one, so -1
        // when there are no sections.
        return mSections.size() - 1;
    }

    public Service getService() {
        return mService;
    }

    public void initNotificationTitle(String title, Date date) {
        // Appends the date in parentheses as two-digit day, abbreviated English month and
        // four-digit year after the title.
        this.mNotificationTitle = String.format("%1$s (%2$s)", title, new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date));
    }

    public boolean isLastArticle() {
        return mCurrentSection == getSectionsCount() && mCurrentArticle == getArticlesCount(mCurrentSection);
    }

    public boolean isVoteDisabled() {
        return mVoteDisabled;
    }

    public void saveCurrentState() {
        Service service = mService;
        if (service != null) {
            saveCurrentState(service.getId());
        }
    }

    public void saveCurrentState(long serviceId) {
        // A cursor with rows means a saved row already exists for this service and item, so it is
        // updated; an empty cursor leads to an insert. A null cursor skips saving, and the cursor
        // is closed after the write.
        Cursor data = RadioItemDbAdapter.getData(serviceId, this);
        if (data != null) {
            if (data.getCount() > 0) {
                RadioItemDbAdapter.update(serviceId, this);
            } else {
                RadioItemDbAdapter.insert(serviceId, this);
            }
            data.close();
        }
    }

    public void setIssueId(String issueId) {
        this.mIssueId = issueId;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    public void setLanguageIso(String languageIso) {
        this.mLanguageIso = languageIso;
    }

    public void setService(Service service) {
        this.mService = service;
    }
}
