/*
 * Stores page metadata and size per library item in an SQLite table, using static helpers that get
 * the database from StringHelpers.getDatabase(). insert replaces an item's pages inside one
 * transaction, getPages reads them back through a cursor and delete clears them. Each row keeps
 * the page number, name, section, width, height and the text produced by
 * Page.getZoomScalesString().
 */
package com.evsanor.dravino.android.core.layout.pages.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import timber.log.Timber;

import java.util.List;

import app.text.StringHelpers;

public class PageDbAdapter extends BaseDbAdapter
{
    /**
     * Column names shared by the table definition, insert and the query filters.
     */
    public static final class Columns
    {
        public static final String MY_LIBRARY_ITEM_ID = "my_library_item_id";
        public static final String PAGE_NUMBER = "page_number";
        public static final String PAGE_NAME = "page_name";
        public static final String SECTION_NAME = "section_name";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String ZOOM_SCALES = "zoom_scales";
    }
    
    public static final String TABLE_NAME = "pages";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                                            + Columns.MY_LIBRARY_ITEM_ID + " INTEGER NOT NULL,"
                                            + Columns.PAGE_NUMBER + " INTEGER NOT NULL,"
                                            + Columns.PAGE_NAME + " TEXT NOT NULL,"
                                            + Columns.SECTION_NAME + " TEXT NOT NULL,"
                                            + Columns.WIDTH + " INTEGER NOT NULL,"
                                            + Columns.HEIGHT + " INTEGER NOT NULL,"
                                            + Columns.ZOOM_SCALES + " TEXT NOT NULL"
                                            + ");";

    /**
     * Indexes the item id column, which both reading and deleting filter on.
     */
    public static final String[] CREATE_INDEXES = new String[] {
        "CREATE INDEX " + TABLE_NAME + "_idx_by_my_library_item_id ON " + TABLE_NAME + "(" + Columns.MY_LIBRARY_ITEM_ID + ");"
    };

    /**
     * Removes every page row of the given item. Without a database it does nothing, and an
     * SQLiteException is only logged.
     */
    public static void delete(MyLibraryItem myLibraryItem)
    {
        SQLiteDatabase db = StringHelpers.getDatabase();
        if (db != null)
        {
            try
            {
                db.delete(TABLE_NAME, Columns.MY_LIBRARY_ITEM_ID + " = " + myLibraryItem.getId(), null);
            }
            catch (SQLiteException e)
            {
                Timber.e(e);
            }
        }
    }

    /**
     * Reads the given item's page rows through BaseDbAdapter.getEntities, with the item id passed
     * as a bound ? argument; the caller is left to close the cursor.
     */
    public static Cursor getPages(MyLibraryItem myLibraryItem)
    {
        String[] columns = new String[] {
            "DISTINCT " + Columns.PAGE_NUMBER, "*"
        };

        return getEntities(StringHelpers.getDatabase(), TABLE_NAME, columns, Columns.MY_LIBRARY_ITEM_ID + " = ?", new String[] { String.valueOf(myLibraryItem.getId()) }, Columns.PAGE_NUMBER);
    }
    
    /**
     * Replaces an item's stored pages in one transaction: it deletes the old rows and then inserts
     * one row per page. Any exception is only logged and rolls back the delete as well, so the old
     * rows remain. An empty list deletes nothing and inserts nothing.
     */
    public static void insert(List<Page> pages)
    {
        ContentValues cv = new ContentValues();
        
        SQLiteDatabase db = StringHelpers.getDatabase();
        if (db != null)
        {
            try
            {
                db.beginTransaction();
                if (!pages.isEmpty())
                {
                    // The item id comes from the first page only, so the list is expected to hold
                    // pages of a single item. Pages of another item in the same list would be
                    // inserted without their old rows being cleared.
                    db.delete(TABLE_NAME, Columns.MY_LIBRARY_ITEM_ID + "=?", new String[]{String.valueOf(pages.get(0).getLayout().getMyLibraryItem().getId())});
                }
                for (Page page : pages)
                {
                    cv.clear();
                    
                    cv.put(Columns.MY_LIBRARY_ITEM_ID, page.getLayout().getMyLibraryItem().getId());
                    cv.put(Columns.PAGE_NUMBER, page.getNumber());
                    cv.put(Columns.PAGE_NAME, page.getName());
                    cv.put(Columns.SECTION_NAME, page.getSection());
                    // Only the width and height of the page rectangle are stored; its x and y are
                    // not.
                    cv.put(Columns.WIDTH, page.getRect().width);
                    cv.put(Columns.HEIGHT, page.getRect().height);
                    cv.put(Columns.ZOOM_SCALES, page.getZoomScalesString());
                    
                    db.insert(TABLE_NAME, null, cv);
                }
                db.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                Timber.e(e);
            }
            finally 
            {
                db.endTransaction();
            }
        }
    }
}
