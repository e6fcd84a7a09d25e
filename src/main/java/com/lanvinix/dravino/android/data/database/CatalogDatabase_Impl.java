/*
 * Room database implementation for the catalog. It builds the SQLite open helper around a
 * CatalogDatabaseCallback that receives this instance, names the seven tables the invalidation
 * tracker watches, and empties them all in one transaction. The static methods expose Room's
 * protected callback list, database field and invalidation-tracker start to code outside the
 * subclass.
 */
package com.lanvinix.dravino.android.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.catalog.database.CatalogDatabaseCallback;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class CatalogDatabase_Impl
  extends CatalogDatabase
{

  // Accessors used by the open helper callback
  public static List getCallbacks(CatalogDatabase_Impl database)
  {
    // The three list accessors all return the same mCallbacks list itself, so changes made through
    // any of them reach this database.
    return database.mCallbacks;
  }

  public static List getCallbackList(CatalogDatabase_Impl database)
  {
    return database.mCallbacks;
  }

  public static void setDatabase(CatalogDatabase_Impl database, SupportSQLiteDatabase supportSQLiteDatabase)
  {
    // Replaces the connection Room holds for this database.
    database.mDatabase = supportSQLiteDatabase;
  }

  public static List getRegisteredCallbacks(CatalogDatabase_Impl database)
  {
    return database.mCallbacks;
  }

  // Room's protected invalidation-tracker start, reachable from the open callback only through
  // this subclass.
  public static void initInvalidationTracker(CatalogDatabase_Impl database, SupportSQLiteDatabase db)
  {
    database.internalInitInvalidationTracker(db);
  }
  
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration)
  {
    // The two fixed strings are passed to Room as given.
    RoomOpenHelper openCallback = new RoomOpenHelper(databaseConfiguration, new CatalogDatabaseCallback(this), "f5cd8bcab1cc364a76a6062e4b6c0768", "5ff97c2aacc68ed2073ced99766bb4f7");
    // Context and file name come from the configuration, and its factory picks the concrete
    // helper.
    SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(openCallback).build();
    return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
  }

  public final InvalidationTracker createInvalidationTracker()
  {
    // Both maps are empty, so there are no shadow tables or views and only the seven named tables
    // are tracked.
    HashMap map = new HashMap(0);
    HashMap map2 = new HashMap(0);
    return new InvalidationTracker(this, map, map2, "publications", "publication_category", "recently_read", "publication_category_cross_ref", "issues", "publications_favorite", "publications_recommended");
  }

  public final void clearAllTables()
  {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM block.
    super.assertNotMainThread();
    SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try
    {
      super.beginTransaction();
      // Foreign-key checks wait until commit, so the seven deletes can run in any order.
      db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      db.execSQL("DELETE FROM `publications`");
      db.execSQL("DELETE FROM `publication_category`");
      db.execSQL("DELETE FROM `recently_read`");
      db.execSQL("DELETE FROM `publication_category_cross_ref`");
      db.execSQL("DELETE FROM `issues`");
      db.execSQL("DELETE FROM `publications_favorite`");
      db.execSQL("DELETE FROM `publications_recommended`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws; setTransactionSuccessful is then skipped and the deletes
      // roll back.
      super.endTransaction();
      // The checkpoint moves write-ahead-log pages into the main file; the cursor is closed at
      // once.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (db.inTransaction()==false) {
          db.execSQL("VACUUM");
      }
    }
  }

  public final List getAutoMigrations(Map autoMigrationSpecs)
  {
    // No automatic migrations; each call returns a new empty list.
    return new ArrayList<>();
  }

  public final Set getRequiredAutoMigrationSpecs()
  {
    return new HashSet<>();
  }

  public final Map getRequiredTypeConverters()
  {
    // Each of the six converter classes is keyed to an empty list.
    HashMap map = new HashMap();
    List emptyList = Collections.emptyList();
    map.put(converters.ConverterD.class, emptyList);
    map.put(converters.ConverterA.class, emptyList);
    map.put(converters.ConverterE.class, emptyList);
    map.put(converters.ConverterC.class, emptyList);
    map.put(converters.ConverterB.class, emptyList);
    map.put(converters.ConverterF.class, emptyList);
    return map;
  }
}
