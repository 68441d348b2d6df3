package com.dorrenor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.dorrenor.base.BaseApplication;
import com.dorrenor.provider.UserProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters: the common set every call sends, the system and hardware facts, and the
 * "sign" that covers them (MD5 of the sorted key=value pairs).
 */
public class ParameterUtils {
    private ParameterUtils() {
    }

    public static HashMap<String, String> getCommonParameter() {
        Context c = BaseApplication.instance;
        UserProvider user = UserProvider.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceid", StringUtils.getNotNullParam(ClientUtils.getDeviceId(c)));
        map.put("token", StringUtils.getNotNullParam(user.getUserToken()));
        map.put("version", StringUtils.getNotNullParam(ClientUtils.getAppVersion(c)));
        map.put("channel", StringUtils.getNotNullParam(user.getUserChannel()));
        map.put("language", String.valueOf(user.getLanguage()));
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    /** Adds "sign" to the map itself (and returns it). */
    public static HashMap<String, String> getSignatureAllParameter(Map<String, String> map) {
        HashMap<String, String> out = map instanceof HashMap ? (HashMap<String, String>) map : new HashMap<>(map);
        out.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(out).entrySet()) {
            sb.append(e.getKey()).append('=').append(StringUtils.getNotNullParam(e.getValue())).append('&');
        }
        out.put("sign", MD5.md5String(sb.toString()));
        return out;
    }

    /** The common set plus the device's system facts. */
    public static HashMap<String, String> getSystemCommonParameter() {
        return getSignatureSystemCommonParameter(getCommonParameter());
    }

    /** Adds the device's system facts to the map and returns it. */
    public static HashMap<String, String> getSignatureSystemCommonParameter(HashMap<String, String> map) {
        map.put("brand", StringUtils.getNotNullParam(Build.BRAND));
        map.put("model", StringUtils.getNotNullParam(Build.MODEL));
        map.put("osversion", StringUtils.getNotNullParam(Build.VERSION.RELEASE));
        map.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return map;
    }

    /** Adds the device's hardware facts to the map and returns it. */
    public static HashMap<String, String> getSystemHardwareCommonParameter(HashMap<String, String> map) {
        Context c = BaseApplication.instance;
        map.put("hardware", StringUtils.getNotNullParam(Build.HARDWARE));
        map.put("cpu", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        map.put("storage", StringUtils.getNotNullParam(ClientUtils.getTotalInternalMemorySize(c)));
        return map;
    }

    private static String query(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            sb.append(sb.length() == 0 ? '?' : '&').append(e.getKey()).append('=')
                    .append(android.net.Uri.encode(StringUtils.getNotNullParam(e.getValue())));
        }
        return sb.toString();
    }

    /** The signed query ("?k=v&...") that opens the websocket; type tells the connection kind. */
    public static String getWebSocketSignatureParameter(int type) {
        HashMap<String, String> map = getCommonParameter();
        map.put("type", String.valueOf(type));
        return query(getSignatureAllParameter(map));
    }

    private static String webUrl(String path, HashMap<String, String> map) {
        return System.getProperty("ktv.community.url", "http://m.songapp.example") + path + query(getSignatureAllParameter(map));
    }

    /** The page a phone opens from the scan-to-order QR code: it orders songs on this device. */
    public static String geCameraSingUrl() {
        return webUrl("/camera_sing", getCommonParameter());
    }

    /** The page the WeChat sign-in QR code opens. */
    public static String getWeChatCameraUrl() {
        return webUrl("/wechat_login", getCommonParameter());
    }

    /** The page the phone sign-in QR code opens, for the server's code. */
    public static String getPhoneCameraUrl(String qrcode) {
        HashMap<String, String> map = getCommonParameter();
        map.put("qrcode", StringUtils.getNotNullParam(qrcode));
        return webUrl("/phone_login", map);
    }

    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
        if (list == null) return false;
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }
}
