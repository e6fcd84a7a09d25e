/*
 * Models one article region of a laid-out issue or feed item, together with its text, images,
 * votes, comments and collection membership. Articles that continue one another are joined through
 * mArticleLinkFrom and mArticleLinkTo, and buildLinkedArticlesList turns that chain into an
 * ordered list, earliest part first. Most content getters walk this list to merge text and images,
 * or to borrow a missing title, byline or annotation from another part. Text is filled lazily by
 * one of the loadText overloads, from a zip entry with an optional hyphenation table or from JSON
 * blocks. The preview, search and length helpers only see text after loading has run.
 */
package com.evsanor.dravino.android.core.layout;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedCollection;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.utils.extensions.StringsExtentionKt;
import com.evsanor.dravino.android.utils.file.FileUtil;

import timber.log.Timber;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A cloneable holder whose clone is a shallow Object copy, so lists and linked articles are shared
 * between the original and the copy.
 */
public class Article implements Cloneable {
    /**
     * Final and returned as is by getRects, so callers fill this same list in place.
     */
    public final List<LayoutRect> mRects = new ArrayList<LayoutRect>();
    public List<Image> mImages = new ArrayList<Image>();
    public int mIdx;
    public IssueLayout mIssueLayout;
    public Page mPage;
    public CrossPageLink mPageLinkTo;
    public Page mContinuedFrom;
    public String mRegionId;
    public String mLongArticleId;
    public String mTextFileName;
    /**
     * Null means not loaded yet. It is volatile so the unlocked first check in loadText(ZipFile)
     * sees a list only after it is fully built.
     */
    public volatile List<TextBlock> mTextLines;
    /**
     * Holds the same list as mTextLines when no hyphenation entry exists or the text came from
     * JSON.
     */
    public List<TextBlock> mTextLinesHyphenated;
    public TextBlock mTitle;
    public TextBlock mSubtitle;
    public TextBlock mCopyright;
    public List<TextBlock> mByline;
    public List<TextBlock> mBylines;
    public TextBlock mSubsection;
    public TextBlock mAnnotation;

    public boolean mIsPreview;
    public String searchText = "";
    public List<String> searchTokens;
    public Set<String> mCollectionNames;
    public List<AnalyticProfile> mAnalyticProfiles;
    public ArticleSource mSource;
    public Issue mIssue;
    /**
     * accessGranted is true only while this equals 2, which is also the starting value. fillWith
     * copies it from another article.
     */
    public int mAccessGranted = 2;
    private Image mTopImage;
    public List<Article> mRelatedArticles;
    public List<RelatedArticle> mRelatedArticlePreviews;
    public String mLanguageIso;
    public String mOriginalLanguageIso;
    public int mCommentsCount;
    public int mSimilarsCount;
    public ArrayList<Comment> comments;
    public int mVoteHateCount;
    public int mVoteLikeCount;
    public int mVoteUser;
    public CrossArticleLink mArticleLinkTo;
    public CrossArticleLink mArticleLinkFrom;
    public List<ArticleVideo> mArticleVideos;
    public List<Image> mArticleVideoImages;

    @Deprecated
    public String mBookmarkId;

    private String mArticleSource;
    public String mArticleUId;
    public double mRate;
    private HomeFeedSection mDisplaySection;

    /**
     * Soft limit checked before each line is appended, so previews can run past it by up to one
     * line.
     */
    private final int MAX_PREVIEW_TEXT_LENGTH = 700;
    /**
     * Number of characters kept in front of a search match before the line is cut and an ellipsis
     * is added.
     */
    private final int MAX_SEARCH_QUERY_INDEX = 20;
    /**
     * Cache for the first non-empty title found in the linked chain. It is filled on first use and
     * never reset.
     */
    private TextBlock mParentTitle;
    public TextBlock mParentAnnotation;
    public List<TextBlock> mParentByline;
    private String mPreviewText;
    /**
     * Zero means not computed, so an article whose text sums to zero length is measured again on
     * each call.
     */
    private float mFullArticleTextLength;
    private boolean mRadioFound;
    private boolean mRadioEnabled = true;
    /**
     * Collection ids only. It is replaced as a whole by the parseCollections overloads.
     */
    private Set<String> mCollections = new HashSet<String>();
    private List<Tag> mTags = new ArrayList<Tag>();
    private List<RelatedLink> links = new ArrayList<RelatedLink>();
    private Restrictions mRestrictions = new Restrictions();
    private JsonElement enriches;
    
