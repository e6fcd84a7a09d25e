package com.evsanor.dravino.android.core.layout.expunges;

import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Rebuilds the stored expunges of a layout's library item from database rows. A cursor from
 * ExpungeDbAdapter is walked row by row, and each row's columns are mapped onto a new Expunge. The
 * rects column is decoded from JSON with Gson. The result is null when the layout or the cursor is
 * null, and an empty list when there are no rows. The cursor is closed in every case.
 */
public class LoaderFromDatabase {
    public static List<Expunge> loadFromDb(IssueLayout issueLayout) {
        if (issueLayout == null) {
            return null;
        }
        Cursor cursor = ExpungeDbAdapter.getExpunges(issueLayout.getMyLibraryItem());
        if (cursor == null) {
            return null;
        }
        // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // LayoutRect objects instead of untyped maps.
        Type type = new TypeToken<ArrayList<LayoutRect>>() {}.getType();
        ArrayList<Expunge> arrayList = new ArrayList<Expunge>();
        try {
            // Column positions are looked up once before the loop. getColumnIndex returns -1 for a
            // column the query lacks.
            int idColumn = cursor.getColumnIndex("my_library_item_id");
            int pageNumberColumn = cursor.getColumnIndex("page_number");
            int labelColumn = cursor.getColumnIndex("label");
            int orientationColumn = cursor.getColumnIndex("label_orientation");
            int fontNameColumn = cursor.getColumnIndex("font_name");
            int fontSizeColumn = cursor.getColumnIndex("font_size");
            int fontColorColumn = cursor.getColumnIndex("font_color");
            int borderStyleColumn = cursor.getColumnIndex("border_style");
            int borderThicknessColumn = cursor.getColumnIndex("border_thickness");
            int borderColorColumn = cursor.getColumnIndex("border_color");
            int fillColorColumn = cursor.getColumnIndex("fill_color");
            int rectsColumn = cursor.getColumnIndex("rects");
            while (cursor.moveToNext()) {
                Expunge expunge = new Expunge();
                expunge.mMyLibraryItemId = cursor.getLong(idColumn);
                expunge.mPageNumber = cursor.getInt(pageNumberColumn);
                expunge.mLabel = cursor.getString(labelColumn);
                expunge.mOrientation = cursor.getInt(orientationColumn);
                expunge.mFontName = cursor.getString(fontNameColumn);
                expunge.mFontSize = cursor.getInt(fontSizeColumn);
                expunge.mFontColor = cursor.getInt(fontColorColumn);
                // Both border enums are stored as ordinals and mapped back by position: a stored 1
                // gives the second declared constant. An out-of-range value throws
                // ArrayIndexOutOfBoundsException and ends the load.
                expunge.mBorderStyle = Expunge.BorderStyle.values()[cursor.getInt(borderStyleColumn)];
                expunge.mBorderThickness = Expunge.BorderThickness.values()[cursor.getInt(borderThicknessColumn)];
                expunge.mBorderColor = cursor.getInt(borderColorColumn);
                expunge.mFillColor = cursor.getInt(fillColorColumn);
                // rects are stored as a JSON list
                try {
                    Gson gson = new Gson();
                    try {
                        expunge.mRects = (List)gson.fromJson(cursor.getString(rectsColumn), type);
                    }
                    catch (Exception exception) {
                        Timber.e(exception);
                    }
                }
                catch (Exception exception) {
                    Timber.e(exception);
                }
                arrayList.add(expunge);
            }
        }
        finally {
            // Closing in finally releases the cursor even when mapping a row throws.
            cursor.close();
        }
        return arrayList;
    }
}
