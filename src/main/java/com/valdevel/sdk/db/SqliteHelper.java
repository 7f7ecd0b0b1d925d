/*
 * Opens a database file at dir/name and brings its schema to the wanted version inside one
 * transaction. It calls the subclass's createTables for a new file and upgradeTables for an older
 * one.
 */
package com.valdevel.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/** Opens (or creates) a database file in a given folder, creating or upgrading its tables by version. */
public abstract class SqliteHelper {
    private final File file;
    private final SQLiteDatabase.CursorFactory factory;
    private final int version;

    public SqliteHelper(Context context, String dir, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.file = new File(dir, name);
        this.factory = factory;
        this.version = version;
    }

    /** The caller closes it. */
    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, factory);
        int old = db.getVersion();
        if (old != version) {
            db.beginTransaction();
            try {
                // A newly created file reports version 0, so it gets the full schema. For example,
                // a file at version 1 opened with version 2 gets upgradeTables(db, 1, 2).
                if (old == 0) createTables(db);
                else upgradeTables(db, old, version);
                // The version is set inside the transaction, so a failed create or upgrade rolls
                // back both, and the next open tries again.
                db.setVersion(version);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return db;
    }

    public abstract void createTables(SQLiteDatabase db);

    public abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);
}
