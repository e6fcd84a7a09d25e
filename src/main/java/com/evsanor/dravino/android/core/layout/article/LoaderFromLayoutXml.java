/*
 * Builds Article objects from an issue layout XML by attaching android.sax listeners to an article
 * element and its children. A start of the element creates the current article and registers it
 * with the layout. Child listeners then fill its text file name, rectangles and cross-article or
 * cross-page links. The end of the element copies the text blocks and images gathered by the
 * per-field loaders into the article, resets those loaders and appends the article to the list.
 * setPage must be called before any article on a page starts, and reset clears the collected list
 * between parses.
 */
package com.evsanor.dravino.android.core.layout.article;

import android.sax.Element;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.CrossArticleLink;
import com.evsanor.dravino.android.core.layout.CrossPageLink;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.TextBlock;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.xml.sax.Attributes;


import timber.log.Timber;

public class LoaderFromLayoutXml {
    /**
     * Stays null until the first article finishes, so callers of getArticles must handle null.
     */
    private List<Article> mArticles = null;
    /**
     * The article being parsed. Every child listener writes into it and relies on startArticle
     * having set it first.
     */
    private Article mArticle;
    /**
     * Zero-based running index given to each article. It keeps counting across pages until reset.
     */
    private int mIdx = 0;
    /**
     * Page for the articles that start next. startArticle reads its section, so it must be
     * non-null by then.
     */
    private Page mPage;

    public LoaderFromLayoutXml(final IssueLayout layout, Element element) {
        final TextBlock.Loader titleLoader = new TextBlock.Loader(element.getChild("title"));
        final TextBlock.Loader subtitleLoader = new TextBlock.Loader(element.getChild("subtitle"));
        final TextBlock.Loader copyrightLoader = new TextBlock.Loader(element.getChild("copyright"));
        final TextBlock.Loader bylineLoader = new TextBlock.Loader(element.getChild("byline"));
        final TextBlock.Loader subsectionLoader = new TextBlock.Loader(element.getChild("subsection"));
        final TextBlock.Loader annotationLoader = new TextBlock.Loader(element.getChild("annotation"));
        final Image.Loader imageLoader = new Image.Loader(element.getChild("image"));
        // The image loader goes to startArticle so it can be told which article the following
        // images belong to.
        element.setStartElementListener(attributes -> startArticle(layout, imageLoader, attributes));
        element.getChild("text").setStartElementListener(this::setTextFileName);
        element.getChild("rect").setEndTextElementListener(this::addRect);
        Element linkToArticle = element.getChild("toCrossLinkArticle");
        linkToArticle.setStartElementListener(this::startArticleLinkTo);
        linkToArticle.getChild("rect").setEndTextElementListener(this::setArticleLinkToRect);
        Element linkFromArticle = element.getChild("fromCrossLinkArticle");
        linkFromArticle.setStartElementListener(this::startArticleLinkFrom);
        linkFromArticle.getChild("rect").setEndTextElementListener(this::setArticleLinkFromRect);
        Element linkToPage = element.getChild("toCrossLinkPage");
        linkToPage.setStartElementListener(this::startPageLink);
        linkToPage.getChild("rect").setEndTextElementListener(this::setPageLinkRect);
        // SAX fires this after all children have ended, so every loader already holds this
        // article's content when finishArticle reads it.
        element.setEndElementListener(() -> finishArticle(titleLoader, subtitleLoader, copyrightLoader, bylineLoader,
                subsectionLoader, annotationLoader, imageLoader, layout));
    }

