// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class SqliteHelper {
    public SqliteHelper(Context c, String dir, String name, SQLiteDatabase.CursorFactory f, int version) {}
    public SQLiteDatabase openDatabase() { return null; }
    public abstract void createTables(SQLiteDatabase db);
    public abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);
}