    public Article() {
    }

    public boolean accessGranted() {
        return mAccessGranted == 2;
    }

    public void clearRelatedArticles() {
        if (mRelatedArticles != null)
            mRelatedArticles.clear();
        if (mRelatedArticlePreviews != null)
            mRelatedArticlePreviews.clear();
    }

    /**
     * Copies references, not contents, so list fields end up shared with the source article.
     * Region ids, cross links, collections and any cached preview text are left as they were.
     */
    public void fillWith(Article in) {
        // Resetting the cached length makes getTextLength measure the text lines copied in below.
        mFullArticleTextLength = 0;
        this.mTitle = in.mTitle;
        this.mIssueLayout = in.mIssueLayout;
        this.mPage = in.mPage;
        this.mSubtitle = in.mSubtitle;
        this.mCopyright = in.mCopyright;
        this.mByline = in.mByline;
        this.mBylines = in.mBylines;
        this.mSubsection = in.mSubsection;
        this.mAnnotation = in.mAnnotation;
        this.mImages = in.mImages;
        this.mTextLines = in.mTextLines;
        this.mTextLinesHyphenated = in.mTextLinesHyphenated;
        this.mIsPreview = in.mIsPreview;
        this.mVoteHateCount = in.mVoteHateCount;
        this.mVoteLikeCount = in.mVoteLikeCount;
        this.mVoteUser = in.mVoteUser;
        // An empty incoming language keeps the current one instead of clearing it.
        if (!TextUtils.isEmpty(in.mLanguageIso))
            this.mLanguageIso = in.mLanguageIso;
        if (!TextUtils.isEmpty(in.mOriginalLanguageIso))
            this.mOriginalLanguageIso = in.mOriginalLanguageIso;
        this.mAccessGranted = in.mAccessGranted;
    }

    public List<AnalyticProfile> getAnalyticProfiles() {
        return mAnalyticProfiles;
    }

    public TextBlock getAnnotation() {
        // When the own annotation is missing or empty, the first non-empty annotation in chain
        // order, earliest part first, is borrowed and cached. If nothing is found the cache stays
        // null and the chain is searched again on the next call.
        if (mAnnotation != null && !TextUtils.isEmpty(mAnnotation.getText())) {
            return mAnnotation;
        } else {
            if (mParentAnnotation == null) {
                final List<Article> l = buildLinkedArticlesList(true, true);
                for (final Article a : l) {
                    if (a.mAnnotation != null && !TextUtils.isEmpty(a.mAnnotation.getText())) {
                        mParentAnnotation = a.mAnnotation;
                        break;
                    }
                }
            }
            return mParentAnnotation;
        }
    }

    /**
     * Returns the union of all layout rects, with the title's rects added when asked. Returns null
     * when there are none.
     */
    public Rect getAreaRect(boolean includeTitle) {
        Rect r = getRectArea(getRects());
        if (includeTitle && mTitle != null) {
            Rect tr = getRectArea(mTitle.getRects());
            if (r == null)
                r = tr;
            else if (tr != null)
                r.union(tr);
        }
        return r;
    }


    public CrossArticleLink getArticleLinkFrom() {
        return mArticleLinkFrom;
    }

    public CrossArticleLink getArticleLinkTo() {
        return mArticleLinkTo;
    }

    public String getArticleSource() {
        return mArticleSource;
    }

    public String getArticleUID() {
        return mArticleUId;
    }

    public List<ArticleVideo> getArticleVideos() { return mArticleVideos; }

    public String getBaseLongArticleId() {
        // The base is the first entry of the linked list and is never null, since the list always
        // holds this article. The else branch only covers a null base.
        Article base = getBaseArticle();
        if (base != null)
            return base.getLongArticleId();
        else return getLongArticleId();
    }

    @Deprecated
    public String getBookmarkId() {
        return mBookmarkId;
    }

    public List<TextBlock> getByline() {
        // Precedence is a non-empty mBylines, then mByline if it is empty or its first block has
        // text, then a search of the chain. For example, an empty mByline list is returned as is
        // and stops the search, while a list whose first block is blank falls through to the
        // chain.
        if (mBylines != null && !mBylines.isEmpty()) {
            return mBylines;
        } else if (mByline != null && (mByline.isEmpty() || !TextUtils.isEmpty(mByline.get(0).getText()))) {
            return mByline;
        } else {
            if (mParentByline == null) {
                final List<Article> l = buildLinkedArticlesList(true, true);
                for (final Article a : l) {
                    if (a.mBylines != null && !a.mBylines.isEmpty()) {
                        mParentByline = a.mBylines;
                        break;
                    } else if (a.mByline != null && !a.mByline.isEmpty() && !TextUtils.isEmpty(a.mByline.get(0).getText())) {
                        mParentByline = a.mByline;
                        break;
                    }
                }
            }
            return mParentByline;
        }
    }

