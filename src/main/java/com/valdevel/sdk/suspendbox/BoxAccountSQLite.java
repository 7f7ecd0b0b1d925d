/*
 * Stores the box's account name as the single row of table account, in a database named from the
 * SDK prefix. init must run first; saveName replaces any earlier row, and getName reads it back.
 */
package com.valdevel.sdk.suspendbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdevel.sdk.SdkConstants;

/**
 * 悬浮窗账号: the name of the account the box shows, one row in SQLite.
 */
class BoxAccountSQLite {
    private static final BoxAccountSQLite instance = new BoxAccountSQLite();
    private SQLiteOpenHelper helper;

    static BoxAccountSQLite getInstance() {
        return instance;
    }

    /** Opens the store with this context, closing one opened before. */
    void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        // The application context keeps the helper from holding an activity. With version 1 and an
        // empty onUpgrade, only onCreate ever builds the schema.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), SdkConstants.sdkPrefix + "_box.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table account (name text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    void saveName(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows are deleted first, so the table keeps at most one name and getName's first row
        // is always the latest save.
        db.delete("account", null, null);
        ContentValues values = new ContentValues();
        values.put("name", name);
        db.insert("account", null, values);
    }

    /** The saved name, "" when none. */
    String getName() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("select name from account", null);
        try {
            // An empty table gives "", and a stored null name gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
