/*
 * Parses the HTTP DNS server reply into HostInfo records and handles the optional settings block
 * it may carry, a connect timeout and a cool time, which are also saved to a config file.
 * parseJson passes each host entry through parseItem, which keeps only addresses matching the IPv4
 * pattern, then hands any settings object to parseExt. readConfig reloads the saved file through
 * the same parseExt path. Two static ExtData snapshots, guarded by the class lock, suppress
 * listener calls and file writes when the values have not changed. toJson serializes one HostInfo,
 * and parseItem(String, String) reads that form back.
 */
package com.ju.lib.datacommunication.network.http.dns;

import android.os.SystemClock;

import com.ju.lib.datacommunication.network.http.core.HostInfo;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议解析与配置文件处理
 * 
 */
public class Tools {
	private static final String GSLB_CONFIG_FILE_NAME = "Config_GSLB";

	private static final String KEY_EXT = "dnsclient";

	private static final String KEY_TIME = "time";

	private static final String KEY_TIMEOUT = "timeout";

	private static final String KEY_COOLTIME = "cooltime";

	private static final String RET_CODE_SUCCESS = "0";

	private static final String KEY_RET_CODE = "retCode";

	private static final String KEY_DATA = "data";

	private static final String KEY_IPS = "ips";
	private static final String KEY_PROXY_IPS = "proxy";

	private static final String KEY_TTL = "ttl";

	private static final Pattern VERIFY_IP_PATTERN = Pattern
			.compile("^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$");

	/**
	 * Last config written to the file; it is set only when writeConfig returns true.
	 */
	private static ExtData sPreWriteExtData;

	/**
	 * Last config reported to the listener, whether it came from the server or from the file.
	 */
	private static ExtData sPreExtData;
	
	public static interface IGslbConfigListener {
		public void onConfigChanged(ExtData extData);
	}

	/**
	 * 
	 * 检验IP地址
	 * 
	 */
	public static boolean checkIP(String ip) {
		return VERIFY_IP_PATTERN.matcher(ip).matches();
	}

	private static String configToJson(ExtData extData) throws JSONException {
		if (extData == null) {
			return "";
		}
		JSONObject ext = new JSONObject();
		// The timeout is stored as a string, for example "1.2"; when it is read back, optDouble
		// accepts numeric strings.
		ext.put(KEY_TIMEOUT, String.valueOf(extData.timeout));
		ext.put(KEY_COOLTIME, extData.coolTime);
		return ext.toString();
	}

	private static void parseExt(File dir, JSONObject ext,
			IGslbConfigListener listener) {
		ExtData extData = parseExt(ext);
		if (extData == null) {
			return;
		}
		// Check and set happen under the class lock, so two concurrent replies with the same
		// values notify the listener only once.
		synchronized (Tools.class) {
			if (extData.isSame(sPreExtData)) {
				return;
			}
			sPreExtData = extData;
		}
		if (null != listener) {
			listener.onConfigChanged(extData);
		}
		// readConfig passes a null dir, so values loaded from the file are reported but never
		// written back.
		if (dir == null) {
			return;
		}
		synchronized (Tools.class) {
			if (extData.isSame(sPreWriteExtData)) {
				// 相同不处理
				return;
			}
			if (writeConfig(dir, extData)) {
				sPreWriteExtData = extData;
			}
		}
	}
	

	/**
	 * 解析单个域名记录项
	 * 
	 * @param host
	 * @param json
	 * @return host info
	 * @throws JSONException
	 */
	public static HostInfo parseItem(String host, String json)
			throws JSONException {
		JSONObject item = new JSONObject(json);
		// The -1 timestamp makes parseItem use the stored "time" field, or the current elapsed
		// time if that field is missing.
		return parseItem(host, item, -1L);
	}