    public Set<String> getCollections() {
        return mCollections;
    }

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public TextBlock getCopyright() {
        return mCopyright;
    }

    /**
     * Picks the first block in the whole chain that has no markups. If every block has markups it
     * returns a one-element subList view over the first block, and an empty list when no text is
     * loaded.
     */
    public List<TextBlock> getDemoTextBlock() {
        List<TextBlock> textBlocks = getTextBlocks(true, true);
        List<TextBlock> result = new ArrayList<TextBlock>(1);
        if (!textBlocks.isEmpty()) {
            for (TextBlock tb : textBlocks) {
                if (tb.getMarkups().isEmpty()) {
                    result.add(tb);
                    return result;
                }
            }
            result = textBlocks.subList(0, 1);
        }
        return result;
    }

    public HomeFeedSection getDisplaySection() {
        return mDisplaySection;
    }

    public String getDisplaySectionTitle() {
        if (mDisplaySection != null)
            return mDisplaySection.getTitle();
        else
            return null;
    }

    public JsonElement getEnriches() {
        return this.enriches;
    }

    public TextBlock.Markup getIframeVideoMarkup() {
        ArrayList<TextBlock.Markup> arr = new ArrayList<>();
        // Collects markups from every loaded block of the chain in text order. The first one with
        // html, thumbnail url and video id all non-empty is returned.
        for (TextBlock textBlock : getTextBlocks(true, true)) {
            if (textBlock != null) {
                arr.addAll(textBlock.getMarkups());
            }
        }
        for (TextBlock.Markup markup : arr) {
            if (StringsExtentionKt.isNotNullNorEmpty(markup.getHtml())
                    && StringsExtentionKt.isNotNullNorEmpty(markup.getThumbnailUrl())
                    && StringsExtentionKt.isNotNullNorEmpty(markup.getVideoId())
            ) {
                return markup;
            }
        }
        return null;
    }

    public Image getImageByRegionId(String regionId) {
        for (Image image : getImages()) {
            // Matches against the string form of each image's region guid, so regionId must be
            // non-null.
            if (regionId.equals(image.getRegionGuid().toString())) {
                return image;
            }
        }
        return null;
    }

    public List<Image> getImages() {
        List<Image> res = new ArrayList<Image>();
        // The one-argument call walks both directions, so images come from every part of the
        // chain. Images without a rect are dropped, and a new list is built on each call.
        for (final Article ar : buildLinkedArticlesList(true)) {
            if (ar.mImages == null || ar.mImages.isEmpty())
                continue;
            for (final Image i : ar.mImages) {
                if (i == null || i.getRect() == null)
                    continue;
                res.add(i);
            }
        }
        return res;
    }

    public List<Image> getImagesForFlow() {
        // Video images win whenever any exist, and the layout images are then not included.
        return mArticleVideoImages != null && !mArticleVideoImages.isEmpty() ? mArticleVideoImages : getImages();
    }

    public Issue getIssue() {
        return mIssue;
    }

    public String getLanguageIso() {
        return mLanguageIso;
    }

    public IssueLayout getLayout() {
        return mIssueLayout;
    }

    public String getLongArticleId() {
        // Falls back to the region id when no long id has been set.
        if (!TextUtils.isEmpty(mLongArticleId))
            return mLongArticleId;
        else
            return mRegionId;
    }

    public String getOriginalLanguageIso() {
        return mOriginalLanguageIso;
    }

    public Page getPage() {
        return mPage;
    }

    public CrossPageLink getPageLinkTo() {
        return mPageLinkTo;
    }

