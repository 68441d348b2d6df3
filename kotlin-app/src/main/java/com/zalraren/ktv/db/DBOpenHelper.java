/*
 * Defines the shared ktvmusic.db schema: three tables with the same columns, already_song,
 * history_song and collect_song, each an autoincrement id plus sixteen song fields. Both DAOs
 * build this helper with version 1. SQLiteOpenHelper calls onCreate when the file is first opened
 * and onUpgrade when a higher version is passed.
 */
package com.zalraren.ktv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Both DAOs pass this name, so they open the same database file.
	 */
	public static final String DB_NAME = "ktvmusic.db";
	
	/**
	 * Callers choose the file name, cursor factory and version. The helper adds nothing to them.
	 */
	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Built from AlreadySongDao's constants, so renaming one there changes this statement. The
		// type name "long" matches none of the words SQLite maps to a type, so top_sum and
		// song_time get NUMERIC affinity and keep their numbers numeric.
		String createSql = "create table if not exists "
				+ AlreadySongDao.TABLE_NAME + " ("
				+ AlreadySongDao.KEY_ALREADY_SONG_ID + " integer primary key autoincrement, "
				+ AlreadySongDao.KEY_ALREADY_SONG_CODE+ " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_NAME+ " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_IS_PAY + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_IS_FAVORITE + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_SONG_ID + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_ALBUM + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_SINGER + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_URL + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_URL2 + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_FILE + " text, "
				+ AlreadySongDao.KEY_IS_ALREADY_SONG + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_TOP_SUM + " long, "
				+ AlreadySongDao.KEY_ALREADY_SONG_TIME + " long, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE + " text );";
		// The table name is written out here rather than taken from a constant. The columns reuse
		// AlreadySongDao's constants, so this table's shape follows that class.
		String createSql2 = "create table if not exists "
				+ "history_song" + " ("
				+ AlreadySongDao.KEY_ALREADY_SONG_ID + " integer primary key autoincrement, "
				+ AlreadySongDao.KEY_ALREADY_SONG_CODE+ " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_NAME+ " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_IS_PAY + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_IS_FAVORITE + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_SONG_ID + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_ALBUM + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_SINGER + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_URL + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_URL2 + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_FILE + " text, "
				+ AlreadySongDao.KEY_IS_ALREADY_SONG + " text, "
				+ AlreadySongDao.KEY_ALREADY_SONG_TOP_SUM + " long, "
				+ AlreadySongDao.KEY_ALREADY_SONG_TIME + " long, "
				+ AlreadySongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE + " text );";
				
		String createSql3 = "create table if not exists "
				+ CollectSongDao.TABLE_NAME + " ("
				+ CollectSongDao.KEY_ALREADY_SONG_ID + " integer primary key autoincrement, "
				+ CollectSongDao.KEY_ALREADY_SONG_CODE+ " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_NAME+ " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_IS_PAY + " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_IS_FAVORITE + " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_SONG_ID + " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_ALBUM + " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_SINGER + " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_PLAY_URL + " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_PLAY_URL2 + " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_TYPE + " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_MEDIA_ID + " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_FILE + " text, "
				+ CollectSongDao.KEY_IS_ALREADY_SONG + " text, "
				+ CollectSongDao.KEY_ALREADY_SONG_TOP_SUM + " long, "
				+ CollectSongDao.KEY_ALREADY_SONG_TIME + " long, "
				+ CollectSongDao.KEY_ALREADY_SONG_PLAY_DEFAULT_SEND_CODE + " text );";
		// Because all three statements use "if not exists", onCreate can run again over tables
		// that already exist without error, and onUpgrade relies on that.
		db.execSQL(createSql);
		db.execSQL(createSql2);
		db.execSQL(createSql3);

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only already_song is dropped. An upgrade therefore empties the queue while history_song
		// and collect_song keep their rows and their old columns, and onCreate then recreates just
		// the dropped table.
		db.execSQL("DROP TABLE IF EXISTS already_song");
		onCreate(db);
	}
	
}
