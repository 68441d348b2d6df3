/*
 * Stores collected songs in the collect_song table, using the same sixteen-column row shape as
 * AlreadySongDao. Entities become ContentValues on write, and each read Cursor goes back through
 * convertUtil, which builds the list and closes the cursor. Unlike the queue DAO, inserting here
 * changes nothing outside the table. setDataTop raises top_sum and stamps song_time, and the
 * descending queries sort by that time, so a pinned song comes first. Each instance owns its
 * connection from the constructor until closeDataBase, which must come last.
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

/**
 * 收藏歌曲表。
 */
public class CollectSongDao {

	/**
	 * The same version that AlreadySongDao passes for the shared file named by
	 * DBOpenHelper.DB_NAME, so the two values need to change together.
	 */
	private static final int DB_VERSION = 1;
	/**
	 * Helper private to this instance.
	 */
	private DBOpenHelper mDbOpenHelper;
	/**
	 * Needed only by the constructor.
	 */
	private Context mContext;
	/**
	 * Connection used by every method, assigned once in the constructor.
	 */
	private SQLiteDatabase mDatabase;

	/**
	 * DBOpenHelper builds this table from these constants. The column strings are identical to
	 * AlreadySongDao's, so the same mapping code fits both tables.
	 */
	public static final String TABLE_NAME = "collect_song";
	/**
	 * Autoincrement key assigned by SQLite and never read or written here.
	 */
	public static final String KEY_ALREADY_SONG_ID = "id";
	public static final String KEY_ALREADY_SONG_CODE = "code";
	public static final String KEY_ALREADY_SONG_NAME = "name";
	public static final String KEY_ALREADY_SONG_SINGER = "singer";
	public static final String KEY_ALREADY_SONG_IS_PAY = "is_pay";
	public static final String KEY_ALREADY_SONG_IS_FAVORITE = "is_favorite";
	public static final String KEY_ALREADY_SONG_SONG_ID = "song_id";
	public static final String KEY_ALREADY_SONG_ALBUM = "album";
	public static final String KEY_ALREADY_SONG_PLAY_URL = "playUrl";
	public static final String KEY_ALREADY_SONG_PLAY_URL2 = "playUrl2";
	public static final String KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE = "defaulttype";
	public static final String KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID = "mediaid";//媒体id
	public static final String KEY_ALREADY_SONG_PLAY_DEFAULT_FILE = "ynfilename";
	public static final String KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE = "secondcode";
	public static final String KEY_IS_ALREADY_SONG = "isAlreadySong";
	/**
	 * top_sum counts pins. song_time is the millisecond stamp that the descending queries order
	 * by.
	 */
	public static final String KEY_ALREADY_SONG_TOP_SUM = "top_sum";
	public static final String KEY_ALREADY_SONG_TIME = "song_time";

	/**
	 * Falls back to a read-only connection if opening for writing throws SQLException, after which
	 * writes through this instance cannot succeed.
	 */
	public CollectSongDao(Context context) {
		mContext = context;
		mDbOpenHelper = new DBOpenHelper(mContext, DBOpenHelper.DB_NAME, null, DB_VERSION);
		try {
			mDatabase = mDbOpenHelper.getWritableDatabase();
		} catch (SQLException ex) {
			mDatabase = mDbOpenHelper.getReadableDatabase();
		}
	}

	/**
	 * 
	 * Description:关闭数据库
	 */
	public void closeDataBase() {
		// Closes this instance's connection. No later call on the same object can use it.
		if (null != mDatabase) {
			mDatabase.close();
		}
	}