    /**
     * Each loader is read and then reset immediately, so the next article starts with empty
     * loaders. A field whose child element was absent receives whatever the loader returns when
     * empty.
     */
    private void finishArticle(TextBlock.Loader titleLoader, TextBlock.Loader subtitleLoader, TextBlock.Loader copyrightLoader, TextBlock.Loader bylineLoader, TextBlock.Loader subsectionLoader, TextBlock.Loader annotationLoader, Image.Loader imageLoader, IssueLayout layout) {
        this.mArticle.mTitle = titleLoader.getTextBlock();
        titleLoader.reset();
        this.mArticle.mSubtitle = subtitleLoader.getTextBlock();
        subtitleLoader.reset();
        this.mArticle.mCopyright = copyrightLoader.getTextBlock();
        copyrightLoader.reset();
        TextBlock byline = bylineLoader.getTextBlock();
        // A byline becomes a one-element unmodifiable list. With no byline the article gets an
        // empty mutable list.
        if (byline != null) {
            ArrayList<TextBlock> bylines = new ArrayList<>(1);
            bylines.add(Objects.requireNonNull(byline));
            this.mArticle.mByline = Collections.unmodifiableList(bylines);
        } else {
            this.mArticle.mByline = new ArrayList<>();
        }
        bylineLoader.reset();
        this.mArticle.mSubsection = subsectionLoader.getTextBlock();
        subsectionLoader.reset();
        this.mArticle.mAnnotation = annotationLoader.getTextBlock();
        annotationLoader.reset();
        this.mArticle.mImages = imageLoader.getImages();
        imageLoader.reset();
        if (this.mArticles == null) {
            this.mArticles = new ArrayList<Article>();
        }
        // A missing title is replaced by an empty TextBlock, so mTitle is non-null for every
        // finished article.
        if (this.mArticle.mTitle == null) {
            this.mArticle.mTitle = new TextBlock();
        }
        // The language code is loaded from the database only when the library item does not have
        // it yet. The same value then goes into both the current and the original language fields.
        if (layout.getMyLibraryItem().getLanguageIso() == null) {
            layout.getMyLibraryItem().updateLanguageIsoFromDb();
        }
        this.mArticle.mLanguageIso = layout.getMyLibraryItem().getLanguageIso();
        this.mArticle.mOriginalLanguageIso = layout.getMyLibraryItem().getLanguageIso();
        this.mArticles.add(this.mArticle);
    }

    /**
     * These static helpers only forward to the private instance methods of the same name, passing
     * the given loader as the receiver.
     */
    public static void startArticle(LoaderFromLayoutXml loaderFromLayoutXml, IssueLayout issueLayout, Image.Loader loader, Attributes attributes) {
        loaderFromLayoutXml.startArticle(issueLayout, loader, attributes);
    }

    public static void setArticleLinkFromRect(LoaderFromLayoutXml loaderFromLayoutXml, String text) {
        loaderFromLayoutXml.setArticleLinkFromRect(text);
    }

    public static void setArticleLinkToRect(LoaderFromLayoutXml loaderFromLayoutXml, String text) {
        loaderFromLayoutXml.setArticleLinkToRect(text);
    }

    public static void startArticleLinkFrom(LoaderFromLayoutXml loaderFromLayoutXml, Attributes attributes) {
        loaderFromLayoutXml.startArticleLinkFrom(attributes);
    }

    public static void startArticleLinkTo(LoaderFromLayoutXml loaderFromLayoutXml, Attributes attributes) {
        loaderFromLayoutXml.startArticleLinkTo(attributes);
    }

    public static void addRect(LoaderFromLayoutXml loaderFromLayoutXml, String text) {
        loaderFromLayoutXml.addRect(text);
    }

    public static void setTextFileName(LoaderFromLayoutXml loaderFromLayoutXml, Attributes attributes) {
        loaderFromLayoutXml.setTextFileName(attributes);
    }

    public static void setPageLinkRect(LoaderFromLayoutXml loaderFromLayoutXml, String text) {
        loaderFromLayoutXml.setPageLinkRect(text);
    }

    public static void startPageLink(LoaderFromLayoutXml loaderFromLayoutXml, Attributes attributes) {
        loaderFromLayoutXml.startPageLink(attributes);
    }

