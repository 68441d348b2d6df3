/*
 * Keeps the queued song list in the already_song SQLite table, with each SongSmallEntity stored as
 * one row of sixteen song columns plus an autoincrement id. Every write copies the entity's
 * getters into ContentValues, and every read passes its Cursor through convertUtil, which rebuilds
 * the entities and closes the cursor. Order comes from song_time: setDataTop raises top_sum and
 * stamps the current time, so queryDataList and rowQueryDataListDesc then list that song first.
 * Each instance opens its own connection in the constructor, and closeDataBase has to be the last
 * call made on it.
 */
package com.zalraren.ktv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dorrenor.entity.SongSmallEntity;
import com.dorrenor.provider.UserProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 已点歌曲表，正在播放存表里。
 */
public class AlreadySongDao {

	/**
	 * Passed to DBOpenHelper as the schema version, and CollectSongDao passes the same value for
	 * the same file. Raising it makes DBOpenHelper.onUpgrade drop and recreate this table.
	 */
	private static final int DB_VERSION = 1;
	/**
	 * Helper owned by this instance alone; each DAO object builds its own.
	 */
	private DBOpenHelper mDbOpenHelper;
	/**
	 * Used only in the constructor to build the helper.
	 */
	private Context mContext;
	/**
	 * Connection that every method uses, set once in the constructor.
	 */
	private SQLiteDatabase mDatabase;

	/**
	 * DBOpenHelper reads these constants to build its create statements. Renaming a column here
	 * changes that statement, but a table that already exists keeps its old columns because the
	 * statement uses "if not exists".
	 */
	public static final String TABLE_NAME = "already_song";
	/**
	 * Autoincrement primary key that SQLite assigns. No method here writes or reads it; lookups go
	 * by code or song_id instead.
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
	 * top_sum counts how often the song was pinned. song_time holds the millisecond stamp that the
	 * descending lists sort by.
	 */
	public static final String KEY_ALREADY_SONG_TOP_SUM = "top_sum";
	public static final String KEY_ALREADY_SONG_TIME = "song_time";