	/**
	 * 解析请求到的消息。
	 * @param configDir
	 * @param json
	 * @param listener
	 * @return
	 * @throws JSONException
	 */
	public static List<HostInfo> parseJson(File configDir, String json,
			IGslbConfigListener listener) throws JSONException {
		JSONObject root = new JSONObject(json);
		// getString throws JSONException when retCode is absent; any code other than "0" returns
		// an empty list and skips the settings block.
		String retCode = root.getString(KEY_RET_CODE);
		if (!RET_CODE_SUCCESS.equals(retCode)) {
			return Collections.emptyList();
		}
		JSONObject data = root.getJSONObject(KEY_DATA);
		Iterator<String> hostNames = data.keys();
		List<HostInfo> args = new ArrayList<HostInfo>();
		// 请求返回的数据的时间，返回给客户端的时间一致读写，使用同一个接收时间戳。
		long now = SystemClock.elapsedRealtime();
		while (hostNames.hasNext()) {
			String hostName = hostNames.next();
			JSONObject item = data.getJSONObject(hostName);
			HostInfo hostInfo = parseItem(hostName, item, now);
			// Entries without a positive ttl or without any valid IP come back null and are
			// dropped.
			if (hostInfo != null) {
				args.add(hostInfo);
			}
		}
		if (root.has(KEY_EXT)) {
			// getJSONObject throws when the value is not an object, and parseJson then fails with
			// the parsed hosts discarded.
			JSONObject ext = root.getJSONObject(KEY_EXT);
			if (ext != null) {
				parseExt(configDir, ext, listener);
			}
		}
		return args;
	}