	/**
	 * 插入数据
	 * 
	 * @param smallEntity
	 */
	public void insertData(SongSmallEntity smallEntity) {
		// A null entity adds nothing.
		if(smallEntity == null){
			return;
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_ALREADY_SONG_CODE, smallEntity.getCode());
		contentValues.put(KEY_ALREADY_SONG_NAME, smallEntity.getName());
		contentValues.put(KEY_ALREADY_SONG_IS_PAY, smallEntity.getIs_pay());
		contentValues.put(KEY_ALREADY_SONG_IS_FAVORITE, smallEntity.getIs_favorite());
		// getId is stored in song_id; the table's id column is left for SQLite to fill.
		contentValues.put(KEY_ALREADY_SONG_SONG_ID, smallEntity.getId());
		contentValues.put(KEY_ALREADY_SONG_ALBUM, smallEntity.getAlbum());
		contentValues.put(KEY_ALREADY_SONG_SINGER, smallEntity.getSinger());
		contentValues.put(KEY_ALREADY_SONG_PLAY_URL, smallEntity.getPalyUrl());
		contentValues.put(KEY_ALREADY_SONG_PLAY_URL2, smallEntity.getPlayUrl2());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, smallEntity.getDefaulttype());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID, smallEntity.getMediaid());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, smallEntity.getYnfilename());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE, smallEntity.getSecondcode());
		contentValues.put(KEY_ALREADY_SONG_TOP_SUM, smallEntity.getTop_sum());
		contentValues.put(KEY_ALREADY_SONG_TIME, smallEntity.getSong_time());
		contentValues.put(KEY_IS_ALREADY_SONG, smallEntity.getIsAlreadySong());
		// The insert result is dropped, and there is no unique constraint, so collecting a song
		// twice leaves two rows.
		mDatabase.insert(TABLE_NAME, null, contentValues);
	}

	public long deleteDataSongCode(String code) {
		int ret = 0;

		try {
			// String.valueOf turns a null code into the text "null", so a null argument deletes
			// only rows whose code is that literal string instead of returning early. Exceptions
			// are printed and reported as 0 rows.
			ret = mDatabase.delete(TABLE_NAME, KEY_ALREADY_SONG_CODE + "=?", new String[]{String.valueOf(code)});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public long deleteDataSongId(String songId) {
		// A null songId returns 0. Other failures are not caught here, unlike in
		// deleteDataSongCode, so they reach the caller.
		if (songId == null) {
			return 0;
		}
		return mDatabase.delete(TABLE_NAME, KEY_ALREADY_SONG_SONG_ID + "=?", new String[]{songId});
	}

	public long deleteAllData() {
		int ret = 0;

		try {
			// Empties the whole collection and returns the number of rows removed, or 0 on a
			// caught failure.
			ret = mDatabase.delete(TABLE_NAME, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 更新数据
	 * 
	 * @param id
	 * @param smallEntity
	 * @return
	 */
	public long updateData(long id, SongSmallEntity smallEntity) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_ALREADY_SONG_CODE, smallEntity.getCode());
		contentValues.put(KEY_ALREADY_SONG_NAME, smallEntity.getName());
		contentValues.put(KEY_ALREADY_SONG_IS_PAY, smallEntity.getIs_pay());
		contentValues.put(KEY_ALREADY_SONG_IS_FAVORITE, smallEntity.getIs_favorite());
		contentValues.put(KEY_ALREADY_SONG_SONG_ID, smallEntity.getId());
		contentValues.put(KEY_ALREADY_SONG_ALBUM, smallEntity.getAlbum());
		contentValues.put(KEY_ALREADY_SONG_SINGER, smallEntity.getSinger());
		contentValues.put(KEY_ALREADY_SONG_PLAY_URL, smallEntity.getPalyUrl());
		contentValues.put(KEY_ALREADY_SONG_PLAY_URL2, smallEntity.getPlayUrl2());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, smallEntity.getDefaulttype());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID, smallEntity.getMediaid());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, smallEntity.getYnfilename());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE, smallEntity.getSecondcode());
		contentValues.put(KEY_ALREADY_SONG_TOP_SUM, smallEntity.getTop_sum());
		contentValues.put(KEY_ALREADY_SONG_TIME, smallEntity.getSong_time());
		contentValues.put(KEY_IS_ALREADY_SONG, smallEntity.getIsAlreadySong());
		// The where clause matches the code column against the number as text under TEXT affinity:
		// 77 matches "77", not "077". All sixteen columns are overwritten.
		return mDatabase.update(TABLE_NAME, contentValues, KEY_ALREADY_SONG_CODE + "=" + id, null);
	}

	public long updateData(String songId, SongSmallEntity smallEntity) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_ALREADY_SONG_CODE, smallEntity.getCode());
		contentValues.put(KEY_ALREADY_SONG_NAME, smallEntity.getName());
		contentValues.put(KEY_ALREADY_SONG_IS_PAY, smallEntity.getIs_pay());
		contentValues.put(KEY_ALREADY_SONG_IS_FAVORITE, smallEntity.getIs_favorite());
		contentValues.put(KEY_ALREADY_SONG_SONG_ID, smallEntity.getId());
		contentValues.put(KEY_ALREADY_SONG_ALBUM, smallEntity.getAlbum());
		contentValues.put(KEY_ALREADY_SONG_SINGER, smallEntity.getSinger());
		contentValues.put(KEY_ALREADY_SONG_PLAY_URL, smallEntity.getPalyUrl());
		contentValues.put(KEY_ALREADY_SONG_PLAY_URL2, smallEntity.getPlayUrl2());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, smallEntity.getDefaulttype());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID, smallEntity.getMediaid());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, smallEntity.getYnfilename());
		contentValues.put(KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE, smallEntity.getSecondcode());
		contentValues.put(KEY_ALREADY_SONG_TOP_SUM, smallEntity.getTop_sum());
		contentValues.put(KEY_ALREADY_SONG_TIME, smallEntity.getSong_time());
		contentValues.put(KEY_IS_ALREADY_SONG, smallEntity.getIsAlreadySong());
		// Comes after the values are built, so a null entity throws before this check. A null
		// songId returns 0 without writing.
		if (songId == null) {
			return 0;
		}
		// Every row with this song_id is rewritten, so duplicates stay identical.
		return mDatabase.update(TABLE_NAME, contentValues, KEY_ALREADY_SONG_SONG_ID + "=?", new String[]{songId});
	}

	public List<SongSmallEntity> queryData(long id) {
		// Filters on code compared as text with the number. The result is null when nothing
		// matches.
		Cursor cursor = mDatabase.query(TABLE_NAME, new String[]{KEY_ALREADY_SONG_CODE, KEY_ALREADY_SONG_NAME,
				KEY_ALREADY_SONG_IS_PAY, KEY_ALREADY_SONG_IS_FAVORITE, KEY_ALREADY_SONG_SONG_ID, KEY_ALREADY_SONG_ALBUM,
				KEY_ALREADY_SONG_SINGER, KEY_ALREADY_SONG_PLAY_URL, KEY_ALREADY_SONG_PLAY_URL2, KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID, KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE,
				KEY_ALREADY_SONG_TOP_SUM, KEY_ALREADY_SONG_TIME, KEY_IS_ALREADY_SONG}, KEY_ALREADY_SONG_CODE + "=" + id, null, null, null, null);
		return convertUtil(cursor);
	}

	/**
	 * 查询列表数据。
	 * 
	 * @return
	 */
	public List<SongSmallEntity> queryDataList() {
		// Sorted newest song_time first. Ties keep no defined order.
		Cursor cursor = mDatabase.query(TABLE_NAME, new String[]{KEY_ALREADY_SONG_CODE, KEY_ALREADY_SONG_NAME,
				KEY_ALREADY_SONG_IS_PAY, KEY_ALREADY_SONG_IS_FAVORITE, KEY_ALREADY_SONG_SONG_ID, KEY_ALREADY_SONG_ALBUM,
				KEY_ALREADY_SONG_SINGER, KEY_ALREADY_SONG_PLAY_URL, KEY_ALREADY_SONG_PLAY_URL2, KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID, KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE,
				KEY_ALREADY_SONG_TOP_SUM, KEY_ALREADY_SONG_TIME, KEY_IS_ALREADY_SONG}, null, null, null, null, KEY_ALREADY_SONG_TIME +" DESC");
		return convertUtil(cursor);
	}
	/**
	 * 查询返回集合的降序规则
	 * @return
	 */
	public List<SongSmallEntity> rowQueryDataListDesc() {
		StringBuffer sql = new StringBuffer();
		// Same order as queryDataList, but it selects every column, including id, which
		// convertUtil ignores.
		sql.append("select * from "+TABLE_NAME+" order by "+KEY_ALREADY_SONG_TIME+" desc ");
		Cursor cursor = mDatabase.rawQuery(sql.toString(), null);
		return convertUtil(cursor);
	}
	/**
	 * 查询返回集合的正常序规则
	 * @return
	 */
	public List<SongSmallEntity> rowQueryDataList() {
		StringBuffer sql = new StringBuffer();
		// Unordered; rows come back as SQLite yields them.
		sql.append("select * from "+TABLE_NAME+" ");
		Cursor cursor = mDatabase.rawQuery(sql.toString(), null);
		return convertUtil(cursor);
	}
	
	/**
	 * update 收藏歌曲列表，set顶置
	 * 
	 * @param id
	 *            歌曲id
	 * @param smallEntity
	 *            要顶置的歌曲
	 */
	public void setDataTop(String id, SongSmallEntity smallEntity) {
		//更新排序字段。
		smallEntity.setTop_sum(smallEntity.getTop_sum()+1);//吧顶置次数记录一下
		// The entity passed in is changed in place. A song with top_sum 0 becomes 1 and takes the
		// current millis, which is larger than any earlier stamp, so it moves to the head of the
		// descending lists.
		smallEntity.setSong_time(System.currentTimeMillis());
		// Writes by song_id. When id is null nothing is stored, though the entity has already been
		// changed.
		updateData(id, smallEntity);
	}

	/**
	 * An empty result gives null, not an empty list, and the cursor is closed either way, so
	 * callers must check for null and never close it themselves.
	 */
	private List<SongSmallEntity> convertUtil(Cursor cursor) {
		int count = cursor.getCount();// 得到数据库游标的数据量
		if (count == 0 || !cursor.moveToFirst()) {// 判断count的值是不是等于0和这个游标是不是从第一行开始
			cursor.close();
			return null;
		}
		List<SongSmallEntity> listMateria = new ArrayList<SongSmallEntity>();// 新建一个List对象
		// 逐行读取游标中的数据
		for (int i = 0; i < count; i++) {
			SongSmallEntity smallEntity = new SongSmallEntity();
			// Looks up each column by name. Queries that leave a column out make getColumnIndex
			// return -1 for that read.
			smallEntity.setCode(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_CODE)));
			smallEntity.setName(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_NAME)));
			smallEntity.setIs_pay(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_IS_PAY)));
			smallEntity.setIs_favorite(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_IS_FAVORITE)));
			smallEntity.setId(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_SONG_ID)));
			smallEntity.setAlbum(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_ALBUM)));
			smallEntity.setSinger(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_SINGER)));
			smallEntity.setPalyUrl(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_PLAY_URL)));
			smallEntity.setPlayUrl2(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_PLAY_URL2)));
			smallEntity.setDefaulttype(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE)));
			smallEntity.setMediaid(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID)));
			smallEntity.setYnfilename(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_PLAY_DEFAULT_FILE)));
			smallEntity.setSecondcode(cursor.getString(cursor.getColumnIndex(KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE)));
			smallEntity.setTop_sum(cursor.getLong(cursor.getColumnIndex(KEY_ALREADY_SONG_TOP_SUM)));
			smallEntity.setSong_time(cursor.getLong(cursor.getColumnIndex(KEY_ALREADY_SONG_TIME)));
			smallEntity.setIsAlreadySong(cursor.getString(cursor.getColumnIndex(KEY_IS_ALREADY_SONG)));
			listMateria.add(smallEntity);// 把这个新建的对象加入到List数组中
			cursor.moveToNext();// 移动游标到下一行
		}
		// Closed after exactly getCount rows have been read.
		cursor.close();
		return listMateria;
	}
}
