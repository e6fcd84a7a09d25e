/*
 * Builds an issue's page and article model, reads its section, ordering, page-set and media data,
 * and tracks which pages belong to server page sets. The static load method is the entry point: it
 * parses layout.xml from the issue's zip, loads article text, drops articles that are too short or
 * have no title, falls back to the database when no pages were parsed, and attaches expunges.
 * Articles are kept in two views: a UID-keyed map filled through addArticle, and a flat list built
 * lazily from the pages. loadPageSets runs later and asynchronously, so pages must already be
 * loaded when its result arrives.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.DownloadedArticlesRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.layout.expunges.Expunge;
import com.evsanor.dravino.android.core.layout.expunges.LoaderFromDatabase;
import com.evsanor.dravino.android.core.layout.pages.LoaderFromLayoutXml;
import com.evsanor.dravino.android.core.layout.pages.LoaderFromLicenseXml;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.PageSetService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.utils.file.FileUtil;

import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;

public class IssueLayout {
    /**
     * Number of base long keys returned per call to getLongKeysPortion.
     */
    public static final int ARTICLE_KEYS_PORTION = 40;
    private static final String LAYOUT_XML_FILE_NAME = "layout.xml";
    private final AppConfiguration mAppConfiguration = ServiceLocator.getInstance().getAppConfiguration();
    private final DownloadedArticlesRepository mDownloadedArticlesRepository = ServiceLocator.getInstance().getDownloadedArticlesRepository();
    /**
     * Keyed by the string form of each article's UID and filled only through addArticle, so its
     * size can differ from the number of articles found on pages.
     */
    private final HashMap<String, Article> mArticlesUUIDMap = new HashMap<>();
    private MyLibraryItem mMyLibraryItem;
    /**
     * Lazily built by getFlatArticles together with mArticleLongKeys; both are built on the first
     * call and then reused.
     */
    private List<Article> mArticles;
    private List<String> mArticleLongKeys;
    /**
     * Pages in document order; page number N is stored at index N - 1.
     */
    protected List<Page> mPages;
    private List<PageSet> mPageSets;
    private boolean mIsRightToLeft;

    public void addArticle(Article article) {
        mArticlesUUIDMap.put(String.valueOf(article.getArticleUID()), article);
    }

    public boolean containsArticles() {
        return !mArticlesUUIDMap.isEmpty();
    }

    @Deprecated
    public boolean containsSmartInfo() {
        return containsArticles();
    }

    /**
     * Unlike getArticle(String), this gathers every article whose long id, region id or UID
     * matches, and returns an empty list for an empty or null id.
     */
    public List<Article> getAllArticlesById(final String longId) {
        List<Article> list = new LinkedList<Article>();
        if (!TextUtils.isEmpty(longId)) {
            for (Article article : getFlatArticles()) {
                if (longId.equals(article.getLongArticleId())
                        || longId.equals(article.getRegionId())
                        || longId.equals(article.getArticleUID())) {
                    list.add(article);
                }
            }
        }
        return list;
    }

    /**
     * Scans the flat article list and returns the first article whose long id, region id or UID
     * equals the given id.
     */
    public Article getArticle(String articleId) {
        if (TextUtils.isEmpty(articleId)) {
            return null;
        }
        for (Article article : getFlatArticles()) {
            if (article.getLongArticleId().equals(articleId) ||
                    article.getRegionId().equals(articleId) ||
                    articleId.equals(article.getArticleUID())) {
                return article;
            }
        }
        return null;
    }

    /**
     * Looks the UID up directly in the map filled by addArticle rather than scanning pages.
     */
    public Article getArticle(UUID articleId) {
        if (articleId == null) {
            return null;
        }
        return mArticlesUUIDMap.get(String.valueOf(articleId));
    }

    public int getArticleCount() {
        return mArticlesUUIDMap.size();
    }

    /**
     * Building the flat article list also fills the key list, so this triggers that build on first
     * use.
     */
    public List<String> getArticleLongKeys() {
        if (mArticleLongKeys == null) {
            getFlatArticles();
        }
        return mArticleLongKeys;
    }

    public List<Article> getDisplayArticles() {
        return getFlatArticles();
    }

    public IssueLayout() {
    }

    public IssueLayout(MyLibraryItem myLibraryItem) {
        mMyLibraryItem = myLibraryItem;
    }

    /**
     * Walks pages in document order and appends every article, while collecting each distinct base
     * long id once in first-seen order. The map size is only used as an initial capacity hint.
     */
    public List<Article> getFlatArticles() {
        if (mArticles == null) {
            mArticles = new ArrayList<Article>(getArticleCount());
            mArticleLongKeys = new ArrayList<String>(getArticleCount());
            if (getPages() != null) {
                for (Page page : getPages()) {
                    if (page.getArticles() != null) {
                        for (Article article : page.getArticles()) {
                            mArticles.add(article);
                            String articleId = article.getBaseLongArticleId();
                            // Several articles can share one base id, for example when an article
                            // spans several regions, so duplicates are skipped with a linear
                            // contains check.
                            if (!mArticleLongKeys.contains(articleId)) {
                                mArticleLongKeys.add(articleId);
                            }
                        }
                    }
                }
            }
        }
        return mArticles;
    }

    public List<Article> getFlatArticlesOrdered() {
        List<Article> flat = getFlatArticles();
        if (mIsRightToLeft) {
            // reverse a copy so the cached list keeps its order
            flat = new ArrayList<>(flat);
            Collections.reverse(flat);
        }
        return flat;
    }

    public File getLayoutFile() {
        return mMyLibraryItem.getLayoutFile();
    }

    /**
     * Returns a view of the key list from start up to ARTICLE_KEYS_PORTION keys, clipped to the
     * list end: with 100 keys and start 80, end 120 is cut to 100 and keys 80 to 99 are returned.
     */
    public List<String> getLongKeysPortion(int start) {
        if (mArticleLongKeys == null) {
            getFlatArticles();
        }
        int end = start + ARTICLE_KEYS_PORTION;

        return mArticleLongKeys.subList(start,
                end > mArticleLongKeys.size() ? mArticleLongKeys.size() : end);
    }

    public MyLibraryItem getMyLibraryItem() {
        return mMyLibraryItem;
    }

    /**
     * Takes a 1-based page number; 0, negatives and numbers beyond the page count give null.
     */
    public Page getPage(int documentPageNumber) {
        if (documentPageNumber > mPages.size() || documentPageNumber <= 0) {
            return null;
        }
        Page page = mPages.get(documentPageNumber - 1);
        if (page != null) {
            return page;
        }

        return null;
    }

    /**
     * Returns the first loaded page set covering exactly the given page ids, or null before
     * loadPageSets has delivered its result.
     */
    public PageSet getPageSet(Set<Integer> pagesIds) {
        if (mPageSets == null) {
            return null;
        }

        for (PageSet page : mPageSets) {
            if (page.isTheSamePages(pagesIds)) {
                return page;
            }
        }

        return null;
    }

    public List<PageSet> getPageSets() {
        return mPageSets;
    }

    public List<Page> getPages() {
        return getPages(false);
    }

    /**
     * Collects the first page of each run of pages that share a section name; every page with an
     * empty or null section is added on its own. The last seen name is not reset by such pages, so
     * sections A, empty, A yield only two entries. In right-to-left mode each entry is prepended,
     * which reverses the result.
     */
    public List<Page> getSections() {
        List<Page> sections = new LinkedList<Page>();
        String section = "";
        for (Page page : getPages()) {
            String pageSection = page.getSection();
            if (pageSection == null || pageSection.length() == 0) {
                if (isRightToLeft()) {
                    sections.add(0, page);
                } else {
                    sections.add(page);
                }
                continue;
            }
            if (section.equals(page.getSection())) {
                continue;
            }
            section = page.getSection();
            if (isRightToLeft()) {
                sections.add(0, page);
            } else {
                sections.add(page);
            }
        }
        return sections;
    }

    public boolean isRightToLeft() {
        return mIsRightToLeft;
    }

    /**
     * Produces a comma-separated string by appending a comma after each key and then dropping the
     * final one, so ["a","b"] becomes "a,b".
     */
    public String joinKeys(List<String> keys) {
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            builder.append(key).append(",");
        }
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    public Disposable loadPageSets() {
        return loadPageSets(null);
    }

    public void loadPagesFromDb() {
        com.evsanor.dravino.android.core.layout.pages.LoaderFromDatabase loaderFromDatabase =
                new com.evsanor.dravino.android.core.layout.pages.LoaderFromDatabase(this);
        mPages = loaderFromDatabase.getPages();
    }

    public void setPages(List<Page> pages) {
        mPages = pages;
    }

    public void setRightToLeft(boolean rightToLeft) {
        mIsRightToLeft = rightToLeft;
    }

    @Override
    public String toString() {
        return "IssueLayout{" +
                "mPages=" + mPages.size() +
                ", mIsRightToLeft=" + mIsRightToLeft +
                ", mArticlesUUIDMap=" + mArticlesUUIDMap.keySet() +
                ", mArticles=" + (mArticles != null ? mArticles.size() : "null") +
                ", mArticleLongKeys=" + mArticleLongKeys +
                ", mPageSets=" + (mPageSets != null ? mPageSets.size() : "null") +
                '}';
    }

    /**
     * Returns the stored list itself unless reverse is requested and the issue is right-to-left,
     * in which case a new reversed copy is built and mPages is left untouched.
     */
    public List<Page> getPages(boolean reverse) {
        if (mPages == null || mPages.isEmpty() || !reverse || !isRightToLeft()) {
            return mPages;
        } else {
            List<Page> reversedPages = new ArrayList<>();
            for (int i = mPages.size() - 1; i >= 0; i--) {
                reversedPages.add(mPages.get(i));
            }
            return reversedPages;
        }
    }

    /**
     * Fetches the issue's page sets, then one batch of collections for their ids, attaches them,
     * and on success stores the sets and flags pages through applyPageSets; errors are only
     * logged. The service is looked up by the library item's service name, and the returned
     * Disposable lets the caller cancel the request.
     */
    public Disposable loadPageSets(final Runnable onComplete) {
        final Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(getMyLibraryItem().getServiceName());

        return PageSetService.getIssuePageSets(service, getMyLibraryItem().getIssueId())
                .flatMap(pageSets -> fetchPageSetCollections(service, pageSets))
                .subscribe(pageSets -> applyPageSets(onComplete, pageSets),
                        logLoadPageSetsError());
    }

    /**
     * Creates a throwaway layout for the item only so the license-XML page loader has a layout to
     * build pages against.
     */
    public static LoaderFromLicenseXml getPagesLoaderFromLicenseXml(MyLibraryItem myLibraryItem, String uniqueID, Element pageElement) {
        IssueLayout layout = new IssueLayout(myLibraryItem);
        return new LoaderFromLicenseXml(layout, uniqueID, pageElement);
    }

    /**
     * Order matters: text must be loaded before short articles are filtered, and pages must exist
     * before section names are fixed and expunges are attached. Returns null when neither the
     * layout file nor the database yields pages.
     */
    public static IssueLayout load(MyLibraryItem myLibraryItem) {
        IssueLayout layout = new IssueLayout(myLibraryItem);
        layout.setRightToLeft(myLibraryItem.isRightToLeft());
        if (myLibraryItem.hasLayout() && myLibraryItem.checkLayoutFileConsistency()) {
            layout.loadFromFile();
            layout.removeItemsWithEmptyTextLines();
            layout.removeItemsWithoutTitles();
        }
        // mPages stays null when the layout file is absent, inconsistent or has no layout.xml
        // entry, so the database is tried next.
        if (layout.mPages == null) {
            layout.loadPagesFromDb();
            if (layout.mPages == null) {
                return null;
            }
        }
        layout.fixSectionNames();

        List<Expunge> expunges = LoaderFromDatabase.loadFromDb(layout);
        if (expunges != null && !expunges.isEmpty()) {
            // Each expunge is attached to the page at its 1-based page number, creating the page's
            // list on first use.
            for (Expunge expunge : expunges) {
                int pageNumber = expunge.getPageNumber();
                Page page = layout.mPages.get(pageNumber - 1); //pageNumber starts from 1
                if (page.mExpunges == null) {
                    page.mExpunges = new ArrayList<>();
                }
                page.mExpunges.add(expunge);
            }
        }
        return layout.mPages == null ? null : layout;
    }


    /**
     * When every page falls into a single section but there are several pages, each page's own
     * name becomes its section so that navigation lists each page.
     */
    private void fixSectionNames() {
        if (getSections().size() == 1 && getPages().size() > 1) {
            for (Page page : mPages) {
                page.setSection(page.getName());
            }
        }
    }

    /**
     * Parses layout.xml from the issue zip with SAX listeners: the root start creates the Issue if
     * the item has none, page elements go to the layout-XML loader, and the root end takes the
     * pages and handles the media cache. The "media_content" file in the data dir caches media
     * data; its existence is checked once before parsing, and that choice decides whether the
     * loader parses media or the cached file is applied instead.
     */
    private void loadFromFile() {
        RootElement root = new RootElement("issue");
        final File contentFile = new File(mMyLibraryItem.getDataDir(true), "media_content");
        final boolean readFromLocalFile = contentFile.exists();

        final LoaderFromLayoutXml loaderFromLayoutXml = new LoaderFromLayoutXml(this, root.getChild("page"), readFromLocalFile);
        root.setStartElementListener(attributes -> {
            String id = attributes.getValue("ID");
            String title = attributes.getValue("title");
            String language = attributes.getValue("language");
            // The version attribute is parsed with Integer.parseInt, so a missing or non-numeric
            // value throws and ends parsing; the exception is logged in the catch below.
            int version = Integer.parseInt(attributes.getValue("version"));
            if (mMyLibraryItem.getIssue() == null) {
                mMyLibraryItem.setIssue(new Issue(id, title, language, version));
            }
        });
        root.setEndElementListener(() -> {
            mPages = loaderFromLayoutXml.getPages();
            loaderFromLayoutXml.reset();

            // First parse: the media found in the XML is stored as a JSON array of JSON strings,
            // one per item, so later opens can read it back.
            if (!readFromLocalFile) {
                if (loaderFromLayoutXml.getMediaContent() != null && loaderFromLayoutXml.getMediaContent().size() > 0) {
                    JSONArray json = new JSONArray();
                    for (MediaContent content : loaderFromLayoutXml.getMediaContent()) {
                        json.put(content.getJsonString());
                    }
                    FileUtil.writeToFile(json.toString(), contentFile);

                }
            } else {
                // Later parses: each stored string is parsed again into an object and added to the
                // page with its 1-based page number; video entries are turned into video content
                // by the builder. Any failure is logged and the rest of the cache is skipped.
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonArray elements = jsonParser.parse(FileUtil.readStream(new FileInputStream(contentFile)).toString()).getAsJsonArray();
                    for (JsonElement element : elements) {
                        MediaContent mediaContent = new MediaContent(jsonParser.parse(element.getAsString()).getAsJsonObject());
                        Page page = mPages.get(mediaContent.getPageNumber() - 1);
                        if (page.getMediaContent() == null) {
                            page.setMediaContent(new ArrayList<>());
                        }
                        if (mediaContent.isVideoContent()) {
                            page.getMediaContent().add(ServiceLocator.getInstance().getMediaContentBuilder().createVideoContent(mediaContent));
                        } else {
                            page.getMediaContent().add(mediaContent);
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
        ZipFile layoutFile = null;
        InputStream inputStream = null;
        try {
            layoutFile = new ZipFile(mMyLibraryItem.getLayoutFile());
            ZipEntry layoutXmlEntry = layoutFile.getEntry(LAYOUT_XML_FILE_NAME);
            // Without a layout.xml entry nothing is parsed and mPages stays null.
            if (layoutXmlEntry != null) {
                inputStream = layoutFile.getInputStream(layoutXmlEntry);
                Xml.parse(new InputStreamReader(inputStream, StandardCharsets.UTF_8), root.getContentHandler());
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
            if (layoutFile != null) {
                try {
                    layoutFile.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Loads text for every article from the issue zip, or, when the issue JSON API is enabled,
     * from downloaded article data matched by base long id, falling back to the zip for articles
     * not found there. Afterwards an article is kept only once the summed length of its non-empty
     * text lines exceeds the configured minimum article width: with a minimum of 50, lines of 30
     * and 25 characters reach 55 and keep the article, and an article with no lines is dropped.
     */
    private void removeItemsWithEmptyTextLines() {
        if (getPages() == null) {
            return;
        }
        ZipFile layoutFile = null;
        try {
            layoutFile = new ZipFile(getLayoutFile());
            if (mAppConfiguration.getOemParams().getUseIssueJsonApi()) {
                Map<String, JsonObject> articlesDiff = mDownloadedArticlesRepository.getArticles(mMyLibraryItem);
                for (Page page : getPages()) {
                    List<Article> collection = page.getArticles();
                    if (collection != null && !collection.isEmpty()) {
                        for (Article article : collection) {
                            JsonObject articleDiff = articlesDiff.get(article.getBaseLongArticleId());
                            if (articleDiff != null) {
                                article.loadText(articleDiff);
                            } else {
                                article.loadText(layoutFile);
                            }
                        }
                    }
                }
            } else {
                for (Page page : getPages()) {
                    List<Article> collection = page.getArticles();
                    if (collection != null && !collection.isEmpty()) {
                        for (Article containedArticle : collection) {
                            containedArticle.loadText(layoutFile);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // A loading failure is logged and filtering still runs on whatever text was loaded.
            Timber.e(th);
        } finally {
            FileUtil.closeStream(layoutFile);
        }

        for (Page page : getPages()) {
            List<Article> collection = page.getArticles();
            List<Article> articlesToShow = new ArrayList<>();
            if (collection != null && !collection.isEmpty()) {
                for (Article article : collection) {
                    List<String> arr = article.getTextLines(true, true, false);
                    int textSize = 0;
                    for (String str : arr) {
                        if (!TextUtils.isEmpty(str)) {
                            textSize += str.length();
                        }
                        if (textSize > mAppConfiguration.getReadingSettings().getMinArticleWidth()) {
                            articlesToShow.add(article);
                            break;
                        }
                    }
                }
                // The page's list is replaced only when at least one article was dropped.
                if (articlesToShow.size() != collection.size()) {
                    page.setArticles(articlesToShow);
                }
            }
        }
    }

    /**
     * Keeps only articles with a non-null title; an empty title still counts as present.
     */
    private void removeItemsWithoutTitles() {
        if (getPages() != null) {
            for (Page page : getPages()) {
                List<Article> collection = page.getArticles();
                List<Article> articlesToShow = new ArrayList<>();
                if (collection != null && !collection.isEmpty()) {
                    for (Article article : collection) {
                        if (article.getTitle() != null) {
                            articlesToShow.add(article);
                        }
                    }
                    if (articlesToShow.size() != collection.size()) {
                        page.setArticles(articlesToShow);
                    }
                }
            }
        }
    }

    /**
     * Page set ids are collected into a set so each id is requested once, in a single collections
     * call.
     */
    private static SingleSource<List<PageSet>> fetchPageSetCollections(Service service, List<PageSet> pageSets) {
        Set<String> ids = new HashSet<String>();

        for (PageSet pageSet : pageSets) {
            ids.add(pageSet.getId());
        }

        return PageSetService.getPageSetsCollections(service, ids)
                .map(collections -> assignPageSetCollections(pageSets, collections));
    }

    /**
     * Sets each page set's collections from the map by id; a set whose id is missing from the map
     * gets null.
     */
    private static List<PageSet> assignPageSetCollections(List<PageSet> pageSets, HashMap collections) {
        for (PageSet pageSet : pageSets) {
            pageSet.setCollections((Set) collections.get(pageSet.getId()));
        }
        return pageSets;
    }


    private Consumer<Throwable> logLoadPageSetsError() {
        return error -> Timber.tag("IssueLayout").d(error.getMessage());
    }

    /**
     * Builds the union of page numbers across all page sets and marks each loaded page with
     * whether it belongs to any set, then runs the callback.
     */
    private void applyPageSets(Runnable onComplete, List<PageSet> collection) {
        mPageSets = collection;
        HashSet<Integer> hashsetInt = new HashSet<>();
        for (PageSet ps : mPageSets) {
            hashsetInt.addAll(ps.getPages());
        }
        for (Page page : mPages) {
            page.setHasPageSet(hashsetInt.contains(page.getNumber()));
        }
        if (onComplete != null) {
            onComplete.run();
        }
    }

}
