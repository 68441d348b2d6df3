/*
 * Keeps one process-wide SQLite helper for the song cache, and init must run before getDatabase
 * can find it.
 */
package com.alvilor.sqlistesugar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the app's database (table MEIZI: id, name, song code) once. */
public class DaoManager {
    private static final DaoManager INSTANCE = new DaoManager();
    private SQLiteOpenHelper helper;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Later calls keep the first helper, so only the first caller's application context is
        // ever used.
        if (helper != null) return;
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "sqlistesugar.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file is first created at version 1.
                db.execSQL("CREATE TABLE MEIZI (_id INTEGER PRIMARY KEY, TM TEXT, SOURCE TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