    public String getPreviewText() {
        // Built from this part and the parts after it, using unhyphenated text and skipping empty
        // lines. For example, lines of 500 and 400 characters give 501 characters after the first,
        // which is still under 700, so the second line is added too, for 902. Text should be
        // loaded first, because whatever is built here, even an empty string, is cached until
        // setPreviewText replaces it.
        if (mPreviewText == null) {
            final List<String> lns = getTextLines(false, true, false);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; sb.length() < MAX_PREVIEW_TEXT_LENGTH && i < lns.size(); ++i) {
                String s = lns.get(i);
                if (!s.isEmpty()) {
                    sb.append(s).append("\n");
                }
            }
            mPreviewText = sb.toString();
        }
        return mPreviewText;
    }

    public String getPreviewText(String query) {
        // Searches every part of the chain, case-insensitively, for the first line that contains
        // the query. query must be non-null. With no match anywhere, the cached default preview is
        // returned.
        final List<String> lns = getTextLines(true, true, false);
        for (int i = 0; i < lns.size(); ++i) {
            final String s = lns.get(i);
            final int index = s.toLowerCase().indexOf(query.toLowerCase());
            if (index == -1)
                continue;

            StringBuilder result = new StringBuilder();
            // For example, a match at index 35 keeps the line from index 15, so 20 characters of
            // context remain after the ellipsis.
            if (index > MAX_SEARCH_QUERY_INDEX) {
                result.append("…" + s.substring(index - MAX_SEARCH_QUERY_INDEX));
            } else {
                result.append(s);
            }

            // Moves past the matched line so the following lines extend the preview up to the
            // length limit.
            i++;
            if (i < lns.size()) {
                return extendPreviewText(result.append("\n"), i, lns);
            } else {
                return result.toString();
            }
        }
        return getPreviewText();
    }

    public Comment getPriorityComment() {
        // The first comment whose author is followed, in list order. Returns null when comments is
        // null or no author matches.
        if (comments != null) {
            for (Comment comment : comments) {
                if (comment.isAuthorFollowed())
                    return comment;
            }
        }

        return null;
    }

    public String getRadioBaseRegionId() {
        // The first part of the chain flagged as having radio wins. Otherwise the base article's
        // region id is used, and the list is never empty.
        final List<Article> l = buildLinkedArticlesList(true);
        for (final Article a : l) {
            if (a.isRadioFound())
                return a.getRegionId();
        }
        return l.get(0).getRegionId();
    }

    public double getRate() {
        return mRate;
    }

    public List<LayoutRect> getRects() {
        return mRects;
    }

    public String getRegionId() {
        return mRegionId;
    }

    public List<RelatedArticle> getRelatedArticlePreviews() {
        return mRelatedArticlePreviews;
    }

    public List<Article> getRelatedArticles() {
        return mRelatedArticles;
    }

    @NonNull
    public List<RelatedLink> getRelatedLinks() {
        return links;
    }

    public Restrictions getRestrictions() {
        return mRestrictions;
    }

    public String getSlug() {
        String result = "";

        // The prefix is the source channel id and creation date, or else the issue slug and date.
        // If either throws, the error is logged and the prefix stays empty because the assignment
        // never completes.
        try {
            if (mSource != null) {
                result = mSource.getChannelId() + "/" + mSource.getCreatedString("yyyyMMdd", Locale.US) + "/";
            } else if (mIssue != null) {
                result = mIssue.getSlug() + "/" + mIssue.getDateString() + "/";
            }
        } catch (Exception e) {
            Timber.e(e, "Article slug");
        }

        // Uses this article's own mTitle without borrowing from the chain, so mTitle must be set
        // here.
        result = new StringBuilder(result).append(mTitle.getText()).toString();
        // The whole slug, prefix included, is capped at 100 characters. For example, a
        // 13-character prefix leaves 87 for the title.
        if (result.length() > 100)
            result = result.substring(0, 100);

        return result;
    }

    public ArticleSource getSource() {
        return mSource;
    }

    /**
     * Returns source date as string in format "yyyyMMdd" (i.e "20140722"), an empty string if there is neither
     * source nor issue
     */
    public String getSourceDateString() {
        if (mSource != null) {
            return mSource.getCreatedString("yyyyMMdd", Locale.US);
        } else if (mIssue != null) {
            return mIssue.getDateString();
        } else
            return "";
    }

    public String getSourceSlug() {
        // Uses the same source-first, then issue precedence as getSourceDateString.
        if (mSource != null) {
            return mSource.getChannelId();
        } else if (mIssue != null) {
            return mIssue.getSlug();
        } else
            return "";
    }

    public TextBlock getSubsection() {
        return mSubsection;
    }

    public TextBlock getSubtitle() {
        return mSubtitle;
    }

    public List<Tag> getTags() {
        return mTags;
    }


    public List<TextBlock> getTextBlocks() throws IOException {
        return getTextBlocks(true, true);
    }

    public float getTextLength() {
        // Sums line lengths over the whole chain without hyphenation. The result is cached as long
        // as it is non-zero.
        if (mFullArticleTextLength == 0)
            try {
                List<String> lines = getTextLines();
                for (String str : lines)
                    mFullArticleTextLength += str.length();
            } catch (IOException e) {
                Timber.e(e);
            }
        return mFullArticleTextLength;
    }

    public List<String> getTextLines() throws IOException {
        return getTextLines(true, false);
    }

    public TextBlock getTitle() {
        return getTitle(true);
    }

    public TextBlock getTitle(boolean buildArticlesListIfNeeded) {
        // With the flag false, mTitle is returned even when it is null or empty. With it true, a
        // missing title is borrowed from the chain and may still come back null.
        if ((mTitle == null || TextUtils.isEmpty(mTitle.getText())) && buildArticlesListIfNeeded) {
            if (mParentTitle == null) {
                final List<Article> l = buildLinkedArticlesList(true, true);
                for (final Article a : l) {
                    if (a.mTitle != null && !TextUtils.isEmpty(a.mTitle.getText())) {
                        mParentTitle = a.mTitle;
                        break;
                    }
                }
            }
            return mParentTitle;
        }
        return mTitle;
    }

    public Image getTopImage() {
        return mTopImage;
    }

    public int getVoteHateCount() {
        return mVoteHateCount;
    }

    public int getVoteLikeCount() {
        return mVoteLikeCount;
    }

    public int getVoteUser() {
        return mVoteUser;
    }

    public boolean hasArticleImages() {
        return mArticleVideoImages != null && mArticleVideoImages.size() > 0;
    }

    public boolean hasCollections() {
        return mCollections.size() > 0;
    }

    public boolean hasPriorityComment() {
        return getPriorityComment() != null;
    }

    public boolean isArticleOriginalLanguage() {
        // mOriginalLanguageIso must be non-null here. The comparison is exact and case-sensitive.
        return mOriginalLanguageIso.equals(mLanguageIso);
    }

    public boolean isCommentingEnabled() {
        // All three must hold: comments are on in the app features, the issue's library item does
        // not disable them (no issue or no item counts as allowed), and the article's restrictions
        // do not disable them.
        return ServiceLocator.getInstance().getAppConfiguration().getFeatures().isCommentsEnabled()
                && (mIssue == null
                || (mIssue != null && (mIssue.getMyLibraryItem() == null
                || mIssue.getMyLibraryItem() != null && !mIssue.getMyLibraryItem().isCommentsDisabled())))
                && !mRestrictions.getCommentsDisabled();
    }

    public boolean isFromDownloadedPublication() {
        // Compares every catalog item's issue id with this article's issue, so mIssue must be
        // non-null.
        for (MyLibraryItem item : ServiceLocator.getInstance().getMyLibraryCatalog().getItems()) {
            if (item.getIssueId().equals(mIssue.getId())) {
                return true;
            }
        }
        return false;
    }

    public boolean isPreview() {
        return mIsPreview;
    }

    public boolean isRadioEnabled() {
        return mRadioEnabled;
    }

    public boolean isRadioFound() {
        return mRadioFound;
    }

    public boolean isRelatedArticleMissed(RelatedArticle art) {
        // True when no loaded related article has a region id equal to the preview's id, including
        // when mRelatedArticles is null.
        if (mRelatedArticles != null) {
            for (Article a : mRelatedArticles) {
                if (art.getId().equals(a.getRegionId()))
                    return false;
            }
        }
        return true;
    }

    public boolean isTheSameCollections(Set<Collection> newCollections) {
        Set<String> collectionIds = Collection.extractIds(newCollections);

        // Because both are sets, equal size plus containment means they hold exactly the same ids.
        return mCollections.size() == collectionIds.size() && mCollections.containsAll(collectionIds);
    }

    public boolean isVideoArticle() {
        return getIframeVideoMarkup() != null;
    }

    /**
     * Double-checked so concurrent callers load the text once. mTextLines is assigned once
     * reading ends, so a missing file name or a failed read leaves an empty list and loading is
     * not retried.
     */
    public void loadText(final ZipFile aCbz) {
        if (mTextLines == null) {
            synchronized (this) {
                if (mTextLines == null) {
                    final List<TextBlock> textLines = new ArrayList<TextBlock>();

                    // With no text file name, an empty list is published, which marks the text as
                    // loaded.
                    if (mTextFileName == null || mTextFileName.length() == 0) {
                        mTextLines = textLines;
                        return;
                    }

                    try {
                        ZipEntry ze = aCbz.getEntry(mTextFileName);
                        InputStream is = aCbz.getInputStream(ze);
                        InputStreamReader isr = new InputStreamReader(is);
                        BufferedReader reader = new BufferedReader(isr);
                        try {
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                // Blank and whitespace-only lines are dropped, so block positions
                                // count only lines that have text.
                                if (!TextUtils.isEmpty(line.trim()))
                                    textLines.add(new TextBlock(line));
                            }
                        } finally {
                            FileUtil.closeStream(reader);
                            FileUtil.closeStream(isr);
                            FileUtil.closeStream(is);
                        }

                        // Looking for hyphenation entry
                        DataInputStream hyphenLoadStream = null;
                        try {
                            // The optional hyphenation table sits in a sibling entry whose name is
                            // the text file name plus ".h".
                            ze = aCbz.getEntry(mTextFileName + ".h");
                            if (ze == null) {
                                mTextLinesHyphenated = textLines;
                            } else {
                                // Rebuilds the text as one string with "\r\n" after each kept
                                // line. The offsets in the table are read against this joined
                                // string.
                                StringBuilder txt = new StringBuilder();
                                for (TextBlock line : textLines)
                                    txt.append(line).append("\r\n");

                                hyphenLoadStream = new DataInputStream(new BufferedInputStream(aCbz.getInputStream(ze)));
                                // Each offset takes two bytes, so the entry size halved gives the
                                // number of offsets.
                                long sz = ze.getSize() / 2;

                                int prevOffst = 0;
                                int tmp = 0;
                                StringBuilder hyphenTxt = new StringBuilder();
                                for (int i = 0; i < sz; ++i) {
                                    // readShort reads big-endian, so reversing the bytes reads a
                                    // little-endian value. Masking then gives an unsigned offset
                                    // from 0 to 65535.
                                    tmp = Short.reverseBytes(hyphenLoadStream.readShort()) & 0xffff;
                                    // Only offsets that do not go backwards and stay within the
                                    // text are used, and a soft hyphen is inserted at each one.
                                    // For text of length 10 with offsets 3, 2, 7, the result is
                                    // [0,3) + hyphen, 2 is skipped, then [3,7) + hyphen, then the
                                    // tail [7,10).
                                    if (tmp >= prevOffst && tmp <= txt.length()) {
                                        hyphenTxt.append(txt.substring(prevOffst, tmp)).append('\u00AD');
                                        prevOffst = tmp;
                                    }
                                }

                                // Appends the text after the last accepted offset.
                                if (prevOffst < txt.length()) {
                                    hyphenTxt.append(txt.substring(prevOffst));
                                }

                                mTextLinesHyphenated = new ArrayList<TextBlock>();
                                // Splits the hyphenated text back into lines at the inserted line
                                // breaks, dropping blank lines as the plain pass did.
                                reader = new BufferedReader(new StringReader(hyphenTxt.toString()));
                                try {
                                    String s;
                                    while ((s = reader.readLine()) != null) {
                                        if (!TextUtils.isEmpty(s.trim()))
                                            mTextLinesHyphenated.add(new TextBlock(s));
                                    }

                                } finally {
                                    FileUtil.closeStream(reader);
                                }
                            }
                        } finally {
                            FileUtil.closeStream(hyphenLoadStream);
                        }
                    } catch (IOException ex) {
                        Timber.e(ex);
                    }
                    // The list is published only after all reading is done, so the unlocked check
                    // never sees a partly filled list.
                    mTextLines = textLines;
                }
            }
        }
    }

    public void loadText(JsonObject json) {
        // This overload takes no lock and builds the list directly into the field.
        if (mTextLines == null) {
            mTextLines = new ArrayList<TextBlock>();
            JsonElement blocks = json.get("Blocks");
            // The empty list is already assigned when this throws, so later calls treat the text
            // as loaded and do not retry.
            if (!blocks.isJsonArray())
                throw new RuntimeException("Article without text not supported!");
            for (JsonElement block : blocks.getAsJsonArray())
                mTextLines.add(new TextBlock(block));
            // Clearing both cross links makes this article a chain of one, so the text getters see
            // only these blocks.
            mArticleLinkFrom = null;
            mArticleLinkTo = null;
            mTextLinesHyphenated = mTextLines;
        }
    }

    public void parseCollections(List<BookmarkedCollection> bookmarkedCollections) {
        // Replaces the current set rather than adding to it. Duplicate ids collapse into one.
        mCollections.clear();

        for (BookmarkedCollection bookmarkedCollection : bookmarkedCollections) {
            mCollections.add(bookmarkedCollection.getCollectionId());
        }
    }

    public void parseCollections(JsonArray collections) {
        mCollections.clear();

        for (JsonElement collection : collections) {
            // Each element must be an object with a string "id".
            mCollections.add(collection.getAsJsonObject().get("id").getAsString());
        }
    }

    public Image searchBestQualityImage() {
        Image biggestImage = null;
        int maxWidth = 0;

        // Looks at video images first, then at the chain's layout images, and keeps the widest
        // one. On equal widths the earlier image wins, and images of zero width are never chosen.
        for (Image image : getAllImages()) {
            if (image.getRect() != null) {
                float imageRatio = image.getMaxImageAspectRatio();

                // skip non-standart images for possible top images
                if (imageRatio == 0 || imageRatio > 7)
                    continue;

                if (image.getRect().width > maxWidth) {
                    biggestImage = image;
                    maxWidth = image.getRect().width;
                }
            }
        }

        return biggestImage;
    }

    public Image searchTopImage(final Context aCtx) {
        Point bounds = GlobalConfiguration.getRealScreenSize(aCtx);
        // Returns the first chain image, in order, that qualifies. Video images are not checked
        // here.
        for (Image image : getImages()) {
            if (image.getRect() != null) {
                float imageRatio = image.getMaxImageAspectRatio();

                // skip non-standart images for possible top images
                if (imageRatio == 0 || imageRatio > 7) {
                    continue;
                }

                // The image height after scaling to the screen width. For example, an 800x500
                // image on a 1080x2400 screen gives 675, which is at least 600, so it is chosen.
                // An 800x400 image gives 540 and is skipped.
                int resultHeight = (int) (image.getRect().height * 1f * bounds.x / image.getRect().width);

                // the image scaled to the screen width must cover at least a quarter of the screen height
                if (resultHeight >= bounds.y * 0.25f) {
                    return image;
                }
            }
        }
        return null;
    }

    public void setArticleSource(String articleSource) {
        mArticleSource = articleSource;
    }

    @Deprecated
    public void setBookmarkId(String aBookmarkId) {
        mBookmarkId = aBookmarkId;
    }

    public void setCommentsCount(int aCommentsCount) {
        mCommentsCount = aCommentsCount;
    }

    public void setDisplaySection(HomeFeedSection dailySection) {
        mDisplaySection = dailySection;
        // The same section is also pushed to every related article preview.
        if (mRelatedArticlePreviews != null) {
            for (RelatedArticle botArticle : mRelatedArticlePreviews) {
                botArticle.setDisplaySection(dailySection);
            }
        }
    }

    public void setEnriches(JsonElement enriches) {
        this.enriches = enriches;
    }

    public void setImages(List<Image> images) {
        this.mImages = images;
    }

    public void setLanguageIso(String aLanguageIso) {
        mLanguageIso = aLanguageIso;
    }

    public void setLinks(List<RelatedLink> links) {
        this.links = links;
    }

    public void setLongArticleId(String aLongId) {
        mLongArticleId = aLongId;
    }

    public void setOriginalLanguageIso(String aOriginLanguageIso) {
        mOriginalLanguageIso = aOriginLanguageIso;
    }

    public void setPreviewText(final String aText) {
        mPreviewText = aText;
    }

    public void setRadioEnabled(boolean aValue) {
        mRadioEnabled = aValue;
    }

    public void setRadioFound(boolean aRadioFound) {
        mRadioFound = aRadioFound;
    }

    public void setTags(List<Tag> tags) {
        mTags = tags;
    }

    public void setTopImage(Image aImage) {
        mTopImage = aImage;
    }

    public void updateVoteData(int... values) {
        // Needs at least three values, in the order user, like, hate. Any extra values are
        // ignored.
        updateVoteData(values[0], values[1], values[2]);
    }

    public void updateVoteData(int aVoteUser, int aVoteLikeCount, int aVoteHateCount) {
        mVoteUser = aVoteUser;
        mVoteLikeCount = aVoteLikeCount;
        mVoteHateCount = aVoteHateCount;
    }

    public List<Article> buildLinkedArticlesList(boolean forward) {
        // The same flag is used for both directions.
        return buildLinkedArticlesList(forward, forward);
    }

    /**
     * The "forward" flag follows mArticleLinkFrom and prepends each earlier part, and "backward"
     * follows mArticleLinkTo and appends each later part. For a chain A→B→C called on B, the
     * result is [A, B, C]. Each walk stops at a null article or at one already listed, compared by
     * identity since equals is not overridden, so cycles end.
     */
    private List<Article> buildLinkedArticlesList(boolean forward, boolean backward) {
        /**
         * List of articles connected within cross links
         */
        List<Article> result = new ArrayList<Article>();
        result.add(this);

        if (forward) {
            /* check back links*/
            Article a = this;
            while (a.mArticleLinkFrom != null) {
                a = a.mArticleLinkFrom.getArticle();
                if (a != null) {
                    if (!result.contains(a))
                        result.add(0, a);
                    else
                        break;
                } else
                    break;
            }
        }

        if (backward) {
            /* look fore the "tail" of article*/
            Article a = this;
            while (a.mArticleLinkTo != null) {
                a = a.mArticleLinkTo.getArticle();
                if (a != null) {
                    if (!result.contains(a))
                        result.add(a);
                    else
                        break;
                } else
                    break;
            }
        }

        return result;
    }

    /**
     * return whole text blocks for article with all text blocks for linked articles. Text added in order 1st connected article's, 2nd - current article block of text,
     * 3th - connected articles
     */

    private List<TextBlock> getTextBlocks(boolean forward, boolean backward) {
        // Concatenates unhyphenated blocks in chain order. Parts whose text is not loaded add
        // nothing.
        List<TextBlock> result = new ArrayList<TextBlock>();
        List<Article> links = buildLinkedArticlesList(forward, backward);

        for (Article article : links) {
            if (article.mTextLines != null) {
                result.addAll(article.mTextLines);
            }
        }

        return result;
    }

    private List<Image> getAllImages() {
        // Video images come first, then the chain's layout images.
        List<Image> allImages = new LinkedList<Image>();

        if (mArticleVideoImages != null) {
            allImages.addAll(mArticleVideoImages);
        }

        allImages.addAll(getImages());
        return allImages;
    }

    private Article getBaseArticle() {
        // Index 0 always exists because the list starts with this article.
        List<Article> list = buildLinkedArticlesList(true);
        return list.get(0);
    }

    @Override
    public Article clone() {
        // A shallow copy, so the rect list, images and text lists are shared with the original.
        try {
            return (Article) super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.e(e);
        }
        return null;
    }

    private String extendPreviewText(StringBuilder aResult, int offset, List<String> lns) {
        // Uses the same rule as getPreviewText: the limit is checked before each line, and empty
        // lines are skipped.
        for (int j = offset; aResult.length() < MAX_PREVIEW_TEXT_LENGTH && j < lns.size(); ++j) {
            String s = lns.get(j);
            if (!s.isEmpty()) {
                aResult.append(s).append("\n");
            }
        }
        return aResult.toString();
    }

    /**
     * Returns null for a null or empty list. Otherwise the Rect returned for the first entry is
     * the object grown by each union.
     */
    public static Rect getRectArea(final List<LayoutRect> aRects) {
        Rect result = null;
        if (aRects != null && !aRects.isEmpty()) {
            for (LayoutRect r : aRects) {
                if (result == null)
                    result = r.getRect();
                else
                    result.union(r.getRect());
            }
        }

        return result;
    }

    public List<String> getTextLines(boolean forward, boolean backward) {
        // The first argument is used for both directions, and the second becomes the hyphenation
        // flag. So getTextLines(true, false) means the whole chain without hyphenation.
        return getTextLines(forward, forward, backward);
    }

    public List<String> getTextLines(boolean forward, boolean backward, boolean aWriteHyphenated) {
        List<String> result = new ArrayList<String>();
        List<Article> links = buildLinkedArticlesList(forward, backward);

        for (Article article : links) {
            List<TextBlock> textBlocks;
            // Per part, hyphenated lines are used when asked for and present. Otherwise the plain
            // lines are used, and unloaded parts are skipped.
            if (aWriteHyphenated && article.mTextLinesHyphenated != null)
                textBlocks = article.mTextLinesHyphenated;
            else
                textBlocks = article.mTextLines;

            if (textBlocks != null) {
                for (TextBlock tc : textBlocks)
                    result.add(tc.getText());
            }
        }

        return result;
    }

}
