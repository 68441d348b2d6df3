/*
 * Helpers for the statistics uploader. appendValue builds the encoded query text that
 * StatisticService stores. reportStatistics sends each stored row as an HTTP GET with device
 * fields appended, and deletes the row when the reply is 200. The device id comes from system
 * settings or private preferences and is created once as a random UUID. The MAC comes from the
 * eth0 or wlan0 interface, or else from Wi-Fi info.
 */
package com.obrilor.statistic;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URL;
import java.util.UUID;

public final class FunUtils {

	private static final String TAG = "StatisticService";

	private FunUtils() {
	}

	/**
	 * Appends "k=v&", writing null as an empty value; ("a", 1) gives "a=1&". The value is
	 * percent-encoded, so "&", "=" and "+" in it stay part of the value.
	 */
	public static void appendValue(StringBuilder r, String k, Object v) {
		r.append(k);
		r.append('=');
		r.append(v == null ? "" : Uri.encode(String.valueOf(v)));
		r.append('&');
	}

	/**
	 * Null is a no-op, and any exception thrown by close is swallowed.
	 */
	public static void close(AutoCloseable r) {
		if (r != null) {
			try {
				r.close();
			} catch (Exception ignore) {
			}
		}
	}

	public static void close(HttpURLConnection r) {
		if (r != null) {
			r.disconnect();
		}
	}

	/**
	 * Tries eth0, then wlan0, then WifiManager; the first non-empty interface address wins, and ""
	 * is returned only when the Wi-Fi info is null.
	 */
	public static String getMacAddress(Context context) {
		String mac = readMacAddress("eth0");
		if (!TextUtils.isEmpty(mac)) {
			return mac;
		}
		mac = readMacAddress("wlan0");
		if (!TextUtils.isEmpty(mac)) {
			return mac;
		}
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null) {
			return wifiInfo.getMacAddress();
		}
		return "";
	}

	/**
	 * Looks for an id under "<package>.id" in system settings, then in ident.xml preferences; only
	 * when both are empty does it make a new 32-character hex id (a UUID without dashes) and save
	 * it to system settings, or to preferences when that write returns false or throws.
	 */
	public static String getSID(Context context) {
		String sid = null;
		ContentResolver resolver = context.getContentResolver();
		String keyName = context.getPackageName() + ".id";
		try {
			sid = Settings.System.getString(resolver, keyName);
		} catch (Exception ignore) {
		}
		if (TextUtils.isEmpty(sid)) {
			SharedPreferences sp = context.getSharedPreferences("ident.xml", Context.MODE_PRIVATE);
			sid = sp.getString(keyName, null);
			if (TextUtils.isEmpty(sid)) {
				try {
					sid = UUID.randomUUID().toString().replace("-", "");
					if (!Settings.System.putString(resolver, keyName, sid)) {
						sp.edit().putString(keyName, sid).apply();
					}
				} catch (Exception ex) {
					sp.edit().putString(keyName, sid).apply();
				}
			}
		}

		Log.d(TAG, "sid = " + sid);
		return sid;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The device id and MAC are read once per batch and only when rows exist; each row is sent on
	 * its own, so one failed row does not stop the rest.
	 */
	public static void reportStatistics(Context context, SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("SELECT * FROM statistics", null);
		if (cursor.getCount() > 0) {
			String mac = getMacAddress(context);
			String id = getSID(context);
			while (cursor.moveToNext()) {
				reportStatistics(db, cursor, id, mac);
			}
		}
		cursor.close();
	}

	/**
	 * Builds the path "/service/func" and a query of the stored data plus ctime, sid, rom_ver and
	 * mac; stored "a=1&" with time 5, sid "ab", SDK 28 and mac "m" gives
	 * "a=1&ctime=5&sid=ab&rom_ver=28&mac=m".
	 */
	private static void reportStatistics(SQLiteDatabase db, Cursor cursor, String id, String mac) {
		HttpURLConnection connection = null;
		try {
			StringBuilder path = new StringBuilder(32);
			path.append('/').append(cursor.getString(SERVICE)).append('/').append(cursor.getString(FUNC));
			StringBuilder query = new StringBuilder(cursor.getString(DATA));
			long time = cursor.getLong(DATE);
			appendValue(query, "ctime", time);
			appendValue(query, "sid", id);
			appendValue(query, "rom_ver", Build.VERSION.SDK_INT);
			// mac goes last without encoding and with no trailing "&".
			query.append("mac=").append(mac);
			// The multi-argument URI constructor quotes illegal characters in the path, and
			// toASCIIString escapes non-ASCII ones; the query is already encoded by appendValue.
			URI uri = new URI("http", "stat.example", path.toString(), null, null);
			URL url = new URL(uri.toASCIIString() + '?' + query);
			connection = (HttpURLConnection) url.openConnection();
			// Redirects are not followed, so only a direct 200 deletes the row.
			connection.setInstanceFollowRedirects(false);
			connection.setReadTimeout(60000);
			connection.setConnectTimeout(60000);
			connection.connect();
			int httpCode = connection.getResponseCode();
			Log.d(TAG, "report statistic status code = " + httpCode);
			if (httpCode == 200) {
				// Rows are keyed by _date, so deleting by this row's time removes just this row;
				// on any other status the row stays for the next batch.
				db.delete("statistics", "_date = " + time, null);
			}
		} catch (Exception ex) {
			Log.e(TAG, "report statistics error", ex);
		} finally {
			FunUtils.close(connection);
		}
	}

	/**
	 * Formats the first six bytes as lowercase colon-separated hex; a missing interface, a missing
	 * hardware address or any exception yields "".
	 */
	private static String readMacAddress(String name) {
		String mac = "";
		try {
			NetworkInterface networkInterface = NetworkInterface.getByName(name);
			if (networkInterface != null) {
				byte[] bytes = networkInterface.getHardwareAddress();
				if (bytes != null) {
					mac = String.format("%02x:%02x:%02x:%02x:%02x:%02x", bytes[0], bytes[1], bytes[2], bytes[3],
							bytes[4], bytes[5]);
				}
			}
		} catch (Exception ignore) {
		}
		Log.i(TAG, "mac = " + mac);
		return mac;
	}

	/**
	 * Column indexes for SELECT * on statistics, in the table's column order _date, service, func,
	 * _data.
	 */
	private static final int DATE = 0;
	private static final int SERVICE = 1;
	private static final int FUNC = 2;
	private static final int DATA = 3;

}
