/*
 * Maps Meizi objects to rows of table MEIZI and back, with each call fetching the shared writable
 * database that the constructor makes DaoManager set up.
 */
package com.alvilor.sqlistesugar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes the cached songs (table MEIZI). */
public class MeiziDaoUtils {
    public MeiziDaoUtils(Context context) {
        DaoManager.getInstance().init(context);
    }

    private SQLiteDatabase db() {
        return DaoManager.getInstance().getDatabase();
    }

    public boolean insertMeizi(Meizi meizi) {
        ContentValues v = new ContentValues();
        v.put("_id", meizi.getId());
        v.put("TM", meizi.getTm());
        v.put("SOURCE", meizi.getSource());
        // CONFLICT_REPLACE makes an existing _id overwrite its row, and -1 means the insert
        // failed.
        return db().insertWithOnConflict("MEIZI", null, v, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean deleteMeizi(Meizi meizi) {
        // True only when a row with this id was removed.
        return db().delete("MEIZI", "_id = ?", new String[]{String.valueOf(meizi.getId())}) > 0;
    }

    public void deleteAll() {
        db().delete("MEIZI", null, null);
    }

    public List<Meizi> queryAllMeizi() {
        List<Meizi> list = new ArrayList<>();
        // Rows are ordered by _id, the cursor closes when the block ends, and an empty table gives
        // an empty list.
        try (Cursor c = db().query("MEIZI", new String[]{"_id", "TM", "SOURCE"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) list.add(new Meizi(c.getLong(0), c.getString(1), c.getString(2)));
        }
        return list;
    }
}
