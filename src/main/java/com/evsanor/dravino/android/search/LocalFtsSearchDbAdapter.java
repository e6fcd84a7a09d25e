/*
 * Maintains the SQLite full-text search data for downloaded issues: an FTS4 table of article text,
 * a suggestions table sharing its row ids, an fts4aux view over the suggestions vocabulary, and a
 * table of past queries. The constructor creates whatever tables are missing. fill walks an issue
 * layout and inserts each article once, and delete removes an issue's rows from both article and
 * suggestion tables. Searches match the article table and map hits back to Article objects through
 * the library catalog, while history and suggestion lookups return Rx types that run on the io
 * scheduler. fill, insert, delete and the history writes log failures through Timber instead of
 * throwing.
 */
package com.evsanor.dravino.android.search;

import timber.log.Timber;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.TextBlock;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.FTSHistoryService;
import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LocalFtsSearchDbAdapter {
    static final String FULL_TEXT_TABLE_NAME = "full_text_search";
    static final String FTS_INDEX_TABLE_NAME = "full_text_search_index";
    static final String HISTORY_TABLE_NAME = "full_text_search_history";
    static final String SUGGESTIONS_TABLE_NAME = "suggestions";

    /**
     * Porter stemming lets a search term match other forms with the same stem. ARTICLE_ID holds
     * the article UID that getArticles later parses as a UUID.
     */
    private static final String CREATE_TABLE = "CREATE VIRTUAL TABLE " + FULL_TEXT_TABLE_NAME + " USING FTS4 (" +
            Columns.ISSUE_ID + " TEXT NOT NULL," +
            Columns.ISSUE_TITLE + " TEXT NOT NULL," +
            Columns.PUBLISH_DATE + " TEXT NOT NULL," +
            Columns.LANGUAGE_CODE + " TEXT," +
            Columns.ARTICLE_ID + " TEXT NOT NULL," +
            Columns.ARTICLE_TITLE + " TEXT," +
            Columns.ARTICLE_SUBTITLE + " TEXT," +
            Columns.ARTICLE_ANNOTATION + " TEXT," +
            Columns.ARTICLE_TEXT + " TEXT, tokenize=porter);";

    /**
     * fts4aux exposes the term vocabulary of the suggestions table, so createTables creates it
     * only after that table.
     */
    private static final String CREATE_INDEX = "CREATE VIRTUAL TABLE " + FTS_INDEX_TABLE_NAME + " USING FTS4AUX ("
            + SUGGESTIONS_TABLE_NAME + ");";

    /**
     * The simple tokenizer does no stemming, unlike the article table, so prefix matches for
     * suggestions work on the literal words.
     */
    private static final String CREATE_SUGGESTIONS_TABLE = "CREATE VIRTUAL TABLE " + SUGGESTIONS_TABLE_NAME
            + " USING FTS4 (" +
            Columns.ARTICLE_TITLE + " TEXT," +
            Columns.ARTICLE_TEXT + " TEXT, tokenize=simple);";

    /**
     * FTS4 ignores declared column types, so HISTORY_TIME keeps whatever value is bound.
     */
    private static final String CREATE_HISTORY_TABLE = "CREATE VIRTUAL TABLE " + HISTORY_TABLE_NAME + " USING FTS4 (" +
            Columns.HISTORY_TEXT + " TEXT, " +
            Columns.HISTORY_TIME + " LONG);";

    final SQLiteDatabase mDb;

    /**
     * Column names shared by the create statements, inserts and queries; they are also the keys of
     * the maps readCursor returns.
     */
    public static final class Columns {
        public static final String ISSUE_ID = "issue_id";
        public static final String ISSUE_TITLE = "issue_title";
        public static final String PUBLISH_DATE = "issue_publish_date";
        public static final String LANGUAGE_CODE = "language_code";
        public static final String ARTICLE_ID = "article_id";
        public static final String ARTICLE_TITLE = "article_title";
        public static final String ARTICLE_SUBTITLE = "article_subtitle";
        public static final String ARTICLE_ANNOTATION = "article_annotation";
        public static final String ARTICLE_TEXT = "article_text";

        public static final String HISTORY_TEXT = "history_text";
        public static final String HISTORY_TIME = "history_time";
    }

    /**
     * Table creation happens here, so constructing the adapter runs SQL on the calling thread.
     */
    public LocalFtsSearchDbAdapter(DatabaseHelper helper) {
        mDb = helper.getDatabase();

        createTables();
    }

    /**
     * Virtual tables appear in sqlite_master with type 'table', so each check finds an existing
     * FTS table by name and leaves it untouched.
     */
    private void createTables() {
        HashSet<String> tablesSet = getTables();

        if (!tablesSet.contains(FULL_TEXT_TABLE_NAME)) {
            mDb.execSQL(CREATE_TABLE);
        }

        if (!tablesSet.contains(SUGGESTIONS_TABLE_NAME)) {
            mDb.execSQL(CREATE_SUGGESTIONS_TABLE);
        }

        if (!tablesSet.contains(HISTORY_TABLE_NAME)) {
            mDb.execSQL(CREATE_HISTORY_TABLE);
        }
        if (!tablesSet.contains(FTS_INDEX_TABLE_NAME)) {
            mDb.execSQL(CREATE_INDEX);
        }

    }

    public void closeDatabase() {
        mDb.close();
    }

    /**
     * Loads the issue layout and indexes each article once: the linked sections of every inserted
     * article are recorded in doubles, so a section met again on a later page is skipped. For
     * example, an article continued from page 3 to page 7 is inserted on page 3, and its
     * continuation is skipped on page 7 if it is in that linked list. The first failed insert ends
     * the fill, and any exception is logged and swallowed.
     */
    public void fill(final MyLibraryItem publication) {
        try {
            final IssueLayout layout = IssueLayout.load(publication);

            final List<String> doubles = new ArrayList<>();
            final int pagesCount = layout.getPages().size();
            for (int pageIndex = 0; pageIndex < pagesCount; pageIndex++) {
                final Page page = layout.getPage(pageIndex);
                if (page == null || page.getArticles() == null) {
                    continue;
                }

                final int articleCount = page.getArticles().size();

                for (int articleIndex = 0; articleIndex < articleCount; articleIndex++) {
                    final Article article = page.getArticles().get(articleIndex);
                    if (article == null || doubles.contains(article.getLongArticleId())) {
                        continue;
                    }

                    final List<Article> sections = article.buildLinkedArticlesList(true);
                    for (Article section : sections) {
                        String uuid = section.getLongArticleId();
                        if (!doubles.contains(uuid)) {
                            doubles.add(uuid);
                        }
                    }
                    // A negative result means insert already logged an error; the rows inserted so
                    // far stay in place.
                    if (insert(article) < 0) {
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * Doubles single quotes so text can sit inside a quoted SQL literal, for the MATCH expressions
     * built by concatenation.
     */
    private String escape(String text) {
    	return text.replace("'", "''");
    }
    
    /**
     * Writes one article row and then a suggestions row whose docid is last_insert_rowid(), so
     * both tables share row ids and delete can find suggestions through the article docids.
     * Returns 0 on success and -1 if reading the text or either statement fails.
     */
    private long insert(Article article) {
        StringBuilder builder = new StringBuilder();
        try {
            // Lines are joined with no separator, so words at line ends merge unless the lines
            // carry their own whitespace.
            final List<String> lines = article.getTextLines();
            if (lines != null) {
                for (String line : lines)
                    builder.append(line);
            }
        } catch (Throwable throwable) {
            Timber.e(throwable);
            return -1;
        }

        final Issue issue = article.getIssue();
        String issueId = issue.getId();
        final TextBlock title = article.getTitle();
        final TextBlock subtitle = article.getSubtitle();
        final TextBlock annotation = article.getAnnotation();

        // A US locale keeps the yyyy-MM-dd digits independent of the device locale.
        final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        try {
            // No docid is given, so each call adds a new row; REPLACE would only matter on a docid
            // conflict.
            String query = "REPLACE INTO " + FULL_TEXT_TABLE_NAME + "(" + Columns.ISSUE_ID + ", " + Columns.ISSUE_TITLE + ", " + Columns.PUBLISH_DATE + ", " +
                    Columns.LANGUAGE_CODE + ", " + Columns.ARTICLE_ID + ", " + Columns.ARTICLE_TITLE + ", " + Columns.ARTICLE_SUBTITLE + ", " + Columns.ARTICLE_ANNOTATION + ", " + Columns.ARTICLE_TEXT + ")" +
                    " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?);";

            // A missing title, subtitle or annotation block is stored as an empty string.
            final String titleText = title == null ? "" : title.getText();
            final String subtitleText = subtitle == null ? "" : subtitle.getText();
            final String annotationText = annotation == null ? "" : annotation.getText();
            final String bodyText = builder.toString();

            // String.valueOf stores a null issue id as the text "null".
            mDb.execSQL(query, new Object[] {
                    String.valueOf(issueId),
                    issue.getTitle(),
                    formatter.format(issue.getDate()),
                    String.valueOf(issue.getLanguageCode()),
                    String.valueOf(article.getArticleUID()),
                    titleText,
                    subtitleText,
                    annotationText,
                    bodyText
            });

            // last_insert_rowid() is the docid just given to the article row, so this statement
            // must follow it on the same connection with no insert in between.
            query = "REPLACE INTO " + SUGGESTIONS_TABLE_NAME + "(" + "docid, "+ Columns.ARTICLE_TITLE + ", " + Columns.ARTICLE_TEXT + ")" + " VALUES(last_insert_rowid(), ?, ?);";

            mDb.execSQL(query, new Object[] { titleText, bodyText });
        } catch (Throwable throwable) {
            Timber.e(throwable);
            return -1;
        }

        return 0;
    }

    /**
     * Deletes every history row; errors are logged, so the Completable from clearHistory completes
     * even if the delete fails.
     */
    void clearHistoryInternal() throws Exception {
        try {
            mDb.delete(HISTORY_TABLE_NAME, null, null);
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * Nothing is deleted until the Completable is subscribed; the work then runs on the io
     * scheduler.
     */
    public Completable clearHistory() {
        return Completable.fromAction(this::clearHistoryInternal).subscribeOn(Schedulers.io());
    }

    /**
     * Each call adds a row stamped with the current time in milliseconds. Repeated queries are
     * collapsed only when read back, by the GROUP BY in getHistoryItemsInternal.
     */
    public void insertHistory(final String query) {
        final long time = System.currentTimeMillis();
        String q = "REPLACE INTO " + HISTORY_TABLE_NAME + "(" + Columns.HISTORY_TEXT + ", " + Columns.HISTORY_TIME + ")" +
                " VALUES(?, ?);";

        try {
            mDb.execSQL(q, new Object[] { query, time });
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * sqlite_master also lists the shadow tables FTS creates, such as the content tables, besides
     * the virtual tables themselves.
     */
    public HashSet<String> getTables() {
        String query = "SELECT name FROM sqlite_master WHERE type = 'table'";
        HashSet<String> tablesSet = new HashSet<>();
        List<HashMap<String, String>> tables = readCursor(query);

        for (HashMap<String, String> table: tables) {
            tablesSet.add(table.get("name"));
        }
        return tablesSet;
    }

    /**
     * Docids are read first and used to delete the paired suggestion rows; the article rows go
     * last, because deleting them first would lose the docids. LIKE with the bare id matches
     * exactly unless the id contains % or _, and ignores ASCII case.
     */
    public void delete(MyLibraryItem publication) {
        try {
            final String issueId = String.valueOf(publication.getIssueId());
            String query = "SELECT docid from " + FULL_TEXT_TABLE_NAME + " WHERE " + Columns.ISSUE_ID + " LIKE ?";
            Cursor c = mDb.rawQuery(query, new String[] { issueId });

            while (c.moveToNext()) {
                // The docid is an integer read from the cursor, so it is concatenated without
                // quoting.
                query = "DELETE FROM " + SUGGESTIONS_TABLE_NAME + " WHERE " + "docid" + " = " + c.getInt(0);
                mDb.execSQL(query);
            }
            c.close();

            query = "DELETE FROM " + FULL_TEXT_TABLE_NAME + " WHERE " + Columns.ISSUE_ID + " LIKE ?";
            mDb.execSQL(query, new Object[] { issueId });
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * Empties each table's rows while keeping the tables. An SQLiteException is logged and the
     * loop moves to the next table; other exception types propagate.
     */
    public void clearDatabase() {
        String [] tables = new String[] { FTS_INDEX_TABLE_NAME, HISTORY_TABLE_NAME, SUGGESTIONS_TABLE_NAME, FULL_TEXT_TABLE_NAME };

        for (String table : tables) {
            try {
                mDb.delete(table, null, null);
            } catch (SQLiteException e) {
                Timber.tag("FTS clear").e(e);
            }
        }
    }

    /**
     * Converts one cell to text for the row maps. SQL NULL becomes the string "null", and a BLOB
     * throws. Integers go through getInt, whose result for values outside the int range the Cursor
     * contract leaves to the implementation.
     */
    private String getAsString(final Cursor cursor, int col) {
        String sReturn;
        switch (cursor.getType(col)) {
            case Cursor.FIELD_TYPE_NULL:
                sReturn = "null";
                break;

            case Cursor.FIELD_TYPE_INTEGER:
                sReturn = String.valueOf(cursor.getInt(col));
                break;

            case Cursor.FIELD_TYPE_STRING:
                sReturn = cursor.getString(col);
                break;

            case Cursor.FIELD_TYPE_FLOAT:
                sReturn = String.valueOf(cursor.getFloat(col));
                break;

            default:
                throw new RuntimeException("Conversion not supported (" +
                        cursor.getType(col) + ")");
        }
        return sReturn;
    }

    private List<HashMap<String, String>> readCursor(final String query) {
        return readCursor(query, -1);
    }

    // A limit of zero or less reads every row
    private List<HashMap<String, String>> readCursor(final String query, int limit) {
        // rawQuery gets no bound arguments, so any user text in the query must already be escaped.
        final Cursor cursor = mDb.rawQuery(query, null);
        final List<HashMap<String, String>> result = new ArrayList<>();

        String[] cols = cursor.getColumnNames();

        // The limit is checked before moveToNext, so the cursor does not step past the last row
        // kept; with limit 3 the loop stops once three maps are stored.
        while ((limit <= 0 || limit > result.size()) && cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<>(cols.length);
            for (int i = 0; i < cols.length; i++)
                map.put(cols[i], getAsString(cursor, i));
            result.add(map);
        }

        cursor.close();
        return result;
    }

    /**
     * Matches the whole FTS table against the user's text. Only single quotes are escaped, so FTS4
     * query syntax such as OR, double-quoted phrases or a trailing * keeps its meaning. At most
     * 1000 rows are read, through both the SQL LIMIT and readCursor.
     */
    private List<HashMap<String, String>> getArticlesInternal(SearchParams params) {
        final String query = "SELECT " + Columns.ISSUE_ID + ", " + Columns.ISSUE_TITLE + ", " + Columns.PUBLISH_DATE + ", " + Columns.LANGUAGE_CODE + ", "+Columns.ARTICLE_ID + ", " + Columns.ARTICLE_TITLE + ", " + Columns.ARTICLE_SUBTITLE + ", " + Columns.ARTICLE_ANNOTATION + ", " + Columns.ARTICLE_TEXT +
                " " + " from " + FULL_TEXT_TABLE_NAME + " where " + FULL_TEXT_TABLE_NAME +
                " MATCH '" + escape(params.getText()) + "' LIMIT " + 1000;

        return readCursor(query, 1000);

    }

    /**
     * Counts over the same hits, at most 1000. total counts every hit, issue counts hits from the
     * item's issue, and cid counts hits whose issue id starts with the item's cid. For example,
     * with issue id "ab12" and cid "ab", a hit from "ab34" raises total and cid but not issue;
     * with a null item only total grows.
     */
    public SearchController.SearchStatistics searchStatistics(final SearchParams params, MyLibraryItem item) {
        final SearchController.SearchStatistics statistics = new SearchController.SearchStatistics();
        for (HashMap<String, String> article: getArticlesInternal(params)) {
            final String issueId = article.get(Columns.ISSUE_ID);
            statistics.total++;
            if (item != null && item.getIssueId().equals(issueId)) {
                statistics.issue++;
            }
            if (item != null && issueId.startsWith(item.getCid())) {
                statistics.cid++;
            }
        }
        return statistics;
    }

    /**
     * Maps each hit back to an Article: it finds the issue in the library catalog, loads the
     * layout onto the item if absent, and looks the article up by UUID. Hits whose issue or
     * article isn't found are dropped, and a stored id that isn't a UUID makes UUID.fromString
     * throw out of this method.
     */
    public List<Article> getArticles(final SearchParams params) {
        final ArrayList<Article> result = new ArrayList<>();

        final List<HashMap<String, String>> articles = getArticlesInternal(params);

        if (articles != null) {
            MyLibraryItem item;
            for (HashMap<String, String> data : articles) {
                final String uuid = data.get(Columns.ARTICLE_ID);
                final String issueId = data.get(Columns.ISSUE_ID);
                item = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(issueId);
                if (item != null) {
                    if (item.getLayout() == null) {
                        item.setLayout(IssueLayout.load(item));
                    }
                    if (item.getLayout() != null) {
                        final Article article = item.getLayout().getArticle(UUID.fromString(uuid));
                        if (article != null) {
                            result.add(article);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * With an empty query, returns stored texts; otherwise a * is appended, so the last word
     * matches as a prefix and "wea" finds "weather". GROUP BY keeps one row per text, ordered
     * newest first by the time SQLite picks for each group. size caps the rows in readCursor, and
     * a failed query returns null.
     */
    private List<HashMap<String, String>> getHistoryItemsInternal(String query, int size) {
        List<HashMap<String, String>> items = null;
        try {
            if(TextUtils.isEmpty(query)){
                items = readCursor("SELECT " + Columns.HISTORY_TEXT + ", " + Columns.HISTORY_TIME +
                        " FROM " + HISTORY_TABLE_NAME + " group by history_text order by "+Columns.HISTORY_TIME +" DESC", size);
            }
            else{
                items = readCursor("SELECT " + Columns.HISTORY_TEXT + ", " + Columns.HISTORY_TIME +
                        " FROM " + HISTORY_TABLE_NAME + " where history_text " +
                        "MATCH '" + escape(query) + "*' group by history_text order by "+Columns.HISTORY_TIME + " DESC", size);
            }
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
        return items;
    }

    /**
     * Runs only on subscription, on the io scheduler. A failed lookup yields an empty list,
     * because the internal query logs the error and returns null.
     */
    public Single<List<SearchHistory>> getHistoryItem(final String query, final int size) {
        return Single.fromCallable(() -> getHistoryItemInternal(query, size)).subscribeOn(Schedulers.io());
    }

    /**
     * Keeps only the text of each history row, in the order the query returned.
     */
    private List<SearchHistory> getHistoryItemInternal(final String query, final int size) {

        final ArrayList<SearchHistory> result = new ArrayList<>();

        final List<HashMap<String, String>> histories = getHistoryItemsInternal(query, size);

        if (histories != null) {
            SearchHistory item;
            for (HashMap<String, String> data : histories) {
                final String text = data.get(Columns.HISTORY_TEXT);
                item = new SearchHistory(text);
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Any error, including a malformed MATCH expression, is replaced by an empty list.
     */
    public Single<List<FTSHistoryService.Recommendation>> getSuggestion(final String query, final int size) {
        return Single.fromCallable(() -> getSuggestionInternal(query, size))
                .onErrorReturnItem(new ArrayList<FTSHistoryService.Recommendation>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds a prefix MATCH from the typed words and asks snippet() for that many tokens around
     * each hit, plus one when the input ends in a space so the next word is suggested. For
     * example, "new yo" gives new* yo* with 2 tokens, while "new " gives new* with 2 tokens.
     */
    private List<FTSHistoryService.Recommendation> getSuggestionInternal(String keyword,int size) {
        boolean lastSymbolIsEmptyKeyword = false;
        if (keyword != null && keyword.length() > 0) {
            lastSymbolIsEmptyKeyword = keyword.charAt(keyword.length() - 1) == ' ';
        }

        // Java's \w here covers only ASCII letters, digits and underscore, so quotes, * and other
        // punctuation are removed, along with accented and non-Latin letters.
        keyword = keyword.replaceAll("[^\\w\\d\\s]", "");
        keyword = keyword.replaceAll("\\s+", " ");
        keyword = keyword.trim();

        // An empty keyword splits into one empty word, giving "*", which the length check below
        // rejects.
        String [] words = keyword.split("\\s");
        int wordsCount = words.length + (lastSymbolIsEmptyKeyword ? 1 : 0);
        String matchString = "";
        for (int i = 0; i < words.length; i++) {
            matchString += (words[i] + "*");
            if (i < words.length - 1) {
                matchString += " ";
            }
        }

        final List<FTSHistoryService.Recommendation> suggestions = new ArrayList<>();
        // The length includes the added *, so "ab" (ab*, 3 characters) is searched but a single
        // letter is not.
        if (matchString.length() < 3)
            return suggestions; //skip short search check

        // size is concatenated as the LIMIT. DISTINCT compares exact snippet text, so variants
        // that differ only in case or punctuation are merged afterwards.
        matchString = "SELECT DISTINCT (snippet(suggestions,'','','', -1, " + wordsCount
                + ")) AS term FROM suggestions WHERE suggestions MATCH '" + matchString + "' LIMIT " + size + ";";
        final HashSet<String> terms = new HashSet<>();

        Cursor cursor = mDb.rawQuery(matchString, null);

        // Each snippet is cleaned like the input and deduplicated ignoring case, keeping the first
        // spelling seen.
        while (cursor.moveToNext()) {
            String term = cursor.getString(0);
            term = term.replaceAll("[^\\w\\d\\s]", "");//drop punctuation
            term = term.replaceAll("\\s+", " ");
            term = term.trim();
            if (!TextUtils.isEmpty(term) && !terms.contains(term.toLowerCase())) {
                terms.add(term.toLowerCase());
                suggestions.add(new FTSHistoryService.Recommendation(term));
            }
        }

        cursor.close();

        return suggestions;
    }

    /**
     * Returns each distinct stored language code once, querying on the calling thread.
     */
    public List<String> getLanguages() {
        Cursor c = mDb.rawQuery("SELECT " + Columns.LANGUAGE_CODE + " from " + FULL_TEXT_TABLE_NAME + " GROUP BY " + Columns.LANGUAGE_CODE, null);

        final List<String> languages = new ArrayList<>();
        while (c.moveToNext()) {
            languages.add(c.getString(0));
        }
        c.close();
        return languages;
    }

}
