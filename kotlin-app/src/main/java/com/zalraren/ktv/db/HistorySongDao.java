/*
 * Keeps a history of songs as SongSmallEntity rows in the "history_song" table of the
 * "ktvmusic.db" SQLite database. The constructor opens the database once into mDatabase, and every
 * other method uses that handle, so closeDataBase has to be the last call. insertData and both
 * updateData overloads write the same sixteen entity fields to columns. Each query reads those
 * columns back through convertUtil, which turns a cursor into a list, or null when nothing
 * matches. setDataTop raises a song's counter and timestamp and then rewrites its row by song_id,
 * so queryDataList, sorted by song_time, returns it first.
 */
package com.zalraren.ktv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dorrenor.entity.SongSmallEntity;

import java.util.ArrayList;
import java.util.List;

public class HistorySongDao {


    /**
     * Every statement in this class targets this table.
     */
    public final static String TABLE_NAME = "history_song";
    //数据库版本
    private static final int DB_VERSION = 1;

    /**
     * Opened in the constructor and shared by every read and write until closeDataBase closes it.
     */
    private SQLiteDatabase mDatabase;
    private DBOpenHelper mDbOpenHelper;
    private Context mContext;
    /**
     * Column names; convertUtil looks columns up by these names, so a query has to select every
     * one it reads.
     */
    public static final String KEY_IS_ALREADY_SONG = "isAlreadySong";
    /**
     * No method here writes or reads this column; only rowQueryDataListDesc sorts by it, and the
     * entity's own id goes to song_id instead.
     */
    public static final String KEY_ALREADY_SONG_ID = "id";
    public static final String KEY_ALREADY_SONG_CODE = "code";
    public static final String KEY_ALREADY_SONG_NAME = "name";
    public static final String KEY_ALREADY_SONG_ALBUM = "album";
    public static final String KEY_ALREADY_SONG_SINGER = "singer";
    public static final String KEY_ALREADY_SONG_PLAY_URL = "playUrl";
    public static final String KEY_ALREADY_SONG_PLAY_URL2 = "playUrl2";
    public static final String KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE = "defaulttype";
    public static final String KEY_ALREADY_SONG_PLAY_DEFAULT_FILE = "ynfilename";
    public static final String KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID = "mediaid";
    public static final String KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE = "secondcode";
    public static final String KEY_ALREADY_SONG_TIME = "song_time";
    public static final String KEY_ALREADY_SONG_SONG_ID = "song_id";
    public static final String KEY_ALREADY_SONG_TOP_SUM = "top_sum";
    public static final String KEY_ALREADY_SONG_IS_FAVORITE = "is_favorite";
    public static final String KEY_ALREADY_SONG_IS_PAY = "is_pay";

    public HistorySongDao(Context context) {
        mContext = context;
        // Opens the "ktvmusic.db" file at schema version DB_VERSION, so every DAO built with this
        // helper shares one file.
        mDbOpenHelper = new DBOpenHelper(mContext, "ktvmusic.db", null, DB_VERSION);
        try {
            mDatabase = mDbOpenHelper.getWritableDatabase();
        } catch (SQLException ex) {
            // If the writable open throws, the DAO keeps a read-only handle and writes through it
            // fail.
            mDatabase = mDbOpenHelper.getReadableDatabase();
        }
    }

