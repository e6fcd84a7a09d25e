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
import m8.g_2;
import m8.h_2;

public final class CatalogDatabase_Impl
  extends CatalogDatabase
{

  // Accessors used by the open helper callback
  public static List getCallbacks(CatalogDatabase_Impl database)
  {
    // All three static accessors return the same mCallbacks list object.
    return database.mCallbacks;
  }

  public static List getCallbackList(CatalogDatabase_Impl database)
  {
    return database.mCallbacks;
  }

  public static void setDatabase(CatalogDatabase_Impl database, g_2 supportSQLiteDatabase)
  {
    database.mDatabase = supportSQLiteDatabase;
  }

  public static List getRegisteredCallbacks(CatalogDatabase_Impl database)
  {
    return database.mCallbacks;
  }
  
  public final h_2 createOpenHelper(DatabaseConfiguration databaseConfiguration)
  {
    RoomOpenHelper openCallback = new RoomOpenHelper(databaseConfiguration, new CatalogDatabaseCallback(this), "f5cd8bcab1cc364a76a6062e4b6c0768", "5ff97c2aacc68ed2073ced99766bb4f7");
    h_2.b_2 configuration = h_2.b_2.a(databaseConfiguration.a).d(databaseConfiguration.b).c(openCallback).b();
    return databaseConfiguration.c.a(configuration);
  }

  public final InvalidationTracker createInvalidationTracker()
  {
    HashMap map = new HashMap(0);
    HashMap map2 = new HashMap(0);
    // This table list must stay in step with the DELETE statements in clearAllTables. The two
    // empty maps declare no shadow tables and no views.
    return new InvalidationTracker(this, map, map2, "publications", "publication_category", "recently_read", "publication_category_cross_ref", "issues", "publications_favorite", "publications_recommended");
  }

  public final void clearAllTables()
  {
    super.assertNotMainThread();
    g_2 db = super.getOpenHelper().r0();
    try
    {
      super.beginTransaction();
      // Defers foreign key checks to commit, so the tables can be emptied in any order inside the
      // transaction.
      db.m("PRAGMA defer_foreign_keys = TRUE");
      db.m("DELETE FROM `publications`");
      db.m("DELETE FROM `publication_category`");
      db.m("DELETE FROM `recently_read`");
      db.m("DELETE FROM `publication_category_cross_ref`");
      db.m("DELETE FROM `issues`");
      db.m("DELETE FROM `publications_favorite`");
      db.m("DELETE FROM `publications_recommended`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a DELETE throws. The checkpoint and VACUUM come after endTransaction because
      // SQLite rejects VACUUM inside an open transaction.
      super.endTransaction();
      // The cursor is closed at once because only the checkpoint's side effect is wanted.
      db.s0("PRAGMA wal_checkpoint(FULL)").close();
      if (db.B0()==false) {
          db.m("VACUUM");
      }
    }
  }

  public final List getAutoMigrations(Map autoMigrationSpecs)
  {
    return new ArrayList<>();
  }

  public final Set getRequiredAutoMigrationSpecs()
  {
    return new HashSet<>();
  }

  public final Map getRequiredTypeConverters()
  {
    HashMap map = new HashMap();
    // Every key shares this one immutable empty list.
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
