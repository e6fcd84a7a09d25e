/*
 * A library item whose metadata and pages come from a per-message XML file that is named after the
 * message id and kept under the queue folder of the data directory. The constructor marks the
 * item's state and parses that file once, filling in the issue id, title, locale, encryption
 * fields and page count and switching off sharing, printing and similar features. The inner layout
 * class parses the same file again when pages are needed, turning each Page element into a Page.
 * Layout, pages and PDF files sit under the issues folder, and loadLayout loads and caches the
 * layout on an IO thread.
 */
package com.evsanor.dravino.android.core.mylibrary;

import app.log.AppUtils;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Page;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WinPRMyLibraryItem extends MyLibraryItem
{
    /**
     * Builds the page list from the message XML. If the file is missing or cannot be parsed, the
     * error is logged and mPages keeps whatever it held before.
     */
    public class WinPRMyLibraryItemIssueLayout extends IssueLayout
    {
        public WinPRMyLibraryItemIssueLayout(MyLibraryItem myLibraryItem)
        {
            super(myLibraryItem);
        }
        
        /**
         * Turns one Page element into a Page. For example, W="800" H="1200" ZoomScales="100,200"
         * gives an 800 by 1200 rectangle at 0,0 and zoom scales {100, 200}. A missing or
         * non-numeric PageNumber throws NumberFormatException, which loadPagesFromDb does not
         * catch.
         */
        private void addPage(ArrayList<Page> pages, Attributes attributes)
        {
            Page page = new Page();
            page.setIssue(this);
            page.setNumber(Integer.parseInt(attributes.getValue("PageNumber")));
            page.setName(attributes.getValue("PageName"));
            page.setSection(attributes.getValue("Section"));
            // Width and height are handed to LayoutRect as the raw attribute strings, and the
            // origin is fixed at 0,0.
            page.setRect(new LayoutRect("0", "0", attributes.getValue("W"), attributes.getValue("H")));
            String[] zoomScaleStrings = attributes.getValue("ZoomScales").split(",");
            page.setZoomScales(new int[zoomScaleStrings.length]);
            for (int i = 0; i < zoomScaleStrings.length; i++)
            {
                page.getZoomScales()[i] = Integer.parseInt(zoomScaleStrings[i]);
            }

            pages.add(page);
        }
        
        @Override
        public void loadPagesFromDb()
        {
            try
            {
                FileInputStream inputStream;
                ArrayList<Page> pages;
                RootElement root;

                inputStream = new FileInputStream(WinPRMyLibraryItem.this.getMessageFile());
                // The root is named "m" plus the message id, for example m42 for message 42, the
                // same root name loadMessageXml uses.
                root = new RootElement("m" + WinPRMyLibraryItem.this.mMessageId);
                // The page count found earlier by loadMessageXml only sets the list's starting
                // capacity; the list grows if the file has more pages.
                pages = new ArrayList<Page>(WinPRMyLibraryItem.this.mPagesCount);
                root.getChild("DocumentInfo").getChild("Pages").getChild("Page").setStartElementListener(attributes -> addPage(pages, attributes));
                // try-with-resources closes the stream even when parsing throws.
                try (FileInputStream in = inputStream)
                {
                    Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());
                }
                // mPages is replaced only after a full parse, so a failed parse never leaves a
                // half-built list in place.
                mPages = pages;
            }
            catch (FileNotFoundException nfe)
            {
                Timber.e(nfe);
            }
            catch (SAXException saxe)
            {
                Timber.e(saxe);
            }
            catch (IOException ioe)
            {
                Timber.e(ioe);
            }
        }
    }
    
    /**
     * The state is set and adjusted by correctState before the message file is parsed. A parse
     * failure is logged inside loadMessageXml, so the constructor still returns, with the metadata
     * fields left unset.
     */
    public WinPRMyLibraryItem(String pathRelativeToLibraryDir, long messageId)
    {
        mBaseDir = new File(pathRelativeToLibraryDir);
        mMessageId = messageId;
        mState.set(STATE_HAS_EVERYTHING);
        correctState();

        loadMessageXml(getMessageFile());
    }

    /**
     * Loads the layout on the first call, or whenever reload is true, and otherwise returns the
     * cached one. Each load also resets mPagesCount to the layout's page count, or to 0 when the
     * load returns null.
     */
    private IssueLayout loadLayoutIfNeeded(boolean reload) throws Exception
    {
            if (this.mLayout == null || reload) {
                    this.mLayout = IssueLayout.load(this);
                    this.mPagesCount = this.mLayout != null ? this.mLayout.getPages().size() : 0;
            }
            return this.mLayout;
    }
    
    /**
     * Points to the message XML under the queue folder of the data directory; both loadMessageXml
     * and loadPagesFromDb read this same file.
     */
    private File getMessageFile() {
            StringBuilder path = new StringBuilder();
            path.append("queue").append("/");
  
            return new File(getDataDir(true), AppUtils.appendLongAndString(mMessageId, ".xml", path));
    }
    
    private void setIssueIdFromMessage(String issueId)
    {
        mIssueId = issueId;
    }

    private void setTitleFromMessage(String title)
    {
        mTitle = title;
    }
    
    /**
     * The element text is ignored; each closing Page element adds one, so three Page elements give
     * a count of 3.
     */
    private static void incrementPageCount(NDWrapper<Integer> countWrapper, String value)
    {
        countWrapper.value = countWrapper.value + 1;
    }
    
    private void setEnableSmart(String smartStringValue)
    {
        mEnableSmart = Boolean.parseBoolean(smartStringValue);        
    }
    
    private void setParentNameFromMessage(String parentName)
    {
        mParentName = parentName;
    }

    /**
     * All whitespace is removed, so " U S " becomes "US"; a missing element leaves mCountry unset.
     */
    private void setCountry(String country)
    {
        mCountry = country.replaceAll("\\s", "");
    }
    
    private void setLanguage(String language)
    {
        mLanguage = language.replaceAll("\\s", "");
    }

    /**
     * Only the exact text "1" disables the flow; "true" or "0" leave it enabled.
     */
    private void setSmartFlowDisabled(String smartDisabledString)
    {
        mSmartFlowDisabled = "1".equals(smartDisabledString);
    }
    
    private void setCertificateString2(String certificate)
    {
        mCertificateString = certificate;
    }
    
    /**
     * Non-numeric text throws NumberFormatException, which loadMessageXml does not catch.
     */
    private void setEncryptionType(String encryptionType)
    {
        EncryptionType = Integer.parseInt(encryptionType);
    }
    
    /**
     * Only the exact lowercase "true" sets the flag, whereas setEnableSmart uses
     * Boolean.parseBoolean and so also accepts "TRUE".
     */
    private void setIsRightToLeft(String isRightToLeftStringValue)
    {
        mIsRightToLeft = "true".equals(isRightToLeftStringValue);
    }
    
    
    /**
     * Registers one text listener per metadata element and then parses the file once; each
     * listener writes its field as its element closes. A SAX or IO error, including a missing
     * file, is logged and returns before the page count and restriction flags below are set.
     */
    private void loadMessageXml(File messageFile) 
    {
            try {
                    FileInputStream is = new FileInputStream(messageFile);
                    RootElement root = new RootElement("m" + this.mMessageId);
                    root.getChild("issue-id").setEndTextElementListener(this::setIssueIdFromMessage);
                    root.getChild("title").setEndTextElementListener(this::setTitleFromMessage);
                    root.getChild("enable-smart").setEndTextElementListener(this::setEnableSmart);
                    root.getChild("parent-name").setEndTextElementListener(this::setParentNameFromMessage);
                    root.getChild("country").setEndTextElementListener(this::setCountry);
                    root.getChild("language").setEndTextElementListener(this::setLanguage);
                    root.getChild("smartflow-disabled").setEndTextElementListener(this::setSmartFlowDisabled);
                    root.getChild("Certificate").setEndTextElementListener(this::setCertificateString2);
                    root.getChild("EncryptionType").setEndTextElementListener(this::setEncryptionType);
                    Element docInfoElt = root.getChild("DocumentInfo");
                    docInfoElt.getChild("IsRightToLeft").setEndTextElementListener(this::setIsRightToLeft);
                    // The counter lives in a holder because the lambda cannot reassign a captured
                    // local variable.
                    NDWrapper<Integer> pageCountWrapper = new NDWrapper<Integer>(0);
                    docInfoElt.getChild("Pages").getChild("Page").setEndTextElementListener(value -> incrementPageCount(pageCountWrapper, value));
                    try (FileInputStream in = is) {
                            Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());
                    }
                    mPagesCount = (int)pageCountWrapper.value;
                    // Items of this kind allow no sharing, printing or other extra features
                    mSoundDisabled = 1;
                    mBookmarksRestricted = true;
                    mPagePrintingDisabled = true;
                    mArticlePrintingDisabled = true;
                    mCommentsDisabled = true;
                    mArticleEmailSharingDisabled = true;
                    mDiggitDisabled = true;
                    mDeliciousDisabled = true;
                    mFacebookDisabled = true;
                    mTwitterDisabled = true;
                    mLivejournalDisabled = true;
                    mWordpressDisabled = true;
                    mEvernoteDisabled = true;
                    mInstapaperDisabled = true;
                    mTranslationDisabled = true;
                    mTranslationDisabledByPublisher = true;
                    mCopyArticleDisabled = true;
                    mVoteDisabled = true;

                    return;
            }
            catch (SAXException e) {
                    Timber.e(e);
                    return;
            }
            catch (IOException e2) {
                    Timber.e(e2);
                    return;
            }

    }

    @Override
    public boolean hasSupplements()
    {
        return false;
    }

    /**
     * The layout file belongs to the issue folder named after the message id under issues in the
     * data directory.
     */
    @Override
    public File getLayoutFile()
    {
        return new File(getDataDir(true), AppUtils.appendLongAndString(mMessageId, "/layout", new StringBuilder().append("issues").append("/")));
    }

    @Override
    public File getPagesFile()
    {
        return new File(getDataDir(true), AppUtils.appendLongAndString(mMessageId, "/pages", new StringBuilder().append("issues").append("/")));
    }

    @Override
    public File getPdfFile()
    {
        // Unlike the layout and pages paths, this prefix already ends in the message id folder
        // before AppUtils adds the id and ".pdn".
        return new File(getDataDir(true), AppUtils.appendLongAndString(mMessageId, ".pdn", new StringBuilder().append("issues").append("/").append(mMessageId).append("/")));
    }

    /**
     * Nothing runs until the Single is subscribed to; the load then runs on Schedulers.io(). A
     * thrown exception, or a null layout (a Single cannot emit null), reaches the subscriber as an
     * error.
     */
    @Override
    public Single<IssueLayout> loadLayout(boolean forceReload)
    {
        return Single.fromCallable(() -> loadLayoutIfNeeded(forceReload)).subscribeOn(Schedulers.io());
    }   

}