    //    关闭数据库
    public void closeDataBase() {
        // The null check covers a constructor that failed before any handle was assigned.
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    //    插入数据
    public void insertData(SongSmallEntity data) {
        // A null entity is ignored, and no row is written.
        if (data == null) return;
        ContentValues cv = new ContentValues();
        cv.put(KEY_ALREADY_SONG_CODE, data.getCode());
        cv.put(KEY_ALREADY_SONG_NAME, data.getName());
        cv.put(KEY_ALREADY_SONG_IS_PAY, data.getIs_pay());
        cv.put(KEY_ALREADY_SONG_IS_FAVORITE, data.getIs_favorite());
        // The entity id is stored as song_id, the key that deleteDataSongId, the String updateData
        // and setDataTop match on.
        cv.put(KEY_ALREADY_SONG_SONG_ID, data.getId());
        cv.put(KEY_ALREADY_SONG_ALBUM, data.getAlbum());
        cv.put(KEY_ALREADY_SONG_SINGER, data.getSinger());
        cv.put(KEY_ALREADY_SONG_PLAY_URL, data.getPalyUrl());
        cv.put(KEY_ALREADY_SONG_PLAY_URL2, data.getPlayUrl2());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, data.getDefaulttype());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID, data.getMediaid());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, data.getYnfilename());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE, data.getSecondcode());
        cv.put(KEY_ALREADY_SONG_TOP_SUM, data.getTop_sum());
        cv.put(KEY_ALREADY_SONG_TIME, data.getSong_time());
        cv.put(KEY_IS_ALREADY_SONG, data.getIsAlreadySong());
        // Every call adds a new row, and nothing here checks whether that song_id is already
        // stored.
        mDatabase.insert(TABLE_NAME, null, cv);
    }

    // 删除code等于指定值的数据
    public long deleteDataSongCode(String code) {
        // 参数为null时不绑定，占位符按NULL处理，不匹配任何行
        return mDatabase.delete(TABLE_NAME, KEY_ALREADY_SONG_CODE + "=?", code == null ? null : new String[]{code});
    }

    // 删除song_id等于指定值的数据
    public long deleteDataSongId(String id) {
        try {
            // Returns the number of rows deleted; any exception is printed and reported as 0, the
            // same result as no matching row.
            return mDatabase.delete(TABLE_NAME, KEY_ALREADY_SONG_SONG_ID + "=?", id == null ? null : new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    //    删除全部表中的数据
    public long deleteAllData() {
        try {
            // A null where clause deletes every row, and the return value is how many were
            // removed.
            return mDatabase.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    //    按code更新数据
    public long updateData(long code, SongSmallEntity data) {
        // data must be non-null, because its getters are called with no check.
        ContentValues cv = new ContentValues();
        cv.put(KEY_ALREADY_SONG_CODE, data.getCode());
        cv.put(KEY_ALREADY_SONG_NAME, data.getName());
        cv.put(KEY_ALREADY_SONG_IS_PAY, data.getIs_pay());
        cv.put(KEY_ALREADY_SONG_IS_FAVORITE, data.getIs_favorite());
        cv.put(KEY_ALREADY_SONG_SONG_ID, data.getId());
        cv.put(KEY_ALREADY_SONG_ALBUM, data.getAlbum());
        cv.put(KEY_ALREADY_SONG_SINGER, data.getSinger());
        cv.put(KEY_ALREADY_SONG_PLAY_URL, data.getPalyUrl());
        cv.put(KEY_ALREADY_SONG_PLAY_URL2, data.getPlayUrl2());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, data.getDefaulttype());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID, data.getMediaid());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, data.getYnfilename());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE, data.getSecondcode());
        cv.put(KEY_ALREADY_SONG_TOP_SUM, data.getTop_sum());
        cv.put(KEY_ALREADY_SONG_TIME, data.getSong_time());
        cv.put(KEY_IS_ALREADY_SONG, data.getIsAlreadySong());
        // The numeric code is written straight into the where clause, so code 1024 gives
        // "code=1024". The row's own code column is also overwritten with data.getCode().
        return mDatabase.update(TABLE_NAME, cv, KEY_ALREADY_SONG_CODE + "=" + code, null);
    }

    //    按song_id更新数据
    public long updateData(String songId, SongSmallEntity data) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_ALREADY_SONG_CODE, data.getCode());
        cv.put(KEY_ALREADY_SONG_NAME, data.getName());
        cv.put(KEY_ALREADY_SONG_IS_PAY, data.getIs_pay());
        cv.put(KEY_ALREADY_SONG_IS_FAVORITE, data.getIs_favorite());
        cv.put(KEY_ALREADY_SONG_SONG_ID, data.getId());
        cv.put(KEY_ALREADY_SONG_ALBUM, data.getAlbum());
        cv.put(KEY_ALREADY_SONG_SINGER, data.getSinger());
        cv.put(KEY_ALREADY_SONG_PLAY_URL, data.getPalyUrl());
        cv.put(KEY_ALREADY_SONG_PLAY_URL2, data.getPlayUrl2());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, data.getDefaulttype());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID, data.getMediaid());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, data.getYnfilename());
        cv.put(KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE, data.getSecondcode());
        cv.put(KEY_ALREADY_SONG_TOP_SUM, data.getTop_sum());
        cv.put(KEY_ALREADY_SONG_TIME, data.getSong_time());
        cv.put(KEY_IS_ALREADY_SONG, data.getIsAlreadySong());
        // Matches by bound song_id and returns the number of rows changed; with no matching row
        // nothing is stored.
        return mDatabase.update(TABLE_NAME, cv, KEY_ALREADY_SONG_SONG_ID + "=?", songId == null ? null : new String[]{songId});
    }

    //    查询指定code的这一组数据
    public List<SongSmallEntity> queryData(long code) {
        // The projection lists all sixteen columns that convertUtil reads; dropping one makes
        // getColumnIndex return -1 there.
        Cursor mCursor = mDatabase.query(TABLE_NAME, new String[]{KEY_ALREADY_SONG_CODE, KEY_ALREADY_SONG_NAME
                , KEY_ALREADY_SONG_IS_PAY, KEY_ALREADY_SONG_IS_FAVORITE, KEY_ALREADY_SONG_SONG_ID
                , KEY_ALREADY_SONG_ALBUM, KEY_ALREADY_SONG_SINGER, KEY_ALREADY_SONG_PLAY_URL
                , KEY_ALREADY_SONG_PLAY_URL2, KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID
                , KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE
                , KEY_ALREADY_SONG_TOP_SUM, KEY_ALREADY_SONG_TIME, KEY_IS_ALREADY_SONG}, KEY_ALREADY_SONG_CODE + "=" + code, null
                , null, null, null);
        // Returns null, not an empty list, when no row has this code.
        return convertUtil(mCursor);
    }

    //    查询全部数据单支数组
    public List<SongSmallEntity> queryDataList() {
        // Sorted by song_time descending, so the newest row, or the one most recently topped,
        // comes first.
        Cursor mCursor = mDatabase.query(TABLE_NAME, new String[]{KEY_ALREADY_SONG_CODE, KEY_ALREADY_SONG_NAME
                , KEY_ALREADY_SONG_IS_PAY, KEY_ALREADY_SONG_IS_FAVORITE, KEY_ALREADY_SONG_SONG_ID
                , KEY_ALREADY_SONG_ALBUM, KEY_ALREADY_SONG_SINGER, KEY_ALREADY_SONG_PLAY_URL
                , KEY_ALREADY_SONG_PLAY_URL2, KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID
                , KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE
                , KEY_ALREADY_SONG_TOP_SUM, KEY_ALREADY_SONG_TIME, KEY_IS_ALREADY_SONG}, null, null, null, null, KEY_ALREADY_SONG_TIME + " DESC");
        return convertUtil(mCursor);
    }

    public List<SongSmallEntity> rowQueryDataListDesc() {
        // SELECT * also returns the id column, which convertUtil ignores; rows come back in
        // descending id order.
        String sql = "select * from " + TABLE_NAME + " order by id desc";
        Cursor mCursor = mDatabase.rawQuery(sql, null);
        return convertUtil(mCursor);
    }

    public List<SongSmallEntity> rowQueryDataList() {
        // With no ORDER BY, rows arrive in whatever order SQLite returns them.
        String sql = "select * from " + TABLE_NAME;
        Cursor mCursor = mDatabase.rawQuery(sql, null);
        return convertUtil(mCursor);
    }

    /**
     * 点一次置顶一次
     *
     * @param songId
     */
    public void setDataTop(String songId, SongSmallEntity mSongEntity) {
        // The caller's entity is changed in place: top_sum 2 becomes 3, and song_time becomes the
        // current time in milliseconds.
        mSongEntity.setTop_sum(mSongEntity.getTop_sum() + 1);
        mSongEntity.setSong_time(System.currentTimeMillis());
        // Saves by songId; if no row has that song_id, the changed values exist only in the
        // entity.
        updateData(songId, mSongEntity);
    }

    //    处理数据
    private List<SongSmallEntity> convertUtil(Cursor data) {
        // An empty result closes the cursor and returns null, so callers must check for null
        // rather than an empty list.
        int nbr = data.getCount();
        if (nbr == 0) {
            data.close();
            return null;
        }
        // Moves to the first row before reading, because a fresh cursor sits before its first row.
        if (!data.moveToFirst()) {
            data.close();
            return null;
        }
        List<SongSmallEntity> entities = new ArrayList<>();
        // Reads exactly getCount() rows and steps forward with moveToNext at the end of each pass.
        for (int i = 0; i < nbr; i++) {
            SongSmallEntity entity = new SongSmallEntity();
            entity.setCode(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_CODE)));
            entity.setName(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_NAME)));
            entity.setIs_pay(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_IS_PAY)));
            entity.setIs_favorite(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_IS_FAVORITE)));
            entity.setId(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_SONG_ID)));
            entity.setAlbum(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_ALBUM)));
            entity.setSinger(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_SINGER)));
            entity.setPalyUrl(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_PLAY_URL)));
            entity.setPlayUrl2(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_PLAY_URL2)));
            entity.setDefaulttype(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE)));
            entity.setMediaid(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID)));
            entity.setYnfilename(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_PLAY_DEFAULT_FILE)));
            entity.setSecondcode(data.getString(data.getColumnIndex(KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE)));
            // The long is turned into a string and parsed back, which gives the same value.
            entity.setTop_sum(Long.parseLong(data.getLong(data.getColumnIndex(KEY_ALREADY_SONG_TOP_SUM)) + ""));
            entity.setSong_time(Long.parseLong(data.getLong(data.getColumnIndex(KEY_ALREADY_SONG_TIME)) + ""));
            entity.setIsAlreadySong(data.getString(data.getColumnIndex(KEY_IS_ALREADY_SONG)));
            entities.add(entity);
            data.moveToNext();
        }
        // The cursor is closed here, so callers get a list that does not depend on it.
        data.close();
        return entities;
    }
}