	/**
	 * If getWritableDatabase throws SQLException, the connection falls back to read-only, and from
	 * then on the inserts, updates and deletes of this instance cannot succeed.
	 */
	public AlreadySongDao(Context context) {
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
		// After this the connection is closed, so any further call on this instance works against
		// a closed database.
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
		// A null entity is ignored: no row is added and UserProvider is not told.
		if(smallEntity == null){
			return;
		}
		// Runs before the insert and whatever its outcome, so every song added to the queue is
		// also handed to UserProvider's updateCurrentPlaySong.
		UserProvider.getInstance().updateCurrentPlaySong(smallEntity);
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_ALREADY_SONG_CODE, smallEntity.getCode());
		contentValues.put(KEY_ALREADY_SONG_NAME, smallEntity.getName());
		contentValues.put(KEY_ALREADY_SONG_IS_PAY, smallEntity.getIs_pay());
		contentValues.put(KEY_ALREADY_SONG_IS_FAVORITE, smallEntity.getIs_favorite());
		// The entity's id goes into song_id, not into the table's own id column.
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
		// The row id that insert returns is discarded, so callers cannot tell whether a row was
		// added. No unique constraint exists, so adding the same song twice gives two rows.
		mDatabase.insert(TABLE_NAME, null, contentValues);
	}

	public long deleteDataSongCode(String code) {
		// A null code returns 0 without touching the table. Otherwise the code is bound as a
		// parameter, every row with that code is removed, duplicates included, and the count
		// deleted is returned.
		if (code == null) {
			return 0;
		}
		return mDatabase.delete(TABLE_NAME, KEY_ALREADY_SONG_CODE + "=?", new String[]{code});
	}

	public long deleteDataSongId(String songId) {
		int ret = 0;

		// Any exception is printed and reported as 0, so a result of 0 means either no match or a
		// failure.
		try {
			ret = mDatabase.delete(TABLE_NAME, KEY_ALREADY_SONG_SONG_ID + "=?", new String[]{songId});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public long deleteAllData() {
		int ret = 0;

		try {
			// A null where clause removes every row in the queue and returns how many there were.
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
		// The number is compared with the code column, not with id. Because code has TEXT
		// affinity, SQLite compares the number as text: 1024 matches a code of "1024" but not
		// "01024". Every column, song_id included, is overwritten, and the count of changed rows
		// is returned.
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
		// The values are built before this check, so a null entity throws even when songId is
		// null. A null songId then returns 0 without writing.
		if (songId == null) {
			return 0;
		}
		// Matches every row that shares the song_id, so all duplicates of one song get the same
		// values.
		return mDatabase.update(TABLE_NAME, contentValues, KEY_ALREADY_SONG_SONG_ID + "=?", new String[]{songId});
	}

	public List<SongSmallEntity> queryData(long id) {
		// Uses the same text match of code against the number as updateData(long), and returns
		// null rather than an empty list when nothing matches.
		Cursor cursor = mDatabase.query(TABLE_NAME, new String[]{KEY_ALREADY_SONG_CODE, KEY_ALREADY_SONG_NAME,
				KEY_ALREADY_SONG_IS_PAY, KEY_ALREADY_SONG_IS_FAVORITE, KEY_ALREADY_SONG_SONG_ID, KEY_ALREADY_SONG_ALBUM,
				KEY_ALREADY_SONG_SINGER, KEY_ALREADY_SONG_PLAY_URL, KEY_ALREADY_SONG_PLAY_URL2, KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE, KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID, KEY_ALREADY_SONG_PLAY_DEFAULT_FILE, KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE,
				KEY_ALREADY_SONG_TOP_SUM, KEY_ALREADY_SONG_TIME, KEY_IS_ALREADY_SONG}, KEY_ALREADY_SONG_CODE + "=" + id, null, null, null, null);
		return convertUtil(cursor);
	}

	/**
	 * 查询第一条数据，即排队第一的数据，也是当前正在播放的。
	 * 此处是取第一条数据
	 * @return
	 */
	public List<SongSmallEntity> queryFirstData() {
		// With no ORDER BY, SQLite does not promise which row comes first, so this is not
		// guaranteed to be the earliest insert or the newest song_time. The result is null when
		// the queue is empty.
		Cursor cursor = mDatabase.rawQuery("select * from already_song limit 1", null);
		return convertUtil(cursor);
	}

	/**
	 * 查询列表数据。
	 * 
	 * @return
	 */
	public List<SongSmallEntity> queryDataList() {
		// Sorted newest song_time first, so the most recently pinned song leads. Rows with equal
		// song_time come in no set order.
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
		// Gives the same order as queryDataList but selects every column, including id, which
		// convertUtil never reads.
		sql.append("select * from already_song order by "+KEY_ALREADY_SONG_TIME+" desc ");
		Cursor cursor = mDatabase.rawQuery(sql.toString(), null);
		return convertUtil(cursor);
	}
	/**
	 * 查询返回集合的正常序规则
	 * @return
	 */
	public List<SongSmallEntity> rowQueryDataList() {
		StringBuffer sql = new StringBuffer();
		// No ORDER BY, so the rows come in whatever order SQLite returns them.
		sql.append("select * from already_song ");
		Cursor cursor = mDatabase.rawQuery(sql.toString(), null);
		return convertUtil(cursor);
	}
	
	/**
	 * update 待排队歌曲列表，set顶置
	 * 
	 * @param id
	 *            歌曲id
	 * @param smallEntity
	 *            要顶置的歌曲
	 */
	public void setDataTop(String id, SongSmallEntity smallEntity) {
		//更新排序字段。
		long time = System.currentTimeMillis();
		// Changes the caller's entity before writing, so the caller's object also holds the new
		// values. For example, top_sum 2 becomes 3, and song_time becomes the current millis,
		// which is above any earlier stamp and so heads the descending lists.
		smallEntity.setTop_sum(smallEntity.getTop_sum()+1);//吧顶置次数记录一下
		smallEntity.setSong_time(time);
		// Matches by song_id through the String overload. A null id writes nothing, but the entity
		// has already been changed.
		updateData(id, smallEntity);
	}

	/**
	 * Returns null, not an empty list, when there are no rows, so every query method can return
	 * null. The cursor is closed on both paths, so callers never own it.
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
			// Columns are found by name, so every query passed in must select all sixteen of them;
			// otherwise getColumnIndex gives -1. The loop reads exactly getCount rows.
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
		cursor.close();
		return listMateria;
	}
}
