/*
 * Stores expunge records for library items in an SQLite table, one row per expunge, through static
 * helpers that each get the database from StringHelpers.getDatabase(). insert writes a whole list
 * inside one transaction, getExpunges returns a cursor over one item's rows, and delete removes
 * all rows of one item. CREATE_TABLE and CREATE_INDEXES give the schema these queries expect.
 * Border style and thickness are stored as enum ordinals and the rectangles as one Gson JSON
 * string, so whoever reads a row must map the ordinals back and parse the JSON.
 */
package com.evsanor.dravino.android.core.layout.expunges.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.core.layout.expunges.Expunge;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import timber.log.Timber;

import java.util.List;

import app.text.StringHelpers;

public class ExpungeDbAdapter extends BaseDbAdapter
{
    /**
     * Column names shared by the table definition, the values written in insert and the filters in
     * delete and getExpunges.
     */
    public static final class Columns
    {
        public static final String MY_LIBRARY_ITEM_ID = "my_library_item_id";
        public static final String PAGE_NUMBER = "page_number";
        public static final String LABEL = "label";
        public static final String LABEL_ORIENTATION = "label_orientation";
        public static final String FONTNAME = "font_name";
        public static final String FONTSIZE = "font_size";
        public static final String FONTCOLOR = "font_color";
        public static final String BORDER_STYLE = "border_style";
        public static final String BORDER_THICKNESS = "border_thickness";
        public static final String BORDER_COLOR = "border_color";
        public static final String FILL_COLOR = "fill_color";
        public static final String RECTS = "rects";
    }
    
    public static final String TABLE_NAME = "expunges";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                                            + Columns.MY_LIBRARY_ITEM_ID + " INTEGER NOT NULL,"
                                            + Columns.PAGE_NUMBER + " INTEGER NOT NULL,"
                                            + Columns.LABEL + " TEXT NOT NULL,"
                                            + Columns.LABEL_ORIENTATION + " INTEGER NOT NULL,"
                                            + Columns.FONTNAME + " TEXT NOT NULL,"
                                            + Columns.FONTSIZE + " INTEGER NOT NULL,"
                                            + Columns.FONTCOLOR + " INTEGER NOT NULL,"
                                            + Columns.BORDER_STYLE + " TEXT NOT NULL,"
                                            + Columns.BORDER_THICKNESS + " TEXT NOT NULL,"
                                            + Columns.BORDER_COLOR + " INTEGER NOT NULL,"
                                            + Columns.FILL_COLOR + " INTEGER NOT NULL,"
                                            + Columns.RECTS + " TEXT NOT NULL"
                                            + ");";

    /**
     * Indexes the item id column, which is the column that both the per-item query and the
     * per-item delete filter on.
     */
    public static final String[] CREATE_INDEXES = new String[] {
        "CREATE INDEX " + TABLE_NAME + "_idx_by_my_library_item_id ON " + TABLE_NAME + "(" + Columns.MY_LIBRARY_ITEM_ID + ");"
    };

    /**
     * Removes every expunge row of the given item. Without a database it does nothing, and an
     * SQLiteException is logged and swallowed rather than passed to the caller.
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
     * Selects the rows whose item id equals the given item's id, which is passed as a bound ?
     * argument; the caller is left to close the returned cursor.
     */
    public static Cursor getExpunges(MyLibraryItem myLibraryItem)
    {
        return getEntities(StringHelpers.getDatabase(), TABLE_NAME, null, Columns.MY_LIBRARY_ITEM_ID + " = ?", new String[] { String.valueOf(myLibraryItem.getId()) }, null);
    }

    /**
     * Writes the whole list as one batch: if any step throws, setTransactionSuccessful is never
     * reached and the endTransaction in finally rolls back every row already inserted. The error
     * is only logged, so the caller cannot tell that nothing was stored. An empty list commits an
     * empty transaction.
     */
    public static void insert(List<Expunge> expunges)
    {
        // One ContentValues is reused for every row, and clear() at the top of each pass keeps a
        // previous expunge's values out of the next row.
        ContentValues cv = new ContentValues();
        
        SQLiteDatabase db = StringHelpers.getDatabase();
        if (db != null)
        {
            try
            {
                db.beginTransaction();
                for (Expunge expunge : expunges)
                {
                    cv.clear();

                    cv.put(Columns.MY_LIBRARY_ITEM_ID, expunge.getMyLibraryItemId());
                    cv.put(Columns.PAGE_NUMBER, expunge.getPageNumber());

                    cv.put(Columns.LABEL, expunge.getLabel());
                    cv.put(Columns.LABEL_ORIENTATION, expunge.getOrientation());
                    cv.put(Columns.FONTNAME, expunge.getFontName());
                    cv.put(Columns.FONTSIZE, expunge.getFontSize());
                    cv.put(Columns.FONTCOLOR, expunge.getFontColor());
                    // Enums are stored by position: the third constant is stored as 2, so
                    // reordering the enum's constants changes the meaning of rows already saved.
                    cv.put(Columns.BORDER_STYLE, expunge.getBorderStyle().ordinal());
                    cv.put(Columns.BORDER_THICKNESS, expunge.getBorderThickness().ordinal());
                    cv.put(Columns.BORDER_COLOR, expunge.getBorderColor());
                    cv.put(Columns.FILL_COLOR, expunge.getFillColor());
                    
                    // The whole rectangle list becomes a single JSON string in the rects column.
                    cv.put(Columns.RECTS, new Gson().toJson(expunge.getRects()));
                    
                    // SQLiteDatabase.insert reports a failed row by returning -1 rather than
                    // throwing, and that result is not checked here.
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