	public static void readConfig(File dir, IGslbConfigListener listener) {
		File file = new File(dir, GSLB_CONFIG_FILE_NAME);
		BufferedReader in = null;
		try {
			if (!file.exists()) {
				HttpLog.i(HttpDns.TAG, "GSLB config file doesn't exist");
				return;
			}
			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					file), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			// Lines are joined without separators, which works because writeConfig stores one JSON
			// object.
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			JSONObject ext = new JSONObject(sb.toString());
			parseExt(null, ext, listener);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将域名列表信息转成json串
	 * 
	 * @param hostInfo
	 * @return json string.
	 * @throws JSONException
	 */
	public static String toJson(HostInfo hostInfo) throws JSONException {
		JSONObject info = new JSONObject();
		info.put(KEY_TTL, hostInfo.getTtl());
		// The timestamp goes under "time", the key parseItem reads when no client timestamp is
		// supplied.
		info.put(KEY_TIME, hostInfo.getTimeStamp());
		List<String> ips = hostInfo.getIps();
		JSONArray ipArray = new JSONArray();
		for (int i = 0; i < ips.size(); i++) {
			ipArray.put(i, ips.get(i));
		}
		info.put(KEY_IPS, ipArray);
		return info.toString();
	}

	public static boolean writeConfig(File dir, ExtData extData) {
		File file = new File(dir, GSLB_CONFIG_FILE_NAME);
		OutputStreamWriter out = null;
		try {
			if (!file.exists()) {
				boolean succ = file.createNewFile();
				HttpLog.i(HttpDns.TAG, "create GSLB config file : " + succ);
				if (!succ) {
					return false;
				}
			}
			// Opening without append truncates the file, so it holds only the latest config.
			out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			String json = configToJson(extData);
			out.write(json);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * 将 JSON  Object  项目的 IP 保存到 domain host 中，
	 * @param hostName
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static HostInfo parseItem(String hostName, JSONObject item,
			long clientTimeStamp) throws JSONException {
		// optLong returns 0 when ttl is absent or unreadable, so such entries are rejected.
		long ttl = item.optLong(KEY_TTL);
		if (ttl <= 0) {
			return null;
		}
		JSONArray ips = item.optJSONArray(KEY_IPS);
		if (ips == null || ips.length() <= 0) {
			return null;
		}

		Set<String> filtedIps = new LinkedHashSet<String>(ips.length());
		for (int j = 0; j < ips.length(); j++) {
			String ip = ips.getString(j);
			if (checkIP(ip)) {
				filtedIps.add(ip);
			}
		}
		if (filtedIps.isEmpty()) {
			return null;
		}
		// Proxy IPs are optional; an empty set is passed when they are missing or all invalid.
		Set<String> proxyIps = new LinkedHashSet<String>(ips.length());
		ips = item.optJSONArray(KEY_PROXY_IPS);
		if (ips != null && ips.length() > 0) {
			for (int j = 0; j < ips.length(); j++) {
				String proxy = ips.getString(j);
				if (checkIP(proxy)) {
					proxyIps.add(proxy);
				}
			}
		}
		// A non-positive timestamp marks a stored record: its "time" is used, falling back to the
		// current elapsed time when that is absent or not positive.
		if (clientTimeStamp <= 0) {
			long serverTime = item.optLong(KEY_TIME, clientTimeStamp);
			clientTimeStamp = (serverTime <= 0) ? SystemClock.elapsedRealtime()
					: serverTime;
		}
		return new HostInfo.Builder().setHostName(hostName).setTtl(ttl)
				.setClientTimeStamp(clientTimeStamp).addIps(filtedIps)
				.addProxyIps(proxyIps).build();
	}

	private static ExtData parseExt(JSONObject ext) {
		Iterator<String> it = ext.keys();
		int coolTime = -1;
		double timeout = -1;
		while (it != null && it.hasNext()) {
			String key = it.next();
			if (KEY_TIMEOUT.equalsIgnoreCase(key)) {
				// A present key with an unreadable value takes the default, 1.2 s for the timeout
				// or 180 s for the cool time, before the HttpDnsConfig check.
				timeout = ext.optDouble(KEY_TIMEOUT, 1.2d);
				timeout = HttpDnsConfig.checkConnectTimeout(timeout);
			} else if (KEY_COOLTIME.equalsIgnoreCase(key)) {
				coolTime = ext.optInt(KEY_COOLTIME, 3 * 60);
				coolTime = HttpDnsConfig.checkCoolTime(coolTime);
			}
		}
		// The -1 sentinels remain only when neither key was seen; if just one key was seen, check
		// fills in the other with its default.
		if (coolTime < 0 && timeout < 0) {
			HttpLog.i(HttpDns.TAG, "ext is invalid");
			return null;
		}
		ExtData extData = new ExtData(coolTime, timeout);
		HttpLog.i(HttpDns.TAG, extData.toString());
		return ExtData.check(extData);
	}

	public static long toMilliSecond(double secs) {
		// Seconds become truncated milliseconds: 1.2 gives 1200.
		return (long) (secs * 1000);
	}

	public static class ExtData {
		/**
		 * Seconds; -1 means unset until check applies the default.
		 */
		int coolTime = -1;

		double timeout = -1;

		/**
		 * The boxed arguments are unboxed here, so passing null throws NullPointerException.
		 */
		public ExtData(Integer coolTime, Double timeout) {
			this.coolTime = coolTime;
			this.timeout = timeout;
		}
		
		/**
		 * Mutates and returns the same instance: (-1, 2.0) becomes (180, 2.0), while (-1, -1)
		 * gives null.
		 */
		public static ExtData check(ExtData extData) {
			if (extData == null) {
				return null;
			}
			if (extData.coolTime < 0 && extData.timeout < 0) {
				return null;
			}
			if (extData.coolTime < 0) {
				extData.coolTime = 3 * 60;
			}
			if (extData.timeout < 0d) {
				extData.timeout = 1.2d;
			}
			return extData;
		}
		
		public long getCoolTime() {
			return toMilliSecond(coolTime);
		}
		
		public long getTimeout() {
			return toMilliSecond(timeout);
		}

		/**
		 * The timeout is compared with exact double equality; null never matches, so the first
		 * config always counts as a change.
		 */
		public boolean isSame(ExtData extData) {
			if (extData == null) {
				return false;
			}
			return this.coolTime == extData.coolTime
					&& this.timeout == extData.timeout;
		}

		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append("timeout = ");
			buffer.append(timeout);
			buffer.append(", ");
			buffer.append("coolTime = ");
			buffer.append(coolTime);
			return buffer.toString();
		}
	}
}
