/*
 * Reads expunge definitions from a license XML through android.sax listeners and stores them in
 * the database. A Page start records its PageNumber in a holder shared by the listeners. Each
 * Expunge start is handled by a StartElementDispatcher that gets the same holders and this loader.
 * Each Rect text is appended to the expunge held in the current-expunge holder. When the outer
 * element ends, the collected expunges replace those stored for the library item.
 */
package com.evsanor.dravino.android.core.layout.expunges;

import android.sax.Element;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class LoaderFromLicenseXml {
    /**
     * Expunges in document order across all pages. The list is never cleared, so getCount and
     * getPages reflect everything parsed so far.
     */
    private List<Expunge> mPages = new ArrayList<Expunge>();

    public LoaderFromLicenseXml(MyLibraryItem myLibraryItem, String namespace, Element element) {
        element.setEndElementListener(() -> saveExpunges(myLibraryItem));
        NDWrapper pageNumber = new NDWrapper<>();
        NDWrapper currentExpunge = new NDWrapper<>();
        Element page = element.getChild(namespace, "Page");
        page.setStartElementListener(attributes -> setPageNumber(pageNumber, attributes));
        Element expunge = page.getChild(namespace, "Expunge");
        expunge.setStartElementListener(new StartElementDispatcher(this, currentExpunge, myLibraryItem, pageNumber));
        expunge.getChild(namespace, "Rect").setEndTextElementListener(text -> addExpungeRect(currentExpunge, text));
    }

    public static void addExpunge(LoaderFromLicenseXml loaderFromLicenseXml, NDWrapper currentExpunge, MyLibraryItem myLibraryItem, NDWrapper pageNumber, Attributes attributes) {
        loaderFromLicenseXml.addExpunge(currentExpunge, myLibraryItem, pageNumber, attributes);
    }

    public static void saveExpunges(LoaderFromLicenseXml loaderFromLicenseXml, MyLibraryItem myLibraryItem) {
        loaderFromLicenseXml.saveExpunges(myLibraryItem);
    }

    public static void addExpungeRect(NDWrapper currentExpunge, String text) {
        readExpungeRect(currentExpunge, text);
    }

    public static void setPageNumber(NDWrapper pageNumber, Attributes attributes) {
        readPageNumber(pageNumber, attributes);
    }

    /**
     * Deleting before inserting leaves the database holding only this parse's expunges for the
     * item. An empty result leaves the existing rows as they were.
     */
    private void saveExpunges(MyLibraryItem myLibraryItem) {
        if (!this.mPages.isEmpty()) {
            ExpungeDbAdapter.delete(myLibraryItem);
            ExpungeDbAdapter.insert(this.mPages);
        }
    }

    private static void readPageNumber(NDWrapper pageNumber, Attributes attributes) {
        // A missing or non-numeric PageNumber makes Integer.valueOf throw.
        pageNumber.value = Integer.valueOf(attributes.getValue("PageNumber"));
    }

    /**
     * The page number comes from the most recent Page start, so Expunge elements must sit inside a
     * Page. Each color is ORed with 0xFF000000 to force full alpha: FontColor "16711680"
     * (0xFF0000) becomes 0xFFFF0000. BorderStyle and BorderThickness must match enum constant
     * names exactly, or valueOf throws.
     */
    private void addExpunge(NDWrapper currentExpunge, MyLibraryItem myLibraryItem, NDWrapper pageNumber, Attributes attributes) {
        Expunge expunge = new Expunge();
        currentExpunge.value = expunge;
        expunge.mMyLibraryItemId = myLibraryItem.getId();
        expunge.mPageNumber = (Integer)pageNumber.value;
        expunge.mLabel = attributes.getValue("Label");
        expunge.mOrientation = Integer.parseInt(attributes.getValue("LabelOrientation"));
        expunge.mFontName = attributes.getValue("FontName");
        expunge.mFontSize = Integer.parseInt(attributes.getValue("FontSize"));
        expunge.mFontColor = Integer.parseInt(attributes.getValue("FontColor")) | -16777216;
        expunge.mBorderStyle = Expunge.BorderStyle.valueOf(attributes.getValue("BorderStyle"));
        expunge.mBorderThickness = Expunge.BorderThickness.valueOf(attributes.getValue("BorderThickness"));
        expunge.mBorderColor = Integer.parseInt(attributes.getValue("BorderColor")) | -16777216;
        expunge.mFillColor = Integer.parseInt(attributes.getValue("FillColor")) | -16777216;
        this.mPages.add(expunge);
    }

    /**
     * The rectangle is added to the expunge most recently started, which the dispatcher stores in
     * the holder.
     */
    private static void readExpungeRect(NDWrapper currentExpunge, String text) {
        ((Expunge)currentExpunge.value).mRects.add(LayoutRect.create(text));
    }

    public int getCount() {
        return this.mPages.size();
    }

    public List<Expunge> getPages() {
        return this.mPages;
    }
}
