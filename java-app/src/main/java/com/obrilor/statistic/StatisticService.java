/*
 * Queues statistics events through an IntentService. report packs service, func, values and a
 * threshold count into an intent. onHandleIntent runs on the service's worker thread and stores
 * the event as one row in a local SQLite table. It then uploads all stored rows through FunUtils
 * once the row count reaches the threshold and a network is connected. The database helper lives
 * from onCreate to onDestroy.
 */
package com.obrilor.statistic;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map.Entry;

public class StatisticService extends IntentService {

	private static final String EXTRA_SERVICE = "service";
	private static final String EXTRA_FUNC = "func";
	private static final String EXTRA_VALUES = "values";
	private static final String EXTRA_COUNT = "count";

	/**
	 * A threshold of 1 means every event tries to upload all stored rows when online.
	 */
	public static void report(Context context, String service, String func, ContentValues contentValues) {
		report(context, service, func, contentValues, 1);
	}

	public static void report(Context context, String service, String func, ContentValues contentValues, int count) {
		Intent intent = new Intent(context, StatisticService.class);
		intent.putExtra(EXTRA_SERVICE, service);
		intent.putExtra(EXTRA_FUNC, func);
		intent.putExtra(EXTRA_VALUES, contentValues);
		intent.putExtra(EXTRA_COUNT, count);
		context.startService(intent);
	}

	private StatisticDatabase mDatabase;

	public StatisticService() {
		super("Statistic");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mDatabase = new StatisticDatabase(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDatabase.close();
	}

	@Override
	public void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		// The threshold is compared with the row count after this event is stored; count 5 with
		// four rows already stored lets the fifth event upload all five.
		int count = intent.getIntExtra(EXTRA_COUNT, 1);
		storeStatistic(intent);
		// 本地数据量超过上限，上传之前本地保存的数据
		if (mDatabase.getCount() >= count && FunUtils.isNetworkConnected(this)) {
			FunUtils.reportStatistics(this, mDatabase.getWritableDatabase());
		}
	}

	private void storeStatistic(Intent intent) {
		String service = intent.getStringExtra(EXTRA_SERVICE);
		String func = intent.getStringExtra(EXTRA_FUNC);
		ContentValues contentValues = intent.getParcelableExtra(EXTRA_VALUES);
		// Any "mac" key is dropped because FunUtils appends the device MAC itself at upload time.
		contentValues.remove("mac");

		// 进不了这些判断，说明参数错误，上报参数缺一不可
		if (TextUtils.isEmpty(service) || TextUtils.isEmpty(func) || contentValues.size() <= 0) {
			return;
		}

		// Values become "k=v&" text in iteration order and are stored as _data, to which the
		// upload appends device fields.
		StringBuilder r = new StringBuilder();
		Iterator<Entry<String, Object>> iterator = contentValues.valueSet().iterator();
		while (iterator.hasNext()) {
			Entry<String, Object> entry = iterator.next();
			FunUtils.appendValue(r, entry.getKey(), entry.getValue());
		}
		ContentValues values = new ContentValues();
		// _date is the primary key and the key the upload uses to delete the row; insert returns
		// -1 without storing when that millisecond is already taken.
		values.put("_date", System.currentTimeMillis());
		values.put("service", service);
		values.put("func", func);
		values.put("_data", r.toString());
		mDatabase.getWritableDatabase().insert("statistics", null, values);
	}

	/**
	 * Helper for statistic.db, version 1, with a single statistics table.
	 */
	public static final class StatisticDatabase extends SQLiteOpenHelper {

		public StatisticDatabase(Context context) {
			super(context, "statistic.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS statistics (_date INTEGER PRIMARY KEY,service TEXT,func TEXT,_data TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/**
		 * Counts all stored rows with one compiled statement, which is closed even if the query
		 * throws.
		 */
		public int getCount() {
			SQLiteStatement statement = getWritableDatabase().compileStatement("SELECT COUNT(*) FROM statistics");
			try {
				return (int) statement.simpleQueryForLong();
			} finally {
				statement.close();
			}
		}
	}

}
