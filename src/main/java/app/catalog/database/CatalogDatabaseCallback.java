/*
 * Defines the Room open-helper delegate for the catalog database at schema version 5: it creates
 * seven catalog tables plus Room's master table, drops them on a destructive migration, and checks
 * that each table on disk matches the expected definition. Room's open helper calls these hooks in
 * a fixed pattern. For a new database it calls createAllTables and then onCreate. On upgrade it
 * brackets the migrations with onPreMigrate and onPostMigrate and checks the result with
 * onValidateSchema. Each time a connection opens it calls onOpen. All hooks share the database
 * instance given to the constructor, which they use to reach its registered callbacks and its
 * invalidation tracker.
 */
package app.catalog.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanvinix.dravino.android.data.database.CatalogDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class CatalogDatabaseCallback extends RoomOpenHelper.Delegate {

    /**
     * The database that owns this delegate. It is assigned once in the constructor, and every hook
     * below uses it to get the callback list or to attach the open connection.
     */
    public final CatalogDatabase_Impl database;

    public CatalogDatabaseCallback(CatalogDatabase_Impl database) {
        // The schema version. Room compares it with the version stored in the file to decide
        // whether migrations run. Raising it on a schema change has to go together with new CREATE
        // statements, a new identity hash and matching entries in onValidateSchema.
        super(5);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {

        // Column types and NOT NULL flags here must match the publications entries in
        // onValidateSchema exactly. For example, `rank INTEGER` without NOT NULL is paired with
        // notNull false, and `id` is paired with primary key position 1. Changing only one side
        // makes validation fail after the next migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `publications` (`id` INTEGER NOT NULL, `cid` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `displayName` TEXT, `issn` TEXT, `alternateNames` TEXT, `slug` TEXT, `language` TEXT, `isSupplement` INTEGER NOT NULL, `isFree` INTEGER NOT NULL, `isSmart` INTEGER NOT NULL, `isVirtual` INTEGER NOT NULL, `categories` TEXT, `countries` TEXT, `rank` INTEGER, `displayNameLang` TEXT, `countrySlug` TEXT, `shortDescription` TEXT, `shortDescriptionLang` TEXT, `fullDescription` TEXT, `fullDescriptionLang` TEXT, `prn` TEXT, `maxBackIssues` INTEGER, `media` TEXT, `thumbnailUrl` TEXT, `mastheadcolorImage` TEXT, `mastheadwhiteImage` TEXT, `latestIssueid` INTEGER, `latestIssuecid` TEXT, `latestIssuekey` TEXT, `latestIssueissueDate` INTEGER, `latestIssueversion` INTEGER, `latestIssuepageHeight` INTEGER, `latestIssuepageWidth` INTEGER, `publisherid` INTEGER, `publishername` TEXT, PRIMARY KEY(`id`))");
        // Unlike the publications table, displayNameLang is NOT NULL here. An insert that leaves
        // it null fails at the SQLite level.
        db.execSQL("CREATE TABLE IF NOT EXISTS `publication_category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `displayName` TEXT NOT NULL, `slug` TEXT NOT NULL, `iso` TEXT, `publicationsCount` INTEGER NOT NULL, `titlePublicationCid` TEXT, `isCountry` INTEGER NOT NULL, `displayNameLang` TEXT NOT NULL, `imageUrl` TEXT, `categoryType` TEXT, PRIMARY KEY(`id`))");
        // Rows are keyed by the text cid, so writing a second row with the same cid needs a
        // REPLACE-style insert or it fails on the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recently_read` (`cid` TEXT NOT NULL, `date` INTEGER, `width` INTEGER, `height` INTEGER, PRIMARY KEY(`cid`))");
        // The composite key allows each publication/category pair at most once. With foreign keys
        // switched on in onOpen, inserting a pair whose publicationId or categoryId has no parent
        // row fails. Under NO ACTION, deleting a parent that is still referenced here also fails
        // rather than cascading.
        db.execSQL("CREATE TABLE IF NOT EXISTS `publication_category_cross_ref` (`publicationId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`publicationId`, `categoryId`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`categoryId`) REFERENCES `publication_category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The issues table is keyed by the text `key` column and has no foreign keys, so its rows
        // are not tied to rows in publications.
        db.execSQL("CREATE TABLE IF NOT EXISTS `issues` (`key` TEXT NOT NULL, `isMyNewspaper` INTEGER NOT NULL, `maxBackIssues` INTEGER NOT NULL, `pagesCount` INTEGER NOT NULL, `thumbnailUrl` TEXT, `categorycategoryId` TEXT NOT NULL, `categoryname` TEXT NOT NULL, `categorytype` TEXT NOT NULL, `issueid` INTEGER NOT NULL, `issueversion` INTEGER NOT NULL, `issuecid` TEXT NOT NULL, `issuekey` TEXT NOT NULL, `issuedateDisplayName` TEXT NOT NULL, `issuedate` INTEGER, `issueprofileId` INTEGER NOT NULL, `newspaperculture` TEXT NOT NULL, `newspaperenableSmart` INTEGER NOT NULL, `newspaperimageBackgroundColor` TEXT, `newspaperisoLanguage` TEXT, `newspapername` TEXT, `newspapercolorImage` TEXT, `newspaperwhiteImage` TEXT, `subscriptionsInfobasicPrice` TEXT, `subscriptionsInfoisFreeContent` INTEGER NOT NULL, `subscriptionsInforequiredAuthenticatedUser` INTEGER NOT NULL, `subscriptionsInfosingleIssuePrice` TEXT, `slugscountry` TEXT NOT NULL, `slugsnewspaper` TEXT NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `publications_favorite` (`cid` TEXT NOT NULL, PRIMARY KEY(`cid`))");
        // `order` must stay backquoted because ORDER is an SQL keyword. Unquoted, this statement
        // and any query naming the column would not parse.
        db.execSQL("CREATE TABLE IF NOT EXISTS `publications_recommended` (`cid` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`cid`))");
        // Room keeps its schema identity in this table, one row at id 42.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one identity row even when tables are recreated. Room
        // compares the stored hash with the one it expects when the database opens, so it detects
        // a changed schema whose version was not raised.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5cd8bcab1cc364a76a6062e4b6c0768')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the seven catalog tables are dropped. room_master_table stays, and its identity row
        // is rewritten when createAllTables runs afterwards.
        db.execSQL("DROP TABLE IF EXISTS `publications`");
        db.execSQL("DROP TABLE IF EXISTS `publication_category`");
        db.execSQL("DROP TABLE IF EXISTS `recently_read`");
        db.execSQL("DROP TABLE IF EXISTS `publication_category_cross_ref`");
        db.execSQL("DROP TABLE IF EXISTS `issues`");
        db.execSQL("DROP TABLE IF EXISTS `publications_favorite`");
        db.execSQL("DROP TABLE IF EXISTS `publications_recommended`");
        // Registered callbacks are told about the destructive migration only after all tables are
        // gone. The null check covers a database that has no callback list.
        List<RoomDatabase.Callback> callbacks = CatalogDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables, so each callback's onCreate sees the finished tables and can
        // seed data.
        List<RoomDatabase.Callback> callbacks = CatalogDatabase_Impl.getCallbackList(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The open connection is handed to the database object first, so the invalidation tracker
        // setup and the callbacks that follow run against an attached connection.
        CatalogDatabase_Impl.setDatabase(database, db);
        // SQLite ships with foreign key enforcement off, and the setting applies per connection.
        // It is therefore switched on at every open, or the publication_category_cross_ref
        // constraints would not be checked.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up Room's invalidation tracking on this connection, so observers of these tables
        // are notified when writes change them.
        database.internalInitInvalidationTracker(db);
        // Application callbacks run last, after foreign keys and tracking are active, so work they
        // do on open is tracked and constrained.
        List<RoomDatabase.Callback> callbacks = CatalogDatabase_Impl.getRegisteredCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's full-text-search sync triggers before migration steps run, so that schema
        // changes in those steps do not fire them.
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Nothing is needed after migrations, because onValidateSchema checks the result.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    /**
     * For each of the seven tables in turn, this builds the expected TableInfo from fixed column,
     * foreign key and index sets, reads the real definition with TableInfo.read, and compares the
     * two. The first mismatch returns an invalid result, and the remaining tables are not checked.
     * Room then raises an error carrying the message with the table name, the expected definition
     * and the found definition.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {

        // The initial capacity equals the column count. Column arguments are name, type affinity,
        // notNull, primary key position (1-based, 0 when the column is not part of the key),
        // default value and origin. For example, id as INTEGER, true, 1 matches `id INTEGER NOT
        // NULL` with PRIMARY KEY(`id`).
        HashMap<String, TableInfo.Column> _columnsPublications = new HashMap<>(37);
        _columnsPublications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("issn", new TableInfo.Column("issn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("alternateNames", new TableInfo.Column("alternateNames", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("isSupplement", new TableInfo.Column("isSupplement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("isFree", new TableInfo.Column("isFree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("isSmart", new TableInfo.Column("isSmart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("isVirtual", new TableInfo.Column("isVirtual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("countries", new TableInfo.Column("countries", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false here corresponds to `rank INTEGER` with no NOT NULL in createAllTables.
        // Adding NOT NULL on only one side breaks the comparison.
        _columnsPublications.put("rank", new TableInfo.Column("rank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("displayNameLang", new TableInfo.Column("displayNameLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("countrySlug", new TableInfo.Column("countrySlug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("shortDescriptionLang", new TableInfo.Column("shortDescriptionLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("fullDescription", new TableInfo.Column("fullDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("fullDescriptionLang", new TableInfo.Column("fullDescriptionLang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("prn", new TableInfo.Column("prn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("maxBackIssues", new TableInfo.Column("maxBackIssues", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("mastheadcolorImage", new TableInfo.Column("mastheadcolorImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("mastheadwhiteImage", new TableInfo.Column("mastheadwhiteImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("latestIssueid", new TableInfo.Column("latestIssueid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("latestIssuecid", new TableInfo.Column("latestIssuecid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("latestIssuekey", new TableInfo.Column("latestIssuekey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("latestIssueissueDate", new TableInfo.Column("latestIssueissueDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("latestIssueversion", new TableInfo.Column("latestIssueversion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("latestIssuepageHeight", new TableInfo.Column("latestIssuepageHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("latestIssuepageWidth", new TableInfo.Column("latestIssuepageWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("publisherid", new TableInfo.Column("publisherid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublications.put("publishername", new TableInfo.Column("publishername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The publications table declares no foreign keys and no indices, so both expected sets
        // are empty.
        HashSet<TableInfo.ForeignKey> _foreignKeysPublications = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesPublications = new HashSet<>(0);
        TableInfo _infoPublications = new TableInfo("publications", _columnsPublications, _foreignKeysPublications, _indicesPublications);
        // Reads the table definition as it currently exists in the file, including after any
        // migrations have run.
        TableInfo _existingPublications = TableInfo.read(_db, "publications");
        // Any difference in a column's name, type, nullability, key position, or in foreign keys
        // or indices makes this comparison fail.
        if (!_infoPublications.equals(_existingPublications)) {
            return new RoomOpenHelper.ValidationResult(false, "publications(com.lanvinix.dravino.android.data.database.model.publication.PublicationItemLocalDto).\n Expected:\n" + _infoPublications + "\n" + " Found:\n" + _existingPublications);
        }

        // Eleven columns. Four text columns plus displayNameLang are non-null here, matching the
        // NOT NULL flags in createAllTables.
        HashMap<String, TableInfo.Column> _columnsPublicationCategory = new HashMap<>(11);
        _columnsPublicationCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategory.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategory.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategory.put("iso", new TableInfo.Column("iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategory.put("publicationsCount", new TableInfo.Column("publicationsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategory.put("titlePublicationCid", new TableInfo.Column("titlePublicationCid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategory.put("isCountry", new TableInfo.Column("isCountry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategory.put("displayNameLang", new TableInfo.Column("displayNameLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategory.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategory.put("categoryType", new TableInfo.Column("categoryType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> _foreignKeysPublicationCategory = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesPublicationCategory = new HashSet<>(0);
        TableInfo _infoPublicationCategory = new TableInfo("publication_category", _columnsPublicationCategory, _foreignKeysPublicationCategory, _indicesPublicationCategory);
        TableInfo _existingPublicationCategory = TableInfo.read(_db, "publication_category");
        if (!_infoPublicationCategory.equals(_existingPublicationCategory)) {
            return new RoomOpenHelper.ValidationResult(false, "publication_category(com.lanvinix.dravino.android.data.database.model.CatalogRootItemCategoryLocalDto).\n Expected:\n" + _infoPublicationCategory + "\n" + " Found:\n" + _existingPublicationCategory);
        }

        // Only cid is required. date, width and height are nullable INTEGER columns, matching the
        // CREATE statement.
        HashMap<String, TableInfo.Column> _columnsRecentlyRead = new HashMap<>(4);
        _columnsRecentlyRead.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyRead.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyRead.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyRead.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyRead = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesRecentlyRead = new HashSet<>(0);
        TableInfo _infoRecentlyRead = new TableInfo("recently_read", _columnsRecentlyRead, _foreignKeysRecentlyRead, _indicesRecentlyRead);
        TableInfo _existingRecentlyRead = TableInfo.read(_db, "recently_read");
        if (!_infoRecentlyRead.equals(_existingRecentlyRead)) {
            return new RoomOpenHelper.ValidationResult(false, "recently_read(com.lanvinix.dravino.android.data.database.model.publication.RecentlyReadLocalDto).\n Expected:\n" + _infoRecentlyRead + "\n" + " Found:\n" + _existingRecentlyRead);
        }

        HashMap<String, TableInfo.Column> _columnsPublicationCategoryCrossRef = new HashMap<>(2);
        // Key positions 1 and 2 encode the order in PRIMARY KEY(`publicationId`, `categoryId`).
        // Swapping the order on either side makes validation fail.
        _columnsPublicationCategoryCrossRef.put("publicationId", new TableInfo.Column("publicationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicationCategoryCrossRef.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // The two foreign keys must list the same parent table, ON DELETE and ON UPDATE actions,
        // and column pairs as the FOREIGN KEY clauses in createAllTables.
        HashSet<TableInfo.ForeignKey> _foreignKeysPublicationCategoryCrossRef = new HashSet<>(2);
        _foreignKeysPublicationCategoryCrossRef.add(new TableInfo.ForeignKey("publications", "NO ACTION", "NO ACTION", Arrays.asList("publicationId"), Arrays.asList("id")));
        _foreignKeysPublicationCategoryCrossRef.add(new TableInfo.ForeignKey("publication_category", "NO ACTION", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("id")));
        HashSet<TableInfo.Index> _indicesPublicationCategoryCrossRef = new HashSet<>(0);
        TableInfo _infoPublicationCategoryCrossRef = new TableInfo("publication_category_cross_ref", _columnsPublicationCategoryCrossRef, _foreignKeysPublicationCategoryCrossRef, _indicesPublicationCategoryCrossRef);
        TableInfo _existingPublicationCategoryCrossRef = TableInfo.read(_db, "publication_category_cross_ref");
        if (!_infoPublicationCategoryCrossRef.equals(_existingPublicationCategoryCrossRef)) {
            return new RoomOpenHelper.ValidationResult(false, "publication_category_cross_ref(com.lanvinix.dravino.android.data.database.model.publication.PublicationCategoryCrossRefLocalDto).\n Expected:\n" + _infoPublicationCategoryCrossRef + "\n" + " Found:\n" + _existingPublicationCategoryCrossRef);
        }

        // Twenty-eight columns, keyed by `key` at position 1. All other columns have key position
        // 0.
        HashMap<String, TableInfo.Column> _columnsIssues = new HashMap<>(28);
        _columnsIssues.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("isMyNewspaper", new TableInfo.Column("isMyNewspaper", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("maxBackIssues", new TableInfo.Column("maxBackIssues", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("pagesCount", new TableInfo.Column("pagesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("categorycategoryId", new TableInfo.Column("categorycategoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("categoryname", new TableInfo.Column("categoryname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("categorytype", new TableInfo.Column("categorytype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("issueid", new TableInfo.Column("issueid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("issueversion", new TableInfo.Column("issueversion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("issuecid", new TableInfo.Column("issuecid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("issuekey", new TableInfo.Column("issuekey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("issuedateDisplayName", new TableInfo.Column("issuedateDisplayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Among the columns that start with "issue", issuedate is the only nullable one, mirroring
        // its missing NOT NULL in the CREATE statement.
        _columnsIssues.put("issuedate", new TableInfo.Column("issuedate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("issueprofileId", new TableInfo.Column("issueprofileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("newspaperculture", new TableInfo.Column("newspaperculture", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("newspaperenableSmart", new TableInfo.Column("newspaperenableSmart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("newspaperimageBackgroundColor", new TableInfo.Column("newspaperimageBackgroundColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("newspaperisoLanguage", new TableInfo.Column("newspaperisoLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("newspapername", new TableInfo.Column("newspapername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("newspapercolorImage", new TableInfo.Column("newspapercolorImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("newspaperwhiteImage", new TableInfo.Column("newspaperwhiteImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("subscriptionsInfobasicPrice", new TableInfo.Column("subscriptionsInfobasicPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("subscriptionsInfoisFreeContent", new TableInfo.Column("subscriptionsInfoisFreeContent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("subscriptionsInforequiredAuthenticatedUser", new TableInfo.Column("subscriptionsInforequiredAuthenticatedUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("subscriptionsInfosingleIssuePrice", new TableInfo.Column("subscriptionsInfosingleIssuePrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("slugscountry", new TableInfo.Column("slugscountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssues.put("slugsnewspaper", new TableInfo.Column("slugsnewspaper", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> _foreignKeysIssues = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesIssues = new HashSet<>(0);
        TableInfo _infoIssues = new TableInfo("issues", _columnsIssues, _foreignKeysIssues, _indicesIssues);
        TableInfo _existingIssues = TableInfo.read(_db, "issues");
        if (!_infoIssues.equals(_existingIssues)) {
            return new RoomOpenHelper.ValidationResult(false, "issues(com.lanvinix.dravino.android.data.database.model.issue.IssueInfoLocalDto).\n Expected:\n" + _infoIssues + "\n" + " Found:\n" + _existingIssues);
        }

        // A single-column table whose text cid is its whole primary key, so each cid appears at
        // most once.
        HashMap<String, TableInfo.Column> _columnsPublicationsFavorite = new HashMap<>(1);
        _columnsPublicationsFavorite.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> _foreignKeysPublicationsFavorite = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesPublicationsFavorite = new HashSet<>(0);
        TableInfo _infoPublicationsFavorite = new TableInfo("publications_favorite", _columnsPublicationsFavorite, _foreignKeysPublicationsFavorite, _indicesPublicationsFavorite);
        TableInfo _existingPublicationsFavorite = TableInfo.read(_db, "publications_favorite");
        if (!_infoPublicationsFavorite.equals(_existingPublicationsFavorite)) {
            return new RoomOpenHelper.ValidationResult(false, "publications_favorite(com.lanvinix.dravino.android.data.database.model.publication.FavoriteLocalDto).\n Expected:\n" + _infoPublicationsFavorite + "\n" + " Found:\n" + _existingPublicationsFavorite);
        }

        HashMap<String, TableInfo.Column> _columnsPublicationsRecommended = new HashMap<>(2);
        _columnsPublicationsRecommended.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The `order` column is a non-null INTEGER. The map key uses the plain name, because the
        // quoting belongs only to the SQL text.
        _columnsPublicationsRecommended.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> _foreignKeysPublicationsRecommended = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesPublicationsRecommended = new HashSet<>(0);
        TableInfo _infoPublicationsRecommended = new TableInfo("publications_recommended", _columnsPublicationsRecommended, _foreignKeysPublicationsRecommended, _indicesPublicationsRecommended);
        TableInfo _existingPublicationsRecommended = TableInfo.read(_db, "publications_recommended");
        if (!_infoPublicationsRecommended.equals(_existingPublicationsRecommended)) {
            return new RoomOpenHelper.ValidationResult(false, "publications_recommended(com.lanvinix.dravino.android.data.database.model.publication.RecommendedLocalDto).\n Expected:\n" + _infoPublicationsRecommended + "\n" + " Found:\n" + _existingPublicationsRecommended);
        }
        // Reached only when all seven tables matched, so the result is valid and carries no
        // message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