    /**
     * The article is registered with the layout here, at its start, but is only added to mArticles
     * when it ends. Numbering example: the first article gets index 0 and the second gets 1; after
     * reset the next article gets 0 again.
     */
    private void startArticle(IssueLayout issueLayout, Image.Loader loader, Attributes attributes) {
        this.mArticle = new Article();
        Article article = this.mArticle;
        int index = this.mIdx;
        this.mIdx = index + 1;
        article.mIdx = index;
        article.mIssueLayout = issueLayout;
        article.mPage = this.mPage;
        article.mArticleUId = attributes.getValue("AID");
        this.mArticle.mRegionId = attributes.getValue("region-id");
        this.mArticle.mLongArticleId = attributes.getValue("article-key");
        this.mArticle.mIssue = issueLayout.getMyLibraryItem().getIssue();
        this.mArticle.setDisplaySection(new HomeFeedSection(this.mPage.mSection));
        // The rate is parsed with Canadian number formatting, which uses a dot as the decimal
        // separator, so "2.5" gives 2.5. A value that does not begin with a number is only logged,
        // and mRate keeps its default.
        String rateValue = attributes.getValue("article-rate");
        if (rateValue != null && rateValue.length() > 0) {
            try {
                double rate = NumberFormat.getInstance(Locale.CANADA).parse(rateValue).doubleValue();
                this.mArticle.mRate = rate;
            }
            catch (Exception exception) {
                Timber.e(exception);
            }
        }
        issueLayout.addArticle(this.mArticle);
        loader.setArticle(this.mArticle);
    }

    /**
     * Stores the file attribute of the text child. It is null when the attribute is absent.
     */
    private void setTextFileName(Attributes attributes) {
        this.mArticle.mTextFileName = attributes.getValue("file");
    }

    /**
     * Text that LayoutRect.create cannot turn into a rectangle returns null and is skipped.
     */
    private void addRect(String text) {
        LayoutRect rect = LayoutRect.create(text);
        if (rect != null) {
            this.mArticle.mRects.add(rect);
        }
    }

    /**
     * A missing or malformed AID makes UUID.fromString throw. This method does not catch it, so
     * the exception leaves the parse.
     */
    private void startArticleLinkTo(Attributes attributes) {
        Article article = this.mArticle;
        UUID articleId = UUID.fromString(attributes.getValue("AID"));
        article.mArticleLinkTo = new CrossArticleLink(article, articleId);
    }

    /**
     * This relies on startArticleLinkTo having created mArticleLinkTo, which SAX guarantees
     * because the link's start fires before its rect child.
     */
    private void setArticleLinkToRect(String text) {
        LayoutRect rect = LayoutRect.create(text);
        if (rect != null) {
            this.mArticle.mArticleLinkTo.setRect(rect);
        }
    }

    /**
     * Same as the outgoing link, but it fills the incoming-link field from the AID attribute.
     */
    private void startArticleLinkFrom(Attributes attributes) {
        Article article = this.mArticle;
        UUID articleId = UUID.fromString(attributes.getValue("AID"));
        article.mArticleLinkFrom = new CrossArticleLink(article, articleId);
    }

    private void setArticleLinkFromRect(String text) {
        LayoutRect rect = LayoutRect.create(text);
        if (rect != null) {
            this.mArticle.mArticleLinkFrom.setRect(rect);
        }
    }

    /**
     * PageNo must be a decimal integer. A missing or non-numeric value makes Integer.parseInt
     * throw.
     */
    private void startPageLink(Attributes attributes) {
        Article article = this.mArticle;
        int pageNumber = Integer.parseInt(attributes.getValue("PageNo"));
        article.mPageLinkTo = new CrossPageLink(article, pageNumber);
    }

    /**
     * This relies on startPageLink having already created mPageLinkTo for the current article.
     */
    private void setPageLinkRect(String text) {
        LayoutRect rect = LayoutRect.create(text);
        if (rect != null) {
            this.mArticle.mPageLinkTo.setRect(rect);
        }
    }

    /**
     * Returns the live list, or null when no article has finished since construction or the last
     * reset.
     */
    public List<Article> getArticles() {
        return this.mArticles;
    }

    /**
     * Only the list and the index are cleared. mArticle and mPage keep their last values until the
     * next start or setPage.
     */
    public void reset() {
        this.mArticles = null;
        this.mIdx = 0;
    }

    public void setPage(Page page) {
        this.mPage = page;
    }
}
